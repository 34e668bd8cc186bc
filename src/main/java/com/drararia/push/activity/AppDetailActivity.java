/*
 * Shows one app's detail screen for the appId in the "dataa1" extra. A status view is shown while
 * PushClient loads the detail, and the detail and comments arrive through AppDetailCallback. The
 * app itself is drawn in a header row by a separate list adapter, and the other apps and the
 * comments are drawn by AppDetailAdapter. Download state changes reach updateState through a
 * handler registered with DownloadManager from onCreate until onDestroy.
 */
package com.drararia.push.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drararia.push.R;
import com.drararia.push.adapter.AppDetailAdapter;
import com.drararia.push.adapter.AppListAdapter;
import com.drararia.push.bean.AppInfo;
import com.drararia.push.download.DownloadManager;
import com.drararia.push.net.PushClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * One app's detail, started with "dataa1" = its appId: the app, its comments and other apps.
 */
public class AppDetailActivity extends Activity {

    AppDetailAdapter detailAdapter;
    /**
     * PushClient replaces the contents of this list on the main thread, so the comment adapter can
     * read the same list object.
     */
    final List<String> comments = new ArrayList<>();
    AppInfo appInfo;
    /**
     * This list is shared with detailAdapter and stays in step with its apps list; the row click
     * listener finds its item here by position.
     */
    final List<AppItem> itemList = new ArrayList<>();

    /**
     * The header row is bound through a one-element list of its own, so the header's adapter only
     * ever sees appInfo.
     */
    private final List<AppInfo> headerList = new ArrayList<>();
    private AppListAdapter headerAdapter;
    private AppListAdapter.MyViewHolder header;
    private RecyclerView appsView;
    private AppDetailHandler handler;

    public static class AppItem {
        public AppInfo appInfo;

        public AppItem(AppInfo appInfo) {
            this.appInfo = appInfo;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        setContentView(R.layout.activity_app_detail);
        header = new AppListAdapter.MyViewHolder(findViewById(R.id.header));
        headerAdapter = new AppListAdapter(headerList, this, null);
        detailAdapter = new AppDetailAdapter(this, itemList, new AppDetailItemClickListener(this));

        appsView = findViewById(R.id.rv_apps);
        appsView.setLayoutManager(new LinearLayoutManager(this));
        appsView.setAdapter(detailAdapter);
        RecyclerView commentsView = findViewById(R.id.rv_comments);
        commentsView.setLayoutManager(new LinearLayoutManager(this));
        commentsView.setAdapter(detailAdapter.commentAdapter);

        handler = new AppDetailHandler(this);
        // Registering makes every download state change post a message to this screen's handler;
        // onDestroy unregisters it so that messages stop.
        DownloadManager.getInstance(this).register(handler);

        showStatus(0, getString(R.string.loading), true);
        // The loading status stays visible until the callback either shows the content or calls
        // showError.
        PushClient.getAppDetail(this, getIntent().getStringExtra("dataa1"), comments, new AppDetailCallback(this));
    }

    @Override
    protected void onDestroy() {
        DownloadManager.getInstance(this).unregister(handler);
        super.onDestroy();
    }

    /**
     * Shows appInfo in the header row, its button acting on it as in the list.
     */
    void refreshView() {
        headerList.clear();
        headerList.add(appInfo);
        headerAdapter.bindItem(header, 0);
        // This clears the row's click listener, so tapping the header does nothing; only the
        // header's button acts.
        header.itemView.setOnClickListener(null);
        // The status view and the content view swap visibility, the reverse of showStatus.
        findViewById(R.id.ll_status).setVisibility(View.GONE);
        findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
    }

    void showError() {
        showStatus(R.drawable.empt, getString(R.string.load_error), false);
    }

    /**
     * Shows the status view in place of the content; loading adds a spinner.
     */
    void showStatus(int drawable, String text, boolean loading) {
        findViewById(R.id.ll_content).setVisibility(View.GONE);
        findViewById(R.id.ll_status).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.iv_status)).setImageResource(drawable);
        ((TextView) findViewById(R.id.tv_status)).setText(text);
        findViewById(R.id.pb_status).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * AppInfo equality compares only appId, so a changed object for the same app replaces the
     * stored one. While appInfo is still null, equals returns false and the header is left alone.
     */
    void updateState(AppInfo info) {
        if (info.equals(appInfo)) {
            appInfo = info;
            refreshView();
        }
        // The matching item in the shared list is also swapped, so later clicks and rebinds use
        // the object that DownloadManager updates.
        for (AppItem item : itemList) {
            if (item.appInfo.equals(info)) {
                item.appInfo = info;
            }
        }
        detailAdapter.updateRow(appsView, info);
    }
}
