/*
 * Shows bookable parkings in two sections, those tagged with source type 1 and the nearby ones,
 * with a search menu item and a tap that opens order creation. The presenter starts loading when
 * the view attaches and calls showParkingList. That method builds an adapter that derives section
 * titles and dividers by comparing each row's source type with its neighbours, and wraps it so an
 * empty list shows a placeholder layout. Search goes through the presenter, which calls back
 * openSearch with the located city.
 */
package com.hikvision.park.book;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.DistanceConverter;
import com.hikvision.park.book.bookberth.BookOrderCreateActivity;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.EmptyWrapper;
import com.hikvision.park.hongya.R;
import com.hikvision.park.search.SearchActivity;

import java.util.List;

/**
 * 可预订车位列表
 */

public class BookParkingListFragment extends BaseMvpFragment<BookParkingListPresenter>
        implements BookParkingListView {

    /**
     * Set in onCreateView; showParkingList replaces its adapter each time it runs.
     */
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // 启用菜单选项
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_book_parking, container, false);
        recyclerView = view.findViewById(R.id.parking_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                0, 0, getResources().getColor(R.color.navigation_divider_line_color)));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes any items already in the menu, so only the item from
        // R.menu.search remains.
        menu.clear();
        inflater.inflate(R.menu.search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returns true only for the search item, so other items are left to other handlers.
        if (id == R.id.search) {
            // 点击搜索
            AnalyticsUtils.recordEvent(getActivity(), "home_book_search");
            presenter.navigateToSearch();
            return true;
        }
        return false;
    }

    @Override
    public void showParkingList(final List<ParkingInfo> parkingList) {
        CommonAdapter<ParkingInfo> adapter = new CommonAdapter<ParkingInfo>(getActivity(),
                R.layout.book_parking_list_item_layout, parkingList) {
            @Override
            protected void convertItem(ViewHolder holder, ParkingInfo parkingInfo, int position) {
                holder.setText(R.id.parking_name_tv, parkingInfo.getParkingName());
                // When the count is null the text is cleared, so a recycled row does not show the
                // previous item's count.
                if (parkingInfo.getLeftBookSpaceNum() != null) {
                    holder.setText(R.id.can_book_berth_number,
                            getString(R.string.can_book_berth_num, parkingInfo.getLeftBookSpaceNum()));
                } else {
                    holder.setText(R.id.can_book_berth_number, "");
                }
                // An empty or null address is shown as a single space rather than an empty string.
                holder.setText(R.id.parking_address_tv,
                        TextUtils.isEmpty(parkingInfo.getParkingAddr())
                                ? " " : parkingInfo.getParkingAddr());
                // Distance is shown only for source type 3, the type the presenter assigns to
                // nearby search results; other rows hide the view.
                if (parkingInfo.getSourceType().intValue() == 3) {
                    holder.setVisible(R.id.distance_tv, true);
                    holder.setText(R.id.distance_tv, DistanceConverter
                            .m2km(getResources(), parkingInfo.getDistance()));
                } else {
                    holder.setVisible(R.id.distance_tv, false);
                }

                // A title is shown only on the first row of each run of equal source types: for
                // types [1, 1, 3], rows 0 and 2 get titles and row 1 does not.
                if (position != 0
                        && parkingList.get(position - 1).getSourceType().intValue()
                        == parkingInfo.getSourceType().intValue()) {
                    holder.setVisible(R.id.title_tv, false);
                } else {
                    // Type 1 gets the booked parking title, and any other type gets the nearby
                    // title.
                    String title = parkingInfo.getSourceType().intValue() == 1 ?
                            getString(R.string.booked_parking) : getString(R.string.nearby_book_parking);
                    holder.setText(R.id.title_tv, title);
                    holder.setVisible(R.id.title_tv, true);
                }

                // A divider is drawn only when the next row has the same source type, so none
                // appears before a new section title or after the last row; for [1, 1, 3], only
                // row 0 shows one.
                boolean showBookDivider = position < (parkingList.size() - 1)
                        && parkingList.get(position).getSourceType().intValue()
                        == parkingList.get(position + 1).getSourceType().intValue();
                holder.setVisible(R.id.divider_line_view, showBookDivider);
            }
        };
        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                AnalyticsUtils.onEventWithLabel(
                        getActivity(),
                        "book_book_action",
                        "\u9996\u9875\u8f66\u4f4d\u9884\u8ba2\uff08\u641c\u7d22\uff09\uf99c\u8868\u5165\u53e3");

                // The adapter position indexes parkingList directly, so the tapped parking's id,
                // name and address go to order creation.
                ParkingInfo parkingInfo = parkingList.get(position);
                navigateToOrderCreate(parkingInfo);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The wrapper, with the empty layout for bookable lists set, is what the RecyclerView
        // receives.
        EmptyWrapper<ParkingInfo> emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_bookable_parking_list);
        recyclerView.setAdapter(emptyWrapper);
    }

    private void navigateToOrderCreate(ParkingInfo parkingInfo) {
        Intent intent = new Intent(getActivity(), BookOrderCreateActivity.class);
        Bundle args = new Bundle();
        args.putLong("park_id", parkingInfo.getParkId());
        args.putString("park_name", parkingInfo.getParkingName());
        args.putString("park_addr", parkingInfo.getParkingAddr());
        // The values travel inside one Bundle under the bundle extra rather than as separate
        // extras.
        intent.putExtra("bundle", args);
        startActivity(intent);
    }

    @Override
    public boolean loadData() {
        // Returns false without starting a request; loading is driven by the presenter's
        // attachView.
        return false;
    }

    @Override
    public BookParkingListPresenter createPresenter() {
        return new BookParkingListPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.book_berth));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void openSearch(String currentCity) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("locate_city", currentCity);
        // currentCity may still be null if no location fix has arrived; the fixed business_type 2
        // is sent along with it.
        intent.putExtra("business_type", 2);
        startActivity(intent);
    }
}
