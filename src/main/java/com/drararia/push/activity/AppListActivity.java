/*
 * Shows the push server's app list, with a download button per row. The list is fetched once in
 * onCreate, and the adapter is created only when the data arrives. Download state changes reach
 * updateState through a handler registered with DownloadManager between onCreate and onDestroy.
 */
package com.drararia.push.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drararia.push.R;
import com.drararia.push.adapter.AppListAdapter;
import com.drararia.push.bean.AppInfo;
import com.drararia.push.download.DownloadManager;
import com.drararia.push.net.DataCallback;
import com.drararia.push.net.PushClient;
import com.drararia.push.util.AppLogger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The app store's launcher screen: the push server's app list with a download button per row.
 */
public class AppListActivity extends Activity {

    final List<AppInfo> appList = new ArrayList<>();
    /**
     * This field stays null until the list has loaded, because onSuccess is where the adapter is
     * created.
     */
    AppListAdapter appListAdapter;
    RecyclerView recyclerView;
    private AppListHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        setContentView(R.layout.activity_app_list);
        findViewById(R.id.tv_close).setOnClickListener(new AppListCloseListener(this));
        recyclerView = findViewById(R.id.rv_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        handler = new AppListHandler(this);
        // Registering makes DownloadManager post each download state change to this screen;
        // onDestroy removes the handler again.
        DownloadManager.getInstance(this).register(handler);

        PushClient.getAppList(this, new DataCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                // On failure the message is only logged, so the screen keeps an empty list with no
                // adapter.
                AppLogger.log(msg);
            }

            @Override
            public void onSuccess(int msgType, Object result) {
                // The cast relies on the list request returning a parsed List of AppInfo, which
                // PushClient produces when the server answers with an array of apps.
                appList.addAll((List<AppInfo>) result);
                appListAdapter = new AppListAdapter(appList, AppListActivity.this, null);
                recyclerView.setAdapter(appListAdapter);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Without this, DownloadManager would keep posting messages to this activity's handler
        // after the activity is gone.
        DownloadManager.getInstance(this).unregister(handler);
        super.onDestroy();
    }

    void updateState(AppInfo appInfo) {
        // The row for appInfo is found and redrawn by the adapter's updateRow.
        appListAdapter.updateRow(recyclerView, appInfo);
    }
}
