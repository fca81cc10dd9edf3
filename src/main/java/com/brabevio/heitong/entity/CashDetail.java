package com.brabevio.heitong.entity;

/**
 * One withdrawal request. Times are in seconds and money is in cents.
 */
public class CashDetail {
    private int status;//状态 1 申请中 2 成功 3 失败
    private int add_time;//申请时间
    private int up_time;//处理时间
    private int money;//提现金额（分）

    public int getStatus() {
        return status;
    }

    public int getAdd_time() {
        return add_time;
    }

    public int getUp_time() {
        return up_time;
    }

    public int getMoney() {
        return money;
    }
}
