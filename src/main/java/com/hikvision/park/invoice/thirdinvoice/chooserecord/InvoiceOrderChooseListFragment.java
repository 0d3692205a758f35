/*
 * Lets the user pick orders to invoice and shows how many are picked and their total. The numeric
 * invoice_busi argument is passed to ChooseRecordPresenter in onCreate and picks the toolbar title
 * in onResume. The presenter then drives the screen through the InvoiceOrderChooseView callbacks:
 * showRecords installs a new RecordListStickyAdapter over its list, refreshList redraws that list
 * after changes, and updateSummary reports the selection totals. Row taps go to toggleChoose,
 * scrolling near the end calls loadMore, and the next button calls requestInvoice, whose URL comes
 * back through openInvoiceWebView.
 */
package com.hikvision.park.invoice.thirdinvoice.chooserecord;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.InvoiceOrder;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderDecoration;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.util.NoticeUtils;
import com.hikvision.park.hongya.R;
import com.hikvision.park.invoice.thirdinvoice.InvoiceWebViewActivity;

import java.util.List;

public class InvoiceOrderChooseListFragment extends BaseMvpFragment<ChooseRecordPresenter>
        implements InvoiceOrderChooseView {

    private RecyclerView recordList;
    private FrameLayout emptyView;
    private RelativeLayout nextLayout;
    private TextView amountText;
    private TextView countText;
    private Button nextButton;

    /**
     * Colours the text from index start up to end with invoice_statistics. Every caller passes 5
     * and the full length, so everything from the sixth character on is coloured; for example,
     * indices 5 to 11 of a 12-character string.
     */
    private SpannableString buildColorSpan(int start, int end, String text) {
        return SpanStringUtils.getColorSpanStr(text,
                getResources().getColor(R.color.invoice_statistics), start, end);
    }

    // reload the records when coming back from the invoice web page
    private boolean needRefresh;
    /**
     * Read once from the invoice_busi argument. It sets the presenter mode and the toolbar title,
     * and its values 2, 4, 5 and 6 match the view types that RecordListStickyAdapter returns.
     */
    private int invoiceBusiType;
    /**
     * The decoration added by the latest showRecords call, kept so the next call can remove it
     * before adding one bound to the new adapter.
     */
    private StickyHeaderDecoration stickyDecoration;

    @Override
    public ChooseRecordPresenter createPresenter() {
        return new ChooseRecordPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        // A missing invoice_busi key yields 0, which matches no title case in onResume. A null
        // arguments bundle throws here.
        invoiceBusiType = bundle.getInt("invoice_busi");
        // Set here, before onResume can call loadPage.
        presenter.setMode(invoiceBusiType);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_choose_park_record, container, false);
        recordList = layout.findViewById(R.id.park_record_list_rv);
        recordList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recordList.addItemDecoration(new RecyclerViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL, 1,
                getResources().getColor(R.color.navigation_divider_line_color)));
        emptyView = layout.findViewById(R.id.empty_view_fl);


        TextView tipView = emptyView.findViewById(R.id.empty_tip_tv);
        // Sets only the top drawable; 0 means no drawable on the other sides.
        tipView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.list_empty_no_order, 0, 0);
        tipView.setText(R.string.no_park_record_for_invoice);

        nextLayout = layout.findViewById(R.id.next_layout);
        countText = layout.findViewById(R.id.count_tv);
        amountText = layout.findViewById(R.id.amount_tv);

        // Starts the summary at zero money and zero orders, so the bar reads correctly before the
        // first updateSummary.
        String totalAmountText = getString(R.string.choose_record_amount_total, AmountUtils.fen2yuan(0));
        amountText.setText(buildColorSpan(5, totalAmountText.length(), totalAmountText));

        String totalCountText = getString(R.string.choose_record_count_total, 0);
        countText.setText(buildColorSpan(5, totalCountText.length(), totalCountText));
        // The summary bar stays hidden until showRecords shows it. The next button stays disabled
        // until updateSummary reports a non-zero count.
        nextLayout.setVisibility(View.GONE);
        nextButton = layout.findViewById(R.id.next_btn);
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestInvoice();
            }
        });
        return layout;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items already in the menu, so only the explain_invoice entry inflated here is
        // shown.
        menu.clear();
        inflater.inflate(R.menu.explain_invoice, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.explain_invoice) {
            // the invoice notes, as the Invoices screen's Notes button opens them
            Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
            intent.putExtra("web_url", NoticeUtils.getNoticeUrl(5, 0L));
            intent.putExtra("web_title", getString(R.string.invoice_note));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is reapplied on every resume. Values outside these cases leave the current
        // title unchanged.
        switch (invoiceBusiType) {
            case 4:
                setToolbarTitle(getString(R.string.choose_book_record_for_invoice));
                break;
            case 5:
                setToolbarTitle(getString(R.string.choose_park_fee_record_for_invoice));
                break;
            case 2:
                setToolbarTitle(getString(R.string.choose_bag_record_for_invoice));
                break;
            case 6:
                setToolbarTitle(getString(R.string.invoice_for_coupon));
                break;
            default:
                break;
        }
        if (needRefresh) {
            // The flag is cleared before reloading, so later resumes reload again only after
            // another openInvoiceWebView.
            needRefresh = false;
            presenter.loadPage(0);
        }
    }

    @Override
    public void showRecords(List<InvoiceOrder> records) {
        recordList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        nextLayout.setVisibility(View.VISIBLE);
        // The layout manager is replaced on every call, and each call replaces the previous
        // StickyHeaderDecoration with one bound to the new adapter.
        recordList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps the presenter's list object itself, so later edits to that list appear
        // after refreshList.
        RecordListStickyAdapter stickyRecordAdapter = new RecordListStickyAdapter(records, getActivity());
        stickyRecordAdapter.setOnItemClickListener(itemClickListener);
        if (stickyDecoration != null) {
            recordList.removeItemDecoration(stickyDecoration);
        }
        stickyDecoration = new StickyHeaderDecoration(stickyRecordAdapter);
        recordList.addItemDecoration(stickyDecoration);
        recordList.setAdapter(stickyRecordAdapter);


        // Installs a fresh paging listener each time records are shown, through the
        // single-listener setter.
        recordList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Reflects only the most recent onScrolled delta; a final upward move clears it.
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads more only when scrolling has settled, the last fully visible row is within
                // the last five, and the last move was downward. For example, with 20 rows,
                // position 15 or later triggers a load and position 14 does not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastCompletelyVisibleItemPosition() >= layoutManager.getItemCount() - 5
                        && scrolledDown) {
                    presenter.loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDown = dy > 0;
            }
        });
    }

    @Override
    public void refreshList() {
        // Requires showRecords to have run first, because the adapter is only set there.
        recordList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showEmptyView() {
        recordList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        nextLayout.setVisibility(View.GONE);
    }

    @Override
    public void openInvoiceWebView(String url) {
        Intent intent = new Intent(getActivity(), InvoiceWebViewActivity.class);
        intent.putExtra("title", getString(R.string.invoice));
        intent.putExtra("invoice_url", url);
        startActivity(intent);
        // Set after launching, so the onResume that follows the return from the web page reloads
        // page 0.
        needRefresh = true;
    }

    @Override
    public void showCannotChooseToast() {
        ToastUtils.showShortToast(getActivity(), R.string.record_cannot_choose, false);
    }

    @Override
    public void updateSummary(int count, int totalMoney) {
        // totalMoney goes through AmountUtils.fen2yuan before formatting. As at setup, the colour
        // starts at index 5.
        String totalAmountText = getString(R.string.choose_record_amount_total, AmountUtils.fen2yuan(totalMoney));
        amountText.setText(buildColorSpan(5, totalAmountText.length(), totalAmountText));
        String totalCountText = getString(R.string.choose_record_count_total, count);
        countText.setText(buildColorSpan(5, totalCountText.length(), totalCountText));
        // Next is usable only while at least one order is chosen; a count of 0 disables it again.
        nextButton.setEnabled(count != 0);
    }

    @Override
    public void showNoMoreData() {
        ToastUtils.showShortToast(getActivity(), R.string.no_more, false);
    }

    @Override
    public boolean loadData() {
        // Loads the first page of orders.
        presenter.loadPage(0);
        return false;
    }

    /**
     * Created when the field is initialised, so it already exists when showRecords attaches it to
     * each new adapter. The presenter, not the adapter, flips the choice by position.
     */
    private RecordListStickyAdapter.OnItemClickListener itemClickListener = new RecordListStickyAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(InvoiceOrder order, int position) {
            presenter.toggleChoose(position);

        }
    };
}
