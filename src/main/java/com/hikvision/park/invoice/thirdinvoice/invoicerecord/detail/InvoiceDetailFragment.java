/*
 * Shows one invoice's details and lets the user resend it. onCreate reads invoiceInfo and
 * invoice_mode from the arguments and throws if either is missing. loadData asks the presenter to
 * reload the invoice, and the result comes back through showInvoiceInfo, which fills the views
 * held under rootView from onCreateView. The resend button opens SendInvoiceAgainFragment in the
 * same container for mode 1, and a web view with the resend URL otherwise.
 */
package com.hikvision.park.invoice.thirdinvoice.invoicerecord.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cloud.api.bean.InvoiceInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.widget.ComposeTextView;
import com.hikvision.park.common.analytics.AnalyticsUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.hongya.R;
import com.hikvision.park.invoice.thirdinvoice.InvoiceWebViewActivity;
import com.hikvision.park.invoice.thirdinvoice.invoicerecord.sendinvoiceagain.SendInvoiceAgainFragment;

public class InvoiceDetailFragment extends BaseMvpFragment<InvoiceDetailPresenter> implements
		InvoiceDetailView {

	private Button sendAgainButton;
	private View rootView;
	/**
	 * Starts as the argument copy that gives the id and number for the first load, then is
	 * replaced by each loaded result, which the resend button passes on.
	 */
	private InvoiceInfo invoiceInfo;
	/**
	 * Here -1 means the argument was absent; mode 1 selects the email row, the id-only lookup and
	 * the in-app resend screen.
	 */
	private int invoiceMode;

	@Override
	public boolean loadData() {
		// Loads the invoice from the server each time the screen shows, so the view is refreshed
		// after returning from the resend screen.
		presenter.loadInvoice(invoiceInfo.getInvoiceId(),
				invoiceMode, invoiceInfo.getInvoiceNo());
		return true;
	}

	@Override
	public InvoiceDetailPresenter createPresenter() {
		return new InvoiceDetailPresenter();
	}

	@Override
	public void showInvoiceInfo(InvoiceInfo invoiceInfo) {
		// Stored before the status checks, so the resend button uses the latest loaded invoice
		// even when the status is unusable.
		this.invoiceInfo = invoiceInfo;
		final TextView invoiceStateTv = rootView.findViewById(R.id.invoice_state_tv);
		// A null status logs an error and stops, which leaves the detail layout hidden.
		if (invoiceInfo.getInvoiceStatus() == null) {
			PLog.e("get invoice from msp,the info state is null!");
			return;
		}
		// Statuses 0, 1 and 2 map to the fail, processing and success text and colour. Only
		// success reveals the issue time, the check row and the resend button, and any other value
		// logs and returns before details show.
		if (invoiceInfo.getInvoiceStatus() == 0) {
			invoiceStateTv.setText(getString(R.string.invoice_status_fail));
			invoiceStateTv.setBackgroundResource(R.color.invoice_status_faile_bg_color);
		} else if (invoiceInfo.getInvoiceStatus() == 1) {
			invoiceStateTv.setText(getString(R.string.invoice_status_process));
			invoiceStateTv.setBackgroundResource(R.color.invoice_status_process_bg_color);
		} else if (invoiceInfo.getInvoiceStatus() == 2) {
			invoiceStateTv.setText(getString(R.string.invoice_status_success));
			invoiceStateTv.setBackgroundResource(R.color.invoice_status_success_bg_color);
			final RelativeLayout checkLayout = rootView.findViewById(R.id.invoice_check_layout);
			checkLayout.setVisibility(View.VISIBLE);
			final TextView timeTextView = rootView.findViewById(R.id.invoice_issue_time_tv);
			timeTextView.setText(invoiceInfo.getInvoiceCompleteTime());
			final View intervalView = rootView.findViewById(R.id.invoice_check_interval_view);
			intervalView.setVisibility(View.VISIBLE);
			final TextView checkInvoice = rootView.findViewById(R.id.check_invoice_tv);
			checkInvoice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			sendAgainButton.setVisibility(View.VISIBLE);
		} else {
			PLog.e("get invoice from msp,the info state illegal!");
			return;
		}
		LinearLayout detailLayout = rootView.findViewById(R.id.invoice_detail_layout);
		detailLayout.setVisibility(View.VISIBLE);

		ComposeTextView emailTv = rootView.findViewById(R.id.invoice_email_tv);
		ComposeTextView emailTitleTv = rootView.findViewById(R.id.invoice_email_title_tv);
		LinearLayout emailLayout = rootView.findViewById(R.id.receiving_information_layout);
		// The email rows appear only in mode 1 and are hidden otherwise.
		if (invoiceMode == 1) {
			emailTv.setMText(invoiceInfo.getEmail());
			emailTitleTv.setMText(getString(R.string.email_address_colon));
			emailTv.setVisibility(View.VISIBLE);
			emailTitleTv.setVisibility(View.VISIBLE);
			emailLayout.setVisibility(View.VISIBLE);
		} else {
			emailTv.setVisibility(View.GONE);
			emailTitleTv.setVisibility(View.GONE);
			emailLayout.setVisibility(View.GONE);
		}
		ComposeTextView invoiceTitleTv = rootView.findViewById(R.id.invoice_title_tv);
		invoiceTitleTv.setMText(invoiceInfo.getInvoiceTitle());
		ComposeTextView invoiceTitleTitleTv = rootView.findViewById(R.id.invoice_title_title_tv);
		invoiceTitleTitleTv.setMText(getString(R.string.invoice_title_colon));
		TextView contentTv = rootView.findViewById(R.id.invoice_content_tv);
		contentTv.setText(invoiceInfo.getInvoiceContent());
		TextView amountTv = rootView.findViewById(R.id.invoice_amount_tv);
		// The amount is held in fen, converted by AmountUtils.fen2yuan, then placed into the yuan
		// string resource.
		String invoiceAmount = AmountUtils.fen2yuan(Long.valueOf(invoiceInfo.getInvoiceAmount().intValue()));
		amountTv.setText(getString(R.string.yuan, invoiceAmount));
		TextView invoiceTitleType = rootView.findViewById(R.id.invoice_title_type_tv);
		// Title type 2 shows person and 1 shows company; a null or any other value leaves the text
		// as the layout sets it.
		if (invoiceInfo.getInvoiceTitleType() != null) {
			if (invoiceInfo.getInvoiceTitleType() == 2) {
				invoiceTitleType.setText(getString(R.string.title_type_person));
			} else if (invoiceInfo.getInvoiceTitleType() == 1) {
				invoiceTitleType.setText(getString(R.string.title_type_company));
			}
		}
		TextView requestTimeTv = rootView.findViewById(R.id.invoice_request_time_tv);
		requestTimeTv.setText(invoiceInfo.getInvoiceRequestTime());
		TextView invoiceTax = rootView.findViewById(R.id.invoice_tax_tv);
		invoiceTax.setText(invoiceInfo.getTaxpayerId());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		invoiceInfo = (InvoiceInfo) bundle.getSerializable("invoiceInfo");
		invoiceMode = bundle.getInt("invoice_mode", -1);
		// Missing arguments fail fast here, because loadData and the resend button depend on the
		// invoice id and the mode.
		if (invoiceInfo == null || invoiceInfo.getInvoiceId() == null || (invoiceMode == -1)) {
			throw new RuntimeException("invoice , invoice id or invoice mode is error!");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
			savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_invoice_detail, container, false);
		sendAgainButton = rootView.findViewById(R.id.send_invoice_again_btn);
		sendAgainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsUtils.recordEvent(getActivity(), "invoice_resend_action");
				// The resend fragment replaces ui_container, the container InvoiceDetailActivity
				// fills, and is added to the back stack so Back returns to this screen.
				if (invoiceMode == 1) {
					Fragment fragment = new SendInvoiceAgainFragment();
					Bundle bundle = new Bundle();
					bundle.putSerializable("invoiceInfo", invoiceInfo);
					fragment.setArguments(bundle);
					FragmentTransaction transaction = getActivity().getSupportFragmentManager()
							.beginTransaction();
					transaction.replace(R.id.ui_container, fragment);
					transaction.addToBackStack(null);
					transaction.commit();
				} else {
					// Other modes resend through a web page at the invoice's resend URL.
					Intent intent = new Intent(getActivity(), InvoiceWebViewActivity.class);
					intent.putExtra("invoice_url", invoiceInfo.getResendInvoiceURL());
					intent.putExtra("title", getString(R.string.send_invoice_again));
					startActivity(intent);
				}
			}
		});
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is set on every resume, so it is restored whenever this screen becomes active
		// again.
		setToolbarTitle(getString(R.string.invoice_detail));
	}
}
