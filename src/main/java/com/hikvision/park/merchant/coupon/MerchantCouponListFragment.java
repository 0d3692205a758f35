/*
 * Shows a merchant's coupon batches in two tabs, givable (tab 0) and purchasable (tab 1), each in
 * its own RecyclerView with only the selected one visible. Loading goes through
 * MerchantCouponListPresenter: show calls receive the presenter's list once and build a
 * CommonAdapter wrapped in an EmptyWrapper and then a LoadMoreWrapper, while notify calls redraw
 * that same list after paging or reloading. Tapping a coupon opens the give or purchase screen
 * with the batch details in a nested Bundle, and the load-more footers change when the presenter
 * reports the end of a list.
 */
package com.hikvision.park.merchant.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.google.android.material.tabs.TabLayout;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.EmptyWrapper;
import com.hikvision.park.common.compat.adapter.wrapper.LoadMoreWrapper;
import com.hikvision.park.hongya.R;
import com.hikvision.park.merchant.coupon.give.MerchantCouponGiveActivity;
import com.hikvision.park.merchant.coupon.purchase.MerchantCouponPurchaseActivity;
import com.hikvision.park.merchant.coupon.unusable.UnusableCouponListActivity;
import com.hikvision.park.merchant.invoice.MerchantInvoiceActivity;

import java.util.List;

