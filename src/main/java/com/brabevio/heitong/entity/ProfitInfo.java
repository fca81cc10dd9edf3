/*
 * Holds profit figures as plain ints: the balance, current month gold and money, the day increase,
 * this month's and last month's gold totals and earnings, and one more value named pre_send_money.
 * No figure is derived from another here.
 */
package com.brabevio.heitong.entity;

public class ProfitInfo {
    private int balance; // 提现余额
    private int gold;   // 当月钻石
    private int money;  // 当月可提现现金
    private int day_gold; // 增加的黑钻
    /**
     * The current month and the previous month each have a gold total and a separate earnings
     * total. Nothing in this class links one to the other.
     */
    private int month_gold; // 累计本月钻石
    private int month_count_gold; // 本月钻石累计收益
    private int pre_month_gold; // 累计上月钻石
    private int pre_month_count_gold; // 上月钻石累计收益
    /**
     * This field has no comment and no logic of its own; it only stores and returns a value.
     */
    private int pre_send_money;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getDay_gold() {
        return day_gold;
    }

    public void setDay_gold(int day_gold) {
        this.day_gold = day_gold;
    }

    public int getMonth_gold() {
        return month_gold;
    }

    public void setMonth_gold(int month_gold) {
        this.month_gold = month_gold;
    }

    public int getMonth_count_gold() {
        return month_count_gold;
    }

    public void setMonth_count_gold(int month_count_gold) {
        this.month_count_gold = month_count_gold;
    }

    public int getPre_month_gold() {
        return pre_month_gold;
    }

    public void setPre_month_gold(int pre_month_gold) {
        this.pre_month_gold = pre_month_gold;
    }

    public int getPre_month_count_gold() {
        return pre_month_count_gold;
    }

    public void setPre_month_count_gold(int pre_month_count_gold) {
        this.pre_month_count_gold = pre_month_count_gold;
    }

    public int getPre_send_money() {
        return pre_send_money;
    }

    public void setPre_send_money(int pre_send_money) {
        this.pre_send_money = pre_send_money;
    }
}
