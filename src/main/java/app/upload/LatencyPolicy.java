package app.upload;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;

public class LatencyPolicy implements ConfigListener {
    /**
     * 15 days is 1,296,000,000 ms.
     */
    private final long LATENCY_MAX = 15 * 24 * 3600 * 1000L;
    /**
     * 1.5 days is 129,600,000 ms.
     */
    private final long SHORT_THRESHOLD = (long)(1.5 * 24 * 3600 * 1000L);

    private final int MAX_WINDOW = 1800000;
    private final int DEFAULT_WINDOW = 10000;

    private static LatencyPolicy instance = null;
    private com.umeng.analytics.h store;
    private Context context;
    private SessionTracker session;

    private long latencyLimit = LATENCY_MAX;
    private int latentWindow = DEFAULT_WINDOW;

    private long cachedValue = 0;
    private long lastCheckTime = 0;

    private LatencyPolicy(Context context, SessionTracker session)
    {
        this.context = context;
        store = com.umeng.analytics.h.a(context);
        this.session = session;
    }

    public static synchronized LatencyPolicy getInstance(Context context, SessionTracker session)
    {
        if(null == instance)
        {
            instance = new LatencyPolicy(context, session);
            PolicyManager.getInstance(context).addListener(instance);
            PolicyManager.PolicyConfig config = PolicyManager.getInstance(context).getConfig();
            instance.onConfigChanged(config);
        }
        return instance;
    }

    public boolean refreshIfStale() {
        boolean refreshed = false;

        // Nothing is refreshed while the session is active or store.i() is true.
        if(store.i() || session.isActive())
            return refreshed;

        long now = System.currentTimeMillis();
        long duration =  now - session.getLastActiveTime();

        // The longer limit is checked first. If latencyLimit is set below SHORT_THRESHOLD, the
        // second branch is never reached.
        if(duration > latencyLimit)
        {
            String idTracker = DeviceUtils.getIdTracker(context);
            cachedValue = com.umeng.analytics.b.a(latentWindow, idTracker);
            // This stores the idle duration, not a timestamp.
            lastCheckTime = duration;
            refreshed = true;
        }
        else if(duration > SHORT_THRESHOLD)
        {
            // An idle time between the two thresholds resets the cached value to 0.
            cachedValue = 0;
            lastCheckTime = duration;
            refreshed = true;
        }

        return refreshed;
    }

    public long getCachedValue()
    {
        return cachedValue;
    }

    public long getLastCheckTime()
    {
        return lastCheckTime;
    }

    @Override
    public void onConfigChanged(PolicyManager.PolicyConfig config)
    {
        latencyLimit = config.getLatencyLimit(LATENCY_MAX);

        // A config window of 0 means unset. The global window is then used only within 1..1800000
        // ms (30 min), otherwise 10 s.
        int configWindow = config.getLatentWindow(0);
        if(configWindow == 0) {
            if(AnalyticsConfig.sLatentWindow > 0 && AnalyticsConfig.sLatentWindow <= MAX_WINDOW)
                latentWindow = AnalyticsConfig.sLatentWindow;
            else
                latentWindow = DEFAULT_WINDOW;
        } else {
            latentWindow = configWindow;
        }
    }
}
