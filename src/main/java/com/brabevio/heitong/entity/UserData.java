package com.brabevio.heitong.entity;

/**
 * A saved account and its password, as UserManager keeps them. It is a LoginData, so logging out
 * can pass a UserData to UserManager.saveLoginInfo.
 */
public class UserData extends LoginData {

    public UserData() {
    }

    public UserData(String account, String pwd) {
        setAccount(account);
        setPwd(pwd);
    }
}
