package net.briberio.genericdaojdbc.util;

/**
 * 
 * Clase de utilidades.
 * 
 */
public class Util {

	public static final String EMPTY_STR = "";

	/**
	 * Nota: utilizar {@link Tok} para optimizar los String.
	 */
	public static final String SPACE = " ";

	public static final String BRACKET_OPEN = "(";

	public static final String BRACKET_CLOSE_W_SPACE = ") ";

	private Util() {
	}

	/**
	 * @param s
	 * @return el String convertido en Uppercase
	 */
	public static String toUP(String s) {
		// Uses the default locale, so the result can differ by platform. A null s throws
		// NullPointerException.
		return s.toUpperCase();
	}
}
