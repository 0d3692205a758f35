package com.hikvision.park.common.external.payment;

/**
 * What is being paid for. OrderCreateAndPayDialog creates the order that fits the kind.
 */
public abstract class PayInfo {
}
