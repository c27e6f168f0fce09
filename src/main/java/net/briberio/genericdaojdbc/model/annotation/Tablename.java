package net.briberio.genericdaojdbc.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * @Tablename sin punto y coma al final.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Tablename {
	/**
	 * Required, with no default. RUNTIME retention keeps it readable by reflection.
	 */
	String value();
}
