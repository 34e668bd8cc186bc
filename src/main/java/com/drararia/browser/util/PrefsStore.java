/*
 * Static helpers that read and write typed values in the private SharedPreferences file named
 * "config", plus the key names used with it. Every method first fills the shared prefs field from
 * the Context it is given if that field is still null, then reads or writes through it. The
 * Encoded variants pass the key through KeyCodec.encodeKey before storing or reading, so such a
 * value is read back with the matching Encoded getter and the same plain key. Every write calls
 * commit, which blocks until the change is saved.
 */
package com.drararia.browser.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    public static final String SHOW = "show";
    public static final String REFRESH = "refresh";
    public static final String DISPLAY_TIMES = "displaytimes";
    public static final String VERSION = "version";//版本号
    public static final String UPDATA_VERSION = "updataVersion";//新版本号
    private static final String PREFS_NAME = "config";
    private static String className = PrefsStore.class.getSimpleName();
    /**
     * Cached on first use from whichever Context arrives first; later calls reuse it and ignore
     * their own Context argument.
     */
    private static SharedPreferences prefs;

    public static void putBoolean(Context ctx, String key, boolean value) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        // commit writes synchronously and returns whether it succeeded; that boolean is not passed
        // back to callers of any put method.
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void putEncodedBoolean(Context ctx, String key, boolean value) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        // Stored under KeyCodec.encodeKey(key) rather than key itself; read it back with
        // getEncodedBoolean and the same plain key.
        prefs.edit().putBoolean(KeyCodec.encodeKey(key), value).commit();
    }

    public static void putString(Context ctx, String key, String value) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).commit();
    }

    public static void putEncodedString(Context ctx, String key, String value) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        prefs.edit().putString(KeyCodec.encodeKey(key), value).commit();
    }

    public static void clear(Context ctx) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        // Removes every entry in the "config" file, under both plain and encoded keys, not only
        // those named by the constants below.
        prefs.edit().clear().commit();
    }

    public static void putLong(Context ctx, String key, long value) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        // Types must be paired: a value written with putLong is read with getLong, since getInt on
        // the same key throws ClassCastException.
        prefs.edit().putLong(key, value).commit();
    }

    public static void putEncodedLong(Context ctx, String key, long value) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        prefs.edit().putLong(KeyCodec.encodeKey(key), value).commit();
    }

    public static void putInt(Context ctx, String key, int value) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(key, value).commit();
    }

    public static void putEncodedInt(Context ctx, String key, int value) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(KeyCodec.encodeKey(key), value).commit();
    }

    public static void putFloat(Context ctx, String key, float value) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        prefs.edit().putFloat(key, value).commit();
    }

    public static void putEncodedFloat(Context ctx, String key, float value) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        prefs.edit().putFloat(KeyCodec.encodeKey(key), value).commit();
    }

    public static String getString(Context ctx, String key, String defVal) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        // Like the other plain getters, returns defVal when the key is absent; SharedPreferences
        // throws ClassCastException if the key holds a value of another type.
        return prefs.getString(key, defVal);
    }

    public static String getEncodedString(Context ctx, String key, String defVal) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        // The != compares references: when the key is absent getString hands back defVal itself,
        // so defVal is returned; otherwise the stored string is read a second time and returned.
        // For example, with defVal null and no entry, the result is null.
        if (prefs.getString(KeyCodec.encodeKey(key), defVal) != defVal) {
            return prefs.getString(KeyCodec.encodeKey(key), defVal);
        } else {
            return defVal;
        }
    }

    public static int getInt(Context ctx, String key, int defVal) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs.getInt(key, defVal);
    }

    public static int getEncodedInt(Context ctx, String key, int defVal) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs.getInt(KeyCodec.encodeKey(key), defVal);
    }

    public static long getLong(Context ctx, String key, long defVal) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs.getLong(key, defVal);
    }

    public static long getEncodedLong(Context ctx, String key, long defVal) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs.getLong(KeyCodec.encodeKey(key), defVal);
    }

    public static float getFloat(Context ctx, String key, float defVal) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs.getFloat(key, defVal);
    }

    public static float getEncodedFloat(Context ctx, String key, float defVal) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs.getFloat(KeyCodec.encodeKey(key), defVal);
    }

    public static boolean getBoolean(Context ctx, String key, boolean defVal) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(key, defVal);
    }


    /**
     * Boolean counterpart of the other Encoded getters: returns defVal when no entry exists under
     * the encoded key.
     */
    public static boolean getEncodedBoolean(Context ctx, String key, boolean defVal) {
        if (null == prefs) {
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(KeyCodec.encodeKey(key), defVal);
    }

    /**
     * Key names below are plain strings; each can be used with either the plain or the Encoded
     * accessors, and which one is chosen decides the key the value is stored under.
     */
    public static final String HOST_URL = "hostUrl";//首页地址

    public static final String SPLASH_TIME = "splashTime";//闪屏时间

    /**
     * The key string ends with a space, so stored entries are found only through this constant,
     * not by typing the name without it.
     */
    public static final String CLEAN_CACHE_ENABLE = "cleanCacheEnable ";//清楚缓存

    public static final String SHOW_NAVIGATION_BAR = "showNavicationBar";//显示导航栏或菜单栏

    public static final String SHOW_PROGRESS_BAR = "showProgressBar";//显示进度条

    public static final String LOAD_PROGRESS_STYLE = "loadProgressStyle";//显示加载进度条的样式

    /**
     * Also ends with a space; the same caution applies.
     */
    public static final String LOCATION_ENABLE = "locationEnable ";//定位功能

    public static final String IMAGE_LOAD_SUCCESS = "imageloadSucess";//图片加载成功状态

    public static final String START_PAGE_IMAGE_URL = "startPageImageURL";//启动页图片地址

    public static final String NAVIGATION_BG_COLOR = "navicationBgColor";//导航栏（菜单栏）背景色值

    public static final String NAVIGATION_TXT_COLOR = "navicationTxtColor";//导航栏（菜单栏）文字色值

    public static final String WX_SHARED_ENABLE = "wxSharedEnable";//微信分享功能

    public static final String AD_IMAGE_URL = "AdImageURL";//广告图片地址

    public static final String AD_URL = "AdURL";//广告地址链接

    public static final String AD_ENABLE = "AdEnable";//广告显示控制

    public static final String AD_DISPLAY_TIME = "AdDisplayTime";//启动广告页展现的时间

    public static final String AD_DISPLAY_COUNT = "AdDisplayCount";//启动广告页面展现的次数

    public static final String WX_LOGIN_ENABLE = "wxLoginEnable";//微信登录

    public static final String WX_APP_ID = "wxAppID";//微信登录的AppID

    public static final String WX_APP_SECRET = "wxAppSecret";//微信登录的AppSecret
}
