package net.briberio.genericdaojdbc.util;

import java.util.Arrays;
import java.util.List;

import org.springframework.core.GenericTypeResolver;

/**
 * 
 * Clase de utilidades para tipos genéricos.
 * 
 */
public class GenericUtils {

	private GenericUtils() {
	}

	/**
	 * @param base
	 *            clase genérica
	 * @param child
	 *            subclase que asigna los tipos de base
	 * @return las clases asignadas a los parámetros de base, en orden
	 */
	public static List<Class<?>> getTypeArguments(Class<?> base, Class<?> child) {
		return Arrays.<Class<?>> asList(GenericTypeResolver.resolveTypeArguments(child, base));
	}
}
