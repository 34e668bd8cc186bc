/*
 * Runs the app store's list and detail screens against a local HTTP server that serves files from
 * stubs/server, then checks their labels, clicks and started intents. The app reads the server
 * address from PrefsStore, which useServer writes. Responses arrive off the main thread, so
 * waitFor alternates idling the main looper with real sleeps until a condition holds. install
 * registers fake packages so rows can show different states.
 */
package com.drararia.push.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drararia.browser.util.PrefsStore;
import com.drararia.push.R;
import com.drararia.push.net.PushClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The app store's screens against the stand-in push server (stubs/server) on this machine. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {

    static HttpServer server;

    @BeforeClass
    public static void serve() throws Exception {
        // Port 0 lets the system pick a free port, which the tests read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Paths resolve against stubs/server under the working directory, so the tests must
            // run from the folder that holds it.
            File file = new File("stubs/server", path);
            // Any path ending in bad.json gets a fixed body with code 1, whether or not the file
            // exists. Other paths are served from disk or answered with 404, where -1 tells
            // HttpServer no body follows.
            byte[] body = path.endsWith("bad.json") ? "{\"code\":1}".getBytes()
                    : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    static Context useServer(int port) {
        return useServer("http://127.0.0.1:" + port + "/");
    }

    /** The push server setting, as the app reads it. */
    static Context useServer(String url) {
        Context context = RuntimeEnvironment.getApplication();
        PrefsStore.putString(context, PushClient.SERVER, url);
        return context;
    }

    public static void waitFor(BooleanSupplier done) {
        // Runs at most 500 rounds. Each round runs main-looper tasks over 10 ms of fake time, then
        // sleeps 10 ms of real time so background threads can progress. A condition therefore gets
        // at least 5 s of real time before the final assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Registers the package with its version code and a launcher activity named packageName +
     * ".Main", so the package manager lists it as installed and a launcher query resolves to it.
     */
    static void install(Context context, String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void listRowsDownloadInstallOpenAndCancel() throws Exception {
        // -Dpush.server=URL runs it against another server, such as the README's stand-in.
        Context context = useServer(System.getProperty("push.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/"));
        install(context, "com.example.notes", 1);
        install(context, "com.example.calc", 5);
        AppListActivity act = Robolectric.buildActivity(AppListActivity.class).setup().get();
        RecyclerView list = act.recyclerView;
        // The server's list is expected to give three rows. The second and third match the
        // packages installed above at versions 1 and 5, and the three buttons show three different
        // labels.
        waitFor(() -> list.getChildCount() == 3);
        View weather = list.getChildAt(0), notes = list.getChildAt(1), calc = list.getChildAt(2);
        assertEquals("天气预报", text(weather, R.id.tv_title));
        assertEquals("543 B | 1200次下载", text(weather, R.id.tv_size_down_count));
        assertEquals("每天的天气和空气质量", text(weather, R.id.tv_summary));
        assertEquals("下载", text(weather, R.id.tv_down));
        assertEquals("更新", text(notes, R.id.tv_down));
        assertEquals("打开", text(calc, R.id.tv_down));
        waitFor(() -> ((ImageView) weather.findViewById(R.id.iv_icon)).getDrawable() != null);

        // The first click starts the download, and the label changes once it is done. The saved
        // file must be as long as the size shown on the row, 543 bytes.
        weather.findViewById(R.id.tv_down).performClick();
        waitFor(() -> "安装".equals(text(weather, R.id.tv_down)));
        File apk = new File(act.appList.get(0).filePath);
        assertEquals(543, apk.length());
        // A second click on the finished download starts the system installer for that file, with
        // the APK MIME type.
        weather.findViewById(R.id.tv_down).performClick();
        Intent installer = shadowOf(act).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // For an installed app the button launches that package, found through the launcher
        // activity registered by install.
        calc.findViewById(R.id.tv_down).performClick();
        assertEquals("com.example.calc", shadowOf(act).getNextStartedActivity().getComponent().getPackageName());

        // After the notes item's state is forced to 123, the test expects a click to move it to
        // 126. Once the main looper runs, the row shows the weather row's first label again.
        act.appList.get(1).state = 123;
        notes.findViewById(R.id.tv_down).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(126, act.appList.get(1).state);
        assertEquals("下载", text(notes, R.id.tv_down));

        // Clicking the row body rather than its button opens the detail screen, with the app's id
        // in the extra "dataa1".
        notes.performClick();
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("dataa1"));
        act.findViewById(R.id.tv_close).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void listWithServerDownHasNoRows() throws Exception {
        // Binding to port 0 and stopping at once yields a port with nothing listening, so the
        // app's request cannot connect.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int port = down.getAddress().getPort();
        down.stop(0);
        useServer(port);
        AppListActivity act = Robolectric.buildActivity(AppListActivity.class).setup().get();
        // The real sleep lets the failing request end on its thread before the main looper runs.
        // The test then expects no rows and no adapter.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, act.recyclerView.getChildCount());
        assertEquals(null, act.appListAdapter);
    }

    /**
     * Opens the detail screen for one app id, passed in the same "dataa1" extra the list row uses.
     */
    static AppDetailActivity detail(String appId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class).putExtra("dataa1", appId);
        return Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsAppCommentsOthersAndDownloadState() {
        useServer(server.getAddress().getPort());
        AppDetailActivity act = detail("1001");
        RecyclerView others = act.findViewById(R.id.rv_apps), comments = act.findViewById(R.id.rv_comments);
        waitFor(() -> others.getChildCount() == 2 && comments.getChildCount() == 2);
        View header = act.findViewById(R.id.header);
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_content).getVisibility());
        assertEquals("天气预报", text(header, R.id.tv_title));
        assertEquals("543 B | 1200次下载", text(header, R.id.tv_size_down_count));
        assertEquals("每天的天气和空气质量", text(header, R.id.tv_summary));
        assertEquals("下载", text(header, R.id.tv_down));
        assertEquals("很准，每天都看", ((TextView) comments.getChildAt(0)).getText().toString());
        assertEquals("记事本", text(others.getChildAt(0), R.id.tv_title));

        others.getChildAt(1).performClick();
        assertEquals("1003", shadowOf(act).getNextStartedActivity().getStringExtra("dataa1"));

        // A download started from a list screen opened afterwards must also change this detail
        // screen's header label, so download state has to be shared across the two activities.
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class).setup().get();
        waitFor(() -> list.recyclerView.getChildCount() == 3);
        list.recyclerView.getChildAt(0).findViewById(R.id.tv_down).performClick();
        waitFor(() -> "安装".equals(text(header, R.id.tv_down)));
    }

    @Test
    public void detailErrors() {
        useServer(server.getAddress().getPort());
        // The ids 9999 and bad must end in two different status texts.
        AppDetailActivity unknown = detail("9999");
        waitFor(() -> "加载失败".equals(text(unknown.getWindow().getDecorView(), R.id.tv_status)));
        AppDetailActivity bad = detail("bad");
        waitFor(() -> "数据异常".equals(text(bad.getWindow().getDecorView(), R.id.tv_status)));
        ImageView image = bad.findViewById(R.id.iv_status);
        // For the bad data the status image comes from R.drawable.empt and the content area stays
        // hidden.
        assertEquals(R.drawable.empt, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, bad.findViewById(R.id.ll_content).getVisibility());
        // Calling the callback directly with null data passes as long as it returns without
        // throwing.
        new AppDetailCallback(bad).onSuccess(PushClient.MSG_APP_DETAIL, null);
    }
}
