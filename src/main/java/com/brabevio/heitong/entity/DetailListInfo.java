/*
 * Holds one page of detail log entries with the total count and the page counters. It has the same
 * shape as the cash detail page holder, but its list element type is DetailInfo.
 */
package com.brabevio.heitong.entity;

import java.util.ArrayList;

public class DetailListInfo {

    private int log_num;// 日志总数
    private int page_num;// 页码
    private int c_page;// 起始页
    /**
     * The list stays null until setInfos is called, so callers reading it should expect null.
     */
    private ArrayList<DetailInfo> infos;//日志信息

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

    public ArrayList<DetailInfo> getInfos() {
        return infos;
    }

    public void setInfos(ArrayList<DetailInfo> infos) {
        this.infos = infos;
    }
}
