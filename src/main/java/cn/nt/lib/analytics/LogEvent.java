/*
 * Data holder for one analytics event, the payload that HttpHelper.buildRequest serializes to
 * JSON, or serializes empty when no event is given. The setters only assign values and validate
 * nothing. The only getters are for appid, oaid and time_happen. The int fields is_vip and tag
 * stay 0 until their setters are called.
 */
package cn.nt.lib.analytics;

public class LogEvent {
    public String appid;
    public String imei;
    public String imei_o;          //原IMEI
    public String oaid;            //oaid移动联盟ID
    public String idfa;            //idfa，安卓传空
    public String system;          //系统 android传1
    public String channel;         //渠道
    public String device;          //设备类型
    public String android_id;
    public String app_version;     //版本号
    public String system_version;  //系统版本
    public String uid;             //用户ID
    public String behavior;    //事件ID，埋点ID
    public String sdk_version;
    public String time_before;
    public String time_happen;     //时间戳
    public String ua;              //User-Agent字符串
    public int is_vip;             //是否是会员
    public String ztid; //中台用户id
    /**
     * Stays 0 unless setTag is called; SlsUploader sends its own "tag" value of "1" in the SLS log
     * and does not use this class.
     */
    public int tag;
    
    public String getAppid() {
        return appid;
    }
    
    public void setAppVersion(String app_version) {
        this.app_version = app_version;
    }
    
    public void setAppid(String appid) {
        this.appid = appid;
    }
    
    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }
    
    public void setChannel(String channel) {
        this.channel = channel;
    }
    
    public void setDevice(String device) {
        this.device = device;
    }
    
    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }
    
    public void setImei(String imei) {
        this.imei = imei;
    }
    
    /**
     * The setter names drop the underscores that the fields keep, so setImeiO assigns imei_o.
     */
    public void setImeiO(String imei_o) {
        this.imei_o = imei_o;
    }
    
    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
    
    public void setSdkVersion(String sdk_version) {
        this.sdk_version = sdk_version;
    }
    
    public void setSystem(String system) {
        this.system = system;
    }
    
    public void setSystemVersion(String system_version) {
        this.system_version = system_version;
    }
    
    public void setTimeBefore(String time_before) {
        this.time_before = time_before;
    }
    
    public void setTimeHappen(String time_happen) {
        this.time_happen = time_happen;
    }
    
    public void setUa(String ua) {
        this.ua = ua;
    }
    
    public void setUid(String uid) {
        this.uid = uid;
    }
    
    public void setZtid(String ztid) {
        this.ztid = ztid;
    }
    
    /**
     * The parameter is spelled android_Id, but the value goes into the field android_id.
     */
    public void setAndroidId(String android_Id) {
        this.android_id = android_Id;
    }
    
    public String getOaid() {
        return oaid;
    }
    
    public String getTimeHappen() {
        return time_happen;
    }
    
    public void setVip(int is_vip) {
        this.is_vip = is_vip;
    }
    
    public void setTag(int tag) {
        this.tag = tag;
    }
}
