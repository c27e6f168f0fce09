package net.briberio.genericdaojdbc.cached;

import java.util.List;
import java.util.Map;

import net.briberio.genericdaojdbc.clause.Clause;
import net.briberio.genericdaojdbc.clause.ComparationClause;
import net.briberio.genericdaojdbc.clause.HavingClause;
import net.briberio.genericdaojdbc.dao.GenericDao;
import net.briberio.genericdaojdbc.model.Entity;
import net.briberio.genericdaojdbc.util.Comparation;
import net.briberio.genericdaojdbc.util.Order;
import net.briberio.genericdaojdbc.util.StatFunc;
import net.sf.ehcache.CacheManager;

/**
 * Base for cached DAOs built around a GenericDao of the same entity and key types, given at
 * construction.
 */
public abstract class AbstractCachedDao<T extends Entity<K>, K extends Number>
		implements CachedDao<T, K> {

	/**
	 * Final: set once in the constructor and never replaced.
	 */
	private final GenericDao<T, K> transactionalDao;
	private CacheManager cacheManager;

	/**
	 * The DAO is stored as given; a null argument is not rejected here.
	 */
	public AbstractCachedDao(GenericDao<T, K> transactionalDao) {
		this.transactionalDao = transactionalDao;
	}

	@Override
	public long calcByProperty(StatFunc function, String propNameToFunction,
			ComparationClause clause) {
		return 0;
	}

	@Override
	public long countAll() {
		return 0;
	}

	@Override
	public long countByPropertyValue(String propName, Object value) {
		return 0;
	}

	@Override
	public long countByPropertyValue(String propName, Comparation c, Object value) {
		return 0;
	}

	@Override
	public List<Map<String, Object>> countGroupedByPropertyName(
			String propName, String countColumnName) {
		return null;
	}

	@Override
	public List<Map<String, Object>> countGroupedByPropertyName(
			String propName, String countColumnName, Clause... where) {
		return null;
	}

	@Override
	public List<Map<String, Object>> countGroupedByPropertyName(
			String propName, String countColumnName, HavingClause having,
			Clause... where) {
		return null;
	}

	@Override
	public List<T> filter(String propName, Object value) {
		return null;
	}

	@Override
	public List<T> filter(String propName, Object value, Order... orderFields) {
		return null;
	}

	@Override
	public List<T> filter(Clause... clauses) {
		return null;
	}

	@Override
	public List<T> filter(Clause[] clauses, Order... orderFields) {
		return null;
	}

	@Override
	public T getById(K id) {
		return null;
	}

	@Override
	public Number insert(T newObject) {
		return null;
	}

	@Override
	public int[] insertBatch(List<T> newObjects) {
		return null;
	}

	@Override
	public List<T> listAll() {
		return null;
	}

	@Override
	public List<T> listAllOrdered(Order... orderFields) {
		return null;
	}

	@Override
	public List<T> listByIds(K... ids) {
		return null;
	}

	@Override
	public boolean remove(K... ids) {
		return false;
	}

	@Override
	public boolean removeAll() {
		return false;
	}

	@Override
	public int update(T updatedObject) {
		return 0;
	}

}
