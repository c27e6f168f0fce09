package net.briberio.genericdaojdbc.dao;

import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.briberio.genericdaojdbc.clause.Clause;
import net.briberio.genericdaojdbc.clause.ClauseBuilder;
import net.briberio.genericdaojdbc.clause.ComparationClause;
import net.briberio.genericdaojdbc.clause.HavingClause;
import net.briberio.genericdaojdbc.model.Entity;
import net.briberio.genericdaojdbc.model.annotation.ColumnMapping;
import net.briberio.genericdaojdbc.model.annotation.ColumnMappings;
import net.briberio.genericdaojdbc.model.annotation.ExcludeFromInsert;
import net.briberio.genericdaojdbc.model.annotation.ForeignEntities;
import net.briberio.genericdaojdbc.model.annotation.IdColumn;
import net.briberio.genericdaojdbc.model.annotation.ManyToOne;
import net.briberio.genericdaojdbc.model.annotation.Tablename;
import net.briberio.genericdaojdbc.util.Comparation;
import net.briberio.genericdaojdbc.util.Fn;
import net.briberio.genericdaojdbc.util.GenericUtils;
import net.briberio.genericdaojdbc.util.Obj;
import net.briberio.genericdaojdbc.util.Order;
import net.briberio.genericdaojdbc.util.StatFunc;
import net.briberio.genericdaojdbc.util.Util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeansException;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

/**
 * Classe DAO di base che implementa le
 * principali operazioni CRUD.
 * 
 * Il tipo T deve extendere <br>
 * la classe {@link Entity}.<b/>
 * T deve avere una proprieta' di nome
 * <code> id </code> di tipo numerico. <b/>
 */
public abstract class AbstractGenericDao<T extends Entity<K>, K extends Number> implements GenericDao<T, K>
{
    /**
     * The bean property produced by Object.getClass(); every property loop skips it.
     */
    private static final Object CLASS_PROP_NAME = "class"; 
    
    /**
     * Created per runtime class, so log entries carry the subclass name.
     */
    protected final transient Log log = LogFactory.getLog(getClass());
    protected SimpleJdbcTemplate template;
    protected SimpleJdbcInsert insert;
    
    /**
     * Property names that must never be written by the INSERT built in calculateInsertColumns.
     */
    private final List<String> excludedFields = new ArrayList<String>();
    /**
     * Property name to column name; after construction it holds every non-Entity property.
     */
    private final Map<String, String> columnMappings = new HashMap<String, String>();
    
    /** tipo da usare come riferimento alla tabella. */
    private final Class<T> entityClazz;
    /** colonne e valori per la insert. */
    private final Map<String, String> insertMapping = new HashMap<String, String>();
    /**
     * Stays false unless an IdColumn annotation marks the id as generated.
     */
    private boolean isGeneratedId;
    /** nome della colonna pk */
    private String idColumn = "id";
    
    /**
     * Empty by default so the join loops do nothing when there is no ForeignEntities annotation.
     */
    private ManyToOne[] manyToOnes = new ManyToOne[0];
    
    /**
     * Application context.
     */
    protected ApplicationContext context;
    
    protected String tablename;
    
