package com.cloud.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cloud.api.bean.LoginInfo;
import com.cloud.api.bean.OrderBean;
import com.cloud.api.bean.PlateInfo;
import com.cloud.api.bean.VariousInfo;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import server.StandInServer;

/**
 * Sign-in and token handling, and the rules of plates, bill payment and account deletion, through
 * CloudApiClient against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudApiClientTest {
    private StandInServer server;
    private CloudApiClient client;
    private ApiClient session;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        session = ApiClient.getInstance(app);
        session.setBaseUrl(server.getBaseUrl());
        session.setToken(null);
        client = CloudApiClient.getInstance(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the answer, which arrives on the main looper. */
    private static <T> TestObserver<T> await(Single<T> single) throws InterruptedException {
        TestObserver<T> observer = single.test();
        long end = System.currentTimeMillis() + 20000;
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    private static ApiException apiError(TestObserver<?> observer) {
        observer.assertError(ApiException.class);
        return (ApiException) observer.errors().get(0);
    }

    @Test
    public void passwordSignIn() throws Exception {
        ApiException wrong = apiError(await(client.loginByPassword("13800000001", "nope", 1, "", 1, "device", null)));
        assertEquals(10010, wrong.getErrorCode());
        assertEquals("Wrong phone number or password", wrong.getErrorMsg());

        LoginInfo login = await(client.loginByPassword("13800000001", "park1234", 1, "", 1, "device", null)).values().get(0);
        assertFalse(login.getToken().isEmpty());
        assertEquals("13800000001", login.getUserInfo().getPhone());
        assertTrue(login.getUserInfo().isSetPassword());

        session.setToken(login.getToken());
        VariousInfo info = await(client.getVariousInfo()).values().get(0);
        assertEquals(Integer.valueOf(5000), info.getAmount());
        assertEquals(Integer.valueOf(2), info.getVehicleNum());
    }

    @Test
    public void smsSignIn() throws Exception {
        // deleteAccount is the client's call of getVerificationCode
        await(client.deleteAccount("13800000002")).assertNoErrors();
        String code = server.getVerificationCode("13800000002");
        assertEquals(10011, apiError(await(client.loginByAccount("13800000002", "x" + code, "", 1, "device", null))).getErrorCode());

        LoginInfo login = await(client.loginByAccount("13800000002", code, "", 1, "device", null)).values().get(0);
        assertEquals(Long.valueOf(1002), login.getUserInfo().getUserId());
        // the code is used up by the sign-in
        apiError(await(client.loginByAccount("13800000002", code, "", 1, "device", null)));
    }

    @Test
    public void unknownTokenGivesTokenError() throws Exception {
        session.setToken("not-a-session");
        assertEquals(10009, apiError(await(client.getVariousInfo())).getErrorCode());
    }

    @Test
    public void silentServerGivesNetworkError() throws Exception {
        server.stop();
        await(client.getWingManConfig()).assertError(NetworkException.class);
    }

    private void signIn(String phone, String password) throws InterruptedException {
        session.setToken(await(client.loginByPassword(phone, password, 1, "", 1, "device", null)).values().get(0).getToken());
    }

    @Test
    public void deletedPlateLeavesTheList() throws Exception {
        signIn("13800000001", "park1234");
        PlateInfo bound = await(client.updatePlate("浙B54321", 1)).values().get(0);
        assertEquals("浙B54321", bound.getPlateNo());
        assertEquals(3, await(client.listPlates(0)).values().get(0).getList().size());

        await(client.cancelOrder(String.valueOf(bound.getPlateId()))).assertNoErrors();
        assertEquals(2, await(client.listPlates(0)).values().get(0).getList().size());
        // the plate is gone, so deleting it again is refused
        apiError(await(client.cancelOrder(String.valueOf(bound.getPlateId()))));
    }

    @Test
    public void billPaymentByChannelWaitsAndByBalanceDeducts() throws Exception {
        signIn("13800000001", "park1234");
        // the finished record R5002: 2.5 hours at 5 yuan an hour, 15 yuan
        OrderBean wx = await(client.createOrder("R5002", 3001L, 2, "", 0, "浙A12345", 0, 0)).values().get(0);
        assertEquals(Integer.valueOf(2), await(client.getOrderState(wx.getOrderNo(), 5)).values().get(0).getOrderState());
        assertEquals(Integer.valueOf(5000), await(client.getVariousInfo()).values().get(0).getAmount());

        OrderBean paid = await(client.createOrder("R5002", 3001L, 3, "", 0, "浙A12345", 0, 0)).values().get(0);
        assertEquals(Integer.valueOf(1), await(client.getOrderState(paid.getOrderNo(), 5)).values().get(0).getOrderState());
        assertEquals(Integer.valueOf(3500), await(client.getVariousInfo()).values().get(0).getAmount());
        assertEquals(2, await(client.listParkRecords(3, 0, 20)).values().get(0).getList().size());

        assertEquals(StandInServer.BILL_PAID,
                apiError(await(client.createOrder("R5002", 3001L, 3, "", 0, "浙A12345", 0, 0))).getErrorCode());
        assertEquals(Integer.valueOf(3500), await(client.getVariousInfo()).values().get(0).getAmount());
    }

    @Test
    public void accountWithBalanceCannotBeDeleted() throws Exception {
        signIn("13800000001", "park1234");
        assertEquals(StandInServer.DELETE_REFUSED, apiError(await(client.deleteAccount())).getErrorCode());

        signIn("13800000003", "start9012");
        await(client.deleteAccount()).assertNoErrors();
        assertEquals(10010, apiError(await(client.loginByPassword("13800000003", "start9012", 1, "", 1, "device", null))).getErrorCode());
    }
}
