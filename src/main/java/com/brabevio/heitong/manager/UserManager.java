/*
 * Process-wide singleton keeping the current login and user data in memory and remembered accounts
 * on disk: one SPHelper store maps each account name to its password, and another keeps the last
 * account saved.
 */
package com.brabevio.heitong.manager;

import com.google.gson.Gson;
import com.brabevio.heitong.entity.LoginData;
import com.brabevio.heitong.entity.UserData;
import com.brabevio.heitong.utils.LogUtils;
import com.brabevio.heitong.utils.SPHelper;

import java.util.ArrayList;
import java.util.Map;

public class UserManager {
    private   static UserManager mInstance;

    private LoginData mLoginData=null;

    private UserData mUserData=null;

    private Gson mGson=new Gson();

    private SPHelper mSpHelper=new SPHelper("tr_sdk_account_list");
    private SPHelper configHelper=new SPHelper("tr_sdk_config");

    private UserManager() {
    }
    /**
     * The lock is taken on every call, so only one instance is created even when threads race.
     */
    public static UserManager getInstance(){
        synchronized (UserManager.class){
            if(mInstance==null){
                mInstance=new UserManager();
            }
        }
        return mInstance;
    }

    public LoginData saveLoginInfo(LoginData loginData){
         this.mLoginData=loginData;
        return mLoginData;
    }
    public UserData saveUserDate(String data){
          // Replaces the cached user with one parsed from the JSON string and returns the parsed
          // object.
          mUserData=mGson.fromJson(data,UserData.class);
          return mUserData;
    }


    public LoginData getLoginDate(){
        return mLoginData;
    }
    public UserData getUserDate(){
        return mUserData;
    }


    public ArrayList<UserData> getUserList(){
        ArrayList<UserData> list=new ArrayList<>();
        // Each stored entry becomes one UserData of account and password; the order follows the
        // map returned by getAll.
        Map<String,String> all = (Map<String, String>) mSpHelper.getAll();
        for(Map.Entry<String, String> entry : all.entrySet()) {
            String userName = entry.getKey();
            String pw = entry.getValue();
            list.add(new UserData(userName,pw));
        }
        return list;
    }
    public void saveAccount(String account,String password){
        // Saving an account that is already stored overwrites its password instead of adding a
        // second entry, and also marks it as the last account.
        mSpHelper.put(account,password);
        configHelper.put("late_account",account);
    }
    public void removeUser(String account){
        if(mSpHelper.contains(account)){
            mSpHelper.remove(account);
            LogUtils.d("removeUser before,remove  -- >"+account);
        }
    }

    /**
     * Linear search over all stored accounts; returns null when the account was never saved or has
     * been removed.
     */
    public UserData getCurrentAccount(String account){
        Map<String,String> all = (Map<String, String>) mSpHelper.getAll();
        if(all!=null){
            for(Map.Entry<String, String> entry : all.entrySet()) {
                if(entry.getKey().equals(account)){
                    return new UserData(entry.getKey(),entry.getValue());
                }
            }
        }
        return null;
    }
    public String getLastUser(){
        return configHelper.getString("late_account","");
    }
}
