/*
 * Base for a single condition on one property, which ClauseBuilder renders as the mapped column,
 * then the discriminator, then a bound placeholder when requiresNamedParam is true.
 */
package net.briberio.genericdaojdbc.clause;

public abstract class OneClause extends Clause {

	public abstract String getDiscriminator();

	public abstract boolean requiresNamedParam();

	public abstract Object getValue();

	private String propName;

	public final String getPropName() {
		return propName;
	}

	protected OneClause(String propName) {
		// Rejects null or empty names, so every subclass carries a property that can be mapped to
		// a column.
		if ((propName == null) || (propName.length() == 0)) {
			throw new IllegalArgumentException("nome proprieta' nullo!!!");
		}
		this.propName = propName;
	}
	
	@Override
	public Clause[] getInnerClauses() {
		return new Clause[] {this};
		
	}

}
