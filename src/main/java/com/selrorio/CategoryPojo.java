/*
 * CategoryPojo is a JPA entity stored in the Category table that also carries a DAO so it can
 * save, update, delete and list itself. save fetches a DAO from DaoFactory when none was given.
 * update, delete and getAllCommonPojo use the field as it stands, so they need the DAO constructor
 * or an earlier save.
 */
package com.selrorio;

import com.CommonPojo;
import com.DaoFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Entity for product and expense categories; type is "product" or "expense". The parent is kept
 * by name.
 */
@Entity
@Table(name = "Category")
public class CategoryPojo implements CommonPojo, Serializable {

	/**
	 * allocationSize=1 fetches the sequence on every insert. The first id is 10, so it takes two
	 * digits of the 12-digit barcode.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "category_seq")
	@SequenceGenerator(name = "category_seq", sequenceName = "CATEGORY_ID_SEQ", allocationSize = 1, initialValue = 10)
	private int categoryId;
	private String categoryCode;
	private String categoryName;
	private String parentCategoryName;
	private String type;

	/**
	 * Transient keeps the DAO out of the table's columns; the no-argument constructor JPA uses
	 * leaves it null.
	 */
	@Transient
	CategoryDao categoryDao;

	public CategoryPojo() {
	}

	public CategoryPojo(CategoryDao categoryDao) {
		this.categoryDao = categoryDao;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getParentCategoryName() {
		return parentCategoryName;
	}

	public void setParentCategoryName(String parentCategoryName) {
		this.parentCategoryName = parentCategoryName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public List<String> validate() {
		List<String> errorMessage = new ArrayList<String>();
		// A name of only spaces, such as "   ", trims to empty and is rejected; no other field is
		// checked, so an empty list only means a name is present.
		if (categoryName == null || categoryName.trim().isEmpty()) {
			errorMessage.add("Category Name is Empty");
		}
		return errorMessage;
	}

	@Override
	public void save() {
		// Filling the field here lets objects built without a DAO save, and later update or delete
		// calls on the same object reuse it.
		if (categoryDao == null) {
			categoryDao = DaoFactory.getCategoryDao();
		}
		categoryDao.addCategory(this);
	}

	@Override
	public int update() {
		// Unlike save, this does not fill a missing DAO.
		return categoryDao.updateCategory(this);
	}

	@Override
	public int delete() {
		return categoryDao.deleteCategory(this);
	}

	/**
	 * The list of the category's own type.
	 */
	@Override
	public List<? extends CommonPojo> getAllCommonPojo() {
		// Any type other than "expense", null included, yields the product categories.
		return "expense".equals(type) ? categoryDao.getExpenseCategories() : categoryDao.getProductCategories();
	}
}
