// Stand-in for the analytics SDK's AnalyticsConfig (outside code): only the field the app reads.
package com.umeng.analytics;

public class AnalyticsConfig {
    /** The latent window in ms that the app may set; 0 is unset. */
    public static int sLatentWindow = 0;
}