public class MerchantCouponListFragment
        extends BaseMvpFragment<MerchantCouponListPresenter>
        implements MerchantCouponListView {

    /**
     * Filled by ButterKnife.bind in onCreateView and set to null by unbind in onDestroyView, so
     * these views must not be used outside that span.
     */
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.givable_coupon_list_recycler_view)
    RecyclerView mGivableCouponListRecyclerView;
    @BindView(R.id.purchasable_coupon_list_recycler_view)
    RecyclerView mPurchasableCouponListRecyclerView;
    private Unbinder unbinder;

    // 加载更多底部View
    private View givableLoadMoreView;
    /**
     * Footer views kept so the end-of-list callbacks can change their text; each is null until its
     * show method has run.
     */
    private View purchasableLoadMoreView;

    /**
     * Extras go into a Bundle stored under the key "bundle", not directly on the intent, so the
     * give screen has to read that nested Bundle.
     */
    private void navigateToGiveCoupon(MerchantCoupon giveCoupon) {
        // 跳转赠送优惠券
        Intent intent = new Intent(getActivity(),
                MerchantCouponGiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("batch_id", giveCoupon.getBatchId());
        bundle.putString("coupon_name", giveCoupon.getCouponName());
        bundle.putString("type_name", giveCoupon.getTypeName());
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Same nested-Bundle layout as the give screen, plus the unit price as an int and the park id
     * as a long.
     */
    private void navigateToPurchaseCoupon(MerchantCoupon purchaseCoupon) {
        // 跳转到购买优惠券
        Intent intent = new Intent(getActivity(),
                MerchantCouponPurchaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("batch_id", purchaseCoupon.getBatchId());
        bundle.putString("coupon_name", purchaseCoupon.getCouponName());
        bundle.putString("type_name", purchaseCoupon.getTypeName());
        bundle.putInt("unit_price", purchaseCoupon.getPrice());
        bundle.putLong("park_id", purchaseCoupon.getParkId());
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    private void navigateToUnusableCoupons() {
        // 跳转到不可用优惠券列表
        startActivity(new Intent(getActivity(),
                UnusableCouponListActivity.class));
    }

    @Override
    public MerchantCouponListPresenter createPresenter() {
        return new MerchantCouponListPresenter();
    }

    /**
     * Reloads the selected tab from the first page, since a start id of 0 makes the presenter
     * clear its existing list before adding the response.
     */
    @Override
    public boolean loadData() {
        int index = mTabs.getSelectedTabPosition();
        if (index == 0) {
            presenter.loadGivableCoupons(0);
        } else {
            presenter.loadPurchasableCoupons(0);
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called and the invoice item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_merchant_coupon_list,
                container, false);
        unbinder = ButterKnife.bind(this, root);

        // Tabs are added before the listener is registered, so the first tab becoming selected
        // here does not trigger a load.
        mTabs.addTab(mTabs.newTab().setText(R.string.give_coupon));
        mTabs.addTab(mTabs.newTab().setText(R.string.buy_coupon));
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every switch swaps the visible list and reloads it from the first page;
                // reselecting the current tab does nothing.
                if (tab.getPosition() == 0) {
                    mGivableCouponListRecyclerView.setVisibility(View.VISIBLE);
                    mPurchasableCouponListRecyclerView.setVisibility(View.GONE);
                    presenter.loadGivableCoupons(0);
                } else if (tab.getPosition() == 1) {
                    mGivableCouponListRecyclerView.setVisibility(View.GONE);
                    mPurchasableCouponListRecyclerView
                            .setVisibility(View.VISIBLE);
                    presenter.loadPurchasableCoupons(0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mGivableCouponListRecyclerView.setLayoutManager(
                new LinearLayoutManager(getActivity()));
        mGivableCouponListRecyclerView.addItemDecoration(
                new RecyclerViewDivider(getActivity(), 0, 0, 0));

        mPurchasableCouponListRecyclerView.setLayoutManager(
                new LinearLayoutManager(getActivity()));
        mPurchasableCouponListRecyclerView.addItemDecoration(
                new RecyclerViewDivider(getActivity(), 0, 0, 0));

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the items from this fragment's invoice menu resource.
        menu.clear();
        inflater.inflate(R.menu.invoice, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items return false so they are handled elsewhere.
        if (item.getItemId() == R.id.invoice) {
            // 发票
            startActivity(new Intent(getActivity(),
                    MerchantInvoiceActivity.class));
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than once at creation, so it is reapplied whenever this
        // screen comes back to the front.
        setToolbarTitle(getString(R.string.merchant_manage));
    }

    /**
     * Called once per fresh list; coupons is the presenter's list, so later pages are added to it
     * there and shown through notifyGivableDataChanged without building a new adapter.
     */
    @Override
    public void showGivableCoupons(final List<MerchantCoupon> coupons) {
        CommonAdapter adapter = new CommonAdapter<MerchantCoupon>(
                getActivity(),
                R.layout.merchant_coupon_usable_list_item_layout,
                coupons) {
            @Override
            protected void convertItem(ViewHolder holder,
                                       MerchantCoupon merchantCoupon,
                                       int position) {
                AutoScalingTextView couponValueTv = holder.getView(
                        R.id.coupon_value_tv);
                couponValueTv.setScalingText(merchantCoupon.getCouponName());
                holder.setText(R.id.coupon_name_tv,
                        merchantCoupon.getTypeName());
                holder.setText(R.id.remaining_qty_tv,
                        getString(R.string.remaining_qty_format,
                                merchantCoupon.getRemainingQty()));
                holder.setText(R.id.used_qty_tv,
                        getString(R.string.used_qty_format,
                                merchantCoupon.getUsedQty()));
                holder.setText(R.id.issue_period_tv,
                        getString(R.string.issue_able_time_format,
                                merchantCoupon.getIssuePeriod()));
                holder.setText(R.id.valid_time_tip_tv,
                        getString(R.string.valid_time_format,
                                merchantCoupon.getCouponUseValidity()));
            }
        };

        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder,
                                    int position) {
                // Stock is checked before the daily allowance: a batch with 5 left but a daily
                // rest of 0 shows the daily-limit toast, and only a batch whose stock and daily
                // rest are both non-zero opens the give screen.
                if (coupons.get(position).getRemainingQty() == 0) {
                    // 优惠券库存为0时提示购买优惠券
                    ToastUtils.showShortToast(getActivity(), R.string
                            .purchase_coupon_please, false);
                } else if (coupons.get(position).getDailyRestQty() == 0) {
                    // 今日已赠送数量等于每日赠送数量时，不允许继续赠送
                    ToastUtils.showShortToast(getActivity(), R.string
                            .daily_givable_coupon_has_used_up, false);
                } else {
                    navigateToGiveCoupon(coupons.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view,
                                           RecyclerView.ViewHolder holder,
                                           int position) {
                return false;
            }
        });

        // When the list is empty the wrapper shows givableEmptyView, whose own link also opens the
        // unusable coupon list.
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
        View givableEmptyView = LayoutInflater.from(getActivity()).inflate(
                R.layout.empty_view_for_merchant_givable_coupont_list,
                mGivableCouponListRecyclerView, false);
        givableEmptyView.findViewById(R.id.unusable_coupon_check_tv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateToUnusableCoupons();
                    }
                });
        emptyWrapper.setEmptyView(givableEmptyView);

        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        // Inflated without a parent because LoadMoreWrapper adds it as the footer; the reference
        // is kept for showUnusableCouponEntry.
        givableLoadMoreView = LayoutInflater.from(getActivity()).inflate(
                R.layout.load_more, null, false);
        loadMoreWrapper.addFooter(givableLoadMoreView);
        // The presenter either fetches the next page or, at the end, calls
        // showUnusableCouponEntry.
        loadMoreWrapper
                .setLoadMoreListener(new LoadMoreWrapper.LoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        presenter.loadMoreGivableCoupons();
                    }
                });

        mGivableCouponListRecyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    public void notifyGivableDataChanged() {
        // The adapter is set only in showGivableCoupons, so this does nothing before the first
        // list arrives.
        if (mGivableCouponListRecyclerView.getAdapter() != null) {
            mGivableCouponListRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Same adapter stack as the givable list, but a tap always opens the purchase screen with no
     * stock checks, and the empty view has no click handler.
     */
    @Override
    public void showPurchasableCoupons(final List<MerchantCoupon> coupons) {
        CommonAdapter<MerchantCoupon> adapter = new
                CommonAdapter<MerchantCoupon>(
                getActivity(),
                R.layout.merchant_coupon_purchasable_list_item_layout,
                coupons) {
            @Override
            protected void convertItem(ViewHolder holder,
                                       MerchantCoupon merchantCoupon,
                                       int position) {
                AutoScalingTextView couponValueTv = holder.getView(
                        R.id.coupon_value_tv);
                couponValueTv.setScalingText(merchantCoupon.getCouponName());
                holder.setText(R.id.coupon_name_tv,
                        merchantCoupon.getTypeName());
                holder.setText(R.id.remaining_qty_tv,
                        getString(R.string.remaining_qty_format,
                                merchantCoupon.getRemainingQty()));
                holder.setText(R.id.purchased_qty_tv,
                        getString(R.string.purchased_qty_format,
                                merchantCoupon.getUsedQty()));
                holder.setText(R.id.issue_period_tv,
                        getString(R.string.issue_able_time_format,
                                merchantCoupon.getIssuePeriod()));
                holder.setText(R.id.valid_time_tip_tv,
                        getString(R.string.valid_time_format,
                                merchantCoupon.getCouponUseValidity()));
            }
        };

        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view,
                                    RecyclerView.ViewHolder holder,
                                    int position) {
                navigateToPurchaseCoupon(coupons.get(position));
            }

            @Override
            public boolean onItemLongClick(View view,
                                           RecyclerView.ViewHolder holder,
                                           int position) {
                return false;
            }
        });

        EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout
                .empty_view_for_purchaseable_coupon_list);

        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        purchasableLoadMoreView = LayoutInflater.from(getActivity()).inflate(
                R.layout.load_more, null, false);
        loadMoreWrapper.addFooter(purchasableLoadMoreView);
        // The presenter either fetches the next page or, at the end, calls showNoMoreData.
        loadMoreWrapper.setLoadMoreListener(
                new LoadMoreWrapper.LoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        presenter.loadMorePurchasableCoupons();
                    }
                });

        mPurchasableCouponListRecyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    public void notifyPurchasableDataChanged() {
        if (mPurchasableCouponListRecyclerView.getAdapter() != null) {
            mPurchasableCouponListRecyclerView.getAdapter()
                    .notifyDataSetChanged();
        }
    }

    @Override
    public void showNoMoreData() {
        // Only the purchasable footer is changed; the end of the givable list is reported through
        // showUnusableCouponEntry instead.
        TextView tv = purchasableLoadMoreView.findViewById(R.id.load_more_tv);
        tv.setText(R.string.no_more);
    }

    @Override
    public void showUnusableCouponEntry() {
        // Turns the givable footer into a link: accent color, text size 15 in scaled pixels for
        // this overload, clickable, and opening the unusable coupon list.
        TextView tv = givableLoadMoreView.findViewById(R.id.load_more_tv);
        tv.setTextColor(getResources().getColor(R.color.colorAccent));
        tv.setTextSize(15);
        tv.setClickable(true);
        tv.setText(R.string.check_unusable_coupon);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToUnusableCoupons();
            }
        });
    }
}
