package com.brabevio.heitong.entity;

/**
 * The profile summary shown on the mine page. Money is in cents.
 */
public class UserInfo {
    private String act;//账号
    private int balance;//当前余额（分）
    private int month_gold;//本月黑钻
    private int money;//累计收益（分）

    public String getAct() {
        return act;
    }

    public int getBalance() {
        return balance;
    }

    public int getMonth_gold() {
        return month_gold;
    }

    public int getMoney() {
        return money;
    }
}
