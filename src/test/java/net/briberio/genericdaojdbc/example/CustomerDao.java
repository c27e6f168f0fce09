/*
 * Customer DAO with no code of its own: everything comes from AbstractGenericDao bound to Customer
 * and Long.
 */
package net.briberio.genericdaojdbc.example;

import net.briberio.genericdaojdbc.dao.AbstractGenericDao;

public class CustomerDao extends AbstractGenericDao<Customer, Long> {
}
