package com.cloud.api.bean;

/**
 * The customer service phone.
 */
public class CustomerServiceInfo extends BaseBean {
    /**
     * null when the answer carries no phone.
     */
    private String phone;

    public String getPhone() {
        return phone;
    }
}
