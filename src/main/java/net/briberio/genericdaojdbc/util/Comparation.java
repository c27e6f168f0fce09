/*
 * Pairs each SQL comparison operator with its text, padded with spaces so it can be concatenated
 * between operands.
 */
package net.briberio.genericdaojdbc.util;

public enum Comparation {

	EQUAL(" = "), NOT_EQUAL(" <> "), GREATER_THAN(" > "), LESS_THAN(" < "), LESS_OR_EQ(" <= "), GREATER_OR_EQ(" >= "), LIKE(" LIKE "), NOT_LIKE(" NOT LIKE ");

	private final String val;

	/**
	 * @return the val
	 */
	public String val() {
		return val;
	}

	private Comparation(String val) {
		this.val = val;
	}
}
