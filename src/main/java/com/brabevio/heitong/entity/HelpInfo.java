package com.brabevio.heitong.entity;

/**
 * One help page; the content is HTML.
 */
public class HelpInfo {
    private String title;//标题
    private String content;//内容（HTML）

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
