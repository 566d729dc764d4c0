/*
 * Hibernate entity for the customers table that also serves as the presenter's form model. Address
 * fields live in an owned AddressPojo, linked through addressId with all operations cascaded, and
 * are exposed as flat getters and setters for the table and form. validate collects every input
 * problem at once. save, delete, update and getAllCommonPojo delegate to a transient CustomerDao,
 * which is fetched from DaoFactory when none was supplied.
 */
package com.velverex.customer;

import com.CommonPojo;
import com.DaoFactory;
import com.velverex.address.AddressPojo;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "customers")
public class CustomerPojo implements CommonPojo,Serializable {

	/**
	 * The database assigns the id on insert, so it stays 0 on new objects until they are saved.
	 */
	@Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;
	
	private String customerName;
	private String cellNumber;
	private String emailId;
	private String gender;
	private LocalDate dateOfJoining;
	
	@OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "addressId")
    private AddressPojo address = new AddressPojo();
	/**
	 * Set when the object is constructed; Hibernate replaces it with the stored value on load.
	 */
	private LocalDateTime lastUpdated = LocalDateTime.now();
	private String status = "Active";
	
	/**
	 * Not persisted, so it is null on objects Hibernate builds with the no-arg constructor.
	 */
	@Transient
	private CustomerDao customerDao;
	
	public CustomerPojo() {
		
	}
	
	public CustomerPojo(CustomerDao customerDao) {
		this.customerDao = customerDao;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getCellNumber() {
		return cellNumber;
	}
	public void setCellNumber(String cellNumber) {
		this.cellNumber = cellNumber;
	}
	
	
	
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	
	public AddressPojo getAddress() {
		return address;
	}
	public void setAddress(AddressPojo address) {
		this.address = address;
	}
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
	
    public int getAddressId() {
		return address.getAddressId();
	}
	public void setAddressId(int addressId) {
		address.setAddressId(addressId);
	}
	public String getAddressLine1() {
		return address.getAddressLine1();
	}
	public void setAddressLine1(String addressLine1) {
		// null + "" stores the text "null", whereas setPin keeps a null pin, which validate then
		// skips.
		address.setAddressLine1(addressLine1+"");
	}
	public String getAddressLine2() {
		return address.getAddressLine2();
	}
	public void setAddressLine2(String addressLine2) {
		address.setAddressLine2(addressLine2+"");
	}
	public String getLocality() {
		return address.getLocality();
	}
	public void setLocality(String locality) {
		address.setLocality(locality+"");
	}
	public String getPin() {
		return address.getPin();
	}
	public void setPin(String pin) {
		address.setPin(pin);
	}
	public LocalDate getDateOfJoining() {
		return dateOfJoining;
	}

	public void setDateOfJoining(LocalDate dateOfJoining) {
		this.dateOfJoining = dateOfJoining;
	}
	
	public LocalDateTime getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(LocalDateTime lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	@Override
	public List<String> validate() {
		// Collects every failed rule instead of stopping at the first; an empty list means the
		// customer is valid.
		List<String> errorMessage = new ArrayList<>();
		if(customerName == null || customerName.isEmpty() || customerName.trim().equals("") ) {
			errorMessage.add("Customer Name is Empty");
		}
		if(getAddress().getAddressLine1() == null || getAddress().getAddressLine1().trim().equals("")) {
			errorMessage.add("Address Line 1 is Empty");
		}
		if(getAddress().getLocality() == null || getAddress().getLocality().trim().equals("")) {
			errorMessage.add("Locality is Empty");
		} else if(numberPattern.matcher(address.getLocality()).matches()){
			errorMessage.add("Locality should Not be Number");
		}
		// A null pin passes, but an empty string is still tested against numberPattern.
		if(address.getPin() != null && !numberPattern.matcher(address.getPin()).matches()) {
			errorMessage.add("Pin should be number");
		}
		
		if(cellNumber == null || cellNumber.trim().equals("")){
			errorMessage.add("Cell Number is Empty");
		}
		// Runs even after the empty check, so a blank cell number can add both messages.
		if(cellNumber != null && ! phonePattern.matcher(cellNumber).matches()){
			errorMessage.add("Phone number should be 10 digits");
		}
		// A null email passes, but a set one must fully match emailPattern.
		if(getEmailId() != null && !emailPattern.matcher(getEmailId()).matches()) {
			errorMessage.add(" Not a valid Email Address");
		}
		return errorMessage;
	}

	/**
	 * Each method fetches a DAO when none was passed in, as for customers loaded by Hibernate.
	 */
	@Override
	public void save() {
		if(customerDao == null) {
			initDao();
		}
		customerDao.addCustomer(this);
		System.out.println("Save is called from customer");
	}
	
	private void initDao() {
		customerDao = DaoFactory.getCustomerDao();
	}

	@Override
	public int delete() {
		if(customerDao == null) {
			initDao();
		}
		// Returns the DAO's status code, which in CustomerImpl is 0 on success and 1 on failure.
		return customerDao.deleteCustomer(this);
	}

	@Override
	public List<? extends CommonPojo> getAllCommonPojo() {
		if(customerDao == null) {
			initDao();
		}
		return customerDao.getCustomers();
	}

	@Override
	public int update() {
		if(customerDao == null) {
			initDao();
		}
		return customerDao.updateCustomer(this);
	}
	
}
