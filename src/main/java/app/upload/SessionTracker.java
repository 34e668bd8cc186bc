package app.upload;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the app's session is active, and when it last was; the last active time is kept in
 * preferences across restarts.
 */
public class SessionTracker
{
    private static final String LAST_ACTIVE = "last_active";

    private final SharedPreferences prefs;
    private boolean active;

    public SessionTracker(Context context)
    {
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public void onSessionStart()
    {
        active = true;
    }

    public void onSessionEnd()
    {
        active = false;
        prefs.edit().putLong(LAST_ACTIVE, System.currentTimeMillis()).commit();
    }

    public boolean isActive()
    {
        return active;
    }

    public long getLastActiveTime()
    {
        return active ? System.currentTimeMillis() : prefs.getLong(LAST_ACTIVE, 0);
    }
}
