/*
 * Declares the DAO operations for entities of type T keyed by a numeric id K: lookups by id or id
 * list, listing and filtering with optional ordering, counts and grouped counts, and insert,
 * update and remove. AbstractCachedDao implements it on top of a GenericDao.
 */
package net.briberio.genericdaojdbc.cached;

import java.util.List;
import java.util.Map;

import net.briberio.genericdaojdbc.clause.Clause;
import net.briberio.genericdaojdbc.clause.ComparationClause;
import net.briberio.genericdaojdbc.clause.HavingClause;
import net.briberio.genericdaojdbc.model.Entity;
import net.briberio.genericdaojdbc.util.Comparation;
import net.briberio.genericdaojdbc.util.Order;
import net.briberio.genericdaojdbc.util.StatFunc;

public interface CachedDao<T extends Entity<K>, K extends Number> {

	T getById(K id);

	List<T> listAll();

	List<T> listAllOrdered(Order... orderFields);

	List<T> listByIds(K... ids);

	List<T> filter(String propName, Object value);

	List<T> filter(String propName, Object value, Order... orderFields);

	List<T> filter(Clause... clauses);

	/**
	 * The clauses come as an array here because only the last parameter can be varargs, and that
	 * place goes to the ordering.
	 */
	List<T> filter(Clause[] clauses, Order... orderFields);

	boolean remove(K... ids);

	boolean removeAll();

	Number insert(T newObject);

	int[] insertBatch(List<T> newObjects);

	int update(T updatedObject);

	long countAll();

	long calcByProperty(StatFunc function, String propNameToFunction,
			ComparationClause clause);

	long countByPropertyValue(String propName, Object value);

	long countByPropertyValue(String propName, Comparation c, Object value);

	List<Map<String, Object>> countGroupedByPropertyName(String propName,
			String countColumnName);

	List<Map<String, Object>> countGroupedByPropertyName(String propName,
			String countColumnName, Clause... where);

	/**
	 * The having condition goes before the where varargs for the same reason.
	 */
	List<Map<String, Object>> countGroupedByPropertyName(String propName,
			String countColumnName, HavingClause having, Clause... where);

}
