/*
 * Checks how ClauseBuilder turns a Clause tree into WHERE text over mapped column names with named
 * parameters, and that the Clause factories refuse an empty group and a null value.
 */
package net.briberio.genericdaojdbc.clause;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * WHERE text and bound values built from Clause trees.
 */
public class ClauseBuilderTest {

	/**
	 * Property-to-column map handed to ClauseBuilder; the WHERE text uses these names, so age
	 * appears as EDAD.
	 */
	private static final Map<String, String> COLUMNS = new HashMap<String, String>();
	static {
		COLUMNS.put("age", "EDAD");
		COLUMNS.put("city", "CITY");
	}

	@Test
	public void nestsAndOrAndNumbersRepeatedPlaceholders() {
		ClauseBuilder cb = new ClauseBuilder(COLUMNS, Clause.or(Clause.gt("age", 18),
				Clause.and(Clause.ltOrEq("age", 10), Clause.isNull("city"))), Clause.notLike("city", "R%"));
		// Placeholders are the property plus a per-property counter, so the two age values become
		// age_0 and age_1; IS NULL binds nothing, which leaves three values.
		assertEquals("((EDAD > :age_0) OR ((EDAD <= :age_1) AND (CITY IS NULL ))) AND (CITY NOT LIKE :city_0)",
				cb.getClauseAsString());
		Map<String, Object> values = cb.getParameterSource().getValues();
		assertEquals(3, values.size());
		assertEquals(18, values.get("age_0"));
		assertEquals(10, values.get("age_1"));
		assertEquals("R%", values.get("city_0"));
	}

	@Test
	public void refusesEmptyGroupsAndNullValues() {
		try {
			Clause.and();
			throw new AssertionError("empty AND accepted");
		} catch (IllegalArgumentException expected) {
		}
		try {
			Clause.equal("age", null);
			throw new AssertionError("null value accepted");
		} catch (IllegalArgumentException expected) {
		}
	}
}
