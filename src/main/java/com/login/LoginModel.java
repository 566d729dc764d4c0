/*
 * Checks a user name and password against the stored users and keeps the matched user in a static
 * field shared by all callers.
 */
package com.login;

import com.DaoFactory;
import com.velverex.adduser.UserDao;
import com.velverex.adduser.UserPojo;

import javax.annotation.PostConstruct;

public class LoginModel {

    public static UserPojo currentUserPojo;

    @PostConstruct
    public void init() {

    }

    public static UserPojo getCurrentUserPojo() {
        return currentUserPojo;
    }

    public static void setCurrentUserPojo(UserPojo userPojo) {
        currentUserPojo = userPojo;
    }

    /**
     * With no users stored, login succeeds without any lookup and the current user is left
     * unchanged. Otherwise the name is set as the display name, and a null from getUser means the
     * login failed.
     */
    public static boolean checkLogin(String userName, String password) {
        //validate
        UserDao userImpl = DaoFactory.getUserDao();

        if (userImpl.getUsers().size() > 0) {
            UserPojo userPojo = new UserPojo();
            userPojo.setDisplayName(userName);
            userPojo.setPassword(password);
            userPojo = userImpl.getUser(userPojo);

            if (userPojo != null) {
                currentUserPojo = userPojo;
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }

    }

}