    private final PropertyDescriptor[] pd;
    /**
     * Costruttore.
     */
    public AbstractGenericDao()
    {
        // The entity class is read from the type arguments of the concrete subclass, so the DAO
        // must be subclassed with a concrete T; index 0 is T, and K is not needed here.
        entityClazz = (Class<T>) GenericUtils.getTypeArguments(AbstractGenericDao.class, getClass()).get(0);
        log.debug("entityClazz: " + entityClazz);
        
        // Read once; every mapping loop and the row mapper iterate this same array.
        pd = BeanUtils.getPropertyDescriptors(entityClazz);
        
        // The branches only add to the lists and maps. If IdColumn and a ColumnMapping both map
        // "id", the one processed later wins.
        Annotation[] annotations = entityClazz.getDeclaredAnnotations();
        for (Annotation annotation : annotations)
        {
            if (annotation instanceof ExcludeFromInsert)
            {
                ExcludeFromInsert excl = (ExcludeFromInsert) annotation;
                if (excl.value() != null && excl.value().length > 0)
                {
                    excludedFields.addAll(Arrays.asList(excl.value()));
                }
            }
            else if (annotation instanceof ForeignEntities)
            {
                ForeignEntities fk = (ForeignEntities) annotation;
                // Foreign properties hold an Entity rather than a column value. Their column comes
                // from manyToOne().column(), so they are also kept out of the plain insert fields.
                manyToOnes = fk.manyToOne();
                for (int i = 0; i < manyToOnes.length; i++)
                {
                    excludedFields.add(manyToOnes[i].property());
                }
            }
            else if (annotation instanceof IdColumn)
            {
                IdColumn ic = (IdColumn) annotation;
                isGeneratedId = ic.generated();
                String id = ic.column();
                // An empty column name falls back to the default column for "id".
                idColumn = (id != null && id.length() != 0) ? id : Util.toUP("id");
                columnMappings.put("id", idColumn);
                // A generated id is left out of the INSERT so the database assigns it, and the
                // contains check avoids a duplicate when ExcludeFromInsert already lists it.
                if (isGeneratedId && !excludedFields.contains("id"))
                {//la colonna id non va nell'insert
                    excludedFields.add("id");
                }
            }
            else if (annotation instanceof ColumnMappings)
            {
                ColumnMappings cm = (ColumnMappings) annotation;
                ColumnMapping[] value = cm.value();
                for (int i = 0; i < value.length; i++)
                {
                    columnMappings.put(value[i].property(), value[i].column());
                }
            }
            else if (annotation instanceof ColumnMapping)
            {
                ColumnMapping cm = (ColumnMapping) annotation;
                columnMappings.put(cm.property(), cm.column());
            }
            else if (annotation instanceof Tablename)
            {
                Tablename t = (Tablename) annotation;
                tablename = t.value();
            }
        }
        // Without a Tablename annotation the table is the upper-cased simple class name, so class
        // Customer maps to CUSTOMER.
        if ((tablename == null) || (tablename.length() == 0))
        {
            tablename = getEntityClass().getSimpleName().toUpperCase();
        }
        // These run after the annotation loop because they read manyToOnes, excludedFields and the
        // explicit mappings. Both fall back to Util.toUP(name), so their relative order does not
        // change the result.
        calculateInsertColumns();
        fillColumnMappings();
    }
    
    /**
     * Must be called after construction; the insert statement is compiled once here with the
     * column set and table name fixed at that moment.
     */
    @Required
    public final void setDataSource(final DataSource ds)
    {
        template = new SimpleJdbcTemplate(ds);
        this.insert = new SimpleJdbcInsert(ds).withTableName(tablename)
            .usingColumns(insertMapping.values().toArray(new String[] {}));
        if (isGeneratedId)
        {
            // Declaring the key column is what lets executeAndReturnKey return the generated id.
            this.insert.usingGeneratedKeyColumns(new String[] { idColumn });
        }
        this.insert.compile();
    }
    
    /**
     * Aggiunge i campi che sono stati lasciati in default,
     * cioe' la colonna db sara' uguale al nome della
     * property della classe Java.
     */
    private void fillColumnMappings()
    {
        for (int i = 0; i < pd.length; i++)
        {
            String name = pd[i].getName();
            log.debug("name: " + name + "; class: " + pd[i].getPropertyType().getSimpleName());
    
            // Entity-typed properties get no column mapping, because they are resolved as joins;
            // "class" comes from getClass() and is not a column.
            if (Entity.class.isAssignableFrom(pd[i].getPropertyType()) || CLASS_PROP_NAME.equals(name))
            {
                continue;
            }
            // Explicit mappings from annotations are kept; only unmapped properties get the
            // default column.
            String column = columnMappings.get(name);
            if (column == null)
            {
                columnMappings.put(name, Util.toUP(name));
            }
            log.debug(name + " mapped to " + columnMappings.get(name));
        }
    }

