/*
 * Passes messages whose what is 8 to AppListActivity.updateState with msg.obj as AppInfo, but only
 * once the activity's appListAdapter exists; earlier ones are dropped.
 */
package com.drararia.push.activity;

import android.os.Handler;
import android.os.Message;

import com.drararia.push.bean.AppInfo;

class AppListHandler extends Handler {

	final AppListActivity activity;

	AppListHandler(AppListActivity act) {
		this.activity = act;

	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 8:

			if (activity.appListAdapter != null) {
				activity.updateState((AppInfo) msg.obj);
			}
			break;

		}
	}
}
