/*
 * Holds one verification record: a status code, a name, a number string and three image URLs.
 * There is no logic or validation, so string fields stay null and the status stays 0 until they
 * are set.
 */
package com.brabevio.heitong.entity;

public class CheckInfo {
    private String back_url;
    private String check_num;
    /**
     * The status is a bare int code. Nothing in this class maps it to a meaning.
     */
    private int check_status;
    /**
     * The front, back and hand URLs are kept as plain strings and are not parsed or checked.
     */
    private String front_url;
    private String hand_url;
    private String name;

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCheck_num() {
        return check_num;
    }

    public void setCheck_num(String check_num) {
        this.check_num = check_num;
    }

    public String getFront_url() {
        return front_url;
    }

    public void setFront_url(String front_url) {
        this.front_url = front_url;
    }

    public String getHand_url() {
        return hand_url;
    }

    public void setHand_url(String hand_url) {
        this.hand_url = hand_url;
    }

    public String getBack_url() {
        return back_url;
    }

    public void setBack_url(String back_url) {
        this.back_url = back_url;
    }
}
