/*
 * Wraps the cached event list so it serializes as one JSON object.
 */
package cn.nt.lib.analytics;

import java.util.List;

public class CachedLogBatch {
    public List<CachedLog> logs;
    
}
