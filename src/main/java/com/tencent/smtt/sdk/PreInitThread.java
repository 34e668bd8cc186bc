/*
 * Background thread that checks the core version, starts a download, initialises and loads the
 * core, then reports the outcome to a handler.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;

final class PreInitThread extends Thread {
    final Context context;
    final TbsSettings settings;
    final Handler handler;

    PreInitThread(Context context, TbsSettings settings, Handler handler) {
        this.context = context;
        this.settings = settings;
        this.handler = handler;
    }

    @Override
    public void run() {
        int ver = TbsCoreInstaller.getInstance().getCoreVersion(true, context);
        // With a version of 0 the installer is marked loaded before download and load begin.
        if (ver == 0) {
            TbsCoreInstaller.getInstance().setCoreLoaded(context, true);
        }
        TbsDownloadHelper.getInstance(true).startDownload(context, false, false, null);
        TbsCoreLoader loader = TbsCoreLoader.getInstance();
        loader.init(context, settings);
        boolean loaded = loader.load();
        // Message 3 is always sent first, then 2 if load returned false or 1 if true, handled on
        // the handler's thread.
        handler.sendEmptyMessage(3);
        if (!loaded) {
            handler.sendEmptyMessage(2);
        } else {
            handler.sendEmptyMessage(1);
        }
    }
}
