package net.briberio.genericdaojdbc.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.briberio.genericdaojdbc.model.Entity;

/**
 * Anotación para entidades relacionadas en sentido N:1.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ManyToOne {
	/**
	 * Nombre de la propiedad que tiene la relación.
	 * 
	 * @return
	 */
	String property();

	/**
	 * Nombre de la columna que tiene la relación.
	 * 
	 * @return
	 */
	String column();

	/**
	 * ID del bean que maneja la entidad a relacionar.
	 * 
	 * @return
	 */
	String daoBeanId();

	/**
	 * Clase de la entidad a relacionar.
	 * 
	 * @return
	 */
	Class<? extends Entity<? extends Number>> entityClass();
}
