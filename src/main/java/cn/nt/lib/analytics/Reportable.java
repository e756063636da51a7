/*
 * Adds no methods; implementers act as threads' uncaught-exception handlers.
 */
package cn.nt.lib.analytics;

public interface Reportable extends Thread.UncaughtExceptionHandler {
}
