/*
 * Holds home screen data: sign-in status, gold and money counts, and game, banner and tip lists.
 * Each field is only stored and returned. The int fields default to 0, which is neither of the
 * documented sign states, and the lists and string default to null.
 */
package com.brabevio.heitong.entity;

import java.util.ArrayList;

public class HomeInfo {
    /**
     * is_sign : 1 是否已经签到了 1 签了 2 没签
     * month_gold : 2000000 本月黑钻
     * send_money : 1000 签到获得钻石
     */

    private int is_sign;
    /**
     * next_over is kept as a String, so no time or number parsing happens here.
     */
    private String next_over;
    private int month_gold;
    private int send_money;
    /**
     * All three lists are stored by reference and stay null until they are set.
     */
    private ArrayList<GameInfo> game;
    private ArrayList<BannerInfo> banner;
    private ArrayList<String> tips;

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public String getNext_over() {
        return next_over;
    }

    public void setNext_over(String next_over) {
        this.next_over = next_over;
    }

    public int getMonth_gold() {
        return month_gold;
    }

    public void setMonth_gold(int month_gold) {
        this.month_gold = month_gold;
    }

    public int getSend_money() {
        return send_money;
    }

    public void setSend_money(int send_money) {
        this.send_money = send_money;
    }

    public ArrayList<GameInfo> getGame() {
        return game;
    }

    public void setGame(ArrayList<GameInfo> game) {
        this.game = game;
    }

    public ArrayList<BannerInfo> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<BannerInfo> banner) {
        this.banner = banner;
    }

    public ArrayList<String> getTips() {
        return tips;
    }

    public void setTips(ArrayList<String> tips) {
        this.tips = tips;
    }

}
