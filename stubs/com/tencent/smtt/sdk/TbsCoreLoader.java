// Stand-in for the web-core SDK's core loader (outside code): loads only a core recorded as
// installed, since none can be fetched here.
package com.tencent.smtt.sdk;

import android.content.Context;

public class TbsCoreLoader {
    private static final TbsCoreLoader INSTANCE = new TbsCoreLoader();
    private Context context;

    public static TbsCoreLoader getInstance() {
        return INSTANCE;
    }

    public void init(Context context, TbsSettings settings) {
        this.context = context.getApplicationContext();
    }

    public boolean load() {
        boolean loaded = TbsCoreInstaller.getInstance().getCoreVersion(false, context) > 0;
        if (loaded) {
            TbsCoreInstaller.getInstance().setCoreLoaded(context, true);
        }
        return loaded;
    }
}
