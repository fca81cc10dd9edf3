package com.brabevio.heitong.entity;

/**
 * One game row as the lists show it, built from a GameInfo with the icon and picture turned into
 * full URLs.
 */
public class GameData {
    private int id;//游戏ID
    private String url;//游戏地址
    private String name;//游戏名称
    private String description;//游戏描述
    private String icon;//图标地址
    private boolean have_icon;//是否有图标
    private String picture;//广告图地址

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isHave_icon() {
        return have_icon;
    }

    public void setHave_icon(boolean have_icon) {
        this.have_icon = have_icon;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
