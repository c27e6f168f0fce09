/*
 * Declares a single setter that hands an implementer a SQL function string.
 */
package net.briberio.genericdaojdbc.dao;

public interface LastInsertIdFunctionAware {
	void setLastInsertIdFunction(String sqlFunc);

}
