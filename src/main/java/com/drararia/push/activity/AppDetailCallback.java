/*
 * Handles the result of a data request for AppDetailActivity. An error shows the activity's error
 * view. A non-empty List<AppInfo> is bound to the detail adapter with the activity's comments, and
 * its first element becomes appInfo before the view is refreshed.
 */
package com.drararia.push.activity;

import com.drararia.push.R;
import com.drararia.push.util.AppLogger;
import com.drararia.push.bean.AppInfo;
import com.drararia.push.net.DataCallback;

import java.util.List;

class AppDetailCallback implements DataCallback {

	final AppDetailActivity act;

	AppDetailCallback(final AppDetailActivity act) {
		this.act = act;
	}

	@Override
	public void onError(int errorCode, String msg) {

		act.showError();

	}

	@Override
	public void onSuccess(int msgType, Object result) {
		try {
			// A result that is not a list of AppInfo fails here or at get(0); it is logged and the
			// 数据异常 status is shown. A null or empty list changes nothing.
			List<AppInfo> resultList = (List<AppInfo>) result;

			if (resultList != null && resultList.size() > 0) {

				act.detailAdapter.bindData(resultList, act.comments);

				act.appInfo = resultList.get(0);

				act.refreshView();

			}

		} catch (Exception e) {

			AppLogger.log(e.getLocalizedMessage(), e);

			act.showStatus(R.drawable.empt, "数据异常", false);
		}
		AppLogger.log(String.valueOf(result));
	}

}
