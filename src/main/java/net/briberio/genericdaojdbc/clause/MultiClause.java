/*
 * Groups one or more clauses under a joining string; ClauseBuilder brackets the group and puts
 * that string between the rendered inner clauses.
 */
package net.briberio.genericdaojdbc.clause;

/**
 * Creare utilizzando i metodi comodi Clause.and(...) e Clause.or(...)
 */
public final class MultiClause extends Clause {

	private final Clause[] clauses;
	private final String concat;

	protected MultiClause(String concat, Clause... clauses) {
		// Because empty groups are refused, ClauseBuilder's trailing trim never cuts into the
		// opening bracket.
		if ((clauses == null) || (clauses.length == 0)) {
			throw new IllegalArgumentException("numero clausole non valido");
		}
		this.concat = concat;
		this.clauses = clauses;
	}

	public String getConcat() {
		return concat;
	}
	
	@Override
	public Clause[] getInnerClauses() {
		return clauses;
	}

}
