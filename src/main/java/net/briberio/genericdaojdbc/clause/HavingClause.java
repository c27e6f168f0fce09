/*
 * A comparison and a value with no caller-given property, built through Clause.having.
 */
package net.briberio.genericdaojdbc.clause;

import net.briberio.genericdaojdbc.util.Comparation;

public class HavingClause extends ComparationClause {

	protected HavingClause(Comparation c, Object value) {
		// The fixed name "foo" only satisfies OneClause's non-empty name check.
		super("foo", c, value);
	}
}
