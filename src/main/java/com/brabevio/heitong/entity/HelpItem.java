package com.brabevio.heitong.entity;

/**
 * One help topic in the help list; the id opens its content.
 */
public class HelpItem {
    private int id;//帮助ID
    private String title;//标题

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
