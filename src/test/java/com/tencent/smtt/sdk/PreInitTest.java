/*
 * Checks the web-core start-up paths. preInit reports a core event and then a view event, and the
 * view result is true only once a core version is recorded. initX5Environment either loads the
 * app's own core with no events or, when another app shares a core, gives a core and view round.
 * The callback collects events in heard, which expect checks.
 */
package com.tencent.smtt.sdk;

import static com.drararia.push.activity.AppStoreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreInitTest {

    final Context context = RuntimeEnvironment.getApplication();
    final List<String> heard = new ArrayList<>();
    final QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
        @Override
        public void onCoreInitFinished() {
            heard.add("core");
        }

        @Override
        public void onViewInitFinished(boolean success) {
            heard.add("view " + success);
        }
    };

    void expect(String... events) {
        // Waits until at least as many events have arrived as expected. It then requires exactly
        // those, in order, and empties the list for the next step.
        waitFor(() -> heard.size() >= events.length);
        assertEquals(Arrays.asList(events), heard);
        heard.clear();
    }

    @Test
    public void preInitLoadsOnlyAnInstalledCore() {
        // tbsListener is static and may still be set from another test. Clearing it keeps
        // installCore from calling an old listener.
        QbSdk.tbsListener = null;
        QbSdk.preInit(context, callback);
        expect("core", "view false");
        TbsCoreInstaller.getInstance().installCore(context, 43000);
        QbSdk.preInit(context, callback);
        expect("core", "view true");
    }

    @Test
    public void initEntryForcesOwnLoadOrPreInitsWithSharedCore() {
        QbSdk.tbsListener = null;
        TbsCoreInstaller.getInstance().installCore(context, 43000);
        QbSdk.initX5Environment(context, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());
        assertTrue(TbsCoreInstaller.getInstance().isCoreLoaded(context));

        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.host";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.metaData = new Bundle();
        // The host app declares tbs_core_version 45000 in its metadata, which
        // findCoreForThirdPartyApp looks for in other packages.
        other.applicationInfo.metaData.putInt("tbs_core_version", 45000);
        shadowOf(context.getPackageManager()).installPackage(other);
        QbSdk.initX5Environment(context, callback);
        expect("core", "view true");

        // initX5Environment left its listener in tbsListener, so this install calls
        // onInstallFinish(200), which must bring another round.
        TbsCoreInstaller.getInstance().installCore(context, 46000);
        expect("core", "view true");
    }
}
