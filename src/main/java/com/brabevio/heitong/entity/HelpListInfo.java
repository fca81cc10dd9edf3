/*
 * Wraps a list of help items, which stays null until set.
 */
package com.brabevio.heitong.entity;

import java.util.ArrayList;

public class HelpListInfo {
    private ArrayList<HelpItem> help;//帮助内容数组

    public ArrayList<HelpItem> getHelp() {
        return help;
    }

    public void setHelp(ArrayList<HelpItem> help) {
        this.help = help;
    }
}
