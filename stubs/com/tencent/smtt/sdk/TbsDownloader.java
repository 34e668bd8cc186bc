// Stand-in for the web-core SDK's download check (outside code): a download is needed while no
// core is installed.
package com.tencent.smtt.sdk;

import android.content.Context;

public class TbsDownloader {
    public interface TbsDownloaderCallback {
        void onNeedDownloadFinish(boolean success, int ret);
    }

    public static boolean needDownload(Context context, TbsDownloaderCallback callback) {
        boolean need = TbsCoreInstaller.getInstance().getCoreVersion(false, context) == 0;
        callback.onNeedDownloadFinish(need, need ? 1 : 0);
        return need;
    }
}
