package com.cloud.api.bean;

import java.util.List;

/**
 * The unpaid bills of the plate of a parking record.
 */
public class ArrearsInfo extends BaseBean {
    /**
     * Boxed total, null when omitted. The list is null, not empty, when absent.
     */
    private Integer arrearsMoney;
    private List<ArrearsRecord> arrearsRecords;

    public Integer getArrearsMoney() {
        return arrearsMoney;
    }

    public List<ArrearsRecord> getArrearsRecords() {
        return arrearsRecords;
    }
}
