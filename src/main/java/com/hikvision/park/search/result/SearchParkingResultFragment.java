/*
 * Shows a list of parking lots near a searched location. onCreate reads the arguments: the
 * SearchElement under "location_search", the city under "locate_city" and "business_type".
 * onCreateView builds the search bar and an empty RecyclerView. onResume asks the presenter to
 * search, and the presenter answers through showParkingList, which fills the list. businessType
 * chooses what each row shows, what a tap does and which empty-list text appears. Type 1 opens a
 * detail dialog, type 2 shows bookable spaces and opens booking, and any other value opens the
 * detail screen.
 */
package com.hikvision.park.search.result;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.ApiClient;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.DistanceConverter;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.book.bookberth.BookOrderCreateActivity;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.bean.SearchElement;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.EmptyWrapper;
import com.hikvision.park.common.dialog.ParkingDetailDialog;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.hongya.R;
import com.hikvision.park.search.SearchActivity;

import java.util.List;

public class SearchParkingResultFragment extends BaseMvpFragment<SearchParkingResultPresenter>
        implements SearchParkingResultView {

    /**
     * The location being searched. When it is null the activity is finished, and onCreateView and
     * onResume skip their work that needs it.
     */
    private SearchElement searchElement;
    /**
     * City handed back to SearchActivity when the search bar is tapped. It is never left empty
     * after onCreate.
     */
    private String locateCity;
    private RecyclerView recyclerView;
    /**
     * Read from "business_type" and defaults to 0, which takes the plain detail-screen path.
     */
    private int businessType;

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public SearchParkingResultPresenter createPresenter() {
        return new SearchParkingResultPresenter();
    }


    /**
     * Builds a new adapter on each call and sets it on recyclerView, so each search result
     * replaces the previous list. recyclerView must already exist, which holds once onCreateView
     * has run.
     */
    @Override
    public void showParkingList(final List<ParkingInfo> parkingList) {
        CommonAdapter adapter = new CommonAdapter<ParkingInfo>(getActivity(),
                R.layout.search_parking_result_list_item_layout, parkingList) {
            @Override
            protected void convertItem(ViewHolder helper, ParkingInfo item, int position) {
                helper.setText(R.id.parking_name_tv, item.getParkingName());
                // Hides the separator on the last row only. With 3 items, positions 0 and 1 show
                // it and position 2 does not.
                helper.setVisible(R.id.divider_line_view, position != parkingList.size() - 1);
                // A missing distance hides the distance field so the row does not show stale text
                // from a recycled view.
                if (item.getDistance() != null) {
                    helper.setVisible(R.id.distance_tv, true);
                    helper.setText(R.id.distance_tv,
                            DistanceConverter.m2km(getResources(), item.getDistance()));
                } else {
                    helper.setVisible(R.id.distance_tv, false);
                }
                helper.setText(R.id.parking_address_tv, item.getParkingAddr());
                // The remaining bookable-space count appears only for the booking business type
                // and only when the server sent a value. Otherwise the field is hidden.
                if (businessType == 2
                        && item.getLeftBookSpaceNum() != null) {
                    helper.setText(R.id.can_book_berth_number, getString(R.string.can_book_berth_num, item.getLeftBookSpaceNum()));
                    helper.setVisible(R.id.can_book_berth_number, true);
                } else {
                    helper.setVisible(R.id.can_book_berth_number, false);
                }
            }
        };
        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes parkingList directly, so it must match the order the adapter
                // was built with.
                ParkingInfo parkingInfo = parkingList.get(position);
                // 包月
                if (businessType == 1) {
                    ParkingInfo info = parkingList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putLong("park_id", info.getParkId());
                    bundle.putString("park_name", info.getParkingName());
                    bundle.putString("park_addr", info.getParkingAddr());
                    bundle.putBoolean("is_support_multiple", info.isSupportMultiple());
                    // The dialog receives the id, name, address and multi-support flag in its own
                    // bundle, not through an intent.
                    new ParkingDetailDialog(getActivity(), bundle).showDialog();
                } else if (businessType == 2) {
                    // Records an analytics event for this booking entry before leaving the screen.
                    AnalyticsUtils.onEventWithLabel(getActivity(), "book_book_action",
                            "首页车位预订（搜索）\uf99c表入口");
                    navigateToBooking(parkingInfo);
                } else {
                    navigateToDetail(parkingInfo.getParkId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                                           int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        // The wrapper shows emptyView in place of rows when parkingList is empty.
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
        View emptyView = LayoutInflater.from(getActivity())
                .inflate(R.layout.empty_view, recyclerView, false);
        TextView emptyTipTV = emptyView.findViewById(R.id.empty_tip_tv);
        emptyTipTV.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.list_empty_no_parking, 0, 0);
        emptyTipTV.setText(getEmptyTipRes());
        emptyWrapper.setEmptyView(emptyView);
        recyclerView.setAdapter(emptyWrapper);
    }

    /**
     * Uses the same businessType mapping as the click handler: 1 gives the monthly-parking text, 2
     * gives the booking text, and anything else gives the generic no-parking text.
     */
    private int getEmptyTipRes() {
        return businessType == 1
                ? R.string.no_bagable_parking_nearby
                : businessType == 2
                ? R.string.no_bookable_parking_nearby
                : R.string.no_relative_parking_nearby;
    }

    /**
     * Packs the fields into a Bundle stored under the "bundle" extra, the same key
     * SearchParkingResultActivity reads for its own arguments.
     */
    private void navigateToBooking(ParkingInfo parkingInfo) {
        Intent intent = new Intent(getActivity(), BookOrderCreateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("park_id", parkingInfo.getParkId());
        bundle.putString("park_name", parkingInfo.getParkingName());
        bundle.putString("park_addr", parkingInfo.getParkingAddr());
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    private void navigateToDetail(Long parkId) {
        Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
        // Unlike the booking path, the id goes in as a top-level Long extra and not inside a
        // bundle.
        intent.putExtra("park_id", parkId);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments() is dereferenced without a check, so this fragment needs arguments set
        // before it is created.
        searchElement = (SearchElement) arguments.getSerializable("location_search");
        if (searchElement == null) {
            PLog.e("SearchElement is null");
            ToastUtils.showShortToast(getActivity(), R.string.location_search_error, false);
            // finish() does not stop this method, so the city and business-type reads below still
            // run.
            getActivity().finish();
        }
        locateCity = (String) arguments.get("locate_city");
        // Fallback order: the passed city, then the API client's current city, then the beijing
        // string resource.
        if (TextUtils.isEmpty(locateCity)) {
            ApiClient cloudApiClient = ApiClient.getInstance(getActivity());
            String currentCity = cloudApiClient.getCurrentCity();
            locateCity = TextUtils.isEmpty(currentCity) ? getString(R.string.beijing) : currentCity;
        }
        businessType = arguments.getInt("business_type", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        TextView searchInputHintTV = view.findViewById(R.id.search_input_hint_tv);
        // The bar shows the searched place's name as the current query.
        if (searchElement != null) {
            searchInputHintTV.setText(searchElement.getName());
        }
        FrameLayout flSearchInput = view.findViewById(R.id.search_input_hint_fl);
        flSearchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reopens the search screen with the same city and business type, then finishes
                // this one. The new search result then opens as a fresh screen.
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("locate_city", locateCity);
                intent.putExtra("business_type", businessType);
                startActivity(intent);
                getActivity().finish();
            }
        });
        //初始化列表
        recyclerView = view.findViewById(R.id.parking_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a divider decoration using the navigation divider colour.
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL, 0, getResources().getColor(R.color.navigation_divider_line_color)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchElement != null) {
            // Runs the search on every resume, not once, so the list reloads when the user returns
            // from detail or booking screens.
            presenter.searchParkings(searchElement, businessType);
        }
    }

}
