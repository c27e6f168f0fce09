package net.briberio.genericdaojdbc.util;

/**
 * 
 * 
 * Excepción cuando hay demasiados resultados en una consulta.
 * 
 */
public class TooManyResultsException extends RuntimeException {

	private static final long serialVersionUID = -798381176330652169L;

	/**
	 * 
	 * @param message
	 */
	public TooManyResultsException(String message) {
		// Unchecked, so callers need not declare it. Only a message is kept, with no cause.
		super(message);
	}
}
