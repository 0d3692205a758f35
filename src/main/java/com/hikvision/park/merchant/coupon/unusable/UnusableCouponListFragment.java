/*
 * Lists merchant coupon batches in a RecyclerView with paging. On load it asks the presenter for
 * the first page. The presenter calls showCoupons once to install the adapter, then calls
 * refreshList after each later page and showLoadMoreHint when no page is left. The adapter is
 * wrapped so that an empty list shows a placeholder and a footer row requests the next page.
 */
package com.hikvision.park.merchant.coupon.unusable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.MerchantCoupon;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.EmptyWrapper;
import com.hikvision.park.common.compat.adapter.wrapper.LoadMoreWrapper;
import com.hikvision.park.hongya.R;

import java.util.List;

public class UnusableCouponListFragment extends BaseMvpFragment<UnusableCouponListPresenter> implements UnusableCouponListView {

    @BindView(R.id.unusable_list_recycler_view)
    RecyclerView mUnusableListRecyclerView;
    private Unbinder unbinder;
    /**
     * Footer row created in showCoupons. showLoadMoreHint writes into it, so showLoadMoreHint must
     * not run before showCoupons.
     */
    private View loadMoreView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_unusable_coupon_list, container, false);
        unbinder = ButterKnife.bind(this, root);
        mUnusableListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mUnusableListRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.unusable_coupon));
    }

    @Override
    public boolean loadData() {
        // A batch id of 0 asks for the first page, and the presenter treats 0 as a fresh load that
        // replaces any list it already holds.
        presenter.loadCoupons(0);
        return false;
    }

    @Override
    public UnusableCouponListPresenter createPresenter() {
        return new UnusableCouponListPresenter();
    }

    @Override
    public void showCoupons(List<MerchantCoupon> coupons) {
        CommonAdapter<MerchantCoupon> adapter = new CommonAdapter<MerchantCoupon>(getActivity(), R.layout.merchant_coupon_ended_list_item_layout, coupons) {
            @Override
            protected void convertItem(ViewHolder holder, MerchantCoupon item, int position) {
                holder.setText(R.id.coupon_type_value_tv, item.getTypeName() + " " + item.getCouponName());
                holder.setText(R.id.remaining_qty_tv, String.valueOf(item.getRemainingQty()));
                // The issued count is total minus remaining; for example, a batch of 100 with 30
                // left shows 70 issued.
                holder.setText(R.id.issued_qty_tv, String.valueOf(item.getTotalQty() - item.getRemainingQty()));
                holder.setText(R.id.used_qty_tv, String.valueOf(item.getUsedQty()));
                // The issue period is inserted into the issue_time_format string resource.
                holder.setText(R.id.issue_period_tv, getString(R.string.issue_time_format, item.getIssuePeriod()));
            }
        };
        // The empty wrapper sits inside the load-more wrapper, so the footer is added around the
        // empty-state handling. The outer wrapper is the adapter the RecyclerView holds.
        EmptyWrapper<MerchantCoupon> emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_unusable_coupon_list);
        LoadMoreWrapper<MerchantCoupon> wrapper = new LoadMoreWrapper<>(emptyWrapper);
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        wrapper.addFooter(loadMoreView);
        // Reaching the footer asks the presenter for the next page, and the presenter either loads
        // it or sets the footer text.
        wrapper.setLoadMoreListener(new LoadMoreWrapper.LoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMore();
            }
        });
        mUnusableListRecyclerView.setAdapter(wrapper);
    }

    @Override
    public void refreshList() {
        // Notifies the outer wrapper set in showCoupons. The presenter calls this only after
        // showCoupons has installed that wrapper.
        mUnusableListRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showLoadMoreHint(String text) {
        ((TextView) loadMoreView.findViewById(R.id.load_more_tv)).setText(text);
    }
}
