/*
 * Operations for saving, changing, removing and listing categories, with separate lookups for
 * product and expense types.
 */
package com.selrorio;

import java.util.List;

public interface CategoryDao {

	public void addCategory(CategoryPojo category);

	public int updateCategory(CategoryPojo category);

	public int deleteCategory(CategoryPojo category);

	public List<CategoryPojo> getExpenseCategories();

	public List<CategoryPojo> getProductCategories();

	public List<String> getProductCategoryNames();

	public List<String> getExpenseCategoryNames();
}
