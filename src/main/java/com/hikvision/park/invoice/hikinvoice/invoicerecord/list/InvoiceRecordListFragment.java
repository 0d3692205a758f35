/*
 * Shows the user's invoice records and opens a record's detail screen when it is tapped.
 * onCreateView finds the recycler view and adds a divider. initData asks the presenter for records
 * starting from 0L, and the presenter answers through the view callbacks. showRecords builds a new
 * adapter chain each time it is called: a row adapter, then an empty-view wrapper, then a
 * load-more wrapper. Reaching the load-more footer calls back into the presenter's loadMore.
 * refreshList and showNoMoreFooter then act on that chain and on its footer view.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.HikInvoiceRecordInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.EmptyWrapper;
import com.hikvision.park.common.compat.adapter.wrapper.LoadMoreWrapper;
import com.hikvision.park.hongya.R;
import com.hikvision.park.invoice.hikinvoice.invoicerecord.detail.InvoiceDetailActivity;

import java.util.List;

public class InvoiceRecordListFragment extends BaseMvpFragment<InvoiceRecordListPresenter> implements InvoiceRecordListView {

    private RecyclerView recyclerView;
    /**
     * Set only in showRecords, so showNoMoreFooter throws NullPointerException if it is called
     * before records have been shown once.
     */
    private View loadMoreView;

    @Override
    public void showRecords(List<HikInvoiceRecordInfo> records) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        CommonAdapter adapter = new CommonAdapter<HikInvoiceRecordInfo>(getActivity(),
                R.layout.hik_invoice_record_list_item_layout, records) {
            @Override
            protected void convert(ViewHolder holder, final HikInvoiceRecordInfo record, int position) {
                holder.setText(R.id.invoice_time_tv, record.getApplyTime());
                holder.setText(R.id.invoice_state_tv, record.getInvoiceStateText());
                holder.setText(R.id.invoice_amount_tv, record.getInvoiceAmountText());
                holder.setText(R.id.invoice_busi_type_tv, record.getBusiTypeText());

                holder.setOnClickListener(R.id.invoice_item_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), InvoiceDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The detail screen reads the record's id from the extras under the key
                        // "invoice_id".
                        bundle.putLong("invoice_id", record.getInvoiceId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        };
        // The wrappers nest from the inside out: rows, then the empty view, then the load-more
        // footer. The outermost wrapper is what the recycler view holds, so refreshList notifies
        // that one.
        EmptyWrapper emptyWrapper = new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_invoice_record_list);

        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        // Inflated without a parent and kept in a field so showNoMoreFooter can change its text
        // later.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        loadMoreWrapper.setLoadMoreView(loadMoreView);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadMore();
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    public void refreshList() {
        // getAdapter returns null until showRecords has installed the wrapper chain, so calling
        // this earlier throws NullPointerException.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean initData() {
        mPresenter.loadRecords(0L);
        return true;
    }

    @Override
    public InvoiceRecordListPresenter createPresenter() {
        return new InvoiceRecordListPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invoice_record_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.invoice_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Horizontal divider lines with a height argument of 0, coloured with the navigation
        // divider colour.
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL, 0,
                getResources().getColor(R.color.navigation_divider_line_color)));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, not once, so it is restored when the user comes back
        // from the detail screen.
        setPageTitle(getString(R.string.invoice_record));
    }

    @Override
    public void showNoMoreFooter() {
        // Only the footer's text changes, to the "no more" string. The footer view itself stays in
        // the list.
        TextView contentTv = (TextView) loadMoreView.findViewById(R.id.load_more_tv);
        contentTv.setText(R.string.no_more);
    }
}
