package com.drararia.push.adapter;

import android.content.Intent;
import android.view.View;

import com.drararia.push.activity.AppDetailActivity;

/**
 * Opens the detail screen of the row whose position bindItem stored as the row's tag.
 */
class AppItemClickListener implements View.OnClickListener {

    final AppListAdapter adapter;

    AppItemClickListener(final AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        Intent intent = new Intent(adapter.context, AppDetailActivity.class);
        intent.putExtra("dataa1", adapter.appList.get(pos).appId);
        adapter.context.startActivity(intent);
    }
}
