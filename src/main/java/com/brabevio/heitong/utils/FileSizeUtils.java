package com.brabevio.heitong.utils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * File size and its conversion to B, KB, MB or GB.
 */
public class FileSizeUtils {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * 文件大小（字节）；文件不存在时抛出 FileNotFoundException
     */
    public static long getFileSize(File file) throws Exception {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file.length();
    }

    /**
     * 把字节数换算成 sizeType 指定的单位：1 B、2 KB、3 MB、4 GB
     */
    public static double FormetFileSize(long size, int sizeType) {
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024.0;
            case SIZETYPE_MB:
                return size / (1024.0 * 1024);
            case SIZETYPE_GB:
                return size / (1024.0 * 1024 * 1024);
            default:
                return size;
        }
    }
}
