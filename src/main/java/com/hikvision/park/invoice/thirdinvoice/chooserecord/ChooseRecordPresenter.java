/*
 * Pages through invoiceable orders of one kind, chosen by mode, and gathers them in one list; it
 * also tracks which orders the user picks for a single invoice request. setMode must be called
 * before loadPage, because loadPage dispatches on mode and does nothing for any other value.
 * loadMore carries on from the last record's id, and onPageLoaded merges each page into invoices.
 * toggleChoose keeps the choice inside one group by disabling orders from other groups.
 * requestInvoice sends the chosen record numbers and opens the returned URL in a web view.
 */
package com.hikvision.park.invoice.thirdinvoice.chooserecord;

import android.text.TextUtils;

import com.cloud.api.bean.InvoiceOrder;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * presenter
 */
public class ChooseRecordPresenter extends BasePresenter<InvoiceOrderChooseView> {

	/**
	 * Orders gathered across pages. This stays null until the first page arrives, and that null
	 * test is how onPageLoaded tells a first load from a later merge.
	 */
	private List<InvoiceOrder> invoices;
	/**
	 * Server flag where only 1 means another page exists; loadMore compares against exactly 1.
	 */
	private Integer hasNextPage = 0;
	/**
	 * Picks the loader in loadPage (2, 4, 5 or 6) and is also sent with the invoice URL request.
	 */
	private int mode;
	/**
	 * Group of the chosen orders, or "-1" when nothing is chosen; orders outside this group are
	 * disabled.
	 */
	private String selectedGroupId = "-1";

	/**
	 * 加载订单数据
	 *
	 * @param pageNumber
	 * 		起始记录id，0 表示第一页
	 */
	private void loadBagOrders(final Integer pageNumber) {
		// Pages hold 20 records, and the page number is the record id used as a cursor, with 0 for
		// the first page.
		request(apiClient.listBagOrderInvoices(pageNumber, 20), page -> onPageLoaded(new ArrayList<>(page.getList()), page.getHasNextPage(), pageNumber));
	}

	private void loadBookOrders(final Integer pageNumber) {
		request(apiClient.listBookOrderInvoices(pageNumber, 20), page -> onPageLoaded(new ArrayList<>(page.getList()), page.getHasNextPage(), pageNumber));
	}

	private void loadMerchantCouponOrders(final int pageNumber){
		request(apiClient.listMerchantCouponOrderInvoices(pageNumber, 20), page -> onPageLoaded(new ArrayList<>(page.getList()), page.getHasNextPage(), pageNumber));
	}

	private void loadParkBills(final Integer pageNumber) {
		request(apiClient.listParkBillInvoices(pageNumber, 20), page -> onPageLoaded(new ArrayList<>(page.getList()), page.getHasNextPage(), pageNumber));
	}

	private void onPageLoaded(List<InvoiceOrder> invoiceOrderList, Integer hasNextPage, Integer
			pageNumber) {
		this.hasNextPage = hasNextPage;
		if (invoices == null) {
			invoices = new ArrayList<>(invoiceOrderList);
			if (!invoices.isEmpty()) {
				getViewOrNull().showRecords(invoices);
			} else {
				getViewOrNull().showEmptyView();
			}
		} else {
			// 丢弃与当前列表末尾记录不对应的分页结果
			if (pageNumber.intValue() != 0 && pageNumber.intValue() != invoices.get(invoices.size() - 1).getRecordId()) {
				return;
			}
			// A page number of 0 is a refresh: the old orders and the group choice are dropped
			// before the new page is added.
			if (pageNumber == 0) {
				invoices.clear();
				selectedGroupId = "-1";
			}
			invoices.addAll(invoiceOrderList);
			if (!invoices.isEmpty()) {
				if (pageNumber != 0) {
					// Enable flags are recomputed for every order, new ones included, so a newly
					// appended order outside the chosen group comes in disabled. For example, with
					// selectedGroupId "7", a new order in group "8" is disabled.
					for (InvoiceOrder invoice : invoices) {
						invoice.setEnable(TextUtils.equals(selectedGroupId, "-1") || TextUtils.equals
								(selectedGroupId, invoice.getGroupIdStr()));
					}
				}
				getViewOrNull().refreshList();
				// A refresh brings orders with nothing chosen, so its summary is zero; appended
				// pages keep the earlier choices and their summary.
				if (pageNumber == 0) {
					getViewOrNull().updateSummary(0, 0);
				}
			} else {
				getViewOrNull().showEmptyView();
			}
		}
	}

/** 加载更多 **/
	public void loadMore() {
		if (hasNextPage == 1) {
			// The cursor is the last record's id, which is the value the stale-page check in
			// onPageLoaded compares against.
			loadPage(invoices.get(invoices.size() - 1).getRecordId());
		} else {
			getViewOrNull().showNoMoreData();
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void loadPage(final Integer pageNumber) {
		switch (mode) {
			case 2:
				loadBagOrders(pageNumber);
				break;
			case 4:
				loadBookOrders(pageNumber);
				break;
			case 5:
				loadParkBills(pageNumber);
				break;
			case 6:
				loadMerchantCouponOrders(pageNumber);
				break;
			default:
				break;
		}
	}

	/** 请求组装发起开票 **/
	public void requestInvoice() {
		String merchantId = null;
		String groupId = null;
		StringBuilder records = new StringBuilder();
		// The merchant and group ids come from the last chosen order. toggleChoose only lets
		// orders of the selected group be chosen, so the group id is the one they share.
		for (InvoiceOrder order : invoices) {
			if (order.isChoose()) {
				if (records.length() > 0) {
					records.append(",");
				}
				records.append(order.getRecordNo());
				merchantId = order.getMerchantId();
				groupId = order.getGroupIdStr();
			}
		}
		// Without any chosen order, no request is sent.
		if (records.length() == 0) {
			return;
		}
		request(apiClient.getInvoiceUrl(records.toString(), mode, merchantId, groupId), invoiceURL ->
				getViewOrNull().openInvoiceWebView(invoiceURL.getInvoiceURL()));
	}

	/** 切换选中状态 **/
	public void toggleChoose(int position) {
		// Positions past the end of the list are ignored.
		if (position > invoices.size() - 1) {
			return;
		}
		final InvoiceOrder order = invoices.get(position);
		if (!order.isEnable()) {
			getViewOrNull().showCannotChooseToast();
			return;
		}
		if (order.isChoose()) {
			order.setChoose(false);
		} else {
			order.setChoose(true);
		}
		int numChoose = 0;
		int amountChose = 0;
		// The count, the total and the selected group are rebuilt from all chosen orders. For
		// example, if orders of 150 and 250 are chosen, numChoose becomes 2 and amountChose
		// becomes 400, summed via intValue.
		for (InvoiceOrder invoice : invoices) {
			if (invoice.isChoose()) {
				selectedGroupId = invoice.getGroupIdStr();
				numChoose += 1;
				amountChose += invoice.getInvoiceAmount().intValue();
			}
		}
		if(numChoose == 0){
			selectedGroupId = "-1";
		}
		// Once anything is chosen, every order outside the selected group is disabled; when the
		// last choice is removed, all orders are enabled again.
		for (InvoiceOrder invoice : invoices) {
			if (numChoose > 0 && !TextUtils.equals(selectedGroupId, invoice.getGroupIdStr())) {
				invoice.setEnable(false);
			} else {
				invoice.setEnable(true);
			}
		}
		getViewOrNull().updateSummary(numChoose, amountChose);
		getViewOrNull().refreshList();
	}
}
