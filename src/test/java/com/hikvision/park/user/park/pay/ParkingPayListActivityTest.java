/*
 * Checks the unpaid-bill list. The paying test selects the second bill, opens the batch pay
 * dialog, picks the last pay method row and confirms. It then expects BillOrderCheckActivity to
 * start with pay_amount 1500 and, after a pause and resume, the list to hold one bill fewer. The
 * other test signs in a user with no plate and expects the empty row's button to start
 * PlateBindingActivity.
 */
package com.hikvision.park.user.park.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.common.dialog.ChoosePayMethodDialog;
import com.hikvision.park.hongya.R;
import com.hikvision.park.park.checkorder.BillOrderCheckActivity;
import com.hikvision.park.StandInSession;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Unpaid bills: the arrears are chosen and paid together from the balance; a user with no plate is sent to add one.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingPayListActivityTest extends StandInSession {

    @Test
    public void theArrearsArePaidByBalance() {
        signIn();
        ActivityController<ParkingPayListActivity> controller = Robolectric.buildActivity(ParkingPayListActivity.class).setup();
        ParkingPayListActivity activity = controller.get();
        idle();
        RecyclerView list = activity.findViewById(R.id.bill_list_recycler_view);
        // The row count is kept so the list can later be checked for exactly one bill fewer.
        int rows = list.getAdapter().getItemCount();
        // Row 1 is checked, and checking a bill is what makes the bottom pay bar visible.
        row(list, 1).findViewById(R.id.item_check_layout).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_pay_layout).getVisibility());
        activity.findViewById(R.id.batch_pay_btn).performClick();
        idle();

        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.ui_container);
        // The pay method dialog is the first child fragment of the screen fragment in
        // ui_container.
        ChoosePayMethodDialog dialog = (ChoosePayMethodDialog) screen.getChildFragmentManager().getFragments().get(0);
        RecyclerView methods = dialog.getView().findViewById(R.id.rv_pay_method_list);
        // the server offers Alipay, WeChat, balance (capacity "1,2,3"): balance is the last row
        row(methods, methods.getAdapter().getItemCount() - 1).performClick();
        dialog.getView().findViewById(R.id.confirm_btn).performClick();
        idle();
        // Besides idle(), the main looper is advanced by 200 ms so that tasks posted with a delay
        // up to then run before the started activity is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // pay_amount is read from the Bundle stored under the extra named bundle, and 1500 is the
        // amount for the selected arrears.
        assertEquals(1500, nextStarted(activity, BillOrderCheckActivity.class).getBundleExtra("bundle").getInt("pay_amount"));
        // The list is counted only after the screen has been paused and resumed.
        controller.pause().resume();
        idle();
        assertEquals(rows - 1, list.getAdapter().getItemCount());
    }

    @Test
    public void withoutAPlateTheEmptyListAsksToAddOne() {
        signIn("13800000003", "start9012");
        ParkingPayListActivity activity = Robolectric.buildActivity(ParkingPayListActivity.class).setup().get();
        idle();
        // With no plate, position 0 holds the empty-state row that carries the add button.
        View empty = row(activity.findViewById(R.id.bill_list_recycler_view), 0);
        empty.findViewById(R.id.btn).performClick();

        nextStarted(activity, PlateBindingActivity.class);
    }
}
