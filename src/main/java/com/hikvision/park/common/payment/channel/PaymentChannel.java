package com.hikvision.park.common.payment.channel;

/**
 * One way to pay (WeChat, Alipay). PaymentHelper picks the channel for the pay type.
 */
public interface PaymentChannel {

    /** 256: the channel can pay. */
    int AVAILABLE = 256;
    /** 768: the paying app is not installed. */
    int NOT_INSTALLED = 768;
    /** 1024: the installed app does not support paying. */
    int NOT_SUPPORTED = 1024;

    /**
     * Starts paying with the parameters the server returned for the order. The result comes back
     * to the handler the channel was made with, as a message what=100 with arg1 1 (paid),
     * 3 (cancelled) or -1 (failed, obj the reason).
     */
    void startPayment(String serviceReturnParams);

    /** AVAILABLE, NOT_INSTALLED or NOT_SUPPORTED. */
    int checkPayAvailability();
}
