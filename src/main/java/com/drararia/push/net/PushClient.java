/*
 * Fetches JSON from the push server on a new thread for each request, parses it and posts the
 * outcome to the main thread. The server base comes from the "pushServer" setting, and request
 * paths are resolved against it. An object answer holding an "apps" array gives up its comments
 * and then its apps, while a bare array is read as apps. Every app's icon and download URL are
 * resolved against the server base, and its state is set from the installed version.
 */
package com.drararia.push.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.drararia.browser.util.PrefsStore;
import com.drararia.push.R;
import com.drararia.push.bean.AppInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the app list and an app's detail from the push server over HTTP and calls back on the
 * main thread. The server address is the "pushServer" setting, else R.string.push_server.
 */
public class PushClient {

    public static final String SERVER = "pushServer";
    /**
     * These two values are passed to onSuccess as msgType, so a callback shared by both requests
     * can tell them apart.
     */
    public static final int MSG_APP_LIST = 1;
    public static final int MSG_APP_DETAIL = 2;

    public static void getAppList(Context context, DataCallback callback) {
        request(context, "list.json", null, MSG_APP_LIST, callback);
    }

    /**
     * The detail answer is the app first, then other apps; its comments replace those in comments.
     */
    public static void getAppDetail(Context context, String appId, List<String> comments, DataCallback callback) {
        // The appId is put into the path as it is, for example "abc" gives "detail/abc.json".
        request(context, "detail/" + appId + ".json", comments, MSG_APP_DETAIL, callback);
    }

    private static void request(Context context, final String path, final List<String> comments,
                                final int msgType, final DataCallback callback) {
        // The application context is kept because the worker thread can outlive the calling
        // activity.
        final Context app = context.getApplicationContext();
        final String server = PrefsStore.getString(app, SERVER, app.getString(R.string.push_server));
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // Relative URLs are resolved against the base: a base that ends in a slash keeps
                // its last path segment, while without the slash that segment is replaced by the
                // path.
                URL base = new URL(server);
                // Comments are gathered into a new list off the main thread; the caller's list is
                // changed only inside the posted block below.
                List<String> newComments = new ArrayList<>();
                Object result = parse(app, base, new JSONTokener(read(new URL(base, path))).nextValue(), newComments);
                handler.post(() -> {
                    if (comments != null) {
                        comments.clear();
                        comments.addAll(newComments);
                    }
                    // The success callback and the comment update run together on the main thread,
                    // so a list adapter never sees the comments list change mid-draw.
                    callback.onSuccess(msgType, result);
                });
            } catch (Exception e) {
                // Every exception, including network, JSON and URL errors, becomes error code -1
                // with the exception's text as the message.
                handler.post(() -> callback.onError(-1, String.valueOf(e)));
            }
        }).start();
    }

    private static String read(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // The whole body is buffered in memory and then decoded as UTF-8.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // disconnect runs after the stream is closed, whether the read succeeded or threw.
            conn.disconnect();
        }
    }

    /**
     * A list of apps becomes a List of AppInfo; any other answer is handed on as it is.
     */
    private static Object parse(Context context, URL base, Object json, List<String> comments) throws Exception {
        // Only an object holding an "apps" array is unwrapped, and its "comments" array is
        // optional.
        if (json instanceof JSONObject && ((JSONObject) json).opt("apps") instanceof JSONArray) {
            JSONArray list = ((JSONObject) json).optJSONArray("comments");
            for (int i = 0; list != null && i < list.length(); i++) {
                comments.add(list.getString(i));
            }
            json = ((JSONObject) json).getJSONArray("apps");
        }
        // An answer that is neither an array nor such an object is returned unchanged, so the
        // caller's cast decides what it accepts.
        if (!(json instanceof JSONArray)) {
            return json;
        }
        JSONArray array = (JSONArray) json;
        List<AppInfo> apps = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            AppInfo appInfo = new AppInfo();
            // appId is the one required field, and getString throws if it is missing, which fails
            // the whole request.
            appInfo.appId = o.getString("appId");
            appInfo.title = o.optString("title");
            // The icon and download paths may be relative, and both are resolved against the
            // server base.
            appInfo.appIcon = new URL(base, o.optString("appIcon")).toString();
            appInfo.downloadUrl = new URL(base, o.optString("downloadUrl")).toString();
            appInfo.packageName = o.optString("packageName");
            appInfo.versionCode = o.optInt("versionCode");
            appInfo.size = o.optLong("size");
            appInfo.downloadVl = o.optInt("downloadVl");
            appInfo.description = o.optString("description");
            // The initial state comes from the installed package, so a list row can show open or
            // update before any download starts.
            appInfo.state = installedState(context, appInfo);
            apps.add(appInfo);
        }
        return apps;
    }

    /**
     * Installed at the server's version or newer: 130 (open); older: 124 (update); else 126.
     */
    private static int installedState(Context context, AppInfo appInfo) {
        try {
            // For example, with a server versionCode of 5, installed version 5 or 6 gives 130,
            // installed version 4 gives 124, and no installed package gives 126.
            int installed = context.getPackageManager().getPackageInfo(appInfo.packageName, 0).versionCode;
            return installed >= appInfo.versionCode ? 130 : 124;
        } catch (PackageManager.NameNotFoundException e) {
            return 126;
        }
    }
}
