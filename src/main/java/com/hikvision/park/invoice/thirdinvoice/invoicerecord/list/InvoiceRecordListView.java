/*
 * Callbacks the list presenter uses: build the list, refresh after appending, or end paging.
 */
package com.hikvision.park.invoice.thirdinvoice.invoicerecord.list;

import com.cloud.api.bean.InvoiceInfo;

import java.util.List;

interface InvoiceRecordListView {
    void showInvoiceList(final List<InvoiceInfo> invoiceList);

    void showNoMore();

    void refreshList();
}
