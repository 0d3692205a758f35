/*
 * Tests a merchant invoicing bought coupons through to resending the invoice. The test buys two
 * coupons through the client, then chooses that order in InvoiceOrderChooseListActivity and opens
 * the invoicing page. The page's URL is fetched with open and checked for errorCode 0. Invoice
 * records are then opened from the same MerchantInvoiceActivity, and the detail's resend button
 * must start the web page with a URL that also answers errorCode 0.
 */
package com.hikvision.park.merchant.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.hongya.R;
import com.hikvision.park.invoice.thirdinvoice.InvoiceWebViewActivity;
import com.hikvision.park.invoice.thirdinvoice.chooserecord.InvoiceOrderChooseListActivity;
import com.hikvision.park.invoice.thirdinvoice.invoicerecord.detail.InvoiceDetailActivity;
import com.hikvision.park.invoice.thirdinvoice.invoicerecord.list.InvoiceRecordListActivity;
import com.hikvision.park.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

/**
 * A merchant's invoice for bought coupons: issued through the invoicing page, then found among the
 * merchant's invoice records, whose detail resends it through the resend page.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantInvoiceActivityTest extends StandInSession {

    /**
     * Reads the whole body at url and decodes it as UTF-8. Try-with-resources closes the stream,
     * and any I/O error fails the test through the declared exception.
     */
    private static String open(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void boughtCouponsAreInvoicedAndTheInvoiceResent() throws Exception {
        signIn("13800000002", "drive5678");
        // two coupons of batch 401 bought with the balance
        answer(client.createMerchantCouponOrder(401, 2, 3));
        MerchantInvoiceActivity invoice = Robolectric.buildActivity(MerchantInvoiceActivity.class).setup().get();
        invoice.findViewById(R.id.invoice_for_coupon_btn).performClick();
        // openNext builds the activity the invoice button started, so the chooser lists orders for
        // the merchant signed in above.
        InvoiceOrderChooseListActivity chooser = openNext(invoice, InvoiceOrderChooseListActivity.class);
        RecyclerView orders = chooser.findViewById(R.id.park_record_list_rv);
        assertEquals(1, orders.getAdapter().getItemCount());
        // The single order is the purchase made above, shown as ¥10.00.
        assertEquals("¥10.00", ((TextView) row(orders, 0).findViewById(R.id.invoice_amount_tv)).getText().toString());
        // Selecting the row before Next makes it the order being invoiced.
        row(orders, 0).performClick();
        idle();
        chooser.findViewById(R.id.next_btn).performClick();
        idle();
        InvoiceWebViewActivity page = openNext(chooser, InvoiceWebViewActivity.class);
        // The loaded URL is fetched directly, and the invoice counts as issued only if the answer
        // contains errorCode 0.
        assertTrue(open(shadowOf((WebView) page.findViewById(R.id.invoice_web_view)).getLastLoadedUrl()).contains("\"errorCode\":0"));

        invoice.findViewById(R.id.invoice_record_btn).performClick();
        InvoiceRecordListActivity records = openNext(invoice, InvoiceRecordListActivity.class);
        // The issued invoice is the second row, index 1, not the first.
        View issued = row(records.findViewById(R.id.invoice_list_recycler_view), 1);
        assertEquals("Merchant parking coupons", ((TextView) issued.findViewById(R.id.invoice_record_content_tv)).getText().toString());
        issued.findViewById(R.id.invoice_item_layout).performClick();
        InvoiceDetailActivity detail = openNext(records, InvoiceDetailActivity.class);
        // The detail repeats the 10.00 amount in yuan and hides the receiving information.
        assertEquals("10.00 yuan", ((TextView) detail.findViewById(R.id.invoice_amount_tv)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.receiving_information_layout).getVisibility());
        detail.findViewById(R.id.send_invoice_again_btn).performClick();
        Intent resend = shadowOf(detail).getNextStartedActivity();
        assertEquals(InvoiceWebViewActivity.class.getName(), resend.getComponent().getClassName());
        // The resend URL travels as the invoice_url extra and must answer errorCode 0 like the
        // first page.
        assertTrue(open(resend.getStringExtra("invoice_url")).contains("\"errorCode\":0"));
    }
}
