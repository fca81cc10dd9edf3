package com.brabevio.heitong.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for the record lists.
 */
public class DateUtils {

    /**
     * 日期转为 yyyy-MM-dd HH:mm:ss，按本机时区
     */
    public static String dateToStrLong(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }
}
