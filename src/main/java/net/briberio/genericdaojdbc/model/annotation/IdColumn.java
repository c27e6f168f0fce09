package net.briberio.genericdaojdbc.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * Si no tiene, identificador en la BD, se tiene que añadir esta anotación:
 * 
 * <code>
 * @IdColumn public class FooBar extends Entity {
 * </code> si la clave generada es autonumérica, agregar: <code>
 * @IdColumn(generated = true) public class FooBar extends Entity {
 * </code>
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface IdColumn {

	/**
	 * Si el nombre tiene "id", no es necesario anexarlo en la annotation.
	 * 
	 * @return
	 */
	String column() default "";

	/**
	 * 
	 * @return <code>TRUE</code> si el valor es generado <code>FALSE</code> de
	 *         lo contrario.
	 */
	boolean generated() default false;

}
