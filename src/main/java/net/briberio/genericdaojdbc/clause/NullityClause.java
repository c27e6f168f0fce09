package net.briberio.genericdaojdbc.clause;

import net.briberio.genericdaojdbc.util.NullEnum;

/**
 * Condizione WHERE con controllo di nulla. Utilizzare i metodi comodi
 * Clause.isNull(...) e Clause.isNotNull(...)
 */
public final class NullityClause extends OneClause {

	private final NullEnum nullity;

	protected NullityClause(String propName, NullEnum nullity) {
		super(propName);
		this.nullity = nullity;
	}

	@Override
	public String getDiscriminator() {
		return nullity.getVal();
	}

	/**
	 * False, so ClauseBuilder writes only the column and discriminator, and getValue is never read
	 * there.
	 */
	@Override
	public boolean requiresNamedParam() {
		return false;
	}

	@Override
	public Object getValue() {
		return "";
	}

}
