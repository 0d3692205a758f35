package com.cloud.api.response;

import com.cloud.api.bean.BaseBean;

import java.util.List;

/**
 * A page of a list answer; hasNextPage is 1 when more items follow.
 */
public class ApiCallback<T> extends BaseBean {
    private List<T> list;
    /**
     * Boxed: hasNextPage == 1 unboxes and throws NullPointerException when the field is null.
     */
    private Integer hasNextPage;

    public List<T> getList() {
        return list;
    }

    public Integer getHasNextPage() {
        return hasNextPage;
    }
}
