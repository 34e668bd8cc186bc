/*
 * Download-check callback that either forces a third-party app onto the shared core or reruns
 * QbSdk.preInit with its stored context and callback.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

final class PreInitDownloadCallback implements TbsDownloader.TbsDownloaderCallback {
    final Context context;
    final QbSdk.PreInitCallback callback;

    PreInitDownloadCallback(Context context, QbSdk.PreInitCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onNeedDownloadFinish(boolean success, int ret) {
        // Both arguments are ignored; the branch rests only on findCoreForThirdPartyApp returning
        // 0 while the core is not disabled.
        if (TbsShareManager.findCoreForThirdPartyApp(this.context) == 0 && !TbsShareManager.getCoreDisabled()) {
            TbsShareManager.forceToLoadX5ForThirdApp(context, false);
            return;
        }
        QbSdk.preInit(context, callback);
    }
}
