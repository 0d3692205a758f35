package com.cloud.api.bean;

/**
 * What a scanned QR code stands for.
 */
public class QRCodeResultBean extends BaseBean {
}
