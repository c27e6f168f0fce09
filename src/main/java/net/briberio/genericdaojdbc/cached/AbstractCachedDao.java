/*
 * Wraps a GenericDao so that some reads are answered from an Ehcache cache and every write empties
 * that cache. Cached reads go through cached(), which builds a key from the method name and
 * arguments and calls the delegate only on a miss. Writes call the delegate first and then pass
 * its result through written(). Reads that take clauses, ordering or a statistic function go
 * straight to the delegate and are never cached.
 */
package net.briberio.genericdaojdbc.cached;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.briberio.genericdaojdbc.clause.Clause;
import net.briberio.genericdaojdbc.clause.ComparationClause;
import net.briberio.genericdaojdbc.clause.HavingClause;
import net.briberio.genericdaojdbc.dao.GenericDao;
import net.briberio.genericdaojdbc.model.Entity;
import net.briberio.genericdaojdbc.util.Comparation;
import net.briberio.genericdaojdbc.util.Order;
import net.briberio.genericdaojdbc.util.StatFunc;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

public abstract class AbstractCachedDao<T extends Entity<K>, K extends Number>
		implements CachedDao<T, K> {

	private final GenericDao<T, K> transactionalDao;
	private CacheManager cacheManager;
	/**
	 * This DAO's cache in the shared manager, named after the concrete class.
	 */
	private final Ehcache cache;

	public AbstractCachedDao(GenericDao<T, K> transactionalDao) {
		this.transactionalDao = transactionalDao;
		// CacheManager.create() returns the process-wide singleton manager, so all cached DAOs
		// share one manager.
		this.cacheManager = CacheManager.create();
		// The cache is looked up by class name, so every instance of the same subclass shares it,
		// and a write through one clears the reads cached by the others.
		this.cache = cacheManager.addCacheIfAbsent(getClass().getName());
	}

	/**
	 * Answers from the cache when the same key was read before, otherwise runs the read and keeps
	 * its result, null included. The key is the method name followed by the arguments.
	 */
	@SuppressWarnings("unchecked")
	private <V> V cached(Supplier<V> read, Object... key) {
		// A List key compares element by element, so two calls with equal arguments hit the same
		// entry; countByPropertyValue("age", 3) gives the key [countByPropertyValue, age, 3].
		List<Object> k = Arrays.asList(key);
		Element e = cache.get(k);
		if (e == null) {
			// The delegate is called only on a miss, and the unchecked cast below holds because
			// each key starts with the name of the method whose read produced the value.
			e = new Element(k, read.get());
			cache.put(e);
		}
		return (V) e.getObjectValue();
	}

	/**
	 * Called with the result of a write: every cached read may be stale now.
	 */
	private <V> V written(V result) {
		// Empties the whole cache, not only the entries the write touched, since any count, list
		// or lookup may now differ.
		cache.removeAll();
		return result;
	}

	@Override
	public long calcByProperty(StatFunc function, String propNameToFunction,
			ComparationClause clause) {
		return transactionalDao.calcByProperty(function, propNameToFunction, clause);
	}

	@Override
	public long countAll() {
		return cached(() -> transactionalDao.countAll(), "countAll");
	}

	@Override
	public long countByPropertyValue(String propName, Object value) {
		return cached(() -> transactionalDao.countByPropertyValue(propName, value),
				"countByPropertyValue", propName, value);
	}

	@Override
	public long countByPropertyValue(String propName, Comparation c, Object value) {
		return cached(() -> transactionalDao.countByPropertyValue(propName, c, value),
				"countByPropertyValue", propName, c, value);
	}

	@Override
	public List<Map<String, Object>> countGroupedByPropertyName(
			String propName, String countColumnName) {
		return cached(() -> transactionalDao.countGroupedByPropertyName(propName, countColumnName),
				"countGroupedByPropertyName", propName, countColumnName);
	}

	@Override
	public List<Map<String, Object>> countGroupedByPropertyName(
			String propName, String countColumnName, Clause... where) {
		return transactionalDao.countGroupedByPropertyName(propName, countColumnName, where);
	}

	@Override
	public List<Map<String, Object>> countGroupedByPropertyName(
			String propName, String countColumnName, HavingClause having,
			Clause... where) {
		return transactionalDao.countGroupedByPropertyName(propName,
				countColumnName, having, where);
	}

	@Override
	public List<T> filter(String propName, Object value) {
		return cached(() -> transactionalDao.filter(propName, value), "filter", propName, value);
	}

	@Override
	public List<T> filter(String propName, Object value, Order... orderFields) {
		return transactionalDao.filter(propName, value, orderFields);
	}

	@Override
	public List<T> filter(Clause... clauses) {
		return transactionalDao.filter(clauses);
	}

	@Override
	public List<T> filter(Clause[] clauses, Order... orderFields) {
		return transactionalDao.filter(clauses, orderFields);
	}

	@Override
	public T getById(K id) {
		return cached(() -> transactionalDao.getById(id), "getById", id);
	}

	@Override
	public Number insert(T newObject) {
		// The delegate runs before written(), so if it throws, the cache is left as it was.
		return written(transactionalDao.insert(newObject));
	}

	@Override
	public int[] insertBatch(List<T> newObjects) {
		return written(transactionalDao.insertBatch(newObjects));
	}

	@Override
	public List<T> listAll() {
		return cached(() -> transactionalDao.listAll(), "listAll");
	}

	@Override
	public List<T> listAllOrdered(Order... orderFields) {
		return transactionalDao.listAllOrdered(orderFields);
	}

	@Override
	public List<T> listByIds(K... ids) {
		// The id array is wrapped in a List because arrays compare by identity and would never
		// match an earlier key; ids (1, 2) give [listByIds, [1, 2]].
		return cached(() -> transactionalDao.listByIds(ids), "listByIds",
				Arrays.asList(ids));
	}

	@Override
	public boolean remove(K... ids) {
		return written(transactionalDao.remove(ids));
	}

	@Override
	public boolean removeAll() {
		return written(transactionalDao.removeAll());
	}

	@Override
	public int update(T updatedObject) {
		return written(transactionalDao.update(updatedObject));
	}

}
