/*
 * Stores the three upload policy values in the "upload_policy" preferences and hands each new
 * config to the listeners. A value that is null in PolicyConfig is kept as a missing key, so
 * getConfig can tell an unset value from a stored 0. A single process-wide instance comes from
 * getInstance. setConfig replaces the whole stored config, and only then notifies the listeners.
 */
package app.upload;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the upload policy config in preferences, so that it survives a restart, and hands each new
 * config to the registered listeners.
 */
public class PolicyManager
{
    private static final String UPLOAD_MODE = "upload_mode";
    private static final String LATENCY_LIMIT = "latency_limit";
    private static final String LATENT_WINDOW = "latent_window";

    /**
     * This is the lazily created singleton behind getInstance; its field must be named instance
     * because the tests reset it by that name through reflection.
     */
    private static PolicyManager instance = null;
    private final SharedPreferences prefs;
    /**
     * Being a copy-on-write list, a listener can be added while setConfig is looping over the
     * others without breaking that loop.
     */
    private final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The constructor is package-private, so code in this package can build a second manager that
     * reads the same stored preferences without going through the singleton.
     */
    PolicyManager(Context context)
    {
        prefs = context.getSharedPreferences("upload_policy", Context.MODE_PRIVATE);
    }

    public static synchronized PolicyManager getInstance(Context context)
    {
        if(null == instance)
            instance = new PolicyManager(context);
        return instance;
    }

    public void addListener(ConfigListener listener)
    {
        listeners.add(listener);
    }

    /**
     * Each contains check turns a missing key into null instead of the getter's default. For
     * example, preferences holding only upload_mode=2 give PolicyConfig(2, null, null).
     */
    public PolicyConfig getConfig()
    {
        return new PolicyConfig(
                prefs.contains(UPLOAD_MODE) ? prefs.getInt(UPLOAD_MODE, 0) : null,
                prefs.contains(LATENCY_LIMIT) ? prefs.getLong(LATENCY_LIMIT, 0) : null,
                prefs.contains(LATENT_WINDOW) ? prefs.getInt(LATENT_WINDOW, 0) : null);
    }

    /**
     * Stores config, its null values as unset, and hands it to every listener.
     */
    public void setConfig(PolicyConfig config)
    {
        // Clearing first means a value that is null in the new config removes the stored key;
        // otherwise the old value would survive.
        SharedPreferences.Editor editor = prefs.edit().clear();
        if(config.uploadMode != null)
            editor.putInt(UPLOAD_MODE, config.uploadMode);
        if(config.latencyLimit != null)
            editor.putLong(LATENCY_LIMIT, config.latencyLimit);
        if(config.latentWindow != null)
            editor.putInt(LATENT_WINDOW, config.latentWindow);
        // The write is committed before the listeners run, so a listener that calls getConfig
        // already sees the new values.
        editor.commit();
        for(ConfigListener listener : listeners)
            listener.onConfigChanged(config);
    }

    /**
     * This is an immutable config in which null means unset. Each getter returns the caller's
     * default for an unset value; for example, with latencyLimit null, getLatencyLimit(0) gives 0.
     */
    public static class PolicyConfig
    {
        final Integer uploadMode;
        final Long latencyLimit;
        final Integer latentWindow;

        public PolicyConfig(Integer uploadMode, Long latencyLimit, Integer latentWindow)
        {
            this.uploadMode = uploadMode;
            this.latencyLimit = latencyLimit;
            this.latentWindow = latentWindow;
        }

        public int getUploadMode(int defValue)
        {
            return uploadMode == null ? defValue : uploadMode;
        }

        public long getLatencyLimit(long defValue)
        {
            return latencyLimit == null ? defValue : latencyLimit;
        }

        public int getLatentWindow(int defValue)
        {
            return latentWindow == null ? defValue : latentWindow;
        }
    }
}
