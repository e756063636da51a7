package cn.nt.lib.analytics;

/**
 * Marker type; ReportCallback casts it to ResponseCallBack.
 */
public interface ResultHandler<T> {}
