/*
 * Example entity stored in table CLIENTE with a generated id: firstName goes to column NOMBRE, age
 * to EDAD, and city keeps its own name, as the tests' direct queries confirm. The no-argument
 * constructor leaves every property null; the three-argument one sets all of them except the id.
 */
package net.briberio.genericdaojdbc.example;

import net.briberio.genericdaojdbc.model.Entity;
import net.briberio.genericdaojdbc.model.annotation.ColumnMapping;
import net.briberio.genericdaojdbc.model.annotation.ColumnMappings;
import net.briberio.genericdaojdbc.model.annotation.IdColumn;
import net.briberio.genericdaojdbc.model.annotation.Tablename;

/**
 * Example entity: table CLIENTE, generated id, two properties stored under other column names.
 */
@Tablename("CLIENTE")
@IdColumn(generated = true)
@ColumnMappings({ @ColumnMapping(property = "firstName", column = "NOMBRE"), @ColumnMapping(property = "age", column = "EDAD") })
public class Customer extends Entity<Long> {

	private static final long serialVersionUID = 1L;

	private String firstName;
	private Integer age;
	private String city;

	public Customer() {
	}

	// The id stays unset here; the tests take it from the key that the DAO's insert returns.
	public Customer(String firstName, Integer age, String city) {
		this.firstName = firstName;
		this.age = age;
		this.city = city;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@Override
	public String toString() {
		return "Customer[" + getId() + ", " + firstName + ", " + age + ", " + city + "]";
	}
}
