// Stand-in for the SLS log producer, whose service is Aliyun's: it takes logs into an in-memory
// log store (readable through sent()), refuses them without credentials or once destroyed, and
// reports each send to the callback.
package com.aliyun.sls.android.producer;

import java.util.ArrayList;
import java.util.List;

public class LogProducerClient {
    private static final List<Log> sent = new ArrayList<>();
    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private boolean destroyed;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) throw new LogProducerException("config is null");
        this.config = config;
        this.callback = callback;
    }

    public LogProducerResult addLog(Log log, int flush) {
        if (destroyed || log == null || config.accessKeyId == null || config.accessKeyId.isEmpty()) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        synchronized (sent) {
            if (sent.size() >= config.packetLogCount * 64) return LogProducerResult.LOG_PRODUCER_DROP_ERROR;
            sent.add(log);
        }
        // Reported at once on the caller's thread, unlike SLS, which reports later from its send
        // thread.
        if (callback != null) callback.onCall(0, config.logstore, "", log.getContent().toString().length(), 0);
        return LogProducerResult.LOG_PRODUCER_OK;
    }

    /** Ends the client: later logs are refused. */
    public void destroyLogProducer() {
        destroyed = true;
    }

    public static List<Log> sent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }
}
