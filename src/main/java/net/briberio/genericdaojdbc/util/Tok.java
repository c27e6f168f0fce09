/*
 * Holds SQL keywords and punctuation, most of them padded with spaces so queries can be built by
 * plain concatenation. Types that extend or implement this interface use the constants
 * unqualified.
 */
package net.briberio.genericdaojdbc.util;

/**
 * 
 * 
 * Constantes usadas para armar consultas.
 * 
 */
public interface Tok {

	String COUNT_ALL = " COUNT(*) ";

	String SELECT = "SELECT ";

	String FROM = " FROM ";

	/**
	 * Evaluates at compile time to "SELECT * FROM ", taking its spaces from SELECT and FROM.
	 */
	String SELECT_ALL_FROM = SELECT + "*" + FROM;

	String DELETE_FROM = "DELETE FROM ";

	String UPDATE = "UPDATE ";

	String INSERT = "INSERT INTO ";

	String VALUES = " VALUES ";

	String SET = " SET ";

	String WHERE = " WHERE ";

	String AND = " AND ";

	String OR = " OR ";

	String STAR = "*";

	String SEMICOLON = ";";

	String COLON = ":";

	String COMMA = ",";

	String SPACE = " ";

	String COMMA_W_SPACE = ", ";

	String EQUALS_COLON = " = :";

	String IN = " IN ";

	String BRACKET_OPEN = "(";

	String BRACKET_CLOSED = ")";

	String ORDER_BY = " ORDER BY ";

	String GROUP_BY = " GROUP BY ";

	String HAVING = " HAVING ";

	String ID = "id";

	/**
	 * Combines COLON and ID into ":id".
	 */
	String ID_WITH_COLON = COLON + ID;

	String ASC = " ASC ";

	String DESC = " DESC ";
}
