package com.cloud.api.exception;

/**
 * A server answer whose envelope carries an error code: the code and the server's message.
 */
public class ApiException extends RuntimeException {
    private final int errorCode;
    private final String errorMsg;

    public ApiException(int errorCode, String errorMsg) {
        // The message reads "code: text", e.g. "401: token expired", while both parts stay
        // readable on their own.
        super(errorCode + ": " + errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
