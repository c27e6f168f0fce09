package net.briberio.genericdaojdbc.dao;

import javax.sql.DataSource;

/**
 * injectable field, look at setDataSource().
 */
public interface DataSourceAware
{
     /**
     * inject datasource.
     * @param ds DataSource
     */
    void setDataSource(final DataSource ds);
}
