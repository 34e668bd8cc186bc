/*
 * Acts on a row's download button. The button's tag is read as a position in the adapter's
 * appList. The AppInfo's state code then chooses between starting a download, opening the
 * installed package, installing from filePath, or cancelling through DownloadManager. Any other
 * code does nothing.
 */
package com.drararia.push.adapter;

import android.view.View;

import com.drararia.push.util.AppInstaller;
import com.drararia.push.download.DownloadManager;
import com.drararia.push.bean.AppInfo;

class AppListItemClickListener implements View.OnClickListener {

    final AppListAdapter adapter;

    AppListItemClickListener(final AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        // The tag is the int set by bindItem; a view without an integer tag fails this unboxing.
        int pos = (int) v.getTag();

        AppInfo appInfo = adapter.appList.get(pos);

        if (appInfo.state == 126 || appInfo.state == 124 || appInfo.state == 128) {

            DownloadManager.getInstance(adapter.context).startDownload(appInfo);

        } else if (appInfo.state == 130) {

            AppInstaller.openApp(adapter.context, appInfo.packageName);

        } else if (appInfo.state == 127) {

            AppInstaller.install(adapter.context, appInfo.filePath);

        } else if (appInfo.state == 123 || appInfo.state == 132) {

            //取消下载
            DownloadManager.getInstance(adapter.context).cancelDownload(appInfo);

        }
    }
}
