/*
 * Shows the user's coupons in three tabs, each backed by its own RecyclerView, and renders what
 * UserCouponListPresenter hands back through the UserCouponListView callbacks. Selecting a tab
 * shows its list, hides the other two and asks the presenter for page one with lastCode "0";
 * loadData and a pending refresh on resume reload whichever tab is selected. A first page builds a
 * fresh adapter stack (item adapter inside an empty-view wrapper inside a load-more wrapper with
 * its own footer), while later pages only notify that adapter. Each tab keeps its footer view so
 * the presenter can switch its text to the no-more message.
 */
package com.hikvision.park.user.coupon;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.Coupon;
import com.google.android.material.tabs.TabLayout;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.EmptyWrapper;
import com.hikvision.park.common.compat.adapter.wrapper.LoadMoreWrapper;
import com.hikvision.park.hongya.R;

import java.util.List;

public class UserCouponListFragment extends BaseMvpFragment<UserCouponListPresenter>
        implements UserCouponListView {

    private TabLayout tabLayout;
    private RecyclerView givableCouponList;
    private RecyclerView purchasableCouponList;
    private RecyclerView expiredCouponList;
    /**
     * Footers of each tab's current load-more wrapper; each is null until that tab's first page is
     * shown and is replaced on every first page, and the matching show...NoMore method edits it.
     */
    private View purchasableLoadMoreView;
    private View givableLoadMoreView;
    private View expiredLoadMoreView;

    /**
     * Set by markPendingRefresh and consumed by the next onResume, which then reloads the selected
     * tab once.
     */
    private boolean pendingRefresh;

    @Override
    public UserCouponListPresenter createPresenter() {
        return new UserCouponListPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_coupon_list, container, false);
        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.unused));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.used));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.expired));
        // Registered after the tabs are added, so the automatic selection of the first tab during
        // addTab fires no load here; the list fields it touches are assigned below, before any
        // user selection can reach it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 pairs with the givable list, 1 with purchasable and 2 with expired;
                // refreshCurrentTab uses the same mapping and both must change together.
                if (tab.getPosition() == 0) {
                    givableCouponList.setVisibility(View.VISIBLE);
                    purchasableCouponList.setVisibility(View.GONE);
                    expiredCouponList.setVisibility(View.GONE);
                    // 加载数据
                    presenter.loadGivable("0");
                } else if (tab.getPosition() == 1) {
                    givableCouponList.setVisibility(View.GONE);
                    purchasableCouponList.setVisibility(View.VISIBLE);
                    expiredCouponList.setVisibility(View.GONE);
                    presenter.loadPurchasable("0");
                } else if (tab.getPosition() == 2) {
                    givableCouponList.setVisibility(View.GONE);
                    purchasableCouponList.setVisibility(View.GONE);
                    expiredCouponList.setVisibility(View.VISIBLE);
                    presenter.loadExpired("0");

                }
            }

            // Leaving or reselecting a tab triggers no reload; only a change of selection does.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // All three lists get the same vertical layout manager and the same divider settings.
        givableCouponList = view.findViewById(R.id.givable_coupon_list_recycler_view);
        givableCouponList.setLayoutManager(new LinearLayoutManager(getActivity()));
        givableCouponList.addItemDecoration(new RecyclerViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL,
                DensityUtils.dp2px(getResources(), 12.0F),
                0));
        purchasableCouponList = view.findViewById(R.id.purchasable_coupon_list_recycler_view);
        purchasableCouponList.setLayoutManager(new LinearLayoutManager(getActivity()));
        purchasableCouponList.addItemDecoration(new RecyclerViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL,
                DensityUtils.dp2px(getResources(), 12.0F),
                0));
        expiredCouponList = view.findViewById(R.id.expired_list_recycler_view);
        expiredCouponList.setLayoutManager(new LinearLayoutManager(getActivity()));
        expiredCouponList.addItemDecoration(new RecyclerViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL,
                DensityUtils.dp2px(getResources(), 12.0F),
                0));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.my_coupon));
        // 需要时刷新数据
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshCurrentTab();
        }
    }

    /** 刷新当前选中Tab的数据 */
    private void refreshCurrentTab() {
        // With no tab selected getSelectedTabPosition returns -1, which matches no branch, so
        // nothing is requested.
        int currentTab = tabLayout.getSelectedTabPosition();
        if (currentTab == 0) {
            presenter.loadGivable("0");
        } else if (currentTab == 1) {
            presenter.loadPurchasable("0");
        } else if (currentTab == 2) {
            presenter.loadExpired("0");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showGivableCoupons(List<Coupon> coupons) {
        // Called for every first page: items render through bindCouponItem, EmptyWrapper shows the
        // empty layout when the list has zero coupons, and LoadMoreWrapper adds the footer and
        // asks the presenter for the next page; later pages go through notifyGivableChanged
        // instead.
        CommonAdapter<Coupon> mAdapter = new CommonAdapter<Coupon>(getActivity(),
                R.layout.user_coupon_list_item_layout, coupons) {
            @Override
            protected void convertItem(ViewHolder holder, Coupon coupon, int position) {
                bindCouponItem(holder, coupon);
            }
        };
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(mAdapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_user_coupon_list);
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper<>(emptyWrapper);
        // A fresh footer is inflated for each new wrapper and stored, so showGivableNoMore edits
        // the footer of the adapter currently on screen.
        givableLoadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.load_more, null, false);
        loadMoreWrapper.addFooter(givableLoadMoreView);
        loadMoreWrapper.setLoadMoreListener(new LoadMoreWrapper.LoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreGivable();
            }
        });
        givableCouponList.setAdapter(loadMoreWrapper);
    }

    /**
     * Fills one coupon row for any of the three tabs, and registers the width check that decides
     * whether the scope text gets an expand arrow.
     */
    private void bindCouponItem(ViewHolder holder, Coupon coupon) {
        // Alpha follows the tab selected at bind time: 1.0 on tab 0, 0.5 on tabs 1 and 2, applied
        // to both the coupon body and the scope area.
        float alpha = tabLayout.getSelectedTabPosition() == 0 ? 1.0f : 0.5f;
        holder.setBackgroundRes(R.id.coupon_item_rl, getCouponBackground(coupon.getCouponType()));
        holder.setAlpha(R.id.coupon_item_rl, alpha);
        holder.setAlpha(R.id.parking_scope_layout, alpha);
        AutoScalingTextView autoScalingTextView = holder.getView(R.id.coupon_value_tv);
        autoScalingTextView.setScalingText(coupon.getCouponName());
        holder.setText(R.id.coupon_name_tv, coupon.getTypeName());
        // TextUtils.isEmpty treats null and "" alike, so the plate label is hidden in both cases.
        if (TextUtils.isEmpty(coupon.getSpecifiedPlate())) {
            holder.setVisible(R.id.specified_plate_tv, false);
        } else {
            holder.setVisible(R.id.specified_plate_tv, true);
            holder.setText(R.id.specified_plate_tv, coupon.getSpecifiedPlate());
        }
        holder.setText(R.id.due_date_tv, coupon.getValidDate());
        holder.setText(R.id.limit_time_tv, coupon.getLimitTimeStr());
        holder.setVisible(R.id.coming_due_img, coupon.getIsComingDue() == 1);
        holder.setText(R.id.parking_scope_tv, coupon.getParkingName());
        // The width the full parking name needs on one line, measured with the view's own paint;
        // the pre-draw listener compares it with the view's measured width, e.g. a name measuring
        // 300 px in a 240 px view gets the arrow, while one of 200 px does not.
        float nameWidth =
                measureTextWidth((TextView) holder.getView(R.id.parking_scope_tv), coupon.getParkingName());
        TextView scopeTv = holder.getView(R.id.parking_scope_tv);
        // A new listener is added on every bind because holders are recycled and each bound name
        // needs its own check; the listener removes itself after its first run.
        scopeTv.getViewTreeObserver()
                .addOnPreDrawListener(new ScopeTextPreDrawListener(this, scopeTv, nameWidth, holder));
    }

    /**
     * Maps coupon types 0 to 4 to their backgrounds; any other value keeps the default, e.g. type
     * 7 gives bg_coupon_deduction, the same as type 0.
     */
    private int getCouponBackground(Integer couponType) {
        int  res = R.drawable.bg_coupon_deduction;
        switch (couponType) {
            case 0:
                res = R.drawable.bg_coupon_deduction;
                break;
            case 1:
                res = R.drawable.bg_coupon_discount;
                break;
            case 2:
                res = R.drawable.bg_coupon_free;
                break;
            case 3:
                res = R.drawable.bg_coupon_reduce_time;
                break;
            case 4:
                res = R.drawable.bg_coupon_fixed;
                break;
        }
        return res;

    }

    private float measureTextWidth(TextView setParkingInfoTv, String parkingName) {
        // Using the text view's own Paint makes the measurement reflect the font size and typeface
        // it draws with; the result is in pixels.
        Paint paint = setParkingInfoTv.getPaint();
        return paint.measureText(parkingName);
    }

    @Override
    public void notifyGivableChanged() {
        // The presenter calls this after appending a later page to the list the adapter was built
        // from, so it relies on showGivableCoupons having already set an adapter on this list.
        givableCouponList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showGivableNoMore() {
        // Changes only the footer text to the no-more message; the footer itself stays at the end
        // of the list.
        TextView loadMoreTv = givableLoadMoreView.findViewById(R.id.load_more_tv);
        loadMoreTv.setText(R.string.no_more);
    }


    @Override
    public void showPurchasableCoupons(List<Coupon> coupons) {
        CommonAdapter<Coupon> mAdapter = new CommonAdapter<Coupon>(getActivity(),
                R.layout.user_coupon_list_item_layout, coupons) {
            @Override
            protected void convertItem(ViewHolder holder, Coupon coupon, int position) {
                bindCouponItem(holder, coupon);
            }
        };
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(mAdapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_user_coupon_list);
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper<>(emptyWrapper);
        purchasableLoadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.load_more, null, false);
        loadMoreWrapper.addFooter(purchasableLoadMoreView);
        loadMoreWrapper.setLoadMoreListener(new LoadMoreWrapper.LoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMorePurchasable();
            }
        });
        purchasableCouponList.setAdapter(loadMoreWrapper);
    }

    @Override
    public void notifyPurchasableChanged() {
        purchasableCouponList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showPurchasableNoMore() {
        TextView loadMoreTv = purchasableLoadMoreView.findViewById(R.id.load_more_tv);
        loadMoreTv.setText(R.string.no_more);
    }

    @Override
    public void showExpiredCoupons(List<Coupon> coupons) {
        CommonAdapter<Coupon> mAdapter = new CommonAdapter<Coupon>(getActivity(),
                R.layout.user_coupon_list_item_layout, coupons) {
            @Override
            protected void convertItem(ViewHolder holder, Coupon coupon, int position) {
                bindCouponItem(holder, coupon);
            }
        };
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(mAdapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_user_coupon_list);
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper<>(emptyWrapper);
        expiredLoadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.load_more, null, false);
        loadMoreWrapper.addFooter(expiredLoadMoreView);
        loadMoreWrapper.setLoadMoreListener(new LoadMoreWrapper.LoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreExpired();
            }
        });
        expiredCouponList.setAdapter(loadMoreWrapper);
    }

    @Override
    public void notifyExpiredChanged() {
        expiredCouponList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showExpiredNoMore() {
        TextView loadMoreTv = expiredLoadMoreView.findViewById(R.id.load_more_tv);
        loadMoreTv.setText(R.string.no_more);
    }

    /** 标记需要刷新页面 */
    public void markPendingRefresh() {
        // Only sets the flag; the reload waits for the next onResume.
        pendingRefresh = true;
    }

    @Override
    public boolean loadData() {
        // Loads the selected tab's first page by the same path as a pending refresh.
        refreshCurrentTab();
        return false;
    }
}
