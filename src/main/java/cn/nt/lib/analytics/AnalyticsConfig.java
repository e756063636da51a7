package cn.nt.lib.analytics;

/**
 * Static settings shared by the analytics classes; a change applies process-wide.
 */
public class AnalyticsConfig {
    /**
     * Seconds that must pass between two "back" events.
     */
    public static long backgroundInterval = 30;
}
