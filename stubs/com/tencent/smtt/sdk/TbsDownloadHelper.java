// Stand-in for the web-core SDK's core downloader (outside code): the core's server can't be had,
// so no download starts.
package com.tencent.smtt.sdk;

import android.content.Context;

public class TbsDownloadHelper {
    private static final TbsDownloadHelper INSTANCE = new TbsDownloadHelper();

    public static TbsDownloadHelper getInstance(boolean forThirdParty) {
        return INSTANCE;
    }

    public boolean startDownload(Context context, boolean isUpdate, boolean fromUser, TbsListener listener) {
        return false;
    }
}