    /**
     * Fills insertMapping from property name to column. The priority is ManyToOne column, then
     * exclusion, then explicit mapping, then the upper-cased default.
     */
    private void calculateInsertColumns()
    {
        for (int i = 0; i < pd.length; i++)
        {
            String name = pd[i].getName();
            if (CLASS_PROP_NAME.equals(name))
            {
                continue;
            }
            boolean isExcluded = false;
            for (int j = 0; j < manyToOnes.length; j++)
            {
                if (manyToOnes[j].property().equals(name))
                {
                    insertMapping.put(name, manyToOnes[j].column());
                    isExcluded = true;
                    break;
                }
            }
            if (isExcluded)
            {
                continue;
            }
            //ora verifico se va escluso
            for (int j = 0; j < excludedFields.size(); j++)
            {
                if (excludedFields.get(j).equals(name))
                {
                    isExcluded = true;
                    break;
                }
            }
            if (isExcluded)
            {
                continue;
            }
            //se non e' join ne' esluso dall'insert
            //puo' avere un entry per la insert
            boolean found = false;
            for (String prop : columnMappings.keySet())
            {
                if (prop.equals(name))
                {
                    insertMapping.put(name, columnMappings.get(prop));
                    found = true;
                    break;
                }
            }
            if (!found)
            {//non ci sono configurazioni particolari
                //caso piu' comune
                insertMapping.put(name, Util.toUP(name));
            }
        }//for
        log.debug("insertMapping: " + insertMapping);
    }

    /**
     * list all
     * @return list of entities
     */
    @Transactional(readOnly = true)
    public List<T> listAll()
    {
        String sql = "SELECT * FROM " + tablename + ";";
        return template.query(sql, getRowMapper());
    }
    
    /**
     * list all ordered by orderFields array.
     * @param orderFields properties in order field
     * @return list of entities ordered
     */
    @Transactional(readOnly = true)
    public List<T> listAllOrdered(Order... orderFields)
    {
        StringBuilder sb = new StringBuilder("SELECT * FROM ");
        sb.append(tablename);
        // Null or empty orderFields gives no ORDER BY.
        if (orderFields != null && orderFields.length > 0)
        {
            sb.append(" ORDER BY ");
            for (Order o : orderFields)
            {
                String colName = columnMappings.get(o.getField());
                sb.append(colName).append(o.isAsc() ? " ASC " : " DESC ").append(", ");
            }
            // Removes the trailing ", " after the last order field, so "A ASC , B DESC , " becomes
            // "A ASC , B DESC ".
            sb.setLength(sb.length() - 2);
        }
        sb.append(";");
        return template.query(sb.toString(), getRowMapper());
    }
    
    /**
     * get by primary key.
     * @param id pk
     * @return entity
     */
    @Transactional(readOnly = true)
    public T getById(K id)
    {
        List<T> list = listByIds(id);
        // Returns null when no row matches, and the first row if several do.
        return list.size() == 0 ? null : list.get(0);
    }
    
    /**
     * list by primary keys.
     * @param ids pk
     * @return list of entities
     */
    @Transactional(readOnly = true)
    public List<T> listByIds(K... ids)
    {
        // Returns early on null or empty input, so the query never runs with an empty IN list.
        if (ids == null || ids.length == 0)
        {
            log.warn("ids not valid");
            return new ArrayList<T>();
        }
        StringBuilder sb = new StringBuilder("SELECT * FROM ");
        sb.append(tablename)
            .append(" WHERE ")
            .append(idColumn)
            .append(" IN ")
            .append("(")
            .append(":id")
            .append(")");
        sb.append(";");
        
        // Binding a list to :id lets Spring expand it into one placeholder per element, so three
        // ids become IN (?, ?, ?).
        MapSqlParameterSource source = new MapSqlParameterSource("id", Arrays.asList(ids));
        return template.query(sb.toString(), getRowMapper(), source);
    }
    
