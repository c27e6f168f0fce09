/*
 * Groups several ColumnMapping entries on one type, kept at runtime so reflection can read them.
 */
package net.briberio.genericdaojdbc.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ColumnMappings {
	ColumnMapping[] value();
}
