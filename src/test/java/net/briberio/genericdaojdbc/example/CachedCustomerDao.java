/*
 * Cached customer DAO that hands the plain customer DAO it wraps to AbstractCachedDao.
 */
package net.briberio.genericdaojdbc.example;

import net.briberio.genericdaojdbc.cached.AbstractCachedDao;
import net.briberio.genericdaojdbc.dao.GenericDao;

public class CachedCustomerDao extends AbstractCachedDao<Customer, Long> {

	public CachedCustomerDao(GenericDao<Customer, Long> customerDao) {
		super(customerDao);
	}
}
