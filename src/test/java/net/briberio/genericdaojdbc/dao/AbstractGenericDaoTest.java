/*
 * Runs each GenericDao operation against the customerDao and purchaseDao beans of
 * example-context.xml, checking results both through the DAO and through plain JdbcTemplate
 * queries on CLIENTE and PURCHASE. The context is opened once per class and shared through static
 * fields, and both tables are emptied before every test so each starts from no rows. Helpers
 * insert a customer and render result lists as space-separated first names, so an expected order
 * can be compared as one string.
 */
package net.briberio.genericdaojdbc.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.briberio.genericdaojdbc.clause.Clause;
import net.briberio.genericdaojdbc.example.Customer;
import net.briberio.genericdaojdbc.example.Purchase;
import net.briberio.genericdaojdbc.util.Comparation;
import net.briberio.genericdaojdbc.util.Order;
import net.briberio.genericdaojdbc.util.StatFunc;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The DAO jobs on H2, through the beans of the example's context.
 */
public class AbstractGenericDaoTest {

	private static ClassPathXmlApplicationContext ctx;
	private static GenericDao<Customer, Long> customers;
	private static GenericDao<Purchase, Long> purchases;
	private static JdbcTemplate jdbc;

	@BeforeClass
	@SuppressWarnings("unchecked")
	public static void open() {
		ctx = new ClassPathXmlApplicationContext("example-context.xml");
		// Beans are taken by name with the raw GenericDao type, hence the unchecked suppression.
		customers = ctx.getBean("customerDao", GenericDao.class);
		purchases = ctx.getBean("purchaseDao", GenericDao.class);
		jdbc = new JdbcTemplate(ctx.getBean(DataSource.class));
	}

	@AfterClass
	public static void close() {
		ctx.close();
	}

	@Before
	public void empty() {
		// Purchases go first, as their CUSTOMER_ID column holds customer ids.
		purchases.removeAll();
		customers.removeAll();
	}

	private static Long add(String name, Integer age, String city) {
		// The key returned by insert is turned into a Long with longValue for use as the id.
		return customers.insert(new Customer(name, age, city)).longValue();
	}

	private static String names(List<Customer> list) {
		StringBuilder sb = new StringBuilder();
		for (Customer c : list) {
			sb.append(c.getFirstName()).append(' ');
		}
		// Trimming drops the trailing space; an empty list gives an empty string.
		return sb.toString().trim();
	}

	@Test
	public void insertReturnsGeneratedKeyAndWritesMappedColumns() {
		Long id = add("Lia", 25, "Roma");
		// NOMBRE and EDAD come from Customer's ColumnMapping annotations, while city keeps its
		// property name as column.
		assertEquals("{NOMBRE=Lia, EDAD=25, CITY=Roma}",
				jdbc.queryForMap("SELECT NOMBRE, EDAD, CITY FROM CLIENTE WHERE ID = ?", id).toString());
		Customer c = customers.getById(id);
		assertEquals(id, c.getId());
		assertEquals("Lia", c.getFirstName());
		assertEquals(Integer.valueOf(25), c.getAge());
	}

	@Test
	public void insertBatchWritesEveryEntity() {
		int[] rows = customers.insertBatch(Arrays.asList(new Customer("Ugo", 30, "Milano"), new Customer("Ana", 25, null)));
		// One affected-row count per entity, and a null list gives an empty array instead of
		// failing.
		assertArrayEquals(new int[] { 1, 1 }, rows);
		// Ordered by firstName ascending, so Ana comes before Ugo.
		assertEquals("Ana Ugo", names(customers.listAllOrdered(new Order("firstName", true))));
		assertEquals(0, customers.insertBatch(null).length);
	}

	@Test
	public void updateWritesAllPropertiesOfTheRow() {
		Long id = add("Lia", 25, "Roma");
		Long other = add("Ugo", 30, "Milano");
		Customer c = customers.getById(id);
		c.setFirstName("Livia");
		// Setting city to null checks that update writes every property, nulls included; reading
		// the other row afterwards checks that only c's row changed.
		c.setCity(null);
		assertEquals(1, customers.update(c));
		c = customers.getById(id);
		assertEquals("Livia", c.getFirstName());
		assertNull(c.getCity());
		assertEquals("Ugo", customers.getById(other).getFirstName());
	}

