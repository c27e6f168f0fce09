/*
 * Purchase DAO with no code of its own: everything comes from AbstractGenericDao bound to Purchase
 * and Long.
 */
package net.briberio.genericdaojdbc.example;

import net.briberio.genericdaojdbc.dao.AbstractGenericDao;

public class PurchaseDao extends AbstractGenericDao<Purchase, Long> {
}
