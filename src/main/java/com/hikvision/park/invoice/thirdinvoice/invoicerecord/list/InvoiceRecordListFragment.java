/*
 * Shows a paged list of invoice records and decides what tapping a row does. On first load it asks
 * the presenter for page 0, either of merchant records or of electronic invoices, chosen by the
 * is_merchant_coupon argument. The presenter then calls showInvoiceList to build the adapter,
 * refreshList after appending a later page, and showNoMore once paging ends. The adapter is
 * wrapped for an empty-state layout and a load-more footer, and that footer's trigger asks the
 * presenter for the next page. The invoice_mode argument decides whether a tap opens the detail
 * screen for any row or only for finished invoices.
 */
package com.hikvision.park.invoice.thirdinvoice.invoicerecord.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.InvoiceInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.EmptyWrapper;
import com.hikvision.park.common.compat.adapter.wrapper.LoadMoreWrapper;
import com.hikvision.park.hongya.R;
import com.hikvision.park.invoice.thirdinvoice.invoicerecord.detail.InvoiceDetailActivity;

import java.util.List;

public class InvoiceRecordListFragment extends BaseMvpFragment<InvoiceRecordListPresenter> implements
        InvoiceRecordListView {
    private RecyclerView recyclerView;
    private View loadMoreView;
    /**
     * Read from the invoice_mode argument. With 1, every row opens details; with 2, only status 2
     * does; with any other value, taps do nothing.
     */
    private int invoiceMode;
    /**
     * Set from the is_merchant_coupon argument; it picks which presenter load starts the list.
     */
    private boolean merchantCoupon;

    @Override
    public boolean loadData() {
        // Record id 0 means the first page, so the presenter replaces its list and calls
        // showInvoiceList rather than refreshList.
        if (merchantCoupon) {
            presenter.loadMerchantPage(0);
        } else {
            presenter.loadPage(0);
        }
        return true;
    }

    @Override
    public InvoiceRecordListPresenter createPresenter() {
        return new InvoiceRecordListPresenter();
    }

    @Override
    public void showInvoiceList(final List<InvoiceInfo> invoiceList) {
        // Runs on every first-page load, so the adapter and both wrappers are rebuilt each time.
        // The list passed in is the presenter's own list, which later pages append to before
        // refreshList is called.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        CommonAdapter adapter = new CommonAdapter<InvoiceInfo>(getActivity(), R.layout.invoice_record_list_item_layout
                , invoiceList) {
            @Override
            protected void convertItem(ViewHolder holder, final InvoiceInfo invoiceInfo, int position) {
                holder.setText(R.id.invoice_record_time_tv, invoiceInfo.getInvoiceRequestTime());
                // Status 0, 1 and 2 show the failed, in-progress and success texts; a null or any
                // other status sets no state text.
                if (invoiceInfo.getInvoiceStatus() != null) switch (invoiceInfo.getInvoiceStatus()) {
                    case 0:
                        holder.setText(R.id.invoice_record_state_tv, getString(R.string.invoice_status_fail));
                        break;
                    case 1:
                        holder.setText(R.id.invoice_record_state_tv, getString(R.string.invoice_status_process));
                        break;
                    case 2:
                        holder.setText(R.id.invoice_record_state_tv, getString(R.string.invoice_status_success));
                        break;
                }
                // The amount is converted with AmountUtils.fen2yuan and formatted through the yuan
                // string resource.
                holder.setText(R.id.invoice_record_amount_tv, getString(R.string.yuan, AmountUtils.fen2yuan(Long
                        .valueOf(invoiceInfo.getInvoiceAmount()))));
                holder.setText(R.id.invoice_record_content_tv, invoiceInfo.getInvoiceContent());
                // Title type 1 shows the company label and 2 the personal label; any other value
                // or null hides both the label and its divider line.
                if (invoiceInfo.getInvoiceTitleType() != null) {
                    if (invoiceInfo.getInvoiceTitleType().intValue() == 1) {
                        holder.setVisible(R.id.invoice_record_type_tv, true);
                        holder.setVisible(R.id.divider_line, true);
                        holder.setText(R.id.invoice_record_type_tv, getString(R.string.company));
                    } else if (invoiceInfo.getInvoiceTitleType().intValue() == 2) {
                        holder.setVisible(R.id.invoice_record_type_tv, true);
                        holder.setVisible(R.id.divider_line, true);
                        holder.setText(R.id.invoice_record_type_tv, getString(R.string.personal));
                    } else {
                        holder.setVisible(R.id.invoice_record_type_tv, false);
                        holder.setVisible(R.id.divider_line, false);
                    }
                } else {
                    holder.setVisible(R.id.invoice_record_type_tv, false);
                    holder.setVisible(R.id.divider_line, false);
                }
                holder.setOnClickListener(R.id.invoice_item_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mode 1 opens InvoiceDetailActivity for any row without checking status;
                        // mode 2 checks the status first.
                        switch (invoiceMode) {
                            case 1: {

                                Intent intent = new Intent(getActivity(), InvoiceDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("invoiceInfo", invoiceInfo);
                                bundle.putInt("invoice_mode", 1);
                                intent.putExtra("bundle", bundle);
                                startActivity(intent);
                            }
                            break;
                            case 2: {
                                // In mode 2 only status 2 opens the detail screen. Status 0 and 1
                                // show a toast hint instead, and a null or other status does
                                // nothing.
                                if (invoiceInfo.getInvoiceStatus() != null) switch (invoiceInfo.getInvoiceStatus()) {
                                    case 0:
                                        // 开票失败
                                        ToastUtils.showShortToast(getActivity(),
                                                R.string.invoice_status_failed_hint, false);
                                        break;
                                    case 2: {
                                        Intent intent = new Intent(getActivity(), InvoiceDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("invoiceInfo", invoiceInfo);
                                        bundle.putInt("invoice_mode", 2);
                                        intent.putExtra("bundle", bundle);
                                        startActivity(intent);
                                    }
                                    break;
                                    case 1:
                                        //开票中
                                        ToastUtils.showShortToast(getActivity(),
                                                R.string.invoice_status_process_hint, false);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                            default:
                                break;
                        }
                    }
                });
            }
        };
        // Adapters are chained: the item adapter sits inside EmptyWrapper, which sits inside
        // LoadMoreWrapper. The outermost one is what the RecyclerView holds and what refreshList
        // notifies.
        EmptyWrapper emptyWrapper = new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_invoice_record_list);
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        // The footer view is kept in a field so showNoMore can change its text later.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        loadMoreWrapper.addFooter(loadMoreView);
        loadMoreWrapper.setLoadMoreListener(new LoadMoreWrapper.LoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The presenter checks its next-page flag and either loads more or calls
                // showNoMore.
                presenter.loadNextPage();
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    public void showNoMore() {
        ((TextView) loadMoreView.findViewById(R.id.load_more_tv)).setText(R.string.no_more);
    }

    @Override
    public void refreshList() {
        // Needs an adapter already set by showInvoiceList; it notifies that outermost wrapper
        // after the presenter has appended a page.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, invoiceMode stays 0, so row taps do nothing. With arguments, a
        // missing invoice_mode defaults to 2.
        if (bundle != null) {
            invoiceMode = bundle.getInt("invoice_mode", 2);
            merchantCoupon = bundle.getBoolean("is_merchant_coupon", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_record_list, container, false);
        recyclerView = view.findViewById(R.id.invoice_list_recycler_view);
        // Set here as well as in showInvoiceList, so the view has a layout manager before the
        // first page arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0,
                getResources().getColor(R.color.navigation_divider_line_color)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.invoice_record));
    }
}
