/*
 * Reads and writes typed values in SharedPreferences files opened in MODE_PRIVATE through
 * AppManager's context. Array overloads pair keys[i] with values[i] in one editor commit.
 * Single-key overloads wrap their arguments in one-element arrays and delegate. Getters substitute
 * a per-type fallback when a key is absent.
 */
package com.velvonex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvonex.mvvm.base.AppManager;

/**
 * Static helpers over SharedPreferences. Overloads without a file name use VELVONEX_FILE, and every
 * write goes through commit(), which writes synchronously on the calling thread.
 */
public class SPUtil {

    /**
     * The file used by every overload that takes no SPFName.
     */
    public static final String VELVONEX_FILE = "velvonex_file";

    public static final String VELVONEX_PERMISSION_FILE = "velvonex_permission_file";

    /**
     * Reassigned by every lookup to the handle for the file just requested; no method reads it
     * before setting it.
     */
    private static SharedPreferences sharedPreferences;

    private static SharedPreferences getSharedPreferences(String SPFName) {
        // The platform keeps one SharedPreferences instance per name in the process, so repeating
        // this lookup on each call does not reload the file.
        sharedPreferences = AppManager.getIns().getContext().getSharedPreferences(SPFName, Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    private static SharedPreferences.Editor getEditor(String SPFName) {
        return getSharedPreferences(SPFName).edit();
    }

    /**
     * The keys array drives the loop. If values is shorter, ArrayIndexOutOfBoundsException is
     * thrown before commit, so nothing is written. Extra values are ignored, and with duplicate
     * keys the last value wins.
     */
    public static void putString(String[] keys, String[] values, String SPFName) {
        SharedPreferences.Editor editor = getEditor(SPFName);
        int index = 0;
        for (String str : keys) {
            editor.putString(str, values[index++]);
        }
        editor.commit();
    }

    public static void putString(String[] keys, String[] values) {
        putString(keys, values, VELVONEX_FILE);
    }

    public static void putString(String key, String value, String SPFName) {
        putString(new String[]{key}, new String[]{value}, SPFName);
    }

    public static void putString(String key, String value) {
        putString(new String[]{key}, new String[]{value}, VELVONEX_FILE);
    }

    /**
     * Same key-to-value pairing and failure behavior as the String batch writer.
     */
    public static void putInt(String[] keys, int[] values, String SPFName) {
        SharedPreferences.Editor editor = getEditor(SPFName);
        int index = 0;
        for (String str : keys) {
            editor.putInt(str, values[index++]);
        }
        editor.commit();
    }

    public static void putInt(String key, int value, String SPFName) {
        putInt(new String[]{key}, new int[]{value}, SPFName);
    }

    public static void putInt(String key, int value) {
        putInt(new String[]{key}, new int[]{value}, VELVONEX_FILE);
    }

    /**
     * Same key-to-value pairing and failure behavior as the String batch writer.
     */
    public static void putLong(String[] keys, long[] values, String SPFName) {
        SharedPreferences.Editor editor = getEditor(SPFName);
        int index = 0;
        for (String str : keys) {
            editor.putLong(str, values[index++]);
        }
        editor.commit();
    }

    public static void putLong(String key, long value, String SPFName) {
        putLong(new String[]{key}, new long[]{value}, SPFName);
    }

    public static void putLong(String key, long value) {
        putLong(new String[]{key}, new long[]{value}, VELVONEX_FILE);
    }

    /**
     * Same key-to-value pairing and failure behavior as the String batch writer.
     */
    public static void putFloat(String[] keys, float[] values, String SPFName) {
        SharedPreferences.Editor editor = getEditor(SPFName);
        int index = 0;
        for (String str : keys) {
            editor.putFloat(str, values[index++]);
        }
        editor.commit();
    }

    public static void putFloat(String key, float value, String SPFName) {
        putFloat(new String[]{key}, new float[]{value}, SPFName);
    }

    public static void putFloat(String key, float value) {
        putFloat(new String[]{key}, new float[]{value}, VELVONEX_FILE);
    }

    /**
     * Same key-to-value pairing and failure behavior as the String batch writer.
     */
    public static void putBoolean(String[] keys, boolean[] values, String SPFName) {
        SharedPreferences.Editor editor = getEditor(SPFName);
        int index = 0;
        for (String str : keys) {
            editor.putBoolean(str, values[index++]);
        }
        editor.commit();
    }

    public static void putBoolean(String key, boolean value, String SPFName) {
        putBoolean(new String[]{key}, new boolean[]{value}, SPFName);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(new String[]{key}, new boolean[]{value}, VELVONEX_FILE);
    }

    /**
     * 此功能用于批量获取键值为 String 的值
     *
     * @param keys      键值的集合
     * @param SPFName   文件中
     * @return 此数组顺序与键的集合的顺序相同,如果未查到,存入空字符串
     */
    public static String[] getString(String[] keys, String SPFName) {
        sharedPreferences = getSharedPreferences(SPFName);
        String[] values = new String[keys.length];
        int index = 0;
        for (String str : keys) {
            // A missing key yields "", so a stored empty string and an absent key look the same. A
            // key stored as a different type makes SharedPreferences throw ClassCastException.
            values[index++] = sharedPreferences.getString(str, "");
        }
        return values;
    }

    public static String getString(String key, String SPFName) {
        sharedPreferences = getSharedPreferences(SPFName);
        return sharedPreferences.getString(key, "");
    }

    public static String getString(String key) {
        sharedPreferences = getSharedPreferences(VELVONEX_FILE);
        return sharedPreferences.getString(key, "");
    }

    /**
     * 此功能用于批量获取键值为 int 的值
     *
     * @param keys      键值的集合
     * @param SPFName   文件中
     * @return 此数组顺序与键的集合的顺序相同,如果未查到,存入 -1
     */
    public static int[] getInt(String[] keys, String SPFName) {
        sharedPreferences = getSharedPreferences(SPFName);
        int[] values = new int[keys.length];
        int index = 0;
        for (String str : keys) {
            // A missing key yields -1, so a stored -1 cannot be told apart from absence.
            values[index++] = sharedPreferences.getInt(str, -1);
        }
        return values;
    }

    public static int getInt(String key, String SPFName) {
        sharedPreferences = getSharedPreferences(SPFName);
        return sharedPreferences.getInt(key, -1);
    }

    public static int getInt(String key) {
        sharedPreferences = getSharedPreferences(VELVONEX_FILE);
        return sharedPreferences.getInt(key, -1);
    }

    /**
     * 此功能用于批量获取键值为 long 的值
     *
     * @param keys      键值的集合
     * @param SPFName   文件中
     * @return 此数组顺序与键的集合的顺序相同,如果未查到,存入 -1
     */
    public static long[] getLong(String[] keys, String SPFName) {
        sharedPreferences = getSharedPreferences(SPFName);
        long[] values = new long[keys.length];
        int index = 0;
        for (String str : keys) {
            // The batch form falls back to -1, whereas the single-key getLong overloads below fall
            // back to 0.
            values[index++] = sharedPreferences.getLong(str, -1);
        }
        return values;
    }

    public static long getLong(String key, String SPFName) {
        sharedPreferences = getSharedPreferences(SPFName);
        // A missing key yields 0 here, not the -1 used by getLong(String[], String).
        return sharedPreferences.getLong(key, 0);
    }

    public static long getLong(String key) {
        sharedPreferences = getSharedPreferences(VELVONEX_FILE);
        return sharedPreferences.getLong(key, 0);
    }

    /**
     * 此功能用于批量获取键值为 float 的值
     *
     * @param keys      键值的集合
     * @param SPFName   文件中
     * @return 此数组顺序与键的集合的顺序相同,如果未查到,存入 -1.0F
     */
    public static float[] getFloat(String[] keys, String SPFName) {
        sharedPreferences = getSharedPreferences(SPFName);
        float[] values = new float[keys.length];
        int index = 0;
        for (String str : keys) {
            // A missing key yields -1.0F.
            values[index++] = sharedPreferences.getFloat(str, -1.0F);
        }
        return values;
    }

    public static float getFloat(String key, String SPFName) {
        sharedPreferences = getSharedPreferences(SPFName);
        return sharedPreferences.getFloat(key, -1.0F);
    }

    public static float getFloat(String key) {
        sharedPreferences = getSharedPreferences(VELVONEX_FILE);
        return sharedPreferences.getFloat(key, -1.0F);
    }

    /**
     * 此功能用于批量获取键值为 boolean 的值
     *
     * @param keys      键值的集合
     * @param SPFName   文件中
     * @return 此数组顺序与键的集合的顺序相同,如果未查到,存入 false
     */
    public static boolean[] getBoolean(String[] keys, String SPFName) {
        sharedPreferences = getSharedPreferences(SPFName);
        boolean[] values = new boolean[keys.length];
        int index = 0;
        for (String str : keys) {
            // A missing key yields false, the same value the boolean array starts with.
            values[index++] = sharedPreferences.getBoolean(str, false);
        }
        return values;
    }

    public static boolean getBoolean(String key, String SPFName) {
        sharedPreferences = getSharedPreferences(SPFName);
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * The only getter here that lets the caller choose the value returned for an absent key.
     */
    public static boolean getBoolean(String key, String SPFName, boolean defaultValue) {
        sharedPreferences = getSharedPreferences(SPFName);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        // Delegates to the three-argument overload with the default file and false as the
        // fallback.
        return getBoolean(key, VELVONEX_FILE, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        sharedPreferences = getSharedPreferences(VELVONEX_FILE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static void removeValueFromSharedPreferences(String key, String SPFName) {
        // Commits even when the key is absent; the file is left unchanged in that case.
        getEditor(SPFName).remove(key).commit();
    }



}
