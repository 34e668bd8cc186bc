// Stand-in for the analytics SDK's event store (outside code): data waiting to be sent is kept as
// files in one folder of the app's files.
package com.umeng.analytics;

import android.content.Context;

import java.io.File;

public class h {
    private final File dir;

    private h(Context context) {
        dir = new File(context.getFilesDir(), "analytics_unsent");
    }

    public static h a(Context context) {
        return new h(context);
    }

    /** Whether the store holds data not yet sent. */
    public boolean i() {
        String[] names = dir.list();
        return names != null && names.length > 0;
    }
}