	@Test
	public void getByIdAndListByIds() {
		Long a = add("Lia", 25, "Roma");
		add("Ugo", 30, "Milano");
		Long c = add("Ana", 25, "Madrid");
		// An id with no row gives null from getById, and no ids give an empty list.
		assertEquals("Lia Ana", names(customers.listByIds(a, c)));
		assertNull(customers.getById(c + 1));
		assertTrue(customers.listByIds().isEmpty());
	}

	@Test
	public void listAllAndListAllOrdered() {
		add("Lia", 25, "Roma");
		add("Ugo", 30, "Milano");
		add("Ana", 25, "Madrid");
		assertEquals(3, customers.listAll().size());
		// Age descending puts Ugo (30) first; Ana and Lia tie at 25 and the second Order sorts
		// them by name.
		assertEquals("Ugo Ana Lia", names(customers.listAllOrdered(new Order("age", false), new Order("firstName", true))));
	}

	@Test
	public void filterByPropertyByClauseTreeAndOrdered() {
		add("Lia", 25, "Roma");
		add("Ugo", 30, "Milano");
		add("Ana", 25, "Madrid");
		add("Bea", 41, null);
		// Without an Order the two 25-year-olds come back as the database returns them, here in
		// insertion order.
		assertEquals("Lia Ana", names(customers.filter("age", 25)));
		assertEquals("Ana Lia", names(customers.filter("age", 25, new Order("firstName", true))));
		// city = Roma OR (age > 28 AND name LIKE U%) OR city IS NULL
		assertEquals("Bea Ugo Lia", names(customers.filter(new Clause[] { Clause.or(Clause.equal("city", "Roma"),
				Clause.and(Clause.gt("age", 28), Clause.like("firstName", "U%")), Clause.isNull("city")) },
				new Order("age", false))));
		// top-level clauses are joined with AND
		assertEquals("Ana", names(customers.filter(Clause.equal("age", 25), Clause.notEqual("city", "Roma"))));
	}

	@Test
	public void removeAndRemoveAll() {
		Long a = add("Lia", 25, "Roma");
		add("Ugo", 30, "Milano");
		// remove answers true when a row was deleted and false when none matched; removeAll
		// answers false on an already empty table.
		assertTrue(customers.remove(a));
		assertFalse(customers.remove(a));
		assertEquals(1, customers.countAll());
		assertTrue(customers.removeAll());
		assertFalse(customers.removeAll());
	}

	@Test
	public void countAllAndCountByPropertyValue() {
		add("Lia", 25, "Roma");
		add("Ugo", 30, "Milano");
		add("Ana", 25, "Madrid");
		assertEquals(3, customers.countAll());
		assertEquals(2, customers.countByPropertyValue("age", 25));
		// GREATER_THAN 25 counts only Ugo, aged 30.
		assertEquals(1, customers.countByPropertyValue("age", Comparation.GREATER_THAN, 25));
	}

	@Test
	public void calcByProperty() {
		add("Lia", 25, "Roma");
		add("Ugo", 30, "Milano");
		add("Bea", 41, "Roma");
		// SUM over city Roma is Lia 25 plus Bea 41, 66; a null clause means no filter, so MAX is
		// 41; COUNT of * with age over 26 counts Ugo and Bea, 2.
		assertEquals(66, customers.calcByProperty(StatFunc.SUM, "age", Clause.equal("city", "Roma")));
		assertEquals(41, customers.calcByProperty(StatFunc.MAX, "age", null));
		assertEquals(2, customers.calcByProperty(StatFunc.COUNT, "*", Clause.gt("age", 26)));
	}

