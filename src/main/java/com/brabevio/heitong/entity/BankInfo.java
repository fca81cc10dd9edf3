package com.brabevio.heitong.entity;

import java.io.Serializable;

/**
 * The bank card used for withdrawals. It is passed between screens as an Intent extra, so it is
 * Serializable. An empty name means no card is set.
 */
public class BankInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;//开户名
    private String bank;//开户银行
    private String bank_id;//银行卡号

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }
}
