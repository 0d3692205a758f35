package com.cloud.api.bean;

import java.io.Serializable;

/**
 * Base of every answer's data; successMsg is the server's message for a done action.
 */
public class BaseBean implements Serializable {
    /**
     * Every subclass is Serializable through this class, so any field a subclass adds must be
     * serializable too.
     */
    private String successMsg;

    public String getSuccessMsg() {
        return successMsg;
    }

    /**
     * RxApiClient.unwrap sets this from the envelope's message when the data arrives without one.
     */
    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }
}
