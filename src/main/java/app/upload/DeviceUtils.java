/*
 * Returns a per-device id that is generated once and then read back from the "device" preferences
 * on every later call, so the value stays the same across restarts.
 */
package app.upload;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceUtils
{
    private static final String ID_TRACKER = "id_tracker";

    /**
     * The device's id: made once, then kept in preferences.
     */
    public static synchronized String getIdTracker(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String id = prefs.getString(ID_TRACKER, null);
        // The method is synchronized, so two first calls in the same process cannot both find no
        // id and store different ids; commit writes the new id before it is returned.
        if(id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(ID_TRACKER, id).commit();
        }
        return id;
    }
}
