/*
 * Builds an SQL aggregate fragment from a StatFunc, a column and an alias. Instances come only
 * from the static factories, and toString renders the fragment.
 */
package net.briberio.genericdaojdbc.util;

/**
 * Clase que permite la creación de una función estadística
 * 
 */
public class Fn {
	private final String alias;
	private final String column;
	private final StatFunc func;

	private Fn(StatFunc func, String column, String alias) {
		this.func = func;
		this.column = column;
		this.alias = alias;
	}

	/**
	 * @param column
	 * @param alias
	 * @return
	 */
	public static Fn AVG(String column, String alias) {
		return new Fn(StatFunc.AVG, column, alias);
	}

	public static Fn SUM(String column, String alias) {
		return new Fn(StatFunc.SUM, column, alias);
	}

	public static Fn MIN(String column, String alias) {
		return new Fn(StatFunc.MIN, column, alias);
	}

	public static Fn MAX(String column, String alias) {
		return new Fn(StatFunc.MAX, column, alias);
	}

	public static Fn COUNT(String column, String alias) {
		return new Fn(StatFunc.COUNT, column, alias);
	}

	/**
	 * Dispatches to the factory that matches the constant, and all five StatFunc constants have a
	 * case. A null func throws NullPointerException from the switch.
	 */
	public static Fn get(StatFunc func, String column, String alias) {
		switch (func) {
		case AVG:
			return AVG(column, alias);
		case MAX:
			return MAX(column, alias);
		case SUM:
			return SUM(column, alias);
		case MIN:
			return MIN(column, alias);
		case COUNT:
			return COUNT(column, alias);
		default:
			throw new IllegalArgumentException(func + " not supported.");
		}
	}

	@Override
	public String toString() {
		// Example: get(SUM, "price", "total") renders " SUM(price) total ". The outer spaces let
		// the fragment be joined to its neighbours, and a null column or alias appears as the text
		// null.
		StringBuilder sb = new StringBuilder(" ");
		sb.append(func.name()).append("(").append(column).append(") ").append(alias).append(" ");

		return sb.toString();
	}
}
