package com.cloud.api.exception;

/**
 * The server could not be reached, or its answer could not be read.
 */
public class NetworkException extends RuntimeException {
    /**
     * Wraps the cause only, so getMessage returns the cause's toString.
     */
    public NetworkException(Throwable cause) {
        super(cause);
    }
}
