/*
 * JPA entity for the Expense table that also acts as its own record handler. save, update, delete
 * and getAllCommonPojo forward to a transient ExpenseDao, and validate gathers user-facing
 * messages. The category association supplies the type, name and id shown in tables through
 * delegating accessors. Only save obtains a DAO on demand. The other persistence methods need a
 * DAO set beforehand, through the constructor, setExpenseDao or initDao.
 */
package com.syvotix;

import com.CommonPojo;
import com.DaoFactory;
import com.selrorio.CategoryPojo;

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

@Entity
@Table(name = "Expense")
public class ExpensePojo implements CommonPojo, Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private int expenseId;
	/**
	 * Many expenses can share one CategoryPojo, which is stored as the categoryId foreign key.
	 */
	@ManyToOne
	@JoinColumn(name = "categoryId")
	private CategoryPojo category;
	private LocalDateTime expenseDate;
	/**
	 * Kept as text, so the check that it is a number happens in validate against numberPattern,
	 * not through the field type.
	 */
	private String amount;
	private String bankName;
	private String chequeNo;
	private LocalDate chequeDate;
	private String paymentMethod;
	private String description;

	/**
	 * Transient, so the DAO reference is never mapped to a column.
	 */
	@Transient
	ExpenseDao expenseDao;

	public ExpensePojo() {
	}

	public ExpensePojo(ExpenseDao expenseDao) {
		this.expenseDao = expenseDao;
	}

	public LocalDate getChequeDate() {
		return chequeDate;
	}

	public void setChequeDate(LocalDate chequeDate) {
		this.chequeDate = chequeDate;
	}

	public int getExpenseId() {
		return expenseId;
	}

	public void setExpenseId(int expenseId) {
		this.expenseId = expenseId;
	}

	public String getChequeNo() {
		return chequeNo;
	}

	public void setChequeNo(String chequeNo) {
		this.chequeNo = chequeNo;
	}

	public ExpenseDao getExpenseDao() {
		return expenseDao;
	}

	public void setExpenseDao(ExpenseDao expenseDao) {
		this.expenseDao = expenseDao;
	}

	public CategoryPojo getCategory() {
		return category;
	}

	public void setCategory(CategoryPojo category) {
		this.category = category;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public LocalDateTime getExpenseDate() {
		return expenseDate;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public void setExpenseDate(LocalDateTime date) {
		this.expenseDate = date;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	// For Table View in Expenses View
	public String getType() {
		// Reads through category, so this accessor and the other delegating ones below throw
		// NullPointerException when category is null.
		return category.getType();
	}

	public void setType(String type) {
		category.setType(type);
	}

	public String getCategoryName() {
		return category.getCategoryName();
	}

	public void setCategoryName(String categoryName) {
		category.setCategoryName(categoryName);
	}

	public int getCategoryId() {
		return category.getCategoryId();
	}

	public void setCategoryId(int categoryId) {
		category.setCategoryId(categoryId);
	}

	@Override
	public void save() {
		/* Fall back to the factory DAO when none was supplied */
		if (this.expenseDao == null) {
			initDao();
		}

		this.expenseDao.addExpense(this);
	}

	public void initDao() {
		// DaoFactory chooses the implementation; after this call save and the other persistence
		// methods can use it.
		this.expenseDao = DaoFactory.getExpenseDao();
	}

	@Override
	public int update() {
		// Unlike save, there is no DAO fallback here, so expenseDao must already be set.
		return this.expenseDao.updateExpense(this);
	}

	@Override
	public int delete() {
		return this.expenseDao.deleteExpense(this);

	}

	@Override
	public List<? extends CommonPojo> getAllCommonPojo() {
		return this.expenseDao.getExpenses();
	}

	// Validation

	@Override
	public List<String> validate() {
		// Messages are added in a fixed order: category, amount format, payment method, then empty
		// amount.
		List<String> errorMessage = new ArrayList<String>();
		if (this.category == null) {
			errorMessage.add("category name is Empty");
		}
		// Example: a null amount adds this message and the "amount is Empty" message below,
		// because both checks test for null.
		if (this.getAmount() == null || !numberPattern.matcher(this.getAmount()).matches()) {
			errorMessage.add("Amount should be number");
		}

		if (this.paymentMethod == null)
			errorMessage.add("Select Payment Method");

		// Whitespace-only text such as two spaces also counts as empty here.
		if (this.getAmount() == null || this.getAmount().trim().equals(""))
			errorMessage.add("amount  is Empty");

		return errorMessage;
	}
}
