package app.upload;

import android.content.Context;

import java.util.UUID;

public class DeviceIdentity
{
    /**
     * A new unique id on every call.
     */
    public static String createId(Context context)
    {
        return UUID.randomUUID().toString();
    }
}