	/**
	 * Each row maps CITY to the group's city and TOT to its count, stored under the alias the
	 * tests pass as tot.
	 */
	private static String groups(List<Map<String, Object>> rows) {
		StringBuilder sb = new StringBuilder();
		for (Map<String, Object> row : rows) {
			sb.append(row.get("CITY")).append('=').append(row.get("TOT")).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void countGroupedByPropertyNameWithWhereAndHaving() {
		add("Lia", 25, "Roma");
		add("Ugo", 30, "Milano");
		add("Bea", 41, "Roma");
		add("Ana", 20, "Milano");
		add("Eva", 50, "Madrid");
		// Groups come sorted by city name: Madrid has Eva, Milano has Ugo and Ana, Roma has Lia
		// and Bea.
		assertEquals("Madrid=1 Milano=2 Roma=2", groups(customers.countGroupedByPropertyName("city", "tot")));
		// WHERE age over 25 keeps Ugo, Bea and Eva, one per city.
		assertEquals("Madrid=1 Milano=1 Roma=1",
				groups(customers.countGroupedByPropertyName("city", "tot", Clause.gt("age", 25))));
		// HAVING count at least 2 drops Madrid.
		assertEquals("Milano=2 Roma=2", groups(customers.countGroupedByPropertyName("city", "tot",
				Clause.having(Comparation.GREATER_OR_EQ, 2))));
		// The having clause may come before the WHERE clauses: age over 20 and not Madrid leave
		// Roma with Lia and Bea (2) and Milano with Ugo only (1), so only Roma passes EQUAL 2.
		assertEquals("Roma=2", groups(customers.countGroupedByPropertyName("city", "tot",
				Clause.having(Comparation.EQUAL, 2), Clause.gt("age", 20), Clause.notEqual("city", "Madrid"))));
	}

	@Test
	public void manyToOneWritesForeignKeyAndJoinsThroughOtherDao() {
		Long lia = add("Lia", 25, "Roma");
		Long ugo = add("Ugo", 30, "Milano");
		// The purchase id 7 is set by the caller, and insert then returns 1, not the id.
		Purchase p = new Purchase();
		p.setId(7L);
		p.setDescription("libro");
		p.setNote("ignored on insert");
		p.setCustomer(customers.getById(lia));
		assertEquals(1, purchases.insert(p).intValue());
		Map<String, Object> row = jdbc.queryForMap("SELECT * FROM PURCHASE");
		assertEquals(7L, row.get("CODE"));
		assertEquals("libro", row.get("DESCR"));
		// Note is excluded from insert, so the column holds nueva rather than the text set on the
		// object.
		assertEquals("nueva", row.get("NOTE"));
		// CUSTOMER_ID receives the id of the customer object held by the purchase.
		assertEquals(lia, row.get("CUSTOMER_ID"));

		Purchase read = purchases.getById(7L);
		// Reading the purchase fills its customer through customerDao, so the customer's name is
		// there.
		assertEquals("Lia", read.getCustomer().getFirstName());
		read.setCustomer(customers.getById(ugo));
		purchases.update(read);
		assertEquals("Ugo", purchases.getById(7L).getCustomer().getFirstName());

		// p still holds Lia, so the batch insert writes Lia's id.
		p.setId(8L);
		purchases.insertBatch(Arrays.asList(p));
		assertEquals(lia, jdbc.queryForObject("SELECT CUSTOMER_ID FROM PURCHASE WHERE CODE = 8", Long.class));
	}

	@Test
	public void checksRefuseEmptyFilterAndBadNames() {
		// An alias starting with a digit, one with a hyphen and an empty one are each refused;
		// tot_1 below is accepted and, on the empty table, yields no groups.
		String[] aliases = { "1tot", "tot-1", "" };
		for (String alias : aliases) {
			try {
				customers.countGroupedByPropertyName("city", alias);
				throw new AssertionError("alias accepted: " + alias);
			} catch (IllegalArgumentException expected) {
			}
		}
		try {
			customers.filter(new Clause[0]);
			throw new AssertionError("empty filter accepted");
		} catch (IllegalArgumentException expected) {
		}
		try {
			// A blank property name is refused just like a bad alias.
			customers.countByPropertyValue(" ", 1);
			throw new AssertionError("blank property accepted");
		} catch (IllegalArgumentException expected) {
		}
		assertEquals(0, customers.countGroupedByPropertyName("city", "tot_1").size());
	}
}
