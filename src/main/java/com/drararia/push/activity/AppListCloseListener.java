/*
 * Finishes the AppListActivity it was given whenever the view it is attached to is clicked.
 */
package com.drararia.push.activity;

import android.view.View;

class AppListCloseListener implements View.OnClickListener {

	final AppListActivity activity;

	AppListCloseListener(final AppListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
