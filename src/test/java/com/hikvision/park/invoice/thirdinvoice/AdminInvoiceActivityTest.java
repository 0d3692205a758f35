/*
 * Starts every test from the invoice management screen and follows its buttons into the next
 * screens. Each screen is built from the Intent the previous one started. The first test chooses a
 * booking, opens the invoicing web page, and fetches that page's URL with an email appended as the
 * user's submission; it checks that the chooser list shrinks and a new invoice appears. The second
 * test opens the first invoice record and resends it, first to a malformed address and then to a
 * valid one. Results are read back through invoices().
 */
package com.hikvision.park.invoice.thirdinvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.InvoiceInfo;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.common.util.NoticeUtils;
import com.hikvision.park.hongya.R;
import com.hikvision.park.invoice.thirdinvoice.chooserecord.InvoiceOrderChooseListActivity;
import com.hikvision.park.invoice.thirdinvoice.invoicerecord.detail.InvoiceDetailActivity;
import com.hikvision.park.invoice.thirdinvoice.invoicerecord.list.InvoiceRecordListActivity;
import com.hikvision.park.StandInSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Invoices from the invoice management screen: choosing orders and issuing an invoice for them,
 * the invoice records, an invoice's detail and resending it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminInvoiceActivityTest extends StandInSession {

    private AdminInvoiceActivity admin;

    @Before
    public void setUp() {
        signIn();
        admin = Robolectric.buildActivity(AdminInvoiceActivity.class).setup().get();
    }

    private List<InvoiceInfo> invoices() {
        // The server's list of electronic invoices, read fresh on each call so that changes made
        // through the UI show up.
        return answer(client.listElectronicInvoices(0, 20)).getList();
    }

    @Test
    public void chosenBookingIsInvoicedThroughTheInvoicingPage() throws Exception {
        admin.findViewById(R.id.invoice_btn).performClick();
        AlertDialog kinds = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the invoice-kind dialog leads to the order chooser.
        shadowOf(kinds).clickOnItem(1);
        Intent intent = shadowOf(admin).getNextStartedActivity();
        assertEquals(InvoiceOrderChooseListActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<InvoiceOrderChooseListActivity> chooser = Robolectric.buildActivity(InvoiceOrderChooseListActivity.class, intent).setup();
        idle();

        RecyclerView list = chooser.get().findViewById(R.id.park_record_list_rv);
        assertEquals("the seeded bookings BK8001 and BK8002", 2, list.getAdapter().getItemCount());
        // Next stays disabled until an order is chosen.
        assertFalse(chooser.get().findViewById(R.id.next_btn).isEnabled());
        shadowOf(chooser.get()).clickMenuItem(R.id.explain_invoice);
        // The explain item opens a web page whose web_url must equal the notice URL built by
        // NoticeUtils.
        assertEquals(NoticeUtils.getNoticeUrl(5, 0L),
                nextStarted(chooser.get(), CommonWebViewActivity.class).getStringExtra("web_url"));
        row(list, 0).performClick();
        idle();
        // Choosing one row updates the count label to 1.
        assertEquals("Count: 1", ((TextView) chooser.get().findViewById(R.id.count_tv)).getText().toString());
        chooser.get().findViewById(R.id.next_btn).performClick();
        idle();

        InvoiceWebViewActivity page = openNext(chooser.get(), InvoiceWebViewActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.invoice_web_view)).getLastLoadedUrl();
        // The invoicing page is loaded from the server's base URL, so the test can submit it with
        // a plain HTTP request.
        assertTrue(url, url.startsWith(server.getBaseUrl()));
        // the user fills in the invoicing page
        try (InputStream in = new URL(url + "&email=lin@example.org").openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"errorCode\":0"));
        }
        // Pausing and resuming the chooser makes it reload, so the invoiced booking drops out of
        // the list, from 2 rows to 1.
        chooser.pause().resume();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        List<InvoiceInfo> invoices = invoices();
        // Two invoices existed before. The new one is last, at index 2, with amount 600 and the
        // submitted email.
        assertEquals(3, invoices.size());
        assertEquals(Integer.valueOf(600), invoices.get(2).getInvoiceAmount());
        assertEquals("lin@example.org", invoices.get(2).getEmail());
    }

    @Test
    public void recordOpensItsDetailAndIsResentToAValidEmail() {
        admin.findViewById(R.id.invoice_record_btn).performClick();
        InvoiceRecordListActivity records = openNext(admin, InvoiceRecordListActivity.class);
        RecyclerView list = records.findViewById(R.id.invoice_list_recycler_view);
        View row = row(list, 0);
        // The first record's amount is shown in yuan with two decimals.
        assertEquals("15.00 yuan", ((TextView) row.findViewById(R.id.invoice_record_amount_tv)).getText().toString());
        row.findViewById(R.id.invoice_item_layout).performClick();

        InvoiceDetailActivity detail = openNext(records, InvoiceDetailActivity.class);
        assertEquals(detail.getString(R.string.invoice_status_success),
                ((TextView) detail.findViewById(R.id.invoice_state_tv)).getText().toString());
        assertEquals("Parking fee", ((TextView) detail.findViewById(R.id.invoice_content_tv)).getText().toString());
        detail.findViewById(R.id.send_invoice_again_btn).performClick();
        idle();
        EditText email = detail.findViewById(R.id.email_address_et);
        assertEquals("lin@example.com", email.getText().toString());
        email.setText("lin@");
        detail.findViewById(R.id.send_invoice_again_btn).performClick();
        idle();
        // A malformed address is rejected with the email_illegal toast.
        assertEquals(detail.getString(R.string.email_illegal), ShadowToast.getTextOfLatestToast());

        email.setText("feng@example.com");
        detail.findViewById(R.id.send_invoice_again_btn).performClick();
        idle();
        assertEquals(detail.getString(R.string.send_invoice_again_success), ShadowToast.getTextOfLatestToast());
        // A valid address resends the invoice and replaces the stored email of record 0.
        assertEquals("feng@example.com", invoices().get(0).getEmail());
    }
}
