package net.briberio.genericdaojdbc.model;

/**
 * 
 * Clase abstracta para entidades con claves foráneas reales.
 * 
 */
public abstract class CompositeEntity<K extends Number> extends Entity<K> {

	/**
	 * Keeps serialized subclasses readable as long as the stored shape stays compatible.
	 */
	private static final long serialVersionUID = 6479368070325086353L;

	/**
	 * Array de clases de claves foráneas.
	 */
	@SuppressWarnings("unchecked")
	protected abstract Class<? extends Entity<? extends Number>>[] getForeignKeyClasses();

}
