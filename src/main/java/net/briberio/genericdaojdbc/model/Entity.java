package net.briberio.genericdaojdbc.model;

import java.io.Serializable;

/**
 * 
 * 
 * Clase abstracta que permite a las entidades heredar el modelo.
 * 
 */
public abstract class Entity<K extends Number> implements Serializable {

	private static final long serialVersionUID = -2936088972034479603L;
	public static final String ID_PROP_NAME = "id";

	/**
	 * Stays null until assigned, so getId returns null for a new entity.
	 */
	private K id;

	/**
	 * Final, so subclasses cannot change how the id is read.
	 */
	public final K getId() {
		return id;
	}

	public final void setId(K id) {
		this.id = id;
	}
}
