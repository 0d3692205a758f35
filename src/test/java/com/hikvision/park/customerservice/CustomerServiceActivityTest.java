/*
 * Sends feedback and follows it from the user's record list into the detail screen, checking the
 * text at each step.
 */
package com.hikvision.park.customerservice;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.park.customerservice.reply.detail.FeedbackRecordDetailActivity;
import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sending feedback: it shows in the user's records and opens in the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest extends StandInSession {

    @Test
    public void sentFeedbackShowsInTheListAndTheDetail() {
        signIn();
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        idle();
        // The service phone is shown through the service_phone_format string, filled with
        // 400-800-1234.
        assertEquals(activity.getString(R.string.service_phone_format, "400-800-1234"),
                ((TextView) activity.findViewById(R.id.service_phone_tv)).getText().toString());
        ((EditText) activity.findViewById(R.id.feedback_et)).setText("The gate at exit B is slow");
        activity.findViewById(R.id.submit_btn).performClick();
        // Idling lets the submit finish and the record list reload before it is read.
        idle();

        ListView list = activity.findViewById(R.id.feedback_list_view);
        // The adapter's item 0 is the plain feedback string just sent.
        assertEquals("The gate at exit B is slow", list.getAdapter().getItem(0));
        // performItemClick fires the item listener for position 0 without a row view, which opens
        // the detail.
        list.performItemClick(null, 0, 0);
        Intent intent = nextStarted(activity, FeedbackRecordDetailActivity.class);
        FeedbackRecordDetailActivity detail = Robolectric.buildActivity(FeedbackRecordDetailActivity.class, intent).setup().get();
        idle();
        assertEquals("The gate at exit B is slow", ((TextView) detail.findViewById(R.id.feedback_content_tv)).getText().toString());
    }
}
