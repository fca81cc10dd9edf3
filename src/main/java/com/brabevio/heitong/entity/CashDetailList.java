/*
 * Holds one page of cash detail records, with the total record count and the page counters. There
 * is no validation, so the numeric fields stay 0 until they are set.
 */
package com.brabevio.heitong.entity;

import java.util.ArrayList;

public class CashDetailList {
	private int log_num;//日志总条数
	private int page_num;//页码
	private int c_page;//当前页码
	/**
	 * The list stays null until setInfos is called, and it is stored by reference, not copied.
	 */
	private ArrayList<CashDetail> infos;
	public int getLog_num() {
		return log_num;
	}
	public void setLog_num(int log_num) {
		this.log_num = log_num;
	}
	public int getPage_num() {
		return page_num;
	}
	public void setPage_num(int page_num) {
		this.page_num = page_num;
	}
	public int getC_page() {
		return c_page;
	}
	public void setC_page(int c_page) {
		this.c_page = c_page;
	}
	public ArrayList<CashDetail> getInfos() {
		return infos;
	}
	public void setInfos(ArrayList<CashDetail> infos) {
		this.infos = infos;
	}

}
