package net.briberio.genericdaojdbc.example;

import net.briberio.genericdaojdbc.model.Entity;
import net.briberio.genericdaojdbc.model.annotation.ColumnMapping;
import net.briberio.genericdaojdbc.model.annotation.ExcludeFromInsert;
import net.briberio.genericdaojdbc.model.annotation.ForeignEntities;
import net.briberio.genericdaojdbc.model.annotation.IdColumn;
import net.briberio.genericdaojdbc.model.annotation.ManyToOne;

/**
 * Example entity: table PURCHASE (from the class name), id given by the caller in column CODE,
 * note left to the column default on insert, and the customer joined through bean customerDao.
 */
@IdColumn(column = "CODE")
@ColumnMapping(property = "description", column = "DESCR")
@ExcludeFromInsert("note")
@ForeignEntities(manyToOne = @ManyToOne(property = "customer", column = "CUSTOMER_ID", daoBeanId = "customerDao", entityClass = Customer.class))
public class Purchase extends Entity<Long> {

	private static final long serialVersionUID = 1L;

	private String description;
	private String note;
	private Customer customer;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	@Override
	public String toString() {
		return "Purchase[" + getId() + ", " + description + ", " + note + ", " + customer + "]";
	}
}
