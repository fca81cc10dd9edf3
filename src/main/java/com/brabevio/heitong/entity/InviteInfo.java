/*
 * Holds invite statistics: the invite code, first-level and second-level friend counts, both in
 * total and per day, and the gold earned from each level. Counts and gold are separate ints with
 * no cross-checks.
 */
package com.brabevio.heitong.entity;

public class InviteInfo {
    private String invite_code;//邀请码
    private int invite_num;//首领一级好友个数
    /**
     * The per-day counts are not tied to the totals. Nothing here ensures a daily count is at most
     * its total.
     */
    private int day_invite_num;// 首领一日增加一级好友个数
    private int invite_next_num;// 首领二级好友个数
    private int day_invite_next_num;//首领一日增加二级好友个数
    /**
     * Gold from first-level and from second-level friends is kept apart, so any total has to be
     * summed by the caller.
     */
    private int invite_get_gold;//我的首领一级好友获得的黑钻
    private int invite_next_get_gold;// 二级好友获得的黑钻

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(int invite_num) {
        this.invite_num = invite_num;
    }

    public int getDay_invite_num() {
        return day_invite_num;
    }

    public void setDay_invite_num(int day_invite_num) {
        this.day_invite_num = day_invite_num;
    }

    public int getInvite_next_num() {
        return invite_next_num;
    }

    public void setInvite_next_num(int invite_next_num) {
        this.invite_next_num = invite_next_num;
    }

    public int getDay_invite_next_num() {
        return day_invite_next_num;
    }

    public void setDay_invite_next_num(int day_invite_next_num) {
        this.day_invite_next_num = day_invite_next_num;
    }

    public int getInvite_get_gold() {
        return invite_get_gold;
    }

    public void setInvite_get_gold(int invite_get_gold) {
        this.invite_get_gold = invite_get_gold;
    }

    public int getInvite_next_get_gold() {
        return invite_next_get_gold;
    }

    public void setInvite_next_get_gold(int invite_next_get_gold) {
        this.invite_next_get_gold = invite_next_get_gold;
    }
}
