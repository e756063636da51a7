package cn.nt.lib.analytics;

/**
 * Receives the parsed answer of an upload.
 */
public interface ResultHandler<T> {
    void onResult(T response);
}
