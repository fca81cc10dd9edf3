package com.brabevio.heitong.entity;

/**
 * One home banner. A non-empty url is opened as a link; otherwise help_id names the help page to
 * open, and 0 means none.
 */
public class BannerInfo {
    private int id;//banner ID
    private String pic;//图片文件名
    private String url;//跳转链接
    private int help_id;//帮助页ID

    public int getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public int getHelp_id() {
        return help_id;
    }
}
