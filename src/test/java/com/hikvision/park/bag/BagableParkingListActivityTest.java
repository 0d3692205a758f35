/*
 * Robolectric tests that run the package-buying flow of BagableParkingListActivity against the
 * signed-in session of the base class. Each test reaches the bag order of parking 3001 through
 * openBagOrderOf3001 and then drives BagOrderCreateActivity's views. Robolectric only records
 * started activities, so each next screen is built by hand from the captured intent. Results are
 * checked by reading the balance and the bag orders back through client.
 */
package com.hikvision.park.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.park.bag.suitableparkings.SuitableParkingListActivity;
import com.hikvision.park.hongya.R;
import com.hikvision.park.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BagableParkingListActivityTest extends StandInSession {

    /** From the list of parkings with packages, through the parking's sheet, to the bag order of 3001. */
    private BagOrderCreateActivity openBagOrderOf3001() {
        // The location permission is granted before the list activity is built, so the list is
        // created with it already in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BagableParkingListActivity list = Robolectric.buildActivity(BagableParkingListActivity.class).setup().get();
        idle();
        RecyclerView parkings = list.findViewById(R.id.bagable_parking_list_recycler_view);
        // A RecyclerView has no child views until it is laid out, so getChildAt(0) depends on this
        // step.
        laidOut(parkings);
        parkings.getChildAt(0).performClick();
        // The first row opens a dialog, and its bag button starts the order screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.bag_btn).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(BagOrderCreateActivity.class.getName(), next.getComponent().getClassName());
        // The chosen parking reaches the order screen as park_id inside the "bundle" extra.
        assertEquals(3001L, next.getBundleExtra("bundle").getLong("park_id"));
        BagOrderCreateActivity activity = Robolectric.buildActivity(BagOrderCreateActivity.class, next).setup().get();
        idle();
        return activity;
    }

    @Test
    public void buyingAPackageOfAListedParkingByBalanceMakesTheBag() {
        signIn();
        BagOrderCreateActivity activity = openBagOrderOf3001();
        // the second package: 7 days for 3500 fen, which the balance (5000 fen) covers
        activity.findViewById(R.id.package_02_rb).performClick();
        // Pay method 2 is the one these balance-based tests use; the balance checks below depend
        // on it.
        choosePayMethod(activity, 2);
        activity.findViewById(R.id.pay_btn).performClick();
        idle();

        assertTrue(activity.isFinishing());
        // The balance drops from 5000 to 5000 - 3500 = 1500 fen.
        assertEquals(1500, answer(client.getVariousInfo()).getAmount().intValue());
        List<BagOrderInfo> bags = answer(client.listBagOrders(1)).getList();
        // The new bag is expected as the third order, at index 2, carrying the signed-in plate.
        assertEquals(3, bags.size());
        assertEquals("浙A12345", bags.get(2).getPlateInfos().get(0).getPlateNo());
    }

    @Test
    public void aPlateChangeLeavesNoPackageToPayFor() {
        signIn();
        BagOrderCreateActivity activity = openBagOrderOf3001();
        activity.findViewById(R.id.package_02_rb).performClick();
        idle();
        // Tapping the plate row starts a chooser, and its result is fed back by hand with a single
        // different plate.
        activity.findViewById(R.id.plate_info_layout).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("plate_info", new PlateInfo("浙A67890", 1)));
        idle();

        // The plate change clears the chosen package, so the package text is empty.
        assertEquals("", text(activity, R.id.bag_package_tv));
        activity.findViewById(R.id.pay_btn).performClick();
        idle();
        // Paying with no package leaves the balance at its starting 5000 fen.
        assertEquals("no package was bought", 5000, answer(client.getVariousInfo()).getAmount().intValue());
    }

    @Test
    public void aSinglePlatePackageChosenAfterTwoPlatesKeepsOnePlate() {
        signIn();
        BagOrderCreateActivity activity = openBagOrderOf3001();
        activity.findViewById(R.id.plate_info_layout).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivity();
        // Two plates are returned under "plate_infos", the multi-plate extra, unlike the single
        // "plate_info" used in the previous test.
        ArrayList<PlateInfo> plates = new ArrayList<>(Arrays.asList(new PlateInfo("浙A12345", 1), new PlateInfo("浙A67890", 1)));
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("plate_infos", plates));
        idle();
        // the package chooser that the plate change opens: the 7-day package is for one plate
        row(ShadowDialog.getLatestDialog().findViewById(R.id.package_rv), 1).performClick();
        idle();
        // The positive button confirms the chosen package before paying.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        idle();
        choosePayMethod(activity, 2);
        activity.findViewById(R.id.pay_btn).performClick();
        idle();

        List<BagOrderInfo> bags = answer(client.listBagOrders(1)).getList();
        // The new order holds only one of the two chosen plates, matching the single-plate
        // package.
        assertEquals(1, bags.get(2).getPlateInfos().size());
    }

    @Test
    public void theAssociatedParkingsOfABagAreListed() {
        signIn();
        BagOrderCreateActivity activity = openBagOrderOf3001();
        // The associated-parkings link starts SuitableParkingListActivity for this bag.
        activity.findViewById(R.id.associated_parking_tv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuitableParkingListActivity.class.getName(), next.getComponent().getClassName());

        SuitableParkingListActivity suitable = Robolectric.buildActivity(SuitableParkingListActivity.class, next).setup().get();
        idle();
        RecyclerView parkings = suitable.findViewById(R.id.suitable_parking_list_rv);
        laidOut(parkings);
        // Two parkings are listed, and the second row's name identifies the expected parking.
        assertEquals(2, parkings.getAdapter().getItemCount());
        assertEquals("City Library Underground",
                ((TextView) parkings.getChildAt(1).findViewById(R.id.parking_name_tv)).getText().toString());
    }
}
