/*
 * Downloads one APK per thread into the app's external Downloads directory, named after the
 * package. Running threads are tracked in a map keyed by AppInfo, and because AppInfo compares by
 * appId there is at most one thread per app. A download thread checks that map for each chunk, so
 * removing or replacing its entry stops it. Every state change writes appInfo.state and posts
 * what=8 to all registered handlers.
 */
package com.drararia.push.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.drararia.push.bean.AppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads APKs, one thread each. Every state change goes as what=8, obj=the AppInfo, to the
 * registered handlers: 133 waiting, 123 downloading, 127 done, 128 failed, 126 cancelled.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final Context context;
    /**
     * The copy-on-write list lets handlers be added or removed while setState is looping over them
     * from a download thread.
     */
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    /**
     * The thread stored here for an app is the only one that may write its file and report its
     * outcome.
     */
    private final Map<AppInfo, Thread> tasks = new ConcurrentHashMap<>();

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public void register(Handler handler) {
        handlers.add(handler);
    }

    public void unregister(Handler handler) {
        handlers.remove(handler);
    }

    public void startDownload(final AppInfo appInfo) {
        // The waiting state is posted before the thread exists. Putting a new thread for the same
        // app replaces the old one, which then stops at its next chunk.
        setState(appInfo, 133);
        Thread task = new Thread() {
            @Override
            public void run() {
                download(appInfo, this);
            }
        };
        tasks.put(appInfo, task);
        task.start();
    }

    public void cancelDownload(AppInfo appInfo) {
        // Removing the entry makes the running thread return at its next chunk, and its own
        // remove(appInfo, task) fails, so it reports neither done nor failed after this.
        tasks.remove(appInfo);
        fileFor(appInfo).delete();
        appInfo.downSize = 0;
        setState(appInfo, 126);
    }

    private void download(AppInfo appInfo, Thread task) {
        File file = fileFor(appInfo);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(appInfo.downloadUrl).openConnection();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                if (conn.getContentLength() > 0) {
                    // Only a positive Content-Length replaces the size; when the length is
                    // unknown, the size from the server list is kept.
                    appInfo.size = conn.getContentLength();
                }
                appInfo.downSize = 0;
                byte[] buf = new byte[8192];
                int n;
                // Each chunk of up to 8192 bytes adds to downSize and posts the downloading state;
                // a 1 MB file therefore posts 128 messages.
                while ((n = in.read(buf)) > 0) {
                    // If this thread is no longer the one stored for the app, because of a cancel
                    // or a restart, it quits without reporting anything.
                    if (tasks.get(appInfo) != task) {
                        return;
                    }
                    out.write(buf, 0, n);
                    appInfo.downSize += n;
                    setState(appInfo, 123);
                }
            }
            // The two-argument remove succeeds only if this thread is still the current one, so a
            // cancel that came in after the last chunk wins over done.
            if (tasks.remove(appInfo, task)) {
                appInfo.filePath = file.getPath();
                setState(appInfo, 127);
            }
        } catch (IOException e) {
            // On failure the partial file is deleted and failure is reported, but only by the
            // thread that is still current.
            if (tasks.remove(appInfo, task)) {
                file.delete();
                setState(appInfo, 128);
            }
        }
    }

    private File fileFor(AppInfo appInfo) {
        // The file name depends only on the package name, so a new download of the same package
        // overwrites the earlier file.
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), appInfo.packageName + ".apk");
    }

    private void setState(AppInfo appInfo, int state) {
        // The state is set on the shared AppInfo before the messages go out, so each handler reads
        // the new state from msg.obj.
        appInfo.state = state;
        for (Handler handler : handlers) {
            handler.obtainMessage(8, appInfo).sendToTarget();
        }
    }
}
