// Stand-in for the web-core SDK's listener of core downloads and installs (outside code).
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int eventType);

    void onInstallFinish(int eventType);

    void onDownloadProgress(int progress);
}
