package com.brabevio.heitong.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.brabevio.heitong.common.StateContants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a photo from the gallery for the identity check and turns the picked Uri into a file that
 * can be uploaded.
 */
public class PhotoUtils {

    /**
     * 拍照的请求码；selectPic 只打开相册，拍照结果不会出现
     */
    public static final int PHOTO_CAMERA = 101;

    /**
     * 相册选图的请求码
     */
    public static final int PHOTO_COLUMN = 102;

    /**
     * 拍照时照片写入的文件路径；只在拍照时有值
     */
    public static String PhotoPath;

    /**
     * 打开相册选图，结果以 PHOTO_COLUMN 回到 activity 的 onActivityResult
     *
     * @param which 哪张图片：1 身份证正面，2 背面，3 手持；存入 StateContants.PHOTO_REQUEST
     */
    public static void selectPic(Activity activity, int which) {
        StateContants.PHOTO_REQUEST = which;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, PHOTO_COLUMN);
    }

    /**
     * 取得所选图片可读的文件路径。file:// 直接给出路径；content:// 先看 MediaStore 的 DATA
     * 列指向的文件能否读取，不能则经 ContentResolver 复制到缓存目录，返回副本的路径。复制失败时
     * 返回 Uri 的路径，调用方按文件不存在处理。
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String path = queryDataColumn(context, uri);
            if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                return path;
            }
            try {
                return copyToCache(context, uri).getPath();
            } catch (Exception e) {
                // An unreadable stream or a provider refusing access (SecurityException) leaves
                // the Uri's own path, which names no file.
                e.printStackTrace();
            }
        }
        return uri.getPath();
    }

    private static String queryDataColumn(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // A provider without a DATA column, or one that refuses the query, leaves the copy.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        File file = new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }
}
