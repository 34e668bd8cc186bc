// Stand-in for the analytics SDK's helper b (outside code): spreads devices over a time window.
package com.umeng.analytics;

public class b {
    /** A delay in 0..window-1 ms, the same for the same id. */
    public static long a(int window, String id) {
        return Math.floorMod(id.hashCode(), window);
    }
}
