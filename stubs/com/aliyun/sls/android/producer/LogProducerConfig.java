// Stand-in for the SLS log producer (see LogProducerClient): keeps the settings SlsUploader sets.
package com.aliyun.sls.android.producer;

/**
 * Keeps endpoint, project, logstore, key id, topic and packet count; it drops the secret, token,
 * tags and other settings the real SDK applies.
 */
public class LogProducerConfig {
    final String endpoint;
    final String project;
    final String logstore;
    final String accessKeyId;
    String topic;
    int packetLogCount = 1024;

    public LogProducerConfig(String endpoint, String project, String logstore, String accessKeyId,
                             String accessKeySecret, String securityToken) throws LogProducerException {
        if (endpoint == null || project == null || logstore == null) {
            throw new LogProducerException("endpoint, project and logstore are required");
        }
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
        this.accessKeyId = accessKeyId;
    }

    public void setTopic(String topic) { this.topic = topic; }
    public void addTag(String key, String value) { }
    public void setPacketLogBytes(int bytes) { }
    public void setPacketLogCount(int count) { packetLogCount = count; }
    public void setPacketTimeout(int millis) { }
    public void setMaxBufferLimit(int bytes) { }
    public void setSendThreadCount(int count) { }
    public void setPersistent(int persistent) { }
    public void setPersistentFilePath(String path) { }
    public void setPersistentForceFlush(int flush) { }
    public void setPersistentMaxFileCount(int count) { }
    public void setPersistentMaxFileSize(int size) { }
    public void setPersistentMaxLogCount(int count) { }
}
