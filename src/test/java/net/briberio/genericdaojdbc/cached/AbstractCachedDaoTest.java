/*
 * Checks, on the example context's database, that the cached customer DAO keeps answering repeated
 * getById, countByPropertyValue and listByIds calls with their first results after the table is
 * changed with plain JDBC. It also checks that a write made through the cached DAO, here
 * insertBatch, makes later reads see the database again.
 */
package net.briberio.genericdaojdbc.cached;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.sql.DataSource;

import net.briberio.genericdaojdbc.clause.Clause;
import net.briberio.genericdaojdbc.example.CachedCustomerDao;
import net.briberio.genericdaojdbc.example.Customer;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

public class AbstractCachedDaoTest {

	@Test
	public void repeatedReadsComeFromTheCacheUntilAWriteThroughIt() {
		ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("example-context.xml");
		try {
			// The bean is looked up by class, so the context must hold exactly one
			// CachedCustomerDao.
			CachedDao<Customer, Long> cached = ctx.getBean(CachedCustomerDao.class);
			JdbcTemplate jdbc = new JdbcTemplate(ctx.getBean(DataSource.class));
			// Emptying the table first makes the counts below start from zero.
			cached.removeAll();
			Long id = cached.insert(new Customer("Lia", 25, "Roma")).longValue();
			assertEquals("Lia", cached.getById(id).getFirstName());
			assertEquals(1, cached.countByPropertyValue("city", "Roma"));
			assertEquals(1, cached.listByIds(id).size());

			// With no WHERE this changes every row; only Lia exists, so she becomes Livia in Pisa
			// without the DAO knowing.
			jdbc.update("UPDATE CLIENTE SET NOMBRE = 'Livia', CITY = 'Pisa'");
			assertEquals("Lia", cached.getById(id).getFirstName());
			assertEquals(1, cached.countByPropertyValue("city", "Roma"));
			assertEquals(1, cached.listByIds(id).size());
			// other arguments, and Clause reads, reach the database
			assertEquals(1, cached.countByPropertyValue("city", "Pisa"));
			assertEquals(1, cached.filter(Clause.equal("city", "Pisa")).size());

			// After the batch write, getById gives Livia and Roma counts 1 (only Ugo, since Lia is
			// now in Pisa), so the earlier cached answers are no longer returned.
			assertEquals(1, cached.insertBatch(Arrays.asList(new Customer("Ugo", 30, "Roma"))).length);
			assertEquals("Livia", cached.getById(id).getFirstName());
			assertEquals(1, cached.countByPropertyValue("city", "Roma"));
			assertEquals(2, cached.listAll().size());
		} finally {
			ctx.close();
		}
	}
}