    /**
     * remove entity.
     * @param ids pk
     * @return true if ok
     */
    @Transactional
    public boolean remove(K... ids)
    {
        // Returns false both for empty input and when no row was deleted.
        if (ids == null || ids.length == 0)
        {
            log.warn("ids not valid!!!");
            return false;
        }
        StringBuilder sb = new StringBuilder("DELETE FROM ");
        sb.append(tablename).append(" WHERE ").append(idColumn).append(" IN ").append("(").append(":id").append(")").append(";");
        
        List<K> list = Arrays.asList(ids);
        MapSqlParameterSource source = new MapSqlParameterSource("id", list);
        
        return template.update(sb.toString(), source) > 0;
    }
    
    /**
     * remove all entities.
     * @return true if ok
     */
    @Transactional
    public boolean removeAll()
    {
        String sql = "DELETE FROM " + tablename + ";";
        return template.update(sql, new Object[] { EMPTY_ARR }) > 0; 
    }
    
    /**
     * insert entity.
     * @param t entity
     * @return the new primary key
     */
    @Transactional
    public Number insert(final T t)
    {
        log.debug("about inserting " + t);
        // A null entity is rejected with 0 instead of an exception.
        if (t == null)
        {
            log.error("oggetto null, impossibile salvare");
            return 0;
        }
        if (isGeneratedId)
        {
            // The return value changes meaning: with a generated id it is the new key, otherwise
            // it is the affected row count from execute.
            return insert.executeAndReturnKey(getSqlParameterSource(t));
        }
        return insert.execute(getSqlParameterSource(t));
    }
    
    private SqlParameterSource getSqlParameterSource(T t)
    {
        log.debug("entity: " + t);
        MapSqlParameterSource source = new MapSqlParameterSource();
        BeanWrapper bw = PropertyAccessorFactory.forBeanPropertyAccess(t);
        
        for (String propName : insertMapping.keySet())
        {
            Object value = bw.getPropertyValue(propName);
            log.debug("propName:" + propName + "; value: " + value);
            // SimpleJdbcInsert looks values up by its insert columns.
            source.addValue(insertMapping.get(propName), value);
        }
        // Each foreign entity property must be non-null, because its id is read to fill the
        // foreign key column.
        for (int i = 0; i < manyToOnes.length; i++)
        {
            //rilassamento obbligo con generics
            Entity e = (Entity) bw.getPropertyValue(manyToOnes[i].property());
            // Keyed by the foreign column name, like the other values.
            source.addValue(manyToOnes[i].column(), e.getId());
        }
        log.debug("source: " + source.getValues());
        return source;
    }
    
    private SqlParameterSource[] getBatchSqlParameterSource(List<T> list)
    {
        // One map per element in list order, so the batch result at index k belongs to list
        // element k.
        Map<String, Object>[] values = new HashMap[list.size()];
        
        for (int k = 0; k < list.size(); k++)
        {
            Map<String, Object> source = new HashMap<String, Object>();
            BeanWrapper bw = PropertyAccessorFactory.forBeanPropertyAccess(list.get(k));
            for (String propName : insertMapping.keySet())
            {
                Object value = bw.getPropertyValue(propName);
                source.put(propName, value);
            }
            for (int i = 0; i < manyToOnes.length; i++)
            {
                //rilassamento obbligo con generics
                Entity e = (Entity) bw.getPropertyValue(manyToOnes[i].property());
                // Keyed by the property name; the batch SQL names its placeholders after
                // insertMapping keys.
                source.put(manyToOnes[i].property(), e.getId());
            }
            values[k] = source;
        }
        return SqlParameterSourceUtils.createBatch(values);
    }
    
    /**
     * return the class stored in DAO.
     * @return the Entity type stored in DAO
     */
    protected final Class<T> getEntityClass()
    {
        return entityClazz;
    }
    
    /**
     * return RowMapper.
     * @return RowMapper
     */
    protected RowMapper<T> getRowMapper()
    {
        return new DefaultRowMapper<T>();
    }
    
