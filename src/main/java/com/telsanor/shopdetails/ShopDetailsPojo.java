/*
 * Maps the shop's registration details, including a one-to-one address row, to the ShopDetails
 * table, and checks a typed verification key against the stored one. save fetches a DAO from
 * DaoFactory when none was supplied, while update and delete need the DAO given to the
 * constructor. validate both collects error messages and sets verificationStatus, so calling it
 * changes the object before it is stored. The flat address accessors forward to the held
 * AddressPojo, so a form can fill address fields without building one.
 */
package com.telsanor.shopdetails;

import com.CommonPojo;
import com.DaoFactory;
import com.velverex.address.AddressPojo;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "ShopDetails")
public class ShopDetailsPojo implements CommonPojo, Serializable{
		
		/**
		 * Assigned by the caller, not generated; the presenter sets it to 1 before saving.
		 */
		@Id
		private int shopId;
		private String shopName;
		private String ownerName;
		/**
		 * Cascade ALL means saving or deleting the shop also saves or deletes its address row,
		 * which is joined through the addressId column.
		 */
		@OneToOne(cascade=CascadeType.ALL)
		@JoinColumn(name="addressId")
		private AddressPojo address = new AddressPojo();
		private String phone;
		private LocalDateTime registrationDateTime;
		private String verificationStatus;
		/**
		 * Holds the expected license key; the presenter stores the GenerateMD5 output for the
		 * phone number here.
		 */
		private String Key;
		/**
		 * Holds the key the user typed; validate compares it with Key.
		 */
		private String verifyKey;
		/**
		 * Not mapped, so records loaded from the database come back without a DAO.
		 */
		@Transient
		ShopDetailsDao shopDetailsDao;
		
		
		public ShopDetailsPojo() {
			
		}
			
		public ShopDetailsPojo(ShopDetailsDao shopDetialsDao) {
			this.shopDetailsDao=shopDetialsDao;
			
		}
		


		public String getPhone() {
			return phone;
		}
		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getVerifyKey() {
			return verifyKey;
		}

		public void setVerifyKey(String verifyKey) {
			this.verifyKey = verifyKey;
		}
		public String getShopName() {
			return shopName;
		}
		public void setShopName(String shopName) {
			this.shopName = shopName;
		}

		public String getKey() {
			return Key;
		}

		public void setKey(String key) {
			this.Key = key;
		}

		
		public int getShopId() {
			return shopId;
		}
		public void setShopId(int shopId) {
			this.shopId = shopId;
		}
			
		public String getOwnerName() {
			return ownerName;
		}
		public void setOwnerName(String ownerName) {
			this.ownerName = ownerName;
		}
		
		
		public LocalDateTime getRegistrationDateTime() {
			return registrationDateTime;
		}

		public void setRegistrationDateTime(LocalDateTime localDateTime) {
			this.registrationDateTime = localDateTime;
		}

		
		public String getVerificationStatus() {
			return verificationStatus;
		}
		public void setVerificationStatus(String verificationStatus) {
			this.verificationStatus = verificationStatus;
		}
		
		@Override
		public void save() {
			if(shopDetailsDao==null){
			 shopDetailsDao = init();
			}
			shopDetailsDao.addShopDetails(this);
		}
		private ShopDetailsDao init() {
			return DaoFactory.getShopDetailsDao();
		}
		

		@Override
		public int update() {
			return shopDetailsDao.updateShopDetails(this);
			
		}
		@Override
		public int delete() {			
			return shopDetailsDao.deleteShopDetails(this);
			
		}
		@Override
		public List<? extends CommonPojo> getAllCommonPojo() {
			
			return null;
		}
		@Override
		public List<String> validate() {
			List<String> errorMessage=new ArrayList<>();
			if(this.shopName==null||this.shopName.isEmpty()||this.shopName.trim().equals(""))
			{
				errorMessage.add("Shop Name is Empty");
			}
			
			if(this.phone.isEmpty()||this.phone==null||this.phone.trim().equals(""))
			{
				errorMessage.add("phone number is Empty");
			}
			if(this.getOwnerName()==null||this.getOwnerName().trim().equals(""))
			{
				errorMessage.add("Owner Name is Empty");
			}
			if(this.getRegistrationDateTime()==null||this.getRegistrationDateTime().equals("")){
				errorMessage.add("Registration Date is Empty");
			}
			
			if(this.phone.trim().equals(""))
			{
				errorMessage.add("Phone Number is Empty");
			}
			if(!phonePattern.matcher(this.phone).matches())
			{
				errorMessage.add("Phone number should be 10 digits");
			}
			// A non-blank verifyKey equal to Key gives "Verified". A different one gives
			// "NotVerified" and an error message. A null or blank one gives "NotVerified" with no
			// error. For example, Key "ab12" and verifyKey " ab12 " verify, because only verifyKey
			// is trimmed.
			if(this.verifyKey!=null && !this.verifyKey.trim().isEmpty())
			{
				if(this.getKey().equals(this.verifyKey.trim()))
				{
					this.setVerificationStatus("Verified");
				}
				else
				{
					this.setVerificationStatus("NotVerified");
					errorMessage.add("Verification key does not match");
				}
			}
			else
			{
				this.setVerificationStatus("NotVerified");
			}
			return errorMessage;
		}

		//address getter setter

		public AddressPojo getAddress() {
			return address;
		}

		public void setAddress(AddressPojo address) {
			this.address = address;
		}

		/**
		 * Writes into whichever address object is current, so after setAddress it targets the new
		 * one.
		 */
		public void setAddressId(int addressId) {
			this.address.setAddressId(addressId);
		}
		
		public String getAddressLine1() {
			return address.getAddressLine1();
		}
		public void setAddressLine1(String addressLine1) {
			this.address.setAddressLine1(addressLine1);
		}
		public String getAddressLine2() {
			return address.getAddressLine2();
		}
		public void setAddressLine2(String addressLine2) {
			this.address.setAddressLine2(addressLine2);
		}
		public String getLocality() {
			return address.getLocality();
		}
		public void setLocality(String locality) {
			this.address.setLocality(locality);
		}
		public String getPin() {
			return address.getPin();
		}
		public void setPin(String pin) {
			this.address.setPin(pin);
		}
		
		
}
