/*
 * Runs each operation of the customer and purchase DAOs once on the example context and prints
 * every result. It then reads Lia through the cached DAO, changes her through the plain DAO so the
 * cache is bypassed, and updates her through the cached DAO itself, printing the cached read after
 * each step. The purchase is removed before Lia because its CUSTOMER_ID column holds her id.
 */
package net.briberio.genericdaojdbc.example;

import java.util.Arrays;

import net.briberio.genericdaojdbc.cached.CachedDao;
import net.briberio.genericdaojdbc.clause.Clause;
import net.briberio.genericdaojdbc.dao.GenericDao;
import net.briberio.genericdaojdbc.util.Comparation;
import net.briberio.genericdaojdbc.util.Order;
import net.briberio.genericdaojdbc.util.StatFunc;
import net.sf.ehcache.CacheManager;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The caller's part: load the context, take the DAO beans and use them.
 */
public class ExampleMain {

	/**
	 * Beans are taken by name with the raw GenericDao and CachedDao types, hence the unchecked
	 * suppression.
	 */
	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
		ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("example-context.xml");
		try {
			GenericDao<Customer, Long> customers = ctx.getBean("customerDao", GenericDao.class);
			GenericDao<Purchase, Long> purchases = ctx.getBean("purchaseDao", GenericDao.class);

			// The generated key comes back from insert and is turned into a Long with longValue.
			Long lia = customers.insert(new Customer("Lia", 25, "Roma")).longValue();
			System.out.println("insert: " + lia);
			System.out.println("insertBatch: " + Arrays.toString(customers.insertBatch(Arrays.asList(
					new Customer("Ugo", 30, "Milano"), new Customer("Ana", 25, "Madrid"), new Customer("Bea", 41, "Roma")))));
			System.out.println("getById: " + customers.getById(lia));
			System.out.println("listByIds: " + customers.listByIds(lia, lia + 1));
			System.out.println("listAllOrdered: " + customers.listAllOrdered(new Order("age", false), new Order("firstName", true)));
			System.out.println("filter: " + customers.filter(Clause.or(Clause.equal("city", "Roma"),
					Clause.and(Clause.gt("age", 28), Clause.like("firstName", "U%")))));

			// c is reused for the purchase and for the cache steps below, so its later changes
			// build on this update of the age.
			Customer c = customers.getById(lia);
			c.setAge(26);
			System.out.println("update: " + customers.update(c) + " -> " + customers.getById(lia));
			System.out.println("countByPropertyValue(age = 25): " + customers.countByPropertyValue("age", 25));
			System.out.println("calcByProperty(SUM age, city = Roma): "
					+ customers.calcByProperty(StatFunc.SUM, "age", Clause.equal("city", "Roma")));
			System.out.println("countGroupedByPropertyName(city): " + customers.countGroupedByPropertyName("city", "tot"));
			System.out.println("countGroupedByPropertyName(city, HAVING tot > 1): "
					+ customers.countGroupedByPropertyName("city", "tot", Clause.having(Comparation.GREATER_THAN, 1)));

			Purchase p = new Purchase();
			p.setId(100L);
			p.setDescription("libro");
			p.setCustomer(c);
			purchases.insert(p);
			System.out.println("purchase with its customer: " + purchases.getById(100L));

			// The first cached read stores Lia as she is now.
			CachedDao<Customer, Long> cached = ctx.getBean("cachedCustomerDao", CachedDao.class);
			System.out.println("cached getById: " + cached.getById(lia));
			c.setCity("Pisa");
			// This update bypasses the cache, so the cached read after it is expected to show the
			// earlier city.
			customers.update(c);
			System.out.println("cached getById after a change behind the cache: " + cached.getById(lia));
			c.setAge(27);
			// Concatenation runs left to right, so cached.update runs before the getById read
			// printed beside it.
			System.out.println("cached update: " + cached.update(c) + " -> " + cached.getById(lia));

			System.out.println("remove: " + purchases.remove(100L) + ", " + customers.remove(lia) + "; countAll: "
					+ customers.countAll());
		} finally {
			// Closing in finally shuts the context down even when a step fails.
			ctx.close();
			// the cached DAO's cache lives in ehcache's shared manager, whose threads stop here
			CacheManager.getInstance().shutdown();
		}
	}
}
