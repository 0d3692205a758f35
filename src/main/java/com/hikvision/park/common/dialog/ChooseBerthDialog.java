/*
 * Shows a full-window dialog for picking a parking berth from a floor list and a berth list for
 * the current floor. onCreate reads the floors and the current berth from the arguments.
 * onCreateView builds both lists, then marks and scrolls to the floor and berth that match the
 * passed berth, falling back to the first floor. Both adapters share the berthList,
 * selectedFloorIndex and selectedBerth fields: a floor tap refills berthList in place, and a berth
 * tap stamps the floor id onto the berth and hands it to the listener. The choice is reported only
 * if setBerthListener was called first.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.Berth;
import com.cloud.api.bean.ParkingFloorInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.hongya.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 选择车位
 */

public class ChooseBerthDialog extends BaseDialogFragment {

    private TranslateAnimation animation;
    private BerthChooseListener berthListener;
    private CommonAdapter<Berth> berthAdapter;
    /**
     * Backing list of berthAdapter; it is refilled in place with clear and addAll, so the adapter
     * keeps the same list and only needs notifyDataSetChanged.
     */
    private List<Berth> berthList;
    private LinearLayoutManager berthLayoutManager;
    private List<ParkingFloorInfo> floorList;
    private LinearLayoutManager floorLayoutManager;
    /**
     * Starts as the berth passed in the arguments; onCreateView swaps it for the matching instance
     * in the floor's list, so later check-flag changes reach the drawn item.
     */
    private Berth selectedBerth;
    /**
     * Index into floorList of the floor whose berths are shown; -1 until onCreateView picks one,
     * after which it is at least 0.
     */
    private int selectedFloorIndex = -1;
    private CommonAdapter<ParkingFloorInfo> floorAdapter;

    public ChooseBerthDialog() {
        setStyle(STYLE_NORMAL, com.hikvision.common.R.style.FullWindowDialog);
        // Created here, not in onCreate, because both initBerthList and the selection loop in
        // onCreateView fill this same instance.
        berthList = new ArrayList<>();
    }

