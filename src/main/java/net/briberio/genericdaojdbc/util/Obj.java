/*
 * Static helpers that test whether a value holds content, and that turn null into a placeholder
 * string or zero. The private constructor prevents instantiation.
 */
package net.briberio.genericdaojdbc.util;

import java.util.Collection;
import java.util.Map;

/**
 * 
 * 
 * Clase de utilidades para objetos genéricos.
 * 
 * 
 */
public class Obj {

	private Obj() {

	}

	/**
	 * @param value
	 * @return
	 */
	public static boolean isValid(Object value) {

		if (value == null) {
			return false;
		}
		// Primitive arrays cannot be cast to Object[], so each primitive component type is checked
		// and cast on its own. Every other array falls through to the Object[] cast, and an empty
		// array of any type is invalid.
		if (value.getClass().isArray()) {
			if (value.getClass().getComponentType() == int.class) {
				return ((int[]) value).length > 0;
			} else if (value.getClass().getComponentType() == short.class) {
				return ((short[]) value).length > 0;
			} else if (value.getClass().getComponentType() == byte.class) {
				return ((byte[]) value).length > 0;
			} else if (value.getClass().getComponentType() == long.class) {
				return ((long[]) value).length > 0;
			} else if (value.getClass().getComponentType() == boolean.class) {
				return ((boolean[]) value).length > 0;
			} else if (value.getClass().getComponentType() == float.class) {
				return ((float[]) value).length > 0;
			} else if (value.getClass().getComponentType() == double.class) {
				return ((double[]) value).length > 0;
			} else if (value.getClass().getComponentType() == char.class) {
				return ((char[]) value).length > 0;
			} else {
				return ((Object[]) value).length > 0;
			}
		} else if (value instanceof Collection<?>) {
			return ((Collection<?>) value).size() > 0;
		} else if (value instanceof Map<?, ?>) {
			return ((Map<?, ?>) value).size() > 0;
		}

		// Any other object is valid when its trimmed toString is non-empty. For example, "  " is
		// invalid while the number 0 is valid.
		return value.toString().trim().length() > 0;
	}

	/**
	 * 
	 * @param o
	 * @return
	 */
	public static Object checkNull(Object o) {

		// Null becomes the literal string <null>, and any other value is returned unchanged.
		return o == null ? "<null>" : o;
	}

	/**
	 * @param o
	 * @return
	 */
	public static int checkNull(Integer o) {

		// Unboxes the value and maps null to 0 rather than throwing NullPointerException.
		return o == null ? 0 : o.intValue();
	}

	/**
	 * @param o
	 * @return
	 */
	public static double checkNull(Double o) {

		return o == null ? 0 : o.doubleValue();
	}
}
