package net.briberio.genericdaojdbc.dao;

import java.util.List;
import java.util.Map;

import net.briberio.genericdaojdbc.clause.Clause;
import net.briberio.genericdaojdbc.clause.ComparationClause;
import net.briberio.genericdaojdbc.clause.HavingClause;
import net.briberio.genericdaojdbc.model.Entity;
import net.briberio.genericdaojdbc.util.Comparation;
import net.briberio.genericdaojdbc.util.Order;
import net.briberio.genericdaojdbc.util.StatFunc;
import net.briberio.genericdaojdbc.util.Tok;

import org.springframework.context.ApplicationContextAware;

/**
 * 
 * 
 * Interfaz genérica para los DAOs. Implementación con Spring JDBC.
 * 
 */
public interface GenericDao<T extends Entity<K>, K extends Number> extends DataSourceAware, ApplicationContextAware, Tok {

	/**
	 * Interface fields are implicitly public static final, so every implementation shares this one
	 * instance. A zero-length array has no elements to change, so one instance can serve all
	 * callers. Its declared type is Object, not Object[]. Passed to an Object... parameter, it
	 * becomes one argument instead of an empty argument list, so cast it to Object[] when no
	 * arguments are meant. This interface extends Tok, so implementations also inherit every query
	 * token without a prefix.
	 */
	static final Object EMPTY_ARR = new Object[0];

	/**
	 * Recupera una entidad por identificador.
	 * 
	 * @param id
	 * @return elemento recuperado o <code>null</code> si no existe
	 */
	T getById(K id);

	/**
	 * Recupera todos los elementos.
	 * 
	 * @return
	 */
	List<T> listAll();

	/**
	 * Recupera todos los elementos ordenados.
	 * 
	 * @param orderProperties
	 * @return
	 */
	List<T> listAllOrdered(Order... orderProperties);

	/**
	 * Recupera los elementos según identificador.
	 * 
	 * @param ids
	 * @return
	 */
	List<T> listByIds(K... ids);

	/**
	 * Devuelve los elementos correspondientes a la condición.
	 * 
	 * @param parameter
	 * @param value
	 * @return lista de elementos encontrados o lista vacía si no hay registros.
	 */
	List<T> filter(String parameter, Object value);

	/**
	 * 
	 * @param parameter
	 * @param value
	 * @param orders
	 * @return
	 */
	List<T> filter(String parameter, Object value, Order... orders);

	/**
	 * @param clause
	 * @return
	 */
	List<T> filter(Clause... clause);

	/**
	 * 
	 * @param whereClauses
	 * @param orderClauses
	 * @return Devuelve los elementos que cumplen con la condición.
	 */
	List<T> filter(Clause[] whereClauses, Order... orderClauses);

	/**
	 * Elimina un elemento por identificador.
	 * 
	 * @param ids
	 * @return
	 */
	boolean remove(K... ids);

	/**
	 * Vacía la tabla.
	 * 
	 * @return {@link Boolean#TRUE} si hubo modificaciones en la tabla o
	 *         {@link Boolean#FALSE} de lo contrario.
	 */
	boolean removeAll();

	/**
	 * @param entity
	 * @return Último identificador insertado o <code>null</code> si no hubo
	 *         inserción.
	 */
	Number insert(T entity);

	/**
	 * @param entities
	 * @return
	 */
	int[] insertBatch(final List<T> entities);

	/**
	 * 
	 * @param entity
	 * @return
	 */
	int update(T entity);

	/**
	 * Retorna la cantidad de elementos de la tabla.
	 * 
	 * @return número de elementos.
	 */
	long countAll();

	/**
	 * Calcula sobre los registros según una función estadística.
	 * 
	 * @param func
	 *            AVG, COUNT, MAX, MIN, SUM
	 * @param property
	 * @param clauses
	 *            valores que dan {@link Boolean#TRUE} como resultado de la
	 *            comparación
	 * @return
	 */
	long calcByProperty(StatFunc func, String property, ComparationClause clauses);

	/**
	 * Cuenta los registros con una propiedad igual al valor pasado.
	 * 
	 * @param parameter
	 * @param value
	 *            debe ser un tipo de dato válido para SQL, por ejemplo boolean,
	 *            "String", "Date", Número, etc.
	 * @return cantidad de elementos.
	 */
	long countByPropertyValue(String parameter, Object value);

	/**
	 * Cuenta los registros con una propiedad comparada a un valor pasado.
	 * 
	 * @param parameter
	 * @param comparation
	 * @param value
	 *            debe ser un tipo de dato válido para SQL, por ejemplo boolean,
	 *            "String", "Date", Número, etc.
	 * @return cantidad de elementos.
	 */
	long countByPropertyValue(String parameter, Comparation comparation, Object value);

	/**
	 * Cuenta agrupado por una propiedad.
	 * 
	 * @param propName
	 * @param countColumnName
	 * @return cada registro es un mapa que contiene el nombre de la columna
	 *         como clave, y el valor como valor.
	 */
	List<Map<String, Object>> countGroupedByPropertyName(String propName, String countColumnName);

	/**
	 * Cuenta agrupado por una propiedad con su condición.
	 * 
	 * @param propName
	 * @param countColumnName
	 * @param whereConditions
	 * @return cada registro es un mapa que contiene el nombre de la columna
	 *         como clave, y el valor como valor.
	 */
	List<Map<String, Object>> countGroupedByPropertyName(String propName, String countColumnName, Clause... whereConditions);

	/**
	 * Cuenta agrupado por una propiedad con su condición.
	 * 
	 * @param propName
	 * @param countColumnName
	 * @param having
	 * @param whereConditions
	 * @return cada registro es un mapa que contiene el nombre de la columna
	 *         como clave, y el valor como valor.
	 */
	List<Map<String, Object>> countGroupedByPropertyName(String propName, String countColumnName, HavingClause having, Clause... whereConditions);
}
