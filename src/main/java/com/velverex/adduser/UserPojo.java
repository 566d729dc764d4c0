/*
 * JPA entity for a login user, whose save, update and delete go through a UserDao held on the
 * object; the address is stored as a separate, cascaded row. The address fields are exposed as
 * flat getters and setters that read and write the nested AddressPojo. validate gathers every
 * failed rule into a message list rather than stopping at the first. save fetches a DAO from
 * DaoFactory when none was given. update, delete and getAllCommonPojo use the held DAO as it is,
 * so they need the DAO constructor or an earlier save.
 */
package com.velverex.adduser;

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

/**
 * JPA entity for the "users" table: the people who log in. It holds a DAO so the CommonPojo
 * save, update and delete calls can run on the object itself.
 */
@Entity
@Table(name = "users")
public class UserPojo implements CommonPojo, Serializable {

	/**
	 * The database assigns the id on insert; 0 means the row is not saved yet.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private int userId;

	/**
	 * Plain columns, with no length or null constraint declared here.
	 */
	private String firstName;
	private String lastname;
	private String displayName;
	private String password;
	private String cellNumber;
	private String emailId;
	private String gender;
	private LocalDate dateOfJoining;
	private String userRole;
	private String status;
	/**
	 * Stamped when the object is constructed; a loaded row's value replaces it. Nothing in this
	 * class refreshes it on update.
	 */
	private LocalDateTime lastUpdated = LocalDateTime.now();

	/**
	 * Cascade ALL carries save, update and delete through to the address.
	 */
	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "addressId")
	private AddressPojo address = new AddressPojo();

	/**
	 * Not a column. It is null after JPA loads the entity, because loading goes through the
	 * no-argument constructor.
	 */
	@Transient
	private UserDao userDao;

	public UserPojo() {
	}

	/**
	 * Gives update, delete and getAllCommonPojo the DAO they need. Without it they throw
	 * NullPointerException unless save ran first.
	 */
	public UserPojo(UserDao userDao) {
		this.userDao = userDao;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCellNumber() {
		return cellNumber;
	}

	public void setCellNumber(String cellNumber) {
		this.cellNumber = cellNumber;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public LocalDate getDateOfJoining() {
		return dateOfJoining;
	}

	public void setDateOfJoining(LocalDate dateOfJoining) {
		this.dateOfJoining = dateOfJoining;
	}

	public String getUserRole() {
		return userRole;
	}

	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public LocalDateTime getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(LocalDateTime lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public AddressPojo getAddress() {
		return address;
	}

	/**
	 * Setting the address to null makes the flat address getters and setters below throw
	 * NullPointerException.
	 */
	public void setAddress(AddressPojo address) {
		this.address = address;
	}

	/**
	 * Address fields are delegated to the address object.
	 */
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

	@Override
	public List<String> validate() {
		// Each failing rule adds its own message; an empty list means the user is valid.
		List<String> errorMessage = new ArrayList<>();
		if (displayName == null || displayName.trim().isEmpty()) {
			errorMessage.add("Display Name is Empty");
		}
		// A cell number is required, so null fails. The value must be exactly ten digits with no
		// spaces or prefix, so 98765 43210 fails.
		if (cellNumber == null || !phonePattern.matcher(cellNumber).matches()) {
			errorMessage.add("Phone number should be 10 digits");
		}
		// Pin is optional, so null or empty passes. Otherwise it must match numberPattern, which
		// also accepts decimals such as 411.5.
		if (getPin() != null && !getPin().isEmpty() && !numberPattern.matcher(getPin()).matches()) {
			errorMessage.add("Pin should be number");
		}
		return errorMessage;
	}

	@Override
	public void save() {
		// Fetched lazily, so a user built with the no-argument constructor can still be saved.
		if (userDao == null) {
			userDao = DaoFactory.getUserDao();
		}
		userDao.addUser(this);
	}

	@Override
	public int update() {
		// Returns the DAO's status code; the interface treats 0 as success.
		return userDao.updateUser(this);
	}

	@Override
	public int delete() {
		// The cascade on the address removes the address row along with the user.
		return userDao.deleteUser(this);
	}

	@Override
	public List<? extends CommonPojo> getAllCommonPojo() {
		// Lists every user, whichever user this object is.
		return userDao.getUsers();
	}
}
