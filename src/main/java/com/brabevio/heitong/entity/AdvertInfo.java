package com.brabevio.heitong.entity;

/**
 * One ad slot of a game session.
 */
public class AdvertInfo {
    private int type;//广告类型 1 banner 2 插屏 3 激励视频
    private String ad;//广告位ID

    public int getType() {
        return type;
    }

    public String getAd() {
        return ad;
    }
}
