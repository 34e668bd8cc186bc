/*
 * Handles taps on detail rows whose tag is an Integer index into the activity's itemList. It marks
 * that row's AppInfo as selected in the detail adapter, then opens a new AppDetailActivity with
 * the app's appId under the extra key dataa1. Views without a tag are ignored.
 */
package com.drararia.push.activity;

import android.content.Intent;
import android.view.View;

import com.drararia.push.bean.AppInfo;

class AppDetailItemClickListener implements View.OnClickListener {

	final AppDetailActivity activity;

	AppDetailItemClickListener(final AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag != null) {
			int pos = (Integer) tag;
			AppDetailActivity.AppItem item = activity.itemList.get(pos);
			AppInfo appInfo = item.appInfo;
			activity.detailAdapter.selectItem(appInfo);

			Intent intent = new Intent(activity, AppDetailActivity.class);
			intent.putExtra("dataa1", appInfo.appId);
			activity.startActivity(intent);
		}

	}
}