    /**
     * An inner class, not static, so it reads this DAO's pd, columnMappings, manyToOnes and
     * context. For each property it tries, in order, the column mapping, then a ManyToOne join,
     * then the column Util.toUP(name).
     */
    private class DefaultRowMapper<A> implements RowMapper<A>
    {
        public A mapRow(ResultSet resultSet, int rowNum) throws SQLException
        {
            A t = (A) BeanUtils.instantiateClass(entityClazz);
            BeanWrapper bw = PropertyAccessorFactory.forBeanPropertyAccess(t);
            properties:
            for (int i = 0; i < pd.length; i++)
            {
                String name = pd[i].getName();
                if (CLASS_PROP_NAME.equals(name))
                {
                    continue;
                }
                //value to find into ResultSet
                Object object = null;
                for (String prop : columnMappings.keySet())
                {
                    if (name.equals(prop))
                    {
                        String mappedColumn = columnMappings.get(prop);
                        object = resultSet.getObject(mappedColumn);
                        bw.setPropertyValue(name, object);
                        // The labelled continue skips the join and fallback lookups once the
                        // property has been set.
                        continue properties;
                    }
                }
                //ora controllo i join
                for (int j = 0; j < manyToOnes.length; j++)
                {
                    if (manyToOnes[j].property().equals(name))
                    {
                        String mappedColumn = manyToOnes[j].column();
                        // The foreign key column is read as a Number; a NULL column gives a null
                        // key passed to the other DAO.
                        Number keyValue = (Number) resultSet.getObject(mappedColumn);
                        //gestisco la join
                        //passo la chiave dell'oggetto
                        GenericDao dao = (GenericDao) context.getBean(manyToOnes[j].daoBeanId());
                        Entity byId = dao.getById(keyValue);
                        bw.setPropertyValue(name, byId);
                        continue properties;
                    }
                }
                //a questo punto cerco di nuovo da BEAN a DB
                object = resultSet.getObject(Util.toUP(name));
                bw.setPropertyValue(name, object);
            }//for
            return t;
        }
    }
    
    /**
     * update all field except id.
     * @param t entity
     * @return number of affected rows
     */
    @Transactional
    public int update(final T t)
    {
        if (t == null)
        {
            log.error("oggetto null, impossibile salvare");
            return 0;
        }
        MapSqlParameterSource source = new MapSqlParameterSource();
        BeanWrapper bw = PropertyAccessorFactory.forBeanPropertyAccess(t);
        StringBuilder sb = new StringBuilder("UPDATE ");
        sb.append(tablename).append(" SET ");
        
        for (int i = 0; i < pd.length; i++)
        {
            String propName = pd[i].getName();
            log.debug("property: " + propName);
            //se ID e' generato non e' possibile aggiornare ID
            if (isGeneratedId && propName.equals("id"))
            {
                continue;
            }
            if (propName.equals(CLASS_PROP_NAME))
            {
                continue;
            }
            boolean found = false;
            for (int j = 0; j < manyToOnes.length; j++)
            {
                if (manyToOnes[j].property().equals(propName))
                {
                    sb.append(manyToOnes[j].column()).append(" = :").append(propName).append(", ");
                    @SuppressWarnings("unchecked")
                    Entity<?> e = (Entity<?>) bw.getPropertyValue(manyToOnes[j].property());
                    source.addValue(propName, e.getId());
                    found = true;
                    break;
                }
            }
            if (found)
            {
                continue;
            }
            String colName = columnMappings.get(propName);
            sb.append(colName).append(" = :").append(propName).append(", ");
            source.addValue(propName, bw.getPropertyValue(propName));
        }
        // Strips the trailing ", " left by the last assignment.
        sb.setLength(sb.length() - 2);
        
        // The id column comes from IdColumn or a ColumnMapping, with the default name as fallback.
        String idPropName = columnMappings.get("id");
        
        sb.append(" WHERE ").append(idPropName == null ? Util.toUP("id") : idPropName).append(" = :").append("id").append(";");
        // The entity must carry its id, since it alone selects the row to update.
        source.addValue("id", bw.getPropertyValue("id"));
        
        log.debug("update sql string: " + sb);
        return template.update(sb.toString(), source);
    }
    
