/*
 * A single comparison of a property with a non-null value, which ClauseBuilder always binds as a
 * named parameter.
 */
package net.briberio.genericdaojdbc.clause;

import net.briberio.genericdaojdbc.util.Comparation;

/**
 * Condizione WHERE con comparazione. Istanziare usando i metodi comodi del tipo
 * Clause.gtOrEq(...)
 */
public class ComparationClause extends OneClause {

	private final Comparation comp;
	private final Object value;

	protected ComparationClause(String propName, Comparation comp, Object value) {
		super(propName);
		if (comp == null) {
			throw new IllegalArgumentException("comparation nullo!!!");
		}
		// Null values are refused; null checks go through NullityClause, which binds no parameter.
		if (value == null) {
			throw new IllegalArgumentException(
					"valore null, usare NullityClause");
		}
		this.comp = comp;
		this.value = value;
	}

	protected ComparationClause(String propName, Object value) {
		this(propName, Comparation.EQUAL, value);
	}

	@Override
	public final String getDiscriminator() {
		// The operator text goes straight after the column name in the rendered SQL.
		return comp.val();
	}

	@Override
	public final boolean requiresNamedParam() {
		return true;
	}

	@Override
	public final Object getValue() {
		return value;
	}

}
