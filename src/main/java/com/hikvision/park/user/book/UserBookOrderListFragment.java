/*
 * Lists the user's booking orders with paging. showOrders receives a list and builds a
 * CommonAdapter inside an EmptyWrapper inside a LoadMoreWrapper, whose footer passes load-more
 * requests to the BookOrderListPresenter. showMoreOrders and showNoMoreOrders later refresh that
 * adapter chain and change the footer text. Tapping a row replaces this fragment in the host's
 * ui_container with a BookDetailFragment for that order and adds the change to the back stack.
 */
package com.hikvision.park.user.book;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.BookOrderInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.TimeTransUtils;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.EmptyWrapper;
import com.hikvision.park.common.compat.adapter.wrapper.LoadMoreWrapper;
import com.hikvision.park.hongya.R;

import java.util.List;

public class UserBookOrderListFragment extends BaseMvpFragment<BookOrderListPresenter> implements BookOrderListView {

    private RecyclerView recyclerView;
    private View loadMoreView;
    /**
     * This is the list last passed to showOrders. Row taps index into it by position, so it must
     * stay in step with what the adapter shows.
     */
    private List<BookOrderInfo> orderList;

    private CommonAdapter.ItemClickListener itemClickListener = new CommonAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, final int position) {
            AnalyticsUtils.onEventWithLabel(getActivity(), "book_details", "\u9884\u8ba2\u8ba2\u5355\uf99c\u8868\u5165\u53e3");
            // The order number is sent under the "order_no" key, which BookDetailFragment reads in
            // onCreate.
            final String orderNo = orderList.get(position).getOrderNo();;
            // The activity's fragment manager is used because ui_container belongs to the host
            // activity, not to this fragment.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            Fragment fragment = new BookDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("order_no", orderNo);
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.ui_container, fragment);
            // Adding to the back stack lets Back pop the detail and bring this list back.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            // Returning false leaves long presses unhandled.
            return false;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_book_order_list, container, false);
        recyclerView = root.findViewById(R.id.usable_list_recycler_view);
        return root;
    }

    @Override
    public void onResume() {
        // The title is set on every resume, so coming back from a detail screen restores the list
        // title.
        setToolbarTitle(getString(R.string.book_order));
        super.onResume();
    }

    @Override
    public boolean loadData() {
        // The first page loads when the presenter attaches, so nothing is loaded here.
        return false;
    }

    @Override
    public BookOrderListPresenter createPresenter() {
        return new BookOrderListPresenter();
    }

    @Override
    public void showMoreOrders() {
        // This only refreshes the adapter chain. New rows appear only if the list given to
        // showOrders has grown in place.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showNoMoreOrders() {
        // loadMoreView exists only after showOrders has run, so this must not be called before it.
        TextView loadMoreTv = loadMoreView.findViewById(R.id.load_more_tv);
        loadMoreTv.setText(R.string.no_more);
    }

    // duration is in milliseconds, price in fen
    private String formatDurationAndPrice(int duration, int price) {
        return TimeTransUtils.transSecondsToHm(getResources(),
                duration / 1000) + " " + getString(R.string.yuan, AmountUtils.fen2yuan((long) price));
    }

    @Override
    public void showOrders(final List<BookOrderInfo> orders) {
        // Each call rebuilds the layout manager, the divider and the whole adapter chain around
        // the new list.
        orderList = orders;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        CommonAdapter<BookOrderInfo> commonAdapter = new CommonAdapter<BookOrderInfo>(getActivity(), R.layout.book_order_list_item_layout, orders) {
            @Override
            protected void convertItem(ViewHolder holder, BookOrderInfo orderInfo, int position) {
                holder.setText(R.id.plate_no_tv, orderInfo.getPlateNo());
                // The parking name is written into the park_addr_tv view.
                holder.setText(R.id.park_addr_tv, orderInfo.getParkingName());
                holder.setText(R.id.berth_no_tv, getString(R.string.berth_number,
                        orderInfo.getLock() == null ? getString(R.string.no_lock_berth) : orderInfo.getLock().getBerthNo()));
                // This gives the same package text as the detail screen. For example, 7200000 ms
                // at 1000 fen gives a 7200-second length and a 10-yuan price.
                holder.setText(R.id.package_tv, formatDurationAndPrice(
                        (int) (Long.valueOf(orderInfo.getEndTime())
                                - Long.valueOf(orderInfo.getStartTime()))
                        , orderInfo.getPrice().intValue()));
                // A null or unknown state hides the label. State 1 is shown in orange-red, and the
                // other states use shallow black, with 3 and 5 sharing one label and 4 and 6
                // sharing another.
                if (orderInfo.getOrderState() == null) {
                    holder.setVisible(R.id.order_state_tv, false);
                } else if (orderInfo.getOrderState() == 1) {
                    holder.setVisible(R.id.order_state_tv, true);
                    holder.setText(R.id.order_state_tv, getString(R.string.book_valid));
                    holder.setTextColor(R.id.order_state_tv, getResources().getColor(R.color.orange_red));
                } else if (orderInfo.getOrderState() == 2) {
                    holder.setVisible(R.id.order_state_tv, true);
                    holder.setText(R.id.order_state_tv, getString(R.string.book_finish));
                    holder.setTextColor(R.id.order_state_tv, getResources().getColor(com.hikvision.common.R.color.shallow_black));
                } else if (orderInfo.getOrderState() == 3 || orderInfo.getOrderState() == 5) {
                        holder.setVisible(R.id.order_state_tv, true);
                        holder.setText(R.id.order_state_tv, getString(R.string.cancel_refunding));
                        holder.setTextColor(R.id.order_state_tv, getResources().getColor(com.hikvision.common.R.color.shallow_black));
                } else if (orderInfo.getOrderState() == 4 || orderInfo.getOrderState() == 6) {
                        holder.setVisible(R.id.order_state_tv, true);
                        holder.setText(R.id.order_state_tv, getString(R.string.refund_success));
                        holder.setTextColor(R.id.order_state_tv, getResources().getColor(com.hikvision.common.R.color.shallow_black));
                } else {
                    holder.setVisible(R.id.order_state_tv, false);
                }
            }
        };
        commonAdapter.setOnItemListener(itemClickListener);
        // The empty wrapper sits between the item adapter and the load-more wrapper. The load-more
        // wrapper's footer is the loadMoreView that showNoMoreOrders edits later.
        EmptyWrapper wrapper = new EmptyWrapper<>(commonAdapter);
        wrapper.setEmptyView(R.layout.empty_view_for_user_book_list);

        LoadMoreWrapper<BookOrderInfo> loadMoreWrapper = new LoadMoreWrapper<>(wrapper);
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        loadMoreWrapper.addFooter(loadMoreView);
        loadMoreWrapper.setLoadMoreListener(new LoadMoreWrapper.LoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each request from the footer goes straight to the presenter.
                presenter.loadMore();
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
    }

}
