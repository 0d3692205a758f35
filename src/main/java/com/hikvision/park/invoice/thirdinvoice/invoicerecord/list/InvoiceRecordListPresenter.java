/*
 * Holds one list of invoice records and fills it in pages of 20 through two API calls, one per
 * listing kind. Record id 0 fetches the first page and replaces the list; any other id acts as a
 * cursor and appends. The listing kind and the server's next-page flag are remembered so
 * loadNextPage continues the same listing.
 */
package com.hikvision.park.invoice.thirdinvoice.invoicerecord.list;

import com.cloud.api.bean.InvoiceInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class InvoiceRecordListPresenter extends BasePresenter<InvoiceRecordListView> {

    private static final Integer pageSize = 20;
    /**
     * Next-page flag from the latest response; only 1 allows another load.
     */
    private Integer hasNextPage = 0;
    private boolean merchantMode;

    private List<InvoiceInfo> invoiceList = new ArrayList<>();

    public void loadMerchantPage(final int recordId) {
        merchantMode = true;
        request(apiClient.listInvoiceRecords(recordId, pageSize), response -> {
            hasNextPage = response.getHasNextPage();
            if (recordId == 0) {
                invoiceList.clear();
                invoiceList.addAll(response.getList());
                getViewOrNull().showInvoiceList(invoiceList);
            } else {
                invoiceList.addAll(response.getList());
                getViewOrNull().refreshList();
            }
        });
    }

    public void loadPage(final int recordId) {
        merchantMode = false;
        request(apiClient.listElectronicInvoices(recordId, pageSize), response -> {
            hasNextPage = response.getHasNextPage();
            if (recordId == 0) {
                invoiceList.clear();
                invoiceList.addAll(response.getList());
                getViewOrNull().showInvoiceList(invoiceList);
            } else {
                invoiceList.addAll(response.getList());
                getViewOrNull().refreshList();
            }
        });
    }

    public void loadNextPage() {
        if (hasNextPage == 1) {
            // The last record's id is the cursor. For example, if the last of 20 loaded records
            // has id 57, the next call passes 57 and takes the append branch.
            int recordId = invoiceList.get(invoiceList.size() - 1).getRecordId();
            if (merchantMode) {
                loadMerchantPage(recordId);
            } else {
                loadPage(recordId);
            }
        } else {
            // With no further page, the footer is switched to its no-more text instead of issuing
            // a request.
            getViewOrNull().showNoMore();
        }
    }
}
