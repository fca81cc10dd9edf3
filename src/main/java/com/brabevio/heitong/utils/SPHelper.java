package com.brabevio.heitong.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * String values in one private SharedPreferences file. The file is looked up from
 * Utils.getContext() on every call, so Utils.init must have run first.
 */
public class SPHelper {

    private final String mName;

    public SPHelper(String name) {
        mName = name;
    }

    private SharedPreferences getPreferences() {
        return Utils.getContext().getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    public Map<String, ?> getAll() {
        return getPreferences().getAll();
    }

    public void put(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public boolean contains(String key) {
        return getPreferences().contains(key);
    }

    public void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
