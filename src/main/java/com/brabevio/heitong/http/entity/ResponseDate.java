package com.brabevio.heitong.http.entity;

/**
 * One backend reply: the JSON "state" (1 = success), the "data" object as JSON text ("" when
 * missing) and the "msg" shown to the user. "Date" here means data.
 */
public class ResponseDate {
    private int ret;
    private String date;
    private String msg;

    public ResponseDate(int ret, String date, String msg) {
        this.ret = ret;
        this.date = date;
        this.msg = msg;
    }

    public int getRet() {
        return ret;
    }

    public String getDate() {
        return date;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ResponseDate{ret=" + ret + ", date=" + date + ", msg=" + msg + "}";
    }
}
