/*
 * Pairs a list of ads with a session string. Both stay null until their setters run, and they are
 * not checked against each other.
 */
package com.brabevio.heitong.entity;

import java.util.ArrayList;

public class GameSessionInfo {
    private ArrayList<AdvertInfo> ad; //广告数组
    private String game_session;//游戏session

    public ArrayList<AdvertInfo> getAd() {
        return ad;
    }

    public void setAd(ArrayList<AdvertInfo> ad) {
        this.ad = ad;
    }

    public String getGame_session() {
        return game_session;
    }

    public void setGame_session(String game_session) {
        this.game_session = game_session;
    }


}
