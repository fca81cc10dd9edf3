package com.brabevio.heitong.entity;

/**
 * One game as the server lists it. have_icon and advert are file names, or "0" for none.
 */
public class GameInfo {
    private int id;//游戏ID
    private String url;//游戏地址
    private String name;//游戏名称
    private String desc;//游戏描述
    private String have_icon;//图标文件名，"0" 表示没有
    private String advert;//广告图文件名，"0" 表示没有

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getHave_icon() {
        return have_icon;
    }

    public String getAdvert() {
        return advert;
    }
}
