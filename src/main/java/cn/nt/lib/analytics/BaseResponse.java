package cn.nt.lib.analytics;

import java.io.Serializable;

/**
 * The analytics server's answer envelope.
 */
public class BaseResponse implements Serializable {
    /**
     * The fields are public and mutable, and the envelope has no other state.
     */
    public int code;
    public String msg;
}
