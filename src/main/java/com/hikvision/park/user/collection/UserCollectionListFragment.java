/*
 * Displays the user's favorite parking lots and passes taps back to CollectionListPresenter. The
 * presenter calls showCollections with its own list, and that call builds the adapter chain: item
 * adapter, empty-state wrapper, then load-more footer. Later page loads and removals change the
 * same list and only call refreshList to redraw it. Reaching the footer asks the presenter for the
 * next page, and showNoMoreItems changes the footer text when none remain.
 */
package com.hikvision.park.user.collection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.Collection;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.compat.adapter.wrapper.EmptyWrapper;
import com.hikvision.park.common.compat.adapter.wrapper.LoadMoreWrapper;
import com.hikvision.park.common.util.ParkingInfoFormatter;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.hongya.R;

import java.util.List;

public class UserCollectionListFragment extends BaseMvpFragment<CollectionListPresenter> implements CollectionListView {
    private RecyclerView recyclerView;
    /**
     * Footer created in showCollections; showNoMoreItems writes into it, so the first page must be
     * shown before that call.
     */
    private View loadMoreView;

    /**
     * The first page loads when the presenter attaches, so nothing is loaded here.
     */
    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public void openParkingDetail(Long parkId) {
        Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
        // The lot id travels under the "park_id" extra key.
        intent.putExtra("park_id", parkId);
        startActivity(intent);
    }

    @Override
    public CollectionListPresenter createPresenter() {
        return new CollectionListPresenter();
    }

    @Override
    public void showParkingDeleted() {
        com.hikvision.common.util.ToastUtils.showShortToast(getActivity(), R.string.parking_delete, false);
    }

    @Override
    public void showDeleteSuccess() {
        com.hikvision.common.util.ToastUtils.showShortToast(getActivity(), R.string.delete_success, true);
    }

    @Override
    public void showCollections(final List<Collection> collections) {
        // Runs on each first-page load and builds the whole adapter chain around the presenter's
        // list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 0, 0));
        // The adapter holds the presenter's list itself, so appends and removals there appear
        // after refreshList.
        CommonAdapter adapter = new CommonAdapter<Collection>(getActivity(), R.layout.parking_collection_list_item_layout, collections) {
            @Override
            protected void convertItem(ViewHolder holder, Collection item, int position) {
                holder.setText(R.id.parking_name_tv, item.getParkingName());
                holder.setText(R.id.parking_addr_tv, item.getParkingAddr());

                //判断是否显示车位信息
                if (item.isDelete()) {
                    holder.setVisible(R.id.parking_info_tv, false);
                } else {
                    holder.setVisible(R.id.parking_info_tv, true);
                    holder.setText(R.id.parking_info_tv, ParkingInfoFormatter.getParkingStatusText(getResources(), item));
                }

                //判断车位属性是 显示车位属性还是 已删除
                if (item.getIsOnline() == 1 && !item.isDelete()) {
                    // Only online, undeleted lots show attributes; an empty attribute text hides
                    // that row.
                    String attrsText = ParkingInfoFormatter.getAttributesText(getResources(), item);
                    if (TextUtils.isEmpty(attrsText)) {
                        holder.setVisible(R.id.parking_attrs_tv, false);
                    } else {
                        holder.setText(R.id.parking_attrs_tv, attrsText);
                        holder.setVisible(R.id.parking_attrs_tv, true);
                    }
                } else {
                    // Offline lots that still exist hide the attribute row; deleted ones reuse it
                    // for the deleted label.
                    if (!item.isDelete()) {
                        holder.setVisible(R.id.parking_attrs_tv, false);
                    } else {
                        String deleteText = getString(R.string.parking_delete);
                        holder.setText(R.id.parking_attrs_tv, deleteText);
                        holder.setVisible(R.id.parking_attrs_tv, true);
                    }
                }

                //下线设置字体颜色
                holder.setTextColor(R.id.parking_name_tv, getResources().getColor(item.getIsOnline() == 1 && !item.isDelete() ? android.R.color.black : R.color.form_light_gray));
                holder.setTextColor(R.id.parking_addr_tv, getResources().getColor(item.getIsOnline() == 1 && !item.isDelete() ? android.R.color.black : R.color.form_light_gray));
                // The info row uses the title color rather than black while the lot is online and
                // present.
                holder.setTextColor(R.id.parking_info_tv, getResources().getColor(item.getIsOnline() == 1 && !item.isDelete() ? R.color.form_title_text_color : R.color.form_light_gray));

                //取消收藏按钮设置
                if (item.isDelete()) {
                    holder.setVisible(R.id.cancel_btn, true);
                } else {
                    holder.setVisible(R.id.cancel_btn, false);
                }

                // The listener is set again on each bind, so the captured position is the row's
                // current bind position, used directly as an index into the presenter's list.
                holder.setOnClickListener(R.id.cancel_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.removeCollection(position);
                    }
                });

                // Hides the divider under the last item only; with 3 items, only position 2 hides
                // it.
                holder.getView(R.id.divider_line_view).setVisibility(position == collections.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            }
        };
        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The analytics event is logged before the presenter decides between the detail
                // screen and the deleted notice.
                AnalyticsUtils.onEventWithLabel(getActivity(), "park_details", "收藏停车场详情入口");
                presenter.onItemClick(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are reported as handled and trigger nothing else.
                return true;
            }
        });
        // With no collections the empty layout shows in place of items.
        EmptyWrapper emptyWrapper = new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_collection_list);

        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        // Inflated without a parent; the wrapper attaches it as the footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        loadMoreWrapper.addFooter(loadMoreView);
        loadMoreWrapper.setLoadMoreListener(new LoadMoreWrapper.LoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The presenter either fetches the next page or calls showNoMoreItems.
                presenter.loadMore();
            }
        });
        recyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    public void showNoMoreItems() {
        ((TextView) loadMoreView.findViewById(R.id.load_more_tv)).setText(R.string.no_more);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_collection_list, container, false);
        // Kept for showCollections, which needs the view to exist before the first page arrives.
        recyclerView = view.findViewById(R.id.collection_list_recycler_view);
        return view;
    }

    @Override
    public void onResume() {
        // The title is set on every resume, before the base class runs.
        setToolbarTitle(getString(R.string.collection));
        super.onResume();
    }

    /**
     * 刷新列表
     */
    @Override
    public void refreshList() {
        // Notifies the adapter set on the view, the load-more wrapper built in showCollections.
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
