package com;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Common contract of the entities that the master screens save, update, delete and list.
 * update and delete return 0 on success.
 */
public interface CommonPojo
{
	/**
	 * Ten digits.
	 */
	Pattern phonePattern = Pattern.compile("\\d{10}");

	/**
	 * A number with optional decimals, such as "150" or "150.0".
	 */
	Pattern numberPattern = Pattern.compile("\\d+(\\.\\d+)?");

	Pattern emailPattern = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

	List<String> validate();

	void save();

	int update();

	int delete();

	List<? extends CommonPojo> getAllCommonPojo();
}
