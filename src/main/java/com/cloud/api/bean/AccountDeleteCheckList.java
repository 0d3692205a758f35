package com.cloud.api.bean;

import java.util.List;

/**
 * The checks that must pass before the account can be deleted.
 */
public class AccountDeleteCheckList extends BaseBean {
    /**
     * null, not empty, when the answer carries no list.
     */
    private List<AccountDeleteCheckInfo> list;

    public List<AccountDeleteCheckInfo> getList() {
        return list;
    }
}
