package cn.nt.lib.analytics;

public interface Reportable {
}
