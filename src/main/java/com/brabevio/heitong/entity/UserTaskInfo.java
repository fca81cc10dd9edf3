/*
 * Holds the user's task progress as ints: the sign-in state, ad plays against a daily maximum,
 * daily first-level and second-level invite counts against their maximums, and flags for
 * verification, WeChat and QQ binding, and the 100-invite goal. It only stores values and does not
 * compare counts with their limits.
 */
package com.brabevio.heitong.entity;

public class UserTaskInfo {

    /**
     * is_sign : 1
     * play_ad : 1
     * max_play_ad : 1
     * day_invite_num : 1
     * max_day_invite : 1
     * day_invite_next_num : 1
     * max_day_invite_num : 1
     * is_check : 1
     * bind_wechat : 1
     * bind_qq : 1
     * invite_100 : 1
     */
    private int is_sign;// 签到
    private int play_ad;//观看广告
    /**
     * Each of these is the daily limit for the count above it; for example, play_ad 1 with
     * max_play_ad 1 means the limit is reached, but this class does not check that.
     */
    private int max_play_ad;//一日广告播放次数
    private int day_invite_num;// 一日新增一级好友数
    /**
     * Per the comments, max_day_invite is the limit for first-level friends. max_day_invite_num is
     * the limit for second-level friends and pairs with day_invite_next_num, not with
     * day_invite_num.
     */
    private int max_day_invite;// 一日一级好友数
    private int day_invite_next_num;// 一日新增二级好友数
    private int max_day_invite_num;// 一日最大二级好友数
    /**
     * These four fields are bare int flags. The sample value 1 in the class comment is the only
     * value shown.
     */
    private int is_check;// 实名认证
    private int bind_wechat;// 绑定微信
    private int bind_qq;// 绑定QQ
    private int invite_100;// 邀请100位

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public int getPlay_ad() {
        return play_ad;
    }

    public void setPlay_ad(int play_ad) {
        this.play_ad = play_ad;
    }

    public int getMax_play_ad() {
        return max_play_ad;
    }

    public void setMax_play_ad(int max_play_ad) {
        this.max_play_ad = max_play_ad;
    }

    public int getDay_invite_num() {
        return day_invite_num;
    }

    public void setDay_invite_num(int day_invite_num) {
        this.day_invite_num = day_invite_num;
    }

    public int getMax_day_invite() {
        return max_day_invite;
    }

    public void setMax_day_invite(int max_day_invite) {
        this.max_day_invite = max_day_invite;
    }

    public int getDay_invite_next_num() {
        return day_invite_next_num;
    }

    public void setDay_invite_next_num(int day_invite_next_num) {
        this.day_invite_next_num = day_invite_next_num;
    }

    public int getMax_day_invite_num() {
        return max_day_invite_num;
    }

    public void setMax_day_invite_num(int max_day_invite_num) {
        this.max_day_invite_num = max_day_invite_num;
    }

    public int getIs_check() {
        return is_check;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }

    public int getBind_wechat() {
        return bind_wechat;
    }

    public void setBind_wechat(int bind_wechat) {
        this.bind_wechat = bind_wechat;
    }

    public int getBind_qq() {
        return bind_qq;
    }

    public void setBind_qq(int bind_qq) {
        this.bind_qq = bind_qq;
    }

    public int getInvite_100() {
        return invite_100;
    }

    public void setInvite_100(int invite_100) {
        this.invite_100 = invite_100;
    }
}
