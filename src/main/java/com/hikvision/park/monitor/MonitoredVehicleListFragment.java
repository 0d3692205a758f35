/*
 * Shows the monitored vehicles in a RecyclerView, lets the user search them by keyword, page
 * through them and cancel monitoring of one. It is the view of MonitoredVehicleListPresenter. It
 * asks the presenter to search, load more or remove, and the presenter calls showVehicleList once
 * with its list, then refreshList after each later change to that same list. A search mode flag is
 * set by tapping the search field and cleared by the cancel text. While it is set, loadData does
 * not replace the search results with the full list.
 */
package com.hikvision.park.monitor;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.cloud.api.bean.MonitoredVehicleInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.KeyBoardUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.EmptyWrapper;
import com.hikvision.park.common.compat.adapter.wrapper.LoadMoreWrapper;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.DoubtExplainDialog;
import com.hikvision.park.hongya.R;

import java.util.List;

public class MonitoredVehicleListFragment extends BaseMvpFragment<MonitoredVehicleListPresenter> implements MonitoredVehicleListView {

    @BindView(R.id.cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.monitored_vehicle_list_rv)
    RecyclerView mMonitoredVehicleListRv;
    @BindView(R.id.search_et)
    AdvancedEditText mSearchEt;
    @BindView(R.id.search_layout)
    RelativeLayout mSearchLayout;
    Unbinder unbinder;

    /**
     * True between tapping the search field and tapping cancel; loadData checks it before
     * reloading.
     */
    private boolean searchMode = false;
    private View loadMoreView;

    @Override
    public boolean loadData() {
        if (!searchMode) {
            // Reloads the full list on every resume outside search mode; a search in progress
            // is kept.
            presenter.search("");
        }
        return true;
    }

    @Override
    public MonitoredVehicleListPresenter createPresenter() {
        return new MonitoredVehicleListPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monitored_vehicle_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // init view
        mMonitoredVehicleListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMonitoredVehicleListRv.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        // Dragging the list hides the soft keyboard opened for searching; other scroll states are
        // ignored.
        mMonitoredVehicleListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        KeyBoardUtils.closeKeyboard(mSearchEt);
                        break;
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, which nulls the bound view
        // fields.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.monitored_vehicle_manage));
    }

