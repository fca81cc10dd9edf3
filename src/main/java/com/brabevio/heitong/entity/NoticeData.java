/*
 * Builds a one-line notice about a user's reward. toString joins a masked name, a task label from
 * the numeric type string and the reward number. The type must hold an integer for toString to
 * work.
 */
package com.brabevio.heitong.entity;

import com.brabevio.heitong.utils.FormatUtils;

public class NoticeData {
    private String name;//用户名称
    private String number;//获得的黑钻数量
    private String type;//金币使用类型

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * This private overload takes a String, unlike the public no-argument getter. Codes 1 to 8 map
     * to task labels, and any other integer yields an empty label. Integer.parseInt throws
     * NumberFormatException for null or non-numeric input, such as "abc".
     */
    private String getType(String type){
        String typeStr = "";
        int typei = Integer.parseInt(type);
        if (typei == 1){
            typeStr = "签到";
        }else if (typei == 2){
            typeStr = "观看广告";
        }else if (typei == 3){
            typeStr = "邀请一级好友";
        }else if (typei == 4){
            typeStr = "邀请二级好友";
        }else if (typei == 5){
            typeStr = "实名认证";
        }else if (typei == 6){
            typeStr = "微信绑定";
        }else if (typei == 7){
            typeStr = "QQ绑定";
        }else if (typei == 8){
            typeStr = "邀请100名一级好友";
        }
        return typeStr;
    }

    @Override
    public String toString() {
        // With type "2" and number "50", the text reads "用户", then the masked name, then
        // "刚刚完成观看广告, 获得了50黑钻". With type "9", the task label is empty.
        return "用户" + FormatUtils.hideText(name,3,4) + "刚刚完成" + getType(type) +
                ", 获得了" + number + "黑钻";
    }
}
