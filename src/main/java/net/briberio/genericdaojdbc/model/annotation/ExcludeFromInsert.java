package net.briberio.genericdaojdbc.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * Para dejar sin valor las propiedades que no queremos insertar (como serial):
 * 
 * @ExcludeFromInsert("property") si queremos no insertar varias, con un ","
 *                                anexado.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ExcludeFromInsert {
	/**
	 * Each element names one property, for example {"serial", "created"} to skip two.
	 */
	String[] value();
}