    /**
     * insert batch.
     * @param list list of T
     * @return array ints with rows affected
     */
    @Transactional
    public int[] insertBatch(List<T> list)
    {
        // Null or empty input returns an empty array without running any statement.
        if ((list == null) || (list.size() == 0))
        {
            log.error("lista vuota o null, impossibile salvare");
            return new int[] {};
        }
        StringBuilder sb = new StringBuilder("INSERT INTO ");
        sb.append(tablename).append(" ").append("(");
        // The keys are copied once so the column list and the VALUES placeholders follow the same
        // order. For properties name and age this gives "INSERT INTO T (NAME, AGE) VALUES (:name,
        // :age);".
        List<String> propNames = new ArrayList<String>();
        for (String k : insertMapping.keySet())
        {
            propNames.add(k);
        }
        for (int i = 0; i < propNames.size(); i++)
        {
            sb.append(insertMapping.get(propNames.get(i))).append(", ");
        }
        sb.setLength(sb.length() - 2);
        sb.append(")").append(" VALUES ").append("(");
        for (int i = 0; i < propNames.size(); i++)
        {
            sb.append(":").append(propNames.get(i)).append(", ");
        }
        sb.setLength(sb.length() - 2);
        sb.append(")").append(";");
        log.debug("batch insert sql: " + sb);
        return template.batchUpdate(sb.toString(), getBatchSqlParameterSource(list));
    }
    
    /**
     * COUNT(*).
     * @return COUNT(*)
     */
    @Transactional(readOnly = true)
    public long countAll()
    {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append(" COUNT(*) ").append(" FROM ").append(tablename).append(";");
        log.debug("count sql: " + sb);
        return template.queryForLong(sb.toString(), new Object[] { EMPTY_ARR });
    }
    
    /**
     * execute a stat function from {@link StatFunc}.
     * @param function function, statistical function
     * @param propNameToFunction property name to elaborate
     * @param clause {@link ComparationClause}
     * @return result of compute
     */
    @Transactional(readOnly = true)
    public long calcByProperty(StatFunc function, String propNameToFunction, ComparationClause clause)
    {
        // check throws IllegalArgumentException when Obj.isValid rejects the argument.
        check(propNameToFunction);
        String colName = columnMappings.get(propNameToFunction);
        // "*" bypasses the mapping. The result alias is "result" for "*", otherwise the function's
        // string form, an underscore and the column name.
        if (propNameToFunction.equals("*"))
        {
            colName = "*";
        }
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append(Fn.get(function, colName, (colName.equals("*") ? "result" : function + "_" + colName)))
            .append(" FROM ").append(tablename);
        
        ClauseBuilder cb = null;
        // A null clause means no WHERE and no bound parameters.
        if (clause != null)
        {
            sb.append(" WHERE ");
            cb = new ClauseBuilder(columnMappings, clause);
            sb.append(cb.getClauseAsString());
        }
        
        sb.append(";");
        log.debug("function sql: " + sb);
        log.debug("parameter source:" + (cb == null ? "<null>" : cb.getParameterSource().getValues()));
        if (cb == null)
        {
            return template.queryForLong(sb.toString(), new Object[] { EMPTY_ARR });
        }
        return template.queryForLong(sb.toString(), cb.getParameterSource());
    }
    
    /**
     * counts the value of a property and count those.
     * @param propName property name
     * @param c comparation
     * @param value value of property
     * @return COUNT(*) based on parameters
     */
    @Transactional(readOnly = true)
    public long countByPropertyValue(String propName, Comparation c, Object value)
    {
        check(propName);
        String colName = columnMappings.get(propName);
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append(" COUNT(*) ").append(" FROM ").append(tablename).append(" WHERE ");
        // c.val() supplies the operator text between the column and a placeholder named after the
        // property.
        sb.append(colName).append(c.val()).append(":").append(propName).append(";");
        MapSqlParameterSource source = new MapSqlParameterSource(propName, value);
        log.debug("count sql: " + sb);
        return template.queryForLong(sb.toString(), source);
    }
    
