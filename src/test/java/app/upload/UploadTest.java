/*
 * Robolectric tests of the upload classes: gender codes, upload mode taken from the policy config,
 * latency refresh after idle time, and the reference-counted shared database. Before every test,
 * the static instance field of each singleton is cleared by reflection, so each test starts like a
 * fresh launch while the preferences remain. Policies are driven through PolicyManager.setConfig,
 * and idle time is faked by writing last_active into the "session" preferences.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.umeng.analytics.AnalyticsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    /**
     * One day in milliseconds, which is 86,400,000.
     */
    static final long DAY = 24 * 3600 * 1000L;
    final Context context = RuntimeEnvironment.getApplication();

    /** Each test is a fresh start of the app: no singleton is left from an earlier one. */
    @Before
    public void restart() throws Exception {
        // Each listed class must declare a static field named instance, otherwise getDeclaredField
        // throws and every test fails in setup.
        for (Class<?> c : new Class<?>[]{PolicyManager.class, UploadPolicy.class, LatencyPolicy.class, DatabaseManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void genderCodes() {
        for (Gender gender : Gender.values()) {
            assertEquals(gender, Gender.fromCode(gender.getCode()));
        }
        assertEquals(1, Gender.FEMALE.getCode());
        // A code that matches no Gender is expected to give null rather than throw.
        assertNull(Gender.fromCode(3));
    }

    @Test
    public void uploadModeFollowsConfigAndSurvivesRestart() throws Exception {
        UploadPolicy policy = UploadPolicy.getInstance(context);
        // With no config stored, the policy is expected to be disabled and to have a wait of 0.
        assertFalse(policy.isEnabled());
        assertEquals(0, policy.getWaitTime());
        PolicyManager manager = PolicyManager.getInstance(context);

        manager.setConfig(new PolicyManager.PolicyConfig(1, null, null));
        // Mode 1 expects an interval of 14,400,000 ms, which is 4 hours, and a wait of 300,000 ms,
        // which is 5 minutes.
        assertEquals(14400000L, policy.getInterval());
        assertEquals(300000, policy.getWaitTime());
        Task task = new Task();
        task.body.tasks.add(new Task.TaskInfo());
        policy.applyToTask(task, context);
        // In mode 1, applyToTask is expected to drop events but keep the task records, without
        // giving them an id.
        assertNull(task.body.events);
        assertEquals(1, task.body.tasks.size());
        assertNull(task.body.tasks.get(0).id);

        manager.setConfig(new PolicyManager.PolicyConfig(2, null, null));
        // Mode 2 expects 28,800,000 ms, which is 8 hours, and gives the first task record an id
        // and a one-minute span, since 60000 ms is 1 minute.
        assertEquals(28800000L, policy.getInterval());
        policy.applyToTask(task, context);
        Task.TaskInfo once = task.body.tasks.get(0);
        assertNotNull(once.id);
        assertEquals(60000, once.endTime - once.startTime);

        manager.setConfig(new PolicyManager.PolicyConfig(3, null, null));
        policy.applyToTask(task, context);
        // In mode 3 the task list itself is expected to be removed.
        assertNull(task.body.tasks);
        manager.setConfig(new PolicyManager.PolicyConfig(9, null, null));
        // Mode 9 expects 86,400,000 ms, which is one day.
        assertEquals(86400000L, policy.getInterval());

        manager.setConfig(new PolicyManager.PolicyConfig(2, null, null));
        // After the singletons are cleared, the stored mode 2 is expected to come back from
        // preferences as 8 hours.
        restart();
        assertEquals(28800000L, UploadPolicy.getInstance(context).getInterval());
    }

    @Test
    public void latencyRefreshesOnlyAfterLongIdle() throws Exception {
        SharedPreferences sessionPrefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        SessionTracker session = new SessionTracker(context);
        LatencyPolicy policy = LatencyPolicy.getInstance(context, session);
        long now = System.currentTimeMillis();

        sessionPrefs.edit().putLong("last_active", now - 16 * DAY).commit();
        // After 16 days idle, a refresh is expected, with a cached delay under 10,000 ms; a second
        // call keeps that same delay.
        assertTrue(policy.refreshIfStale());
        long delay = policy.getCachedValue();
        assertTrue(delay >= 0 && delay < 10000);
        assertTrue(policy.refreshIfStale());
        assertEquals(delay, policy.getCachedValue());

        // With a latency limit of 3 days and a window of 500, an idle time of 4 days is over the
        // limit and gives a delay under 500.
        PolicyManager.getInstance(context).setConfig(new PolicyManager.PolicyConfig(null, 3 * DAY, 500));
        sessionPrefs.edit().putLong("last_active", now - 4 * DAY).commit();
        assertTrue(policy.refreshIfStale());
        assertTrue(policy.getCachedValue() < 500);

        sessionPrefs.edit().putLong("last_active", now - 2 * DAY).commit();
        assertTrue(policy.refreshIfStale());
        assertEquals(0, policy.getCachedValue());
        // At 2 days idle the refresh still reports true but gives a delay of 0, and the last check
        // time is expected to be at least 2 days.
        assertTrue(policy.getLastCheckTime() >= 2 * DAY);

        sessionPrefs.edit().putLong("last_active", now - DAY).commit();
        // At 1 day idle, no refresh is expected.
        assertFalse(policy.refreshIfStale());

        sessionPrefs.edit().putLong("last_active", now - 4 * DAY).commit();
        session.onSessionStart();
        // While a session is active, its last active time is the current time, so there is no
        // refresh; ending the session stores the current time, so there is still none.
        assertFalse(policy.refreshIfStale());
        session.onSessionEnd();
        assertFalse(policy.refreshIfStale());
        assertTrue(new SessionTracker(context).getLastActiveTime() >= now);

        sessionPrefs.edit().putLong("last_active", now - 4 * DAY).commit();
        File unsent = new File(context.getFilesDir(), "analytics_unsent");
        assertTrue(unsent.mkdirs() && new File(unsent, "1").createNewFile());
        // A file in analytics_unsent is expected to block the refresh. A separate manager reading
        // the preferences directly confirms that the 3-day limit is still stored.
        assertFalse(policy.refreshIfStale());
        assertEquals(3 * DAY, new PolicyManager(context).getConfig().getLatencyLimit(0));

        // The window of 50 is set only while the all-null config is delivered and is reset right
        // after, so the final delay under 50 shows that the policy took the window at that moment.
        AnalyticsConfig.sLatentWindow = 50;
        PolicyManager.getInstance(context).setConfig(new PolicyManager.PolicyConfig(null, null, null));
        AnalyticsConfig.sLatentWindow = 0;
        assertTrue(new File(unsent, "1").delete());
        sessionPrefs.edit().putLong("last_active", now - 16 * DAY).commit();
        assertTrue(policy.refreshIfStale());
        assertTrue(policy.getCachedValue() < 50);
    }

    @Test
    public void databaseIsSharedUntilLastClose() {
        DatabaseManager manager = DatabaseManager.getInstance(context);
        SQLiteDatabase db = manager.openWritableDatabase();
        // Opening for writing and for reading are expected to give the same database object.
        assertSame(db, manager.openReadableDatabase());
        manager.closeDatabase();
        // Each open counts once, so the first close leaves the database open and the second close
        // shuts it; opening again afterwards gives a fresh open database.
        assertTrue(db.isOpen());
        manager.closeDatabase();
        assertFalse(db.isOpen());
        assertTrue(manager.openReadableDatabase().isOpen());
        manager.closeDatabase();
    }
}
