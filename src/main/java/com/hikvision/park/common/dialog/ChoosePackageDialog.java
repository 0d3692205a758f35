/*
 * Shows a full-window dialog listing purchasable packages, with a check mark on the entry at
 * select_pos. The argument busi_type picks both the title and how each row is formatted: type 2
 * rows are bag packages shown as duration plus price, and type 4 rows are booking packages shown
 * as hours and minutes plus price. A tap passes the package and its position to the listener and
 * closes the dialog. This happens only if setPackageListener was called, otherwise the tap does
 * nothing.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.BasePackage;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.TimeTransUtils;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.hongya.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 选择套餐
 */

public class ChoosePackageDialog extends BaseDialogFragment {

    private TranslateAnimation animation;
    private PackageChooseListener packageListener;
    private List<BasePackage> packageList;
    /**
     * Position of the row that shows the check image; defaults to 0 when the argument is absent.
     */
    private int selectPos;
    /**
     * Business type from the arguments: 2 and 4 are handled, and any other value, including the
     * default -1, gives empty rows and the layout's default title.
     */
    private int busiType;

    public ChoosePackageDialog() {
        setStyle(STYLE_NORMAL, com.hikvision.common.R.style.FullWindowDialog);
    }

    /**
     * Builds the label from the package type, the duration and the price, the price being
     * converted with fen2yuan before it goes into the yuan string.
     */
    private String formatBagPackage(BagPackage bagPackage) {
        int pkgType = bagPackage.getPkgType().intValue();
        int duration = bagPackage.getDuration().intValue();
        int price = bagPackage.getPrice().intValue();
        String durationStr = null;
        if (pkgType == 1) { //包月
            // Example: a duration of 5 gives the month format with 5.
            if (duration < 12) { //<12个月显示“x个月”
                durationStr = getString(R.string.month_count_format, duration);
            } else { //>=12个月显示“x年”或“x年x个月”
                // Example: 14 gives 1 year and 2 months through the year-month format, while 24
                // gives 2 years through the year-only format because the remainder is 0.
                int yearCount = duration / 12;
                int monthCount = duration % 12;
                if (monthCount == 0) {
                    durationStr = getString(R.string.year_count_format, yearCount);
                } else {
                    durationStr = getString(R.string.year_month_count_format, yearCount, monthCount);
                }
            }
        } else if (pkgType == 2) {
            // Type 2 passes the raw duration to the time-count format, with no conversion.
            durationStr = getString(R.string.time_count_format, duration);
        } else if (pkgType == 3) { //包天，显示“x天”
            durationStr = getString(R.string.day_count_format, duration);
        }
        // Three spaces separate the duration text from the price.
        return durationStr + "   " + getString(R.string.yuan, AmountUtils.fen2yuan(Long.valueOf(price)));
    }

    private String formatPackage(BasePackage pkg) {
        if (busiType == 2) { //包时长套餐
            // A busi_type of 2 requires every package in the list to be a BagPackage, or this cast
            // fails.
            return formatBagPackage((BagPackage) pkg);
        } else if (busiType == 4) { //预约套餐
            // The booking duration is multiplied by 60 before the call, so 90 becomes 5400
            // seconds, shown as 1 hour 30 minutes.
            return TimeTransUtils.transSecondsToHm(
                    getResources(),
                    pkg.getDuration() * 60) + // 转成秒
                    "   " +
                    getString(R.string.yuan, AmountUtils.fen2yuan(Long.valueOf(pkg.getPrice())));
        }
        return "";
    }

    private void initAnimation() {
        animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.f);
        animation.setDuration(500);
    }

    private void initPackageList(RecyclerView recyclerView, final List<BasePackage> packages) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        CommonAdapter adapter = new CommonAdapter<BasePackage>(getActivity(),
                R.layout.dialog_choose_package_list_item_layout,
                packages) {

            @Override
            protected void convertItem(ViewHolder holder, BasePackage item, int position) {
                // The check image follows selectPos, not the tapped row, since the dialog closes
                // on a tap anyway.
                holder.setVisible(R.id.check_img, position == selectPos);
                TextView packageTv = holder.getView(R.id.package_tv);
                packageTv.setText(formatPackage(item));
            }
        };
        adapter.setOnItemListener(new CommonAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (packageListener != null) {
                    // Reports the package object from the list together with its index, so the
                    // caller can pass the index back as select_pos next time.
                    packageListener.onPackageChosen(packages.get(position), position);
                    dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // Called right after setAdapter, before layout, so the visible positions are still
        // NO_POSITION and this falls through to scrollToPosition(selectPos).
        scrollToItem(layoutManager, recyclerView, selectPos);
        adapter.notifyDataSetChanged();
    }

    public void scrollToItem(LinearLayoutManager layoutManager, RecyclerView recyclerView, int itemIndex) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // An item that is already first, above the view, or below the last visible row is scrolled
        // to directly.
        if (itemIndex <= firstItem || itemIndex > lastItem) { //当要置顶的项在当前显示的第一个项的前面或者在最后一行显示的后面时
            recyclerView.scrollToPosition(itemIndex);
        } else { //当要置顶的项已经在屏幕上显示时
            // Example: first visible 2 and index 4 gives child 2, whose top offset is scrolled
            // away to put it at the top.
            int top = recyclerView.getChildAt(itemIndex - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        }
    }

    public void setPackageListener(PackageChooseListener packageListener) {
        this.packageListener = packageListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            throw new RuntimeException("Bundle is null");
        }
        // The list must be an ArrayList stored under "package_list"; busi_type and select_pos
        // default to -1 and 0.
        packageList = (ArrayList<BasePackage>) getArguments().getSerializable("package_list");
        busiType = getArguments().getInt("busi_type", -1);
        selectPos = getArguments().getInt("select_pos", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_choose_package, container, false);
        TextView titleTv = view.findViewById(R.id.title_tv);
        if (busiType == 2) {
            titleTv.setText(R.string.bag_package);
        } else if (busiType == 4) {
            titleTv.setText(R.string.book_package);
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

        // This RecyclerView holds packages despite the variable name.
        RecyclerView floorRecyclerView = view.findViewById(R.id.package_rv);
        initPackageList(floorRecyclerView, packageList);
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

    public interface PackageChooseListener {

        void onPackageChosen(BasePackage basePackage, int position);
    }
}