    /**
     * counts the value of a property and count those.
     * @param propName property name
     * @param value value of property
     * @return COUNT(*) based on parameters
     */
    @Transactional(readOnly = true)
    public long countByPropertyValue(String propName, Object value)
    {
        check(propName);
        String colName = columnMappings.get(propName);
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append(" COUNT(*) ").append(" FROM ").append(tablename).append(" WHERE ");
        sb.append(colName).append(" = :").append(propName).append(";");
        MapSqlParameterSource source = new MapSqlParameterSource(propName, value);
        log.debug("count sql: " + sb);
        return template.queryForLong(sb.toString(), source);
    }
    
    /**
     * counts an object group by a grouping property value.
     * @param propName property name
     * @param countColumnName column to alias the count
     * @return list of Object, each element is a map that contains key: property name and its value
     */
    @Transactional(readOnly = true)
    public List<Map<String, Object>> countGroupedByPropertyName(String propName, String countColumnName)
    {
        check(propName);
        // The alias is written straight into the SQL text, so it is restricted to a plain
        // identifier.
        checkAlias(countColumnName);
        String colName = columnMappings.get(propName);
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append(colName).append(", ").append(Fn.COUNT("*", countColumnName)).append(" FROM ").append(tablename)
            .append(" GROUP BY ");
        sb.append(colName).append(";");
        log.debug("group count sql: " + sb);
        return template.queryForList(sb.toString(), new Object[] { EMPTY_ARR });
    }
    
    /**
     * counts objects group by a grouping property value, filtered by some clause.
     * @param propName property name
     * @param countColumnName column to alias the count
     * @param where filter by some clause
     * @return list of objects, each element is a map that contains key: property name and its value
     */
    @Transactional(readOnly = true)
    public List<Map<String, Object>> countGroupedByPropertyName(String propName, String countColumnName, Clause... where)
    {
        check(propName);
        checkAlias(countColumnName);
        String colName = columnMappings.get(propName);
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append(colName).append(", ").append(Fn.COUNT("*", countColumnName)).append(" FROM ").append(tablename);
        
        ClauseBuilder cb = null;
        // WHERE is added only when at least one clause is given; otherwise the query runs without
        // parameters.
        if (where != null && where.length > 0)
        {
            sb.append(" WHERE ");
            cb = new ClauseBuilder(columnMappings, where);
            sb.append(cb.getClauseAsString());
        }
        sb.append(" GROUP BY ").append(colName);
        sb.append(";");
        log.debug("group count sql: " + sb);
        log.debug("parameter source:" + (cb == null ? "<null>" : cb.getParameterSource().getValues()));
        if (cb == null)
        {
            return template.queryForList(sb.toString(), new Object[] { EMPTY_ARR });
        }
        return template.queryForList(sb.toString(), cb.getParameterSource());
    }
    
    /**
     * counts objects group by a grouping property value, filtered by some clause.
     * @param propName property name
     * @param countColumnName column to alias the count
     * @param having having clause applied to count result
     * @param where filter by some clause
     * @return list of objects, each element is a map that contains key: property name and its value
     */
    @Transactional(readOnly = true)
    public List<Map<String, Object>> countGroupedByPropertyName(String propName, String countColumnName, HavingClause having, Clause... where)
    {
        check(propName);
        checkAlias(countColumnName);
        String colName = columnMappings.get(propName);
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append(colName).append(", ").append(Fn.COUNT("*", countColumnName)).append(" FROM ").append(tablename);
        
        ClauseBuilder cb = null;
        if (where != null && where.length > 0)
        {
            sb.append(" WHERE ");
            cb = new ClauseBuilder(columnMappings, where);
            sb.append(cb.getClauseAsString());
        }
        sb.append(" GROUP BY ").append(colName);
        MapSqlParameterSource source = cb == null ? new MapSqlParameterSource() : cb.getParameterSource();
        if (having != null)
        {
            // HAVING refers to the count through its alias, followed by the discriminator text
            // from the clause and the named parameter that carries its value.
            sb.append(" HAVING ").append(countColumnName).append(having.getDiscriminator()).append(":having");
            source.addValue("having", having.getValue());
        }
        sb.append(";");
        log.debug("group count sql: " + sb);
        return template.queryForList(sb.toString(), source);
    }
    
