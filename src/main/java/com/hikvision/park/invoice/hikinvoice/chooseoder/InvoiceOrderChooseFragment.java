/*
 * Shows orders a user can pick for a new invoice, along with a running count and amount for the
 * current selection. The presenter drives the screen. It pushes lists through showOrders,
 * showEmpty and refreshList, totals through updateTotal, and the hand-off through
 * navigateToInvoiceView. Row taps, scrolling near the end, the next button and back presses all
 * call back into the presenter. A result flag from the invoice screen is held in needRefresh until
 * onResume, which then calls presenter.loadOrders(0L).
 */
package com.hikvision.park.invoice.hikinvoice.chooseoder;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.HikInvoiceOrder;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderDecoration;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.hongya.R;
import com.hikvision.park.invoice.hikinvoice.admininvoice.InvoiceViewActivity;

import java.util.List;

/**
 * 类描述：新增开票选择票据页面
 */
public class InvoiceOrderChooseFragment extends BaseMvpFragment<InvoiceOrderChoosePresenter> implements InvoiceOrderChooseView {

    private RecyclerView recordList;
    private FrameLayout emptyView;
    private RelativeLayout nextLayout;
    private TextView countTv, amountTv;
    private Button nextBtn;
    /**
     * This flag links onActivityResult to onResume. It is set from the invoice screen's result and
     * cleared the first time onResume reads it as true.
     */
    private boolean needRefresh;

    /**
     * Only the tapped position reaches the presenter, which works out the selection change itself.
     */
    private RecordListStickyAdapter.OnItemClickListener itemClickListener = new RecordListStickyAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(HikInvoiceOrder record, int position) {
            //选中item
            presenter.chooseOrder(position);
        }
    };

    /**
     * 高亮显示价格和数量文字部分
     *
     * @param start
     * @param end
     * @param text
     * @return
     */
    private SpannableString formatHighlight(int start, int end, String text) {
        // Callers pass 5 and the full length. A 12-character string is therefore coloured from
        // index 5 to its end, and its first five characters keep the default colour.
        return SpanStringUtils.getColorSpanStr(text, getResources().getColor(R.color.invoice_statistics), start, end);
    }

    @Override
    public void updateTotal(int count, int amount) {
        // The amount passes through AmountUtils.fen2yuan before it is formatted; the count is used
        // as given.
        String amountStr = this.getString(R.string.choose_record_amount_total, AmountUtils.fen2yuan(amount));
        amountTv.setText(formatHighlight(5, amountStr.length(), amountStr));
        String countStr = this.getString(R.string.choose_record_count_total, count);
        countTv.setText(formatHighlight(5, countStr.length(), countStr));
        // Next stays disabled while the count is zero, the same state onCreateView sets.
        nextBtn.setEnabled(count != 0);
    }

    @Override
    public void showOrders(List<HikInvoiceOrder> records) {
        recordList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        nextLayout.setVisibility(View.VISIBLE);
        // Each call rebuilds the layout manager and adapter around the given list. The sticky
        // headers come from a decoration that reads header ids and header views from that same
        // adapter.
        recordList.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecordListStickyAdapter stickyAdapter = new RecordListStickyAdapter(records, getActivity());
        stickyAdapter.setOnItemClickListener(itemClickListener);
        StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(stickyAdapter);
        recordList.addItemDecoration(headerDecoration);
        recordList.setAdapter(stickyAdapter);
        // setOnScrollListener holds a single listener, so a later showOrders replaces this one
        // rather than stacking it.
        recordList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrollingDown = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Paging fires when scrolling settles after a downward move with one of the
                    // last five rows fully visible. With 20 rows, a last fully visible position of
                    // 15 meets 15 >= 15 and calls loadMoreOrders; 14 does not.
                    if (manager.findLastCompletelyVisibleItemPosition() >= manager.getItemCount() - 5
                            && scrollingDown) {//还剩5条时候加载更多
                        presenter.loadMoreOrders();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the direction of the latest scroll step, so settling after an upward
                // scroll never asks for more rows.
                scrollingDown = dy > 0;
            }
        });
    }

    @Override
    public void refreshList() {
        // This needs showOrders to have set an adapter first. It redraws rows from the list that
        // adapter already holds.
        recordList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // Hiding the totals bar here leaves no next button reachable while there are no orders.
        recordList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        nextLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCannotChooseToast() {
        ToastUtils.showShortToast(getActivity(), R.string.record_cannot_choose, false);
    }

    @Override
    public void navigateToInvoiceView(String billNo, String busiTypeText, String busiType, String invoiceSubject,
                                      long invoiceSubjectId, int totalInvoiceAmount,String rate) {
        Intent intent = new Intent(getActivity(), InvoiceViewActivity.class);
        Bundle bundle = new Bundle();
        // Extras are keyed by plain strings, so a reader must use the exact same spelling,
        // including total_invoice_amout.
        bundle.putString("bill_no", billNo);
        bundle.putString("busi_type_text", busiTypeText);
        bundle.putString("busi_type", busiType);
        bundle.putString("invoice_subject", invoiceSubject);
        bundle.putLong("invoice_subject_id", invoiceSubjectId);
        bundle.putInt("total_invoice_amout", totalInvoiceAmount);
        bundle.putString("rate",rate);
        intent.putExtras(bundle);
        // Request code 1 is not checked in onActivityResult, so any returning result carrying
        // invoice_result sets the flag.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // A missing extra counts as false. A null intent leaves an earlier true in place until
            // onResume consumes it.
            needRefresh = data.getBooleanExtra("invoice_result", false);
        }
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.explain_invoice, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_choose_park_record, container, false);
        recordList = (RecyclerView) root.findViewById(R.id.park_record_list_rv);
        recordList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A one-pixel divider goes on the list here; showOrders later adds the sticky header
        // decoration.
        recordList.addItemDecoration(new RecyclerViewDivider(getActivity(), 0,
                DensityUtils.dp2px(getResources(), 1.0F), getResources().getColor(R.color.navigation_divider_line_color)));

        emptyView = (FrameLayout) root.findViewById(R.id.empty_view_fl);
        TextView emptyTipTv = (TextView) emptyView.findViewById(R.id.empty_tip_tv);
        emptyTipTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.list_empty_no_order, 0, 0);
        emptyTipTv.setText(R.string.no_park_record_for_invoice);

        nextLayout = (RelativeLayout) root.findViewById(R.id.next_layout);
        countTv = (TextView) root.findViewById(R.id.count_tv);
        amountTv = (TextView) root.findViewById(R.id.amount_tv);
        // Seeds zero totals with the same formatting as updateTotal, so the bar reads correctly
        // before any selection.
        String amountStr = this.getString(R.string.choose_record_amount_total, AmountUtils.fen2yuan(0));
        amountTv.setText(formatHighlight(5, amountStr.length(), amountStr));
        String countStr = this.getString(R.string.choose_record_count_total, 0);
        countTv.setText(formatHighlight(5, countStr.length(), countStr));

        // The totals bar stays hidden until showOrders receives orders.
        nextLayout.setVisibility(View.GONE);
        nextBtn = (Button) root.findViewById(R.id.next_btn);
        nextBtn.setEnabled(false);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.nextStep();
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(this.getString(R.string.invoice));

        // The flag is cleared before loading, so a later resume without a new result does not load
        // again.
        if (needRefresh) {
            needRefresh = false;
            presenter.loadOrders(0L);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back also asks the presenter to load from 0L before returning false.
        presenter.loadOrders(0L);
        return false;
    }

    @Override
    public InvoiceOrderChoosePresenter createPresenter() {
        return new InvoiceOrderChoosePresenter();
    }
}
