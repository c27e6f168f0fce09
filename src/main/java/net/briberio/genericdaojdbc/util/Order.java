package net.briberio.genericdaojdbc.util;

/**
 * 
 * Criterio de ordenamiento: una propiedad de la entidad y su sentido.
 * 
 */
public class Order {

	private final String field;
	private final boolean asc;

	/**
	 * @param field
	 *            nombre de la propiedad (no de la columna)
	 * @param asc
	 *            <code>true</code> ascendente, <code>false</code> descendente
	 */
	public Order(String field, boolean asc) {
		this.field = field;
		this.asc = asc;
	}

	public String getField() {
		return field;
	}

	public boolean isAsc() {
		return asc;
	}
}
