package com.brabevio.heitong.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Input checks and display formatting.
 */
public class FormatUtils {

    /**
     * 是否为有效的大陆手机号：1 开头，第二位 3-9，共 11 位数字
     */
    public static boolean isMobile(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 密码由 6-20 位英文字母、数字或特殊符号组成（可见 ASCII 字符，不含空格）
     */
    public static boolean checkPasswordRule(String pwd) {
        return pwd.matches("[\\x21-\\x7E]{6,20}");
    }

    /**
     * 真实姓名：2-15 个汉字，少数民族姓名可用间隔号 · 分开，如 阿沛·阿旺晋美
     */
    public static boolean verifyName(String name) {
        if (!name.matches("[\\u4e00-\\u9fa5]+(\\u00b7[\\u4e00-\\u9fa5]+)*")) {
            return false;
        }
        int count = name.replace("\u00b7", "").length();
        return count >= 2 && count <= 15;
    }

    /**
     * 隐藏中间字符：保留前 head 位和后 tail 位，其余换成 *，如 hideText("13812345678", 3, 4) 得
     * 138****5678。null 得空串；不比 head + tail 长的文本原样返回。
     */
    public static String hideText(String text, int head, int tail) {
        if (text == null) {
            return "";
        }
        if (text.length() <= head + tail) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            sb.append('*');
        }
        sb.append(text.substring(text.length() - tail));
        return sb.toString();
    }

    /**
     * 保留两位小数，四舍五入，如 123.45 得 "123.45"，2.5 得 "2.50"
     */
    public static String NoumberFromat2(double number) {
        return BigDecimal.valueOf(number).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
