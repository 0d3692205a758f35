package com.cloud.api.response;

import com.cloud.api.bean.BaseBean;

/**
 * A list result put together on the client from other answers.
 */
public class ApiResponse<T> extends BaseBean {
    /**
     * Despite the name, T can be any type. setList lets the client fill it.
     */
    private T list;

    public T getList() {
        return list;
    }

    public void setList(T list) {
        this.list = list;
    }
}
