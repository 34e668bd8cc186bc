/*
 * Passes messages whose what is 8 to AppDetailActivity.updateState, with msg.obj cast to AppInfo;
 * any other code is ignored.
 */
package com.drararia.push.activity;

import android.os.Handler;
import android.os.Message;

import com.drararia.push.bean.AppInfo;

class AppDetailHandler extends Handler {

	final AppDetailActivity activity;

	AppDetailHandler(AppDetailActivity act) {
		this.activity = act;

	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 8:
			activity.updateState((AppInfo) msg.obj);
			break;

		}
	}

}
