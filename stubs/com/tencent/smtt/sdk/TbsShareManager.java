// Stand-in for the web-core SDK's core sharing (outside code): another installed app shares its
// core by declaring the meta-data "tbs_core_version" in its manifest.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class TbsShareManager {
    static boolean coreDisabled = false;

    /** The version of a core that another app shares, 0 when none does. */
    public static int findCoreForThirdPartyApp(Context context) {
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA)) {
            if (!info.packageName.equals(context.getPackageName()) && info.applicationInfo != null
                    && info.applicationInfo.metaData != null) {
                int version = info.applicationInfo.metaData.getInt("tbs_core_version");
                if (version > 0) {
                    return version;
                }
            }
        }
        return 0;
    }

    public static boolean getCoreDisabled() {
        return coreDisabled;
    }

    /** Loads the app's own core without the preInit round. */
    public static void forceToLoadX5ForThirdApp(Context context, boolean always) {
        TbsCoreLoader loader = TbsCoreLoader.getInstance();
        loader.init(context, new TbsSettings());
        loader.load();
    }
}
