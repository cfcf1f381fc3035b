/*
 * Keeps one private SharedPreferences file per name. Every put commits with `apply`, so a read
 * right after sees the new value while the disk write finishes in the background.
 */
package com.app.ruilanshop.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences store. A missing string reads as "".
 */
public class MySpHelper {
    private final SharedPreferences mSp;

    public MySpHelper(Context context, String name) {
        mSp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return mSp.getString(key, "");
    }

    public void putInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    /**
     * defValue comes back when the key is absent.
     */
    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    /**
     * Removes every key of this named store only; other stores are untouched.
     */
    public void removeAll() {
        mSp.edit().clear().apply();
    }
}
