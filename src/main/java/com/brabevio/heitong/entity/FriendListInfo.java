/*
 * Wraps the list of invited friends, which is null until setInvite_list is called.
 */
package com.brabevio.heitong.entity;

import java.util.ArrayList;

public class FriendListInfo {

    private ArrayList<FriendInfo> invite_list;

    public ArrayList<FriendInfo> getInvite_list() {
        return invite_list;
    }

    public void setInvite_list(ArrayList<FriendInfo> invite_list) {
        this.invite_list = invite_list;
    }

}