    @Override
    public void showVehicleList(final List<MonitoredVehicleInfo> vehicles) {
        // Builds a new adapter chain over the list the presenter owns. The presenter calls this
        // only for its first response, then mutates the same list and calls refreshList, so the
        // row callbacks below index into current data.
        CommonAdapter adapter = new CommonAdapter<MonitoredVehicleInfo>(getActivity(), R.layout.monitored_vehicle_list_item_layout, vehicles) {
            @Override
            protected void convertItem(ViewHolder holder, MonitoredVehicleInfo item, int position) {
                // A section title appears at row 0 unless its parkState is 2, and at any row whose
                // parkState differs from the row before. Example: states 1,1,2,2 give titles at
                // rows 0 and 2; states 2,2 give no title at all.
                if ((position == 0 && vehicles.get(0).getParkState() != 2)
                        || (position > 0 && vehicles.get(position - 1).getParkState().intValue() != item.getParkState().intValue())) {
                    // State 1 gets the monitored_vehicle_in_parking text in orange; any other
                    // state gets the other_monitored_vehicle text in the form title color.
                    holder.setText(R.id.title_tv, getString(item.getParkState() == 1 ? R.string.monitored_vehicle_in_parking : R.string.other_monitored_vehicle));
                    holder.setTextColor(R.id.title_tv, getResources().getColor(item.getParkState() == 1 ? R.color.text_orange : R.color.form_title_text_color));
                    holder.setVisible(R.id.title_tv, true);
                } else {
                    holder.setVisible(R.id.title_tv, false);
                }
                // The plate picture view is shown only for parkState 1.
                holder.setVisible(R.id.plate_pic_simple_dv, item.getParkState() == 1);
                if (item.getParkState() == 1) {
                    SimpleDraweeView sdv = holder.getView(R.id.plate_pic_simple_dv);
                    // Replaces the previous picture first because the row may be recycled.
                    // Otherwise a vehicle with an empty URL would show the picture of the vehicle
                    // last bound to this row.
                    sdv.setActualImageResource(0);
                    if (!TextUtils.isEmpty(item.getPlatePicUrl())) {
                        sdv.setImageURI(Uri.parse(item.getPlatePicUrl()));
                    }
                }
                holder.setText(R.id.plate_num_tv, item.getPlateNo());
                holder.setText(R.id.parking_name_tv, item.getParkingName());
                // The click handlers read the row index back from the view tag and look the
                // vehicle up in the shared list.
                holder.setTag(R.id.monitored_reason_tv, position);
                holder.setOnClickListener(R.id.monitored_reason_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsUtils.recordEvent(getActivity(), "monitored_reason");
                        Integer index = (Integer) v.getTag();
                        MonitoredVehicleInfo monitoredVehicleInfo = vehicles.get(index);
                        // 查看布控原因
                        DoubtExplainDialog monitoredReasonDialog = new DoubtExplainDialog();
                        Bundle monitoredReasonDialogArgs = new Bundle();
                        monitoredReasonDialogArgs.putString("title", getString(R.string.monitored_reason));
                        monitoredReasonDialogArgs.putString("content", monitoredVehicleInfo.getMonitoredReason());
                        monitoredReasonDialog.setArguments(monitoredReasonDialogArgs);
                        monitoredReasonDialog.show(getChildFragmentManager(), null);
                    }
                });
                holder.setTag(R.id.cancel_monitored_tv, position);
                holder.setOnClickListener(R.id.cancel_monitored_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsUtils.recordEvent(getActivity(), "monitored_cancel_action");
                        // Final so the confirm callback can capture it; removal happens only when
                        // the user confirms, and the presenter removes by this index.
                        final Integer index = (Integer) v.getTag();
                        MonitoredVehicleInfo monitoredVehicleInfo = vehicles.get(index);
                        ConfirmDialog confirmDialog = new ConfirmDialog();
                        confirmDialog.setMessage(getString(R.string.confirm_to_cancel_monitored_vehicle_format, monitoredVehicleInfo.getPlateNo()));
                        confirmDialog.setChooseResultListener(new ConfirmDialog.ChooseResultListener() {
                            @Override
                            public void getChooseResult(boolean result) {
                                if (result) {
                                    presenter.removeVehicle(index);
                                }
                            }
                        });
                        confirmDialog.show(getChildFragmentManager(), null);
                    }
                });
            }
        };

        // The adapter is wrapped twice, first with the empty-list layout and then with the
        // load-more footer and listener. The RecyclerView holds the outermost wrapper, so
        // refreshList notifies that one.
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_monitored_vehicle_list);

        // init footer
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper<>(emptyWrapper);
        // The footer is kept in loadMoreView so showNoMoreData can change its text later.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        loadMoreWrapper.addFooter(loadMoreView);
        loadMoreWrapper.setLoadMoreListener(new LoadMoreWrapper.LoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMore();
            }
        });

        mMonitoredVehicleListRv.setAdapter(loadMoreWrapper);
        // Makes the list visible again after search mode or cancel hid it while waiting for
        // results.
        mMonitoredVehicleListRv.setVisibility(View.VISIBLE);
    }


    @Override
    public void showCancelSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.cancel_monitored_success, true);
    }

    @Override
    public void refreshList() {
        // The presenter changed the list in place, so a full notify on the outer wrapper redraws
        // it; the list is also made visible again, as after search or cancel it may be hidden.
        mMonitoredVehicleListRv.getAdapter().notifyDataSetChanged();
        mMonitoredVehicleListRv.setVisibility(View.VISIBLE);
    }

    /**
     * Only the footer text changes; the footer itself stays in the list.
     */
    @Override
    public void showNoMoreData() {
        ((TextView) loadMoreView.findViewById(R.id.load_more_tv)).setText(R.string.no_more);
    }


    @OnClick(R.id.search_et)
    public void onSearchEtClicked() {
        // The cancel text is visible only in search mode, so a tap while already searching changes
        // nothing.
        if (!mCancelTv.isShown()) {
            AnalyticsUtils.recordEvent(getActivity(), "monitored_search");
            searchMode = true;
            mSearchLayout.setBackgroundColor(getResources().getColor(R.color.search_layout_background_color));
            mCancelTv.setVisibility(View.VISIBLE);
            KeyBoardUtils.openKeyboard(mSearchEt);
            // The list stays hidden until a typed keyword brings results back.
            mMonitoredVehicleListRv.setVisibility(View.INVISIBLE);
        }
    }

    @OnTextChanged(R.id.search_et)
    public void onSearchEtTextChanged(CharSequence text) {
        // Cleared text only hides the list without a request; each non-empty change sends a new
        // search, and the presenter disposes the previous request first.
        if (TextUtils.isEmpty(text)) {
            mMonitoredVehicleListRv.setVisibility(View.INVISIBLE);
        } else {
            String keyword = text.toString();
            presenter.search(keyword);
        }
    }

    @OnClick(R.id.cancel_tv)
    public void onCancelTvClicked() {
        // setText("") below also fires onSearchEtTextChanged with empty text, which only hides the
        // list. The closing search("") reloads the full list, and the presenter's callback makes
        // it visible again.
        searchMode = false;
        mSearchLayout.setBackgroundColor(Color.TRANSPARENT);
        mCancelTv.setVisibility(View.GONE);
        mSearchEt.setText("");
        KeyBoardUtils.closeKeyboard(mSearchEt);
        mMonitoredVehicleListRv.setVisibility(View.INVISIBLE);
        presenter.search("");
    }
}
