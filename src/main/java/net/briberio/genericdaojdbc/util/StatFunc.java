package net.briberio.genericdaojdbc.util;

/**
 * Las funciones estadísticas.
 * 
 */
public enum StatFunc {
	/**
	 * Constant names are printed as SQL function names by Fn.toString.
	 */
	AVG, SUM, MIN, MAX, COUNT;
}
