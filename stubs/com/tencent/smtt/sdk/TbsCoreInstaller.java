// Stand-in for the web-core SDK's core installer (outside code). The web core is a renderer that
// the SDK fetches from a server that can't be had; here a core is only a version recorded in the
// app's preferences, with the flag that says it was loaded.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class TbsCoreInstaller {
    private static final TbsCoreInstaller INSTANCE = new TbsCoreInstaller();

    public static TbsCoreInstaller getInstance() {
        return INSTANCE;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("tbs_core", Context.MODE_PRIVATE);
    }

    /** The installed core's version, 0 when none is installed. */
    public int getCoreVersion(boolean current, Context context) {
        return prefs(context).getInt("core_version", 0);
    }

    public void setCoreLoaded(Context context, boolean loaded) {
        prefs(context).edit().putBoolean("core_loaded", loaded).commit();
    }

    public boolean isCoreLoaded(Context context) {
        return prefs(context).getBoolean("core_loaded", false);
    }

    /** Records a core of that version as installed and tells the SDK's listener. */
    public void installCore(Context context, int version) {
        prefs(context).edit().putInt("core_version", version).commit();
        if (QbSdk.tbsListener != null) {
            QbSdk.tbsListener.onInstallFinish(200);
        }
    }
}
