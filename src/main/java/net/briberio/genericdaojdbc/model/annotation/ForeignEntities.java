/*
 * Groups the ManyToOne relations declared on one entity type, kept at runtime so reflection can
 * read them.
 */
package net.briberio.genericdaojdbc.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotación para entidades relacionadas en sentido 1:N.
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ForeignEntities {
	/**
	 * Each element gives a property, a column, a DAO bean id and an entity class.
	 */
	ManyToOne[] manyToOne();
}
