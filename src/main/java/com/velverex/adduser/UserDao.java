/*
 * Contract for adding, updating, deleting, listing and looking up users.
 */
package com.velverex.adduser;

import java.util.List;

public interface UserDao {
	void addUser(UserPojo user);

	int updateUser(UserPojo user);

	int deleteUser(UserPojo user);

	List<UserPojo> getUsers();

	UserPojo getUser(UserPojo user);

}
