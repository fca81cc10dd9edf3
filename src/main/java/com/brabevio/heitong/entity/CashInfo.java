/*
 * Holds withdrawal state: the balance and one bank card record, today's used and maximum amounts,
 * a can-withdraw flag and the offered amounts. It only stores and returns values.
 */
package com.brabevio.heitong.entity;

import java.util.ArrayList;

public class CashInfo {

    private int balance; // 余额
    private BankInfo cards; // 银行卡信息
    /**
     * The used and maximum amounts are plain ints. Nothing here checks that use_num stays at or
     * below max_num.
     */
    private int use_num; // 今日已提现金额
    private int max_num; // 今日可提现最大金额
    /**
     * The can-withdraw flag is stored as an int, not a boolean. This class gives no meaning to any
     * value.
     */
    private int is_can; // 今日是否可提现
    /**
     * Boxed Integers in a list that stays null until it is set; unboxing a null element would
     * throw.
     */
    private ArrayList<Integer> moneys; // 提现金额列表

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public BankInfo getCards() {
        return cards;
    }

    public void setCards(BankInfo cards) {
        this.cards = cards;
    }

    public int getUse_num() {
        return use_num;
    }

    public void setUse_num(int use_num) {
        this.use_num = use_num;
    }

    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public int getIs_can() {
        return is_can;
    }

    public void setIs_can(int is_can) {
        this.is_can = is_can;
    }

    public ArrayList<Integer> getMoneys() {
        return moneys;
    }

    public void setMoneys(ArrayList<Integer> moneys) {
        this.moneys = moneys;
    }
}
