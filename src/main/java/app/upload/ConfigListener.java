package app.upload;

/**
 * Hears each new policy config that PolicyManager is given.
 */
public interface ConfigListener
{
    void onConfigChanged(PolicyManager.PolicyConfig config);
}
