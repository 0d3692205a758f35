/*
 * One item of the deletion check list, filled by Gson; checkPass is false when its key is missing.
 */
package com.cloud.api.bean;

/**
 * One check before deleting the account.
 */
public class AccountDeleteCheckInfo extends BaseBean {
    private String itemName;
    private String itemContent;
    private boolean checkPass;

    public String getItemName() {
        return itemName;
    }

    public String getItemContent() {
        return itemContent;
    }

    public boolean isCheckPass() {
        return checkPass;
    }
}
