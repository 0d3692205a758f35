/*
 * Shows the parks where bags can be left as a vertical list and opens a detail dialog when one is
 * tapped. onCreateView prepares the RecyclerView. The presenter later calls showParkingList, which
 * builds the adapter, wraps it for an empty state and a fixed "no more" footer, and installs it.
 * The toolbar search item goes through the presenter, which calls back startSearch to open
 * SearchActivity.
 */
package com.hikvision.park.bag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.DistanceConverter;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.EmptyWrapper;
import com.hikvision.park.common.compat.adapter.wrapper.LoadMoreWrapper;
import com.hikvision.park.common.dialog.ParkingDetailDialog;
import com.hikvision.park.hongya.R;
import com.hikvision.park.search.SearchActivity;

import java.util.List;

/**
 * 可寄包停车场列表页面
 */
public class BagableParkingListFragment extends BaseMvpFragment<BagableParkingListPresenter>
        implements BagableParkingListView {

    /**
     * Created in onCreateView. showParkingList uses it, so the list must arrive after the view
     * exists.
     */
    private RecyclerView recyclerView;
    private View loadMoreView;

    @Override
    public void startSearch(String locateCity) {
        // business_type 1 is passed together with the city for SearchActivity to read.
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("locate_city", locateCity);
        intent.putExtra("business_type", 1);
        startActivity(intent);
    }

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public BagableParkingListPresenter createPresenter() {
        return new BagableParkingListPresenter();
    }

    @Override
    public void showParkingList(final List<ParkingInfo> parkingList) {
        // A new adapter is built for every list delivered, replacing the previous one.
        CommonAdapter commonAdapter = new CommonAdapter<ParkingInfo>(getActivity(),
                R.layout.bagable_parking_list_item_layout, parkingList) {

            @Override
            protected void convertItem(ViewHolder holder, ParkingInfo parkingInfo, int position) {
                // Only the first row shows the section title, so the title appears once above the
                // list.
                if (parkingList != null && !parkingList.isEmpty() && position == 0) {
                    holder.setVisible(R.id.title_tv, true);
                } else {
                    holder.setVisible(R.id.title_tv, false);
                }
                // Every row except the last shows its divider line.
                holder.setVisible(R.id.divider_line_view, position != parkingList.size() - 1);
                holder.setText(R.id.parking_name_tv, parkingInfo.getParkingName());
                // An empty address is shown as a single space rather than empty text.
                holder.setText(R.id.parking_address_tv, TextUtils.isEmpty(parkingInfo.getParkingAddr()) ?
                        " " : parkingInfo.getParkingAddr());
                // Rows without a distance hide the distance view; other rows show the distance
                // formatted by DistanceConverter.m2km.
                if (parkingInfo.getDistance() != null) {
                    holder.setVisible(R.id.distance_tv, true);
                    holder.setText(R.id.distance_tv, DistanceConverter.m2km(getResources(),
                            parkingInfo.getDistance()));
                } else {
                    holder.setVisible(R.id.distance_tv, false);
                }
            }
        };
        commonAdapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                AnalyticsUtils.onEventWithLabel(getActivity(), "", "");
                // The position indexes parkingList directly, and the park's details go into a
                // Bundle for ParkingDetailDialog.
                ParkingInfo parkingInfo = parkingList.get(position);
                Bundle b = createBundle(parkingInfo);
                ParkingDetailDialog dialog = new ParkingDetailDialog(getActivity(), b);
                dialog.showDialog();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        // EmptyWrapper shows its empty layout when the list has no items. LoadMoreWrapper only
        // adds a footer, whose text is set to no_more.
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_bagable_parking_list);
        LoadMoreWrapper wrapper = new LoadMoreWrapper<>(emptyWrapper);
        // The footer is inflated without a parent, so it gets no layout params from the
        // RecyclerView.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        TextView mTextView = loadMoreView.findViewById(R.id.load_more_tv);
        mTextView.setText(R.string.no_more);
        wrapper.addFooter(loadMoreView);
        recyclerView.setAdapter(wrapper);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Items already in the menu are removed, so only the search menu remains.
        menu.clear();
        inflater.inflate(R.menu.search, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bagable_parking_list, container, false);
        recyclerView = view.findViewById(R.id.bagable_parking_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0,
                0, getResources().getColor(R.color.navigation_divider_line_color)));
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items return false so the activity can handle them.
        if (item.getItemId() == R.id.search) {
            AnalyticsUtils.recordEvent(getActivity(), "home_bag_search");
            presenter.searchParking();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on each resume so it returns when the user comes back from another
        // screen.
        setToolbarTitle(getString(R.string.do_bag));
    }

    /**
     * Copies the park id, name, address and multiple-support flag under the keys given to the
     * dialog.
     */
    private Bundle createBundle(ParkingInfo parkingInfo) {
        Bundle b = new Bundle();
        b.putLong("park_id", parkingInfo.getParkId());
        b.putString("park_name", parkingInfo.getParkingName());
        b.putString("park_addr", parkingInfo.getParkingAddr());
        b.putBoolean("is_support_multiple", parkingInfo.isSupportMultiple());
        return b;
    }

}
