// Stand-in for the web-core SDK's entry class (outside code): runs the app's pre-initialisation
// and hands its results to the caller's callback on the main thread.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class QbSdk {
    static TbsListener tbsListener;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean success);
    }

    /** The app's init entry: checks for a core download and hears when a core install finishes. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        tbsListener = new PreInitInstallListener(context, callback);
        TbsDownloader.needDownload(context, new PreInitDownloadCallback(context, callback));
    }

    public static void preInit(Context context, final PreInitCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (callback == null) {
                    return;
                }
                if (msg.what == 3) {
                    callback.onCoreInitFinished();
                } else if (msg.what == 1 || msg.what == 2) {
                    callback.onViewInitFinished(msg.what == 1);
                }
            }
        };
        new PreInitThread(context.getApplicationContext(), new TbsSettings(), handler).start();
    }
}