    private void initAnimation() {
        // Slides the view up from one full own height below its place (y from 1.0 to 0.0 of
        // itself) into position over 500 ms.
        animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.f);
        animation.setDuration(500);
    }

    private void initBerthList(RecyclerView recyclerView) {
        berthLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(berthLayoutManager);
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        berthAdapter = new CommonAdapter<Berth>(getActivity(),
                R.layout.dialog_choose_berth_num_list_item_layout,
                berthList) {

            @Override
            protected void convertItem(ViewHolder holder, Berth item, int position) {
                TextView berthNumTv = holder.getView(R.id.berth_num_tv);
                berthNumTv.setText(item.getBerthNo());
                // The auto-lock icon needs all three: a non-null camera flag equal to 1 and auto
                // lifting lock enabled; a null flag counts as no camera.
                boolean canAutoLock = item.getHasCameraMonitor()!=null &&item.getHasCameraMonitor() == 1&&item.isAutoLiftingLock();
                berthNumTv.setCompoundDrawablesWithIntrinsicBounds(
                        canAutoLock ? R.drawable.ic_can_auto_lock : 0,
                        0, 0, 0);
                holder.setVisible(R.id.berth_check_img, item.isCheck());
            }
        };
        berthAdapter.setOnItemListener(new CommonAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clears the old check so only one berth shows the check image after the refresh.
                selectedBerth.setCheck(false);
                selectedBerth = berthList.get(position);
                selectedBerth.setCheck(true);
                berthAdapter.notifyDataSetChanged();
                // With no listener set the tap only moves the check mark and the dialog stays
                // open.
                if (berthListener != null) {
                    // The berth's floor id is overwritten with the current floor's id before it is
                    // handed out, so the listener sees the floor it was picked on.
                    selectedBerth.setFloorId(floorList.get(selectedFloorIndex).getFloorId());
                    berthListener.onBerthChosen(selectedBerth);
                    dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(berthAdapter);
    }

    private void initFloorList(final RecyclerView recyclerView, final List<ParkingFloorInfo> floors) {
        // A single floor with id 0 is treated as a lot without floors, so the floor column is
        // hidden and only berths show.
        if (floors.size() == 1 && floors.get(0).getFloorId() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        floorLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(floorLayoutManager);
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        floorAdapter = new CommonAdapter<ParkingFloorInfo>(getActivity(),
                R.layout.choose_floor_list_item_layout,
                floors) {

            @Override
            protected void convertItem(ViewHolder holder, ParkingFloorInfo item, int position) {
                holder.setText(R.id.floor_name_tv, item.getFloorName());
                holder.setBackgroundColor(R.id.floor_name_tv, item.isCheck() ? Color.WHITE :
                        getResources().getColor(R.color.gray_light));
            }
        };
        floorAdapter.setOnItemListener(new CommonAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores floor taps until onCreateView has set a current floor.
                if (selectedFloorIndex == -1) {
                    return;
                }
                // Uncheck the old floor before checking the new one; if the same floor is tapped,
                // it simply stays checked.
                floors.get(selectedFloorIndex).setCheck(false);
                floors.get(position).setCheck(true);
                floorAdapter.notifyDataSetChanged();
                selectedFloorIndex = position;
                // The berth list now shows the new floor; selectedBerth is left as it was until a
                // berth is tapped.
                berthList.clear();
                berthList.addAll(floors.get(position).getBerths());
                berthAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(floorAdapter);
    }

    /**
     * Brings itemIndex to the top of the list. If nothing is laid out yet, both positions are
     * RecyclerView.NO_POSITION (-1), so any index of 0 or more takes the scrollToPosition branch.
     */
    public void scrollToItem(LinearLayoutManager layoutManager, RecyclerView recyclerView, int itemIndex) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (itemIndex <= firstItem || itemIndex > lastItem) { //当要置顶的项在当前显示的第一个项的前面或者在最后一行显示的后面时
            recyclerView.scrollToPosition(itemIndex);
        } else { //当要置顶的项已经在屏幕上显示时
            // Example: first visible 3, last 8, index 5 gives child 2; scrolling by its top offset
            // lifts it to the top edge.
            int top = recyclerView.getChildAt(itemIndex - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        }
    }

    public void setBerthListener(BerthChooseListener berthListener) {
        this.berthListener = berthListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog cannot work without its arguments, so missing ones fail fast at creation.
        if (getArguments() == null) {
            throw new RuntimeException("Bundle is null");
        }
        // Keys "list" and "choose_berth" must hold an ArrayList of ParkingFloorInfo and a Berth.
        floorList = (ArrayList<ParkingFloorInfo>) getArguments().getSerializable("list");
        selectedBerth = (Berth) getArguments().getSerializable("choose_berth");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_choose_berth, container, false);
        TextView autoHintTv = view.findViewById(R.id.auto_hint_tv);
        // Whether the auto-lock hint shows depends only on the first berth of the first floor, so
        // floorList and that floor's berths must not be empty.
        Berth berth = floorList.get(0).getBerths().get(0);
        if (berth.isAutoLiftingLock()) {
            autoHintTv.setVisibility(View.VISIBLE);
        } else {
            autoHintTv.setVisibility(View.GONE);
        }
        view.findViewById(R.id.cancel_tv_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initAnimation();
        LinearLayout rootLayout = view.findViewById(R.id.root_layout);
        rootLayout.startAnimation(animation);
        rootLayout.setVisibility(View.VISIBLE);

        RecyclerView floorRecyclerView = view.findViewById(R.id.floor_rv);
        // Floors are set up before berths, but the selection loop below needs both layout managers
        // to exist.
        initFloorList(floorRecyclerView, floorList);
        RecyclerView berthRecyclerView = view.findViewById(R.id.berth_rv);
        initBerthList(berthRecyclerView);
        for (int i = 0; i < floorList.size(); i++) {
            ParkingFloorInfo floor = floorList.get(i);
            // Matches floors by floor id, unboxed to int so equal Integer values compare by value.
            if (selectedBerth.getFloorId().intValue() == floor.getFloorId().intValue()) {
                selectedFloorIndex = i;
                floor.setCheck(true);
                berthList.clear();
                berthList.addAll(floor.getBerths());
                scrollToItem(floorLayoutManager, floorRecyclerView, i);
                List<Berth> berths = floor.getBerths();
                for (int j = 0; j < berths.size(); j++) {
                    // Within the matched floor, the berth is matched by berth number;
                    // TextUtils.equals also treats two nulls as equal.
                    if (TextUtils.equals(selectedBerth.getBerthNo(), berths.get(j).getBerthNo())) {
                        berths.get(j).setCheck(true);
                        selectedBerth = berths.get(j);
                        scrollToItem(berthLayoutManager, berthRecyclerView, j);
                        break;
                    }
                }
                // Stops at the first floor with a matching id even when no berth number matched.
                break;
            }
        }
        // If no floor matched, or the matched floor had no berths, fall back to the first floor
        // and check it.
        if (berthList.isEmpty()) {
            berthList.addAll(floorList.get(0).getBerths());
            floorList.get(0).setCheck(true);
            selectedFloorIndex = 0;
        }
        if (floorAdapter != null) {
            floorAdapter.notifyDataSetChanged();
        }
        berthAdapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface BerthChooseListener {

        void onBerthChosen(Berth berth);
    }
}
