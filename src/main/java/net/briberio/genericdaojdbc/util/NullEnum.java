/*
 * Supplies space-padded IS NULL and IS NOT NULL tests for concatenated SQL.
 */
package net.briberio.genericdaojdbc.util;

public enum NullEnum {
	IS_NOT_NULL(" IS NOT NULL "), IS_NULL(" IS NULL ");

	private final String val;

	public String getVal() {
		return val;
	}

	private NullEnum(String val) {
		this.val = val;
	}
}
