package net.briberio.genericdaojdbc.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * Anotación utilizada en el caso de que la propiedad no coincida con el nombre
 * de la columna. Si la propiedad tiene más de un mapeo, se deben usar varias
 * anotaciones en un array.
 * 
 * Ejemplo
 * <code>@ColumnMapping(property = "secondColumn", column = "content_column")
 * public class FooBar extends Entity {
 * 	private String secondColumn;
 * </code>
 */

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ColumnMapping {
	/**
	 * Name of the entity property. One annotation maps one property, so several mappings go in
	 * ColumnMappings.
	 */
	String property();

	/**
	 * Column name used for that property.
	 */
	String column();
}
