/*
 * Holds one invited friend's nickname, registration time and real-name status. All values are
 * simply set and returned.
 */
package com.brabevio.heitong.entity;

public class FriendInfo {
    private String act; //一级好友昵称
    /**
     * The time is a bare int. Nothing here fixes its unit or converts it.
     */
    private int reg_time;// 注册时间
    private int check_status;//是否实名认证

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public int getReg_time() {
        return reg_time;
    }

    public void setReg_time(int reg_time) {
        this.reg_time = reg_time;
    }

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }
}
