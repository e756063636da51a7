/*
 * One pending event, serialized into the SLS log cache until uploaded.
 */
package cn.nt.lib.analytics;

public class CachedLog {
    public String body;
    public String eventId;
    public long reportTime;
    public int isLogin;
    public String uid;

}
