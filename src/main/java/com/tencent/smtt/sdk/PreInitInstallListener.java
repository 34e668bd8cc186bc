/*
 * Install listener that reruns QbSdk.preInit with its saved context and callback once installation
 * finishes, ignoring download events.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

final class PreInitInstallListener implements TbsListener {
    final Context context;
    final QbSdk.PreInitCallback callback;

    PreInitInstallListener(Context context, QbSdk.PreInitCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onDownloadFinish(int eventType) {
    }

    @Override
    public void onInstallFinish(int eventType) {
        // Runs for every eventType, whether the install succeeded or not.
        QbSdk.preInit(context, callback);
    }

    @Override
    public void onDownloadProgress(int progress) {
    }
}
