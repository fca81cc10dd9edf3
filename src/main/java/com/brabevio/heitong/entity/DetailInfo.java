package com.brabevio.heitong.entity;

/**
 * One black diamond or money log entry. The time is in seconds; num is a diamond count in the
 * diamond log and cents in the money log.
 */
public class DetailInfo {
    private int time;//时间（秒）
    private int type;//类型
    private int num;//数量

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
