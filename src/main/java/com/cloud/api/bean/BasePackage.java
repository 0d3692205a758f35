package com.cloud.api.bean;

/**
 * A package: its duration and price.
 */
public class BasePackage extends BaseBean {
    /**
     * Boxed, so an omitted duration or price is null and unboxing it throws.
     */
    private Integer duration;
    private Integer price;

    public Integer getDuration() {
        return duration;
    }

    public Integer getPrice() {
        return price;
    }
}
