/*
 * Stores one vendor payment row: the vendor and stock item it refers to, the amount as text,
 * cheque and bank details, payment method and description. Saving, updating, deleting and listing
 * all go the same way: each checks that a DAO is present, takes one from DaoFactory if not, and
 * hands this object to it. validate never touches the DAO; it returns a list of readable messages,
 * and an empty list means every check passed.
 */
package com.syvotix.addvendorpayment;

import com.CommonPojo;
import com.DaoFactory;
import com.inventory.StockPojo;
import com.inventory.vendor.VendorPojo;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * JPA entity for table VendorPayments. The DAO field is transient, so it is never stored and is
 * null on instances the persistence layer creates until a DAO method needs it.
 */
@Entity
@Table(name = "VendorPayments")
public class VendorPaymentPojo implements CommonPojo, Serializable {
	/**
	 * The database fills this identity column on insert, so a payment built in code holds 0 until
	 * then.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private int paymentId;
	@ManyToOne
	@JoinColumn(name = "vendorId")
	private VendorPojo vendor;
	@ManyToOne
	@JoinColumn(name = "stockId")
	private StockPojo stock;
	private LocalDateTime paymentDate;
	/**
	 * Kept as text, so validate has to check that it matches numberPattern before it can be
	 * treated as a number.
	 */
	private String payAmount;
	private String bankName;
	private String chequeNo;
	private LocalDate chequeDate;
	private String paymentMethod;
	private String description;
	@Transient
	VendorPaymentDao vendorPaymentDao;

	/**
	 * A DAO passed in here is used directly, and initDao never runs for this instance.
	 */
	public VendorPaymentPojo(VendorPaymentDao vendorPaymentDao) {
		this.vendorPaymentDao = vendorPaymentDao;
	}

	/**
	 * This constructor leaves the DAO null. save(), update(), delete() and getAllCommonPojo() fill
	 * it in from DaoFactory when they find it null.
	 */
	public VendorPaymentPojo() {

	}

	public int getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(int paymentId) {
		this.paymentId = paymentId;
	}

	public VendorPojo getVendor() {
		return vendor;
	}

	public void setVendor(VendorPojo vendor) {
		this.vendor = vendor;
	}

	public StockPojo getStock() {
		return stock;
	}

	public void setStock(StockPojo stock) {
		this.stock = stock;
	}

	public LocalDateTime getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(LocalDateTime paymentDate) {
		this.paymentDate = paymentDate;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAamount) {
		this.payAmount = payAamount;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getChequeNo() {
		return chequeNo;
	}

	public void setChequeNo(String chequeNo) {
		this.chequeNo = chequeNo;
	}

	public LocalDate getChequeDate() {
		return chequeDate;
	}

	public void setChequeDate(LocalDate chequeDate) {
		this.chequeDate = chequeDate;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Reads through the linked vendor, so it throws NullPointerException when no vendor is set;
	 * getStockName behaves the same way for stock.
	 */
	public String getVendorname() {
		return vendor.getVendorname();
	}

	public String getStockName() {
		return stock.getStockName();
	}

	@Override
	public void save() {
		if (vendorPaymentDao == null) {
			initDao();
		}
		vendorPaymentDao.addVendorPayment(this);

	}

	/**
	 * Overwrites the field, so every later call on this instance reuses the DAO it gets from
	 * DaoFactory.
	 */
	private void initDao() {
		vendorPaymentDao = DaoFactory.getVendorPaymentDao();
	}

	@Override
	public int update() {
		if (vendorPaymentDao == null) {
			initDao();
		}
		// Returns whatever count or status updateVendorPayment reports; this class does not read
		// the value.
		return vendorPaymentDao.updateVendorPayment(this);

	}

	@Override
	public int delete() {
		if (vendorPaymentDao == null) {
			initDao();
		}
		return vendorPaymentDao.deleteVendorPayment(this);
	}

	@Override
	public List<? extends CommonPojo> getAllCommonPojo() {
		if (vendorPaymentDao == null) {
			initDao();
		}
		return vendorPaymentDao.getAllVendorPayments();
	}

	/**
	 * All checks run, so one call can return several messages. Blank amount example: "  " trims to
	 * empty and gives "amount  is Empty", and the pattern is not tried. Non-blank amount example:
	 * the untrimmed text must match numberPattern in full, so " 50" with a leading space is tested
	 * with that space included.
	 */
	@Override
	public List<String> validate() {
		List<String> errorMessage = new ArrayList<String>();

		if (vendor == null) {
			errorMessage.add("Vendor is not selected");
		}
		if (stock == null) {
			errorMessage.add("Stock is not selected");
		}
		if (getPayAmount() == null || getPayAmount().trim().equals("")) {
			errorMessage.add("amount  is Empty");
		} else {
			if (!numberPattern.matcher(getPayAmount()).matches()) {
				errorMessage.add("amount  should be number");
			}
		}
		// Only null is rejected here: an empty method string passes, and bank name, cheque number
		// and cheque date are not checked at all.
		if (getPaymentMethod() == null) {
			errorMessage.add("Payment method is not selected");
		}
		return errorMessage;

	}

}
