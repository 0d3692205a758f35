package com.cloud.api.response;

/**
 * The envelope of every API answer: errorCode 0 carries data, any other code carries errorMsg.
 */
public class ApiResult<T> {
    /**
     * A primitive int, so an answer without errorCode reads as 0, the success code.
     */
    private int errorCode;
    private String errorMsg;
    private T data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }
}
