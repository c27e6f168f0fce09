/*
 * Base of the condition tree that ClauseBuilder turns into a WHERE fragment, with static factories
 * for each kind: single comparisons, null checks, a having comparison, and AND/OR groups.
 */
package net.briberio.genericdaojdbc.clause;

import net.briberio.genericdaojdbc.util.Comparation;
import net.briberio.genericdaojdbc.util.NullEnum;

/**
 * Classe base per la creazione di condizioni WHERE complesse. Usare i metodi
 * comodi per la creazione del singolo oggetto della clausola.
 */
public abstract class Clause {

	/**
	 * A MultiClause returns its members, and a OneClause returns itself in a one-element array.
	 */
	public abstract Clause[] getInnerClauses();

	/**
	 * Defaults to EQUAL; like every comparison factory, it throws IllegalArgumentException on a
	 * null value or an empty property name, so use isNull for null checks.
	 */
	public static ComparationClause equal(String propName, Object value) {
		return new ComparationClause(propName, value);
	}

	public static ComparationClause gt(String propName, Object value) {
		return new ComparationClause(propName, Comparation.GREATER_THAN, value);
	}

	public static ComparationClause gtOrEq(String propName, Object value) {
		return new ComparationClause(propName, Comparation.GREATER_OR_EQ, value);
	}

	public static ComparationClause ltOrEq(String propName, Object value) {
		return new ComparationClause(propName, Comparation.LESS_OR_EQ, value);
	}

	public static ComparationClause lt(String propName, Object value) {
		return new ComparationClause(propName, Comparation.LESS_THAN, value);
	}

	public static ComparationClause like(String propName, Object value) {
		return new ComparationClause(propName, Comparation.LIKE, value);
	}

	public static ComparationClause notEqual(String propName, Object value) {
		return new ComparationClause(propName, Comparation.NOT_EQUAL, value);
	}

	public static ComparationClause notLike(String propName, Object value) {
		return new ComparationClause(propName, Comparation.NOT_LIKE, value);
	}

	public static NullityClause isNotNull(String propName) {
		return new NullityClause(propName, NullEnum.IS_NOT_NULL);
	}

	public static NullityClause isNull(String propName) {
		return new NullityClause(propName, NullEnum.IS_NULL);
	}

	public static HavingClause having(Comparation c, Object value) {
		return new HavingClause(c, value);
	}

	/**
	 * The joiners carry surrounding spaces because ClauseBuilder pastes them directly between the
	 * rendered inner clauses; and(a, b) renders as (a AND b).
	 */
	public static MultiClause and(Clause... clauses) {
		return new MultiClause(" AND ", clauses);
	}

	public static MultiClause or(Clause... clauses) {
		return new MultiClause(" OR ", clauses);
	}

}