    /**
     * filter table.
     * @param clauses clauses, look at {@link ClauseBuilder}
     * @param orderFields order fields, look at {@link Order}
     * @return list of filtered entity
     */
    @Transactional(readOnly = true)
    public List<T> filter(Clause[] clauses, Order... orderFields)
    {
        // The clauses are checked first because WHERE is always appended here.
        check(clauses);
        StringBuilder sb = new StringBuilder("SELECT * FROM ");
        sb.append(tablename).append(" WHERE ");
        ClauseBuilder cb = new ClauseBuilder(columnMappings, clauses);
        sb.append(cb.getClauseAsString());
        
        if (orderFields != null && orderFields.length > 0)
        {
            sb.append(" ORDER BY ");
            for (Order o : orderFields)
            {
                String orderColName = columnMappings.get(o.getField());
                sb.append(orderColName).append(o.isAsc() ? " ASC " : " DESC ").append(", ");
            }
            sb.setLength(sb.length() - 2);
        }
        sb.append(";");
        log.debug("filter sql: " + sb);
        return template.query(sb.toString(), getRowMapper(), cb.getParameterSource());
    }
    
    /**
     * filter table by property name with value.
     * @param propName property name
     * @param value value of property
     * @return list of filtered entities
     */
    @Transactional(readOnly = true)
    public List<T> filter(String propName, Object value)
    {
        // A single condition is passed to the varargs filter, so it needs no ordering.
        return filter(Clause.equal(propName, value));
    }
    
    /**
     * filter by property name and value with ordering clause fields.
     * @param propName property name
     * @param value value property
     * @param orderFields order clauses
     * @return list of ordered entity list
     */
    @Transactional(readOnly = true)
    public List<T> filter(String propName, Object value, Order... orderFields)
    {
        return filter(new Clause[]{Clause.equal(propName, value)}, orderFields);
    }
    
    /**
     * filter table.
     * @param clauses clauses, look at {@link ClauseBuilder}
     * @return list of filtered entity
     */
    @Transactional(readOnly = true)
    public List<T> filter(Clause... clauses)
    {
        check(clauses);
        StringBuilder sb = new StringBuilder("SELECT * FROM ");
        sb.append(tablename).append(" WHERE ");
        ClauseBuilder cb = new ClauseBuilder(columnMappings, clauses);
        sb.append(cb.getClauseAsString());
        sb.append(";");
        log.debug("filter sql: " + sb);

        return template.query(sb.toString(), getRowMapper(), cb.getParameterSource());
    }
    
    /**
     * Supplies the context the row mapper uses to look up the DAO beans named in
     * ManyToOne.daoBeanId.
     */
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException
    {
        this.context = applicationContext;
    }
    
    private void check(Object obj)
    {
        if (!Obj.isValid(obj))
        {
            throw new IllegalArgumentException("Oggetto non valido: " + obj);
        }
    }
    
    /**
     * Null is accepted without checks. Otherwise the alias must be non-empty, must not start with
     * a digit, and may hold only letters, digits and underscores, so "tot_1" passes while "1tot"
     * and "tot-1" throw.
     */
    private void checkAlias(String alias)
    {
        if (alias == null)
        {
            return;
        }
        // Character.isDigit and isLetterOrDigit accept non-ASCII letters and digits as well.
        boolean valid = alias.length() > 0 && !Character.isDigit(alias.charAt(0));
        for (int i = 0; valid && i < alias.length(); i++)
        {
            char ch = alias.charAt(i);
            valid = Character.isLetterOrDigit(ch) || ch == '_';
        }
        if (!valid)
        {
            throw new IllegalArgumentException("Alias non valido: " + alias);
        }
    }
}
