package com.inventory.vendor;

import com.CommonPojo;
import com.DaoFactory;
import com.velverex.address.AddressPojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Entity class for Vendor
 */
@Entity
@Table(name="Vendors")
public class VendorPojo implements CommonPojo,Serializable{
	
	/**
	 * allocationSize=1 fetches the sequence on every insert. The first id is 10.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.SEQUENCE,generator="vendor_seq")
	@SequenceGenerator(name="vendor_seq",sequenceName="VENDOR_ID_SEQ",allocationSize=1,initialValue=10)
	private int vendorId;
	private String vendorType;
	private String organization;
	private String vendorname;
	private String phoneNumber;
	private String cellNumber;
	private String status;
	private String emailId;
		
	/**
	 * Cascade ALL saves, updates and deletes the address together with the vendor.
	 */
	@OneToOne(cascade=CascadeType.ALL)
	@JoinColumn(name="addressId")
	private AddressPojo address=new AddressPojo();
	
	/**
	 * Not persisted. Set through the DAO constructor or lazily by save.
	 */
	@Transient
	VendorDao vendorDao;
	
	/**
	 * Setter and Getter of Vendor data. 
	 * There is no validation logic here. Code for Validation should be added in validate method.
	 */
	public int getVendorId() {
		return vendorId;
	}
	public void setVendorId(int vendorId) {
		this.vendorId = vendorId;
	}
	public String getVendorType() {
		return vendorType;
	}
	public void setVendorType(String vendorType) {
		this.vendorType = vendorType;
	}
	public String getOrganization() {
		return organization;
	}
	public void setOrganization(String organization) {
		this.organization = organization;
	}
	public String getVendorname() {
		return vendorname;
	}
	public void setVendorname(String vendorname) {
		this.vendorname = vendorname;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getCellNumber() {
		return cellNumber;
	}
	public void setCellNumber(String cellNumber) {
		this.cellNumber = cellNumber;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public AddressPojo getAddress() {
		return address;
	}
	public void setAddress(AddressPojo address) {
		this.address = address;
	}
	public String getEmailId() {
		return emailId;
	}
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
	
	/**
	 * Default Constructor.
	 */
	public VendorPojo(){
		
	}

	/**
	 * Constructor.
	 * @param vendorDao VendorDAO instance.
	 * Assigns the given VendorDAO instance to the instance variable "vendorDao"
	 */
	public VendorPojo(VendorDao vendorDao) {
		this.vendorDao=vendorDao;
	}	
	
	/**
	 * Overrided method from Common pojo. Validates the input fields. 
	 * If the required fields are empty or malformed then it adds error message to List.
	 * Else no message is added.
	 * @return returns list of error message. If it is empty then validation is passed.
	 */
	@Override
	public List<String> validate() {
		// Every check runs, so one call can return several messages at once.
		List<String> errorMessage=new ArrayList<>();
		if(vendorname==null || vendorname.isEmpty() || vendorname.trim().equals("")){
			errorMessage.add("Vendor Name is Empty");
		}
		if(getAddress().getAddressLine1()==null || getAddress().getAddressLine1().trim().equals("")){
			errorMessage.add("Address Line 1 is Empty");
		}
		if(getAddress().getLocality()==null || getAddress().getLocality().trim().equals("")){
			errorMessage.add("Locality is Empty");
		}
		if(cellNumber==null || cellNumber.isEmpty() || cellNumber.trim().equals("")){
			errorMessage.add("Cell Number is Empty");
		}
		// phonePattern and emailPattern run even after an earlier check has already failed.
		if(!phonePattern.matcher(cellNumber).matches()){
			errorMessage.add("Phone number should be 10 digits");
		}
		if(!emailPattern.matcher(emailId).matches()){
			errorMessage.add("Not a Valid email ID");
		}
		if(vendorType==null || vendorType.isEmpty() || vendorType.trim().equals("")){
			errorMessage.add("Vendor type is empty");
		}
		return errorMessage;
	}

	/**
	 * Overrided method from CommonPojo. 
	 * Saves the instance variable to database. 
	 * If the VendorDao instance is null this will call initDao to do it.
	 */
	@Override
	public void save() {
		// Only save fills vendorDao lazily. delete, update and getAllCommonPojo need it set
		// beforehand.
		if(vendorDao==null){
			initDao();
		}
		vendorDao.addVendor(this);
	}
	
	/**
	 * This is used by VendorPojo.save to instantiate the vendorDao.
	 */
	private void initDao(){
		vendorDao=DaoFactory.getVendorDao();
	}

	/**
	 * Overrided method from Common Pojo class.
	 * Removes vendor from DB.
	 */
	@Override
	public int delete() {
		// Returns VendorImpl's code: 0 on success, 1 on failure.
		return vendorDao.deleteVendor(this);
	}

	/**
	 * Overrided method from Common Pojo class.
	 * Updates vendor of DB.
	 */
	@Override
	public int update() {
		return vendorDao.updateVendor(this);
	}
	
	/**
	 * Overrided method from Common Pojo class. Returns all vendors.
	 */
	@Override
	public List<? extends CommonPojo> getAllCommonPojo() {
		return vendorDao.getAllVendors();
	}
	
	/**
	 * These delegate to the embedded address, so they rely on address being non-null.
	 */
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
		address.setAddressLine1(addressLine1);
	}
	public String getAddressLine2() {
		return address.getAddressLine2();
	}
	public void setAddressLine2(String addressLine2) {
		address.setAddressLine2(addressLine2);
	}
	public String getLocality() {
		return address.getLocality();
	}
	public void setLocality(String locality) {
		address.setLocality(locality);
	}
	public String getPin() {
		return address.getPin();
	}
	public void setPin(String pin) {
		address.setPin(pin);
	}
}
