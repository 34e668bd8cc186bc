package app.upload;

import android.content.Context;

/**
 * Singleton holding the upload mode. setMode rejects anything outside MODE_OFF..MODE_DAILY, so
 * mode always stays within 0..3.
 */
public class UploadPolicy implements ConfigListener {
    private static final int MODE_OFF = 0;
    private static final int MODE_4H = 1;
    private static final int MODE_8H = 2;
    private static final int MODE_DAILY = 3;
    private static final long INTERVAL_4H = 14400000L; // 4 * 3600 * 1000
    private static final long INTERVAL_8H = 28800000L; // 8 * 3600 * 1000
    private static final long INTERVAL_DAILY = 86400000L; // 24 * 3600 * 1000

    private final long retryDelay = 60000;
    private int mode = MODE_OFF;
    private static UploadPolicy instance = null;

    private UploadPolicy() {
    }

    public synchronized static UploadPolicy getInstance(Context context)
    {
        if(null == instance)
        {
            instance = new UploadPolicy();
            PolicyManager.getInstance(context).addListener(instance);
            PolicyManager.PolicyConfig config = PolicyManager.getInstance(context).getConfig();
            // A missing config value falls back to MODE_OFF, which leaves the policy disabled.
            instance.setMode(config.getUploadMode(MODE_OFF));
        }
        return instance;
    }

    public void applyToTask(Task task, Context context)
    {
        // Every active mode nulls traffic, events, errors and activities. The modes differ only in
        // tasks: 4H keeps them, 8H swaps in one fresh entry and DAILY nulls them. MODE_OFF leaves
        // the body untouched.
        if(mode == MODE_4H)
        {
            task.body.traffic = null;
            task.body.events = null;
            task.body.errors = null;
            task.body.activities = null;
        }
        else if(mode == MODE_8H)
        {
            // Assumes tasks is non-null when the mode is 8H.
            task.body.tasks.clear();
            task.body.tasks.add(createTask(context));

            task.body.traffic = null;
            task.body.events = null;
            task.body.errors = null;
            task.body.activities = null;
        }
        else if(mode == MODE_DAILY)
        {
            task.body.tasks = null;
            task.body.traffic = null;
            task.body.events = null;
            task.body.errors = null;
            task.body.activities = null;
        }
    }

    public Task.TaskInfo createTask(Context context)
    {
        Task.TaskInfo onceTask = new Task.TaskInfo();
        onceTask.id = DeviceIdentity.createId(context);
        onceTask.startTime = System.currentTimeMillis();
        // For example, a start of 1000 gives an end of 61000 and a duration of 60000.
        onceTask.endTime = onceTask.startTime + retryDelay;
        onceTask.duration = retryDelay;
        return onceTask;
    }

    public long getInterval()
    {
        switch(mode)
        {
            case MODE_4H:
                return INTERVAL_4H;
            case MODE_8H:
                return INTERVAL_8H;
            case MODE_DAILY:
                return INTERVAL_DAILY;
            default:
                // MODE_OFF, the only other value mode can hold, gets 0.
                return 0;
        }
    }

    public long getWaitTime()
    {
        if(mode == MODE_OFF)
            return 0;
        else
            return 300000;
    }

    public void setMode(int newMode)
    {
        // An out-of-range value is ignored and keeps the previous mode rather than switching the
        // policy off.
        if(newMode < MODE_OFF || newMode > MODE_DAILY)
            return;
        mode = newMode;
    }

    public boolean isEnabled()
    {
        return mode != MODE_OFF;
    }

    @Override
    public void onConfigChanged(PolicyManager.PolicyConfig config)
    {
        setMode(config.getUploadMode(MODE_OFF));
    }
}
