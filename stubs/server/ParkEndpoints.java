package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The stand-in server's endpoints for the parking record, payment, recharge, berth charge, monitored vehicle and lock screens.
 * Seed data of its own is under the key "park" of seed.json: monitored vehicles and Bluetooth locks, each with its userId,
 * and the berths that have a lock.
 */
final class ParkEndpoints {

    /** The least and the most one withdrawal may take, in fen. */
    static final int WITHDRAW_MIN = 10;
    static final int WITHDRAW_MAX = 1000000;
    static final int WRONG_PASSWORD = 10030;
    static final int NO_LOCK = 10031;

    private ParkEndpoints() {
    }

    static void register(StandInServer server) {
        JsonObject park = server.seed.getAsJsonObject("park");
        for (String key : new String[]{"monitored", "locks"}) {
            for (JsonElement e : park.getAsJsonArray(key)) {
                JsonObject user = userById(server, e.getAsJsonObject().get("userId").getAsLong());
                if (user != null) StandInServer.list(user, key).add(e.getAsJsonObject().deepCopy());
            }
        }
        // the records on a berth with a lock start with it raised (lockState 0; 1 is lowered)
        for (JsonElement e : park.getAsJsonArray("lockedBerths")) {
            for (JsonElement u : server.seed.getAsJsonArray("users")) {
                for (JsonElement record : StandInServer.list(u.getAsJsonObject(), "records")) {
                    if (record.getAsJsonObject().get("parkId").equals(e.getAsJsonObject().get("parkId"))
                            && record.getAsJsonObject().get("berthNo").equals(e.getAsJsonObject().get("berthNo"))) {
                        record.getAsJsonObject().addProperty("lockState", 0);
                    }
                }
            }
        }
        // the record detail as the screens read it: core answer plus deductions, payments, complaint, arrears and lock
        server.signedIn("getParkRecordDetailInfo", r -> {
            JsonObject record = server.record(r, r.get("uniqueId"));
            JsonObject view = server.recordView(r.user, record);
            // couponState 1 asks for the coupon named, or the best one if none is; 2 for none
            JsonObject coupon = StandInServer.coupon(r.user, r.get("couponCode"));
            JsonArray valid = StandInServer.validCoupons(r.user, false);
            for (JsonElement e : valid) {
                if (r.getInt("couponState", 2) == 1 && StandInServer.coupon(r.user, r.get("couponCode")) == null
                        && (coupon == null || coupon.get("couponValue").getAsInt() < e.getAsJsonObject().get("couponValue").getAsInt())) {
                    coupon = e.getAsJsonObject();
                }
            }
            view.addProperty("couponState", coupon != null ? 1 : valid.size() > 0 ? 2 : 3);
            int discount = 0;
            if (coupon != null) {
                discount = Math.min(coupon.get("couponValue").getAsInt(), server.fee(record) - StandInServer.paid(record));
                view.add("couponInfo", coupon);
                view.addProperty("discount", discount);
            }
            view.addProperty("discountTotal", discount);
            view.addProperty("precharge", 0);
            view.addProperty("cardDeductMoney", 0);
            view.add("payRecords", StandInServer.list(record, "payRecords"));
            view.addProperty("isSupportPayment", server.fee(record) > StandInServer.paid(record) ? 1 : 0);
            int paidMoney = 0;
            for (JsonElement e : StandInServer.list(record, "payRecords")) paidMoney += e.getAsJsonObject().get("payMoney").getAsInt();
            view.addProperty("actualPaidTotal", paidMoney);
            boolean complained = record.has("complain");
            view.addProperty("complainState", complained ? 2 : 1);
            view.addProperty("hasComplainInfo", complained ? 1 : 0);
            if (complained) {
                view.addProperty("commentTitle", "Complaint");
                view.add("comment", record.getAsJsonObject("complain").get("replyContent"));
            }
            view.addProperty("unlockable", record.has("lockState") && record.get("lockState").getAsInt() == 0 ? 1 : 0);
            view.add("arrearsInfo", arrears(server, r.user, record));
            return view;
        });
        server.signedIn("getBillUsableCouponList", r -> {
            // the valid coupons with the fields the chooser reads; they neither stack nor name a plate
            JsonArray coupons = new JsonArray();
            for (JsonElement e : StandInServer.validCoupons(r.user, false)) {
                JsonObject coupon = e.getAsJsonObject().deepCopy();
                coupon.add("typeName", coupon.get("couponName"));
                coupon.addProperty("ifSuperposition", 0);
                if (!coupon.has("isPlateSpecified")) coupon.addProperty("isPlateSpecified", 0);
                coupon.addProperty("limitTimeStr", "");
                coupons.add(coupon);
            }
            JsonObject info = new JsonObject();
            info.add("list", coupons);
            info.addProperty("numberLimit", 1);
            return info;
        });
        server.signedIn("isOrderEffect", r -> {
            JsonObject order = server.orders.get(r.require("orderNo"));
            if (order == null || order.get("userId").getAsLong() != r.user.get("userId").getAsLong()) {
                throw new StandInServer.ApiError(StandInServer.NOT_FOUND, "No such order");
            }
            boolean paid = order.get("orderState").getAsInt() == 1;
            JsonObject state = new JsonObject();
            state.add("orderState", order.get("orderState"));
            state.addProperty("explain", paid ? "Paid" : "Waiting for the payment");
            // a paid bill of a car on a berth whose lock is raised: the lock may be lowered now
            int unlockable = 0;
            for (JsonElement id : StandInServer.list(order, "uniqueIds")) {
                JsonObject record = StandInServer.find(StandInServer.list(r.user, "records"), "uniqueId", id.getAsString());
                if (paid && record != null && record.has("lockState") && record.get("lockState").getAsInt() == 0) unlockable = 1;
            }
            state.addProperty("unlockable", unlockable);
            return state;
        });
        // berth charge: the bill of the car on a berth, and the plates a bill may be charged to
        server.signedIn("getBillByBerth", r -> {
            String berthNo = r.require("berthNo");
            for (JsonElement e : StandInServer.list(r.user, "records")) {
                JsonObject record = e.getAsJsonObject();
                if (record.get("berthNo").getAsString().equalsIgnoreCase(berthNo)
                        && (record.get("parkState").getAsInt() == 1 || server.fee(record) > StandInServer.paid(record))) {
                    return server.recordView(r.user, record);
                }
            }
            throw new StandInServer.ApiError(StandInServer.NOT_FOUND, "No bill on berth " + berthNo);
        });
        server.signedIn("chooseBillPlates", r -> {
            JsonArray plates = new JsonArray();
            for (JsonElement e : StandInServer.list(r.user, "plates")) {
                JsonObject plate = new JsonObject();
                plate.add("plateNo", e.getAsJsonObject().get("plateNo"));
                plate.add("plateColor", e.getAsJsonObject().get("plateColor"));
                plate.addProperty("chooseable", true);
                plates.add(plate);
            }
            return StandInServer.page(plates, false);
        });
        // monitored vehicles: a page after lastId, those whose plate holds searchKey
        server.signedIn("getMonitoredPlateList", r -> {
            String key = r.get("searchKey") == null ? "" : r.get("searchKey").toUpperCase();
            JsonArray found = new JsonArray();
            for (JsonElement e : StandInServer.list(r.user, "monitored")) {
                if (e.getAsJsonObject().get("plateNo").getAsString().toUpperCase().contains(key)) found.add(e);
            }
            return StandInServer.pageAfter(found, "recordId", r);
        });
        server.signedIn("cancelMonitored", r -> {
            JsonArray monitored = StandInServer.list(r.user, "monitored");
            for (JsonElement e : monitored) {
                JsonObject vehicle = e.getAsJsonObject();
                if (vehicle.get("parkId").getAsString().equals(r.require("parkId"))
                        && vehicle.get("plateNo").getAsString().equals(r.require("plateNo"))) {
                    monitored.remove(e);
                    return new JsonObject();
                }
            }
            throw new StandInServer.ApiError(StandInServer.NOT_FOUND, "This vehicle is not monitored");
        });
        // withdrawal: the whole balance may be taken, 0.10 to 10000 yuan at a time, with the account password (MD5)
        server.signedIn("getWithdrawableAmountInfo", r -> {
            JsonObject info = new JsonObject();
            int balance = r.user.get("balance").getAsInt();
            info.addProperty("withdrawableAmount", balance);
            info.addProperty("explain", String.format("Up to %.2f yuan can be withdrawn", balance / 100.0));
            return info;
        });
        server.signedIn("requestWithdrawal", r -> {
            int amount = r.getInt("amount", 0);
            int balance = r.user.get("balance").getAsInt();
            if (!r.user.has("password") || r.user.get("password").isJsonNull()
                    || !md5(r.user.get("password").getAsString()).equals(r.require("password"))) {
                throw new StandInServer.ApiError(WRONG_PASSWORD, "Wrong password");
            }
            if (amount < WITHDRAW_MIN || amount > WITHDRAW_MAX) {
                throw new StandInServer.ApiError(StandInServer.BAD_REQUEST, "The amount is out of range");
            }
            if (amount > balance) {
                throw new StandInServer.ApiError(StandInServer.BALANCE_LOW, "Your balance is not enough");
            }
            r.user.addProperty("balance", balance - amount);
            JsonObject withdrawal = new JsonObject();
            withdrawal.addProperty("amount", amount);
            withdrawal.addProperty("account", r.get("account"));
            withdrawal.addProperty("requestTime", StandInServer.now());
            StandInServer.list(r.user, "withdrawals").add(withdrawal);
            return new JsonObject();
        });
        // bill complaints: one per bill, answered later by the operator
        server.signedIn("submitBillComplain", r -> {
            JsonObject record = server.record(r, r.require("uniqueId"));
            if (record.has("complain")) {
                throw new StandInServer.ApiError(StandInServer.BAD_REQUEST, "This bill has a complaint already");
            }
            JsonObject complain = new JsonObject();
            complain.addProperty("complainType", r.getInt("complainType", 1));
            for (String key : new String[]{"parkStartTime", "parkEndTime"}) complain.addProperty(key, r.get(key));
            complain.addProperty("complainContent", r.require("complainContent"));
            complain.addProperty("replyContent", "Your complaint is being handled");
            complain.addProperty("createTime", StandInServer.now());
            record.add("complain", complain);
            return new JsonObject();
        });
        server.signedIn("getBillComplainDetailInfo", r -> {
            JsonObject record = server.record(r, r.require("uniqueId"));
            if (!record.has("complain")) {
                throw new StandInServer.ApiError(StandInServer.NOT_FOUND, "This bill has no complaint");
            }
            return record.get("complain");
        });
        // parking locks: a berth's zigbee lock (cmd 1 lowers, 0 raises), and the lock of a record lowered to leave
        server.signedIn("controlZigbeeLock", r -> {
            JsonObject record = parkedOn(r.user, r.require("parkId"), r.require("berthNo"));
            record.addProperty("lockState", r.getInt("cmd", 0) == 1 ? 1 : 0);
            return new JsonObject();
        });
        server.signedIn("unlock", r -> lower(server.record(r, r.require("uniqueId"))));
        server.signedIn("getUnlockResult", r -> {
            JsonObject order = server.orders.get(r.require("orderNo"));
            if (order == null || order.get("orderState").getAsInt() != 1) {
                throw new StandInServer.ApiError(StandInServer.BAD_REQUEST, "The bill is not paid yet");
            }
            return lower(server.record(r, r.require("uniqueId")));
        });
    }

    private static JsonObject userById(StandInServer server, long userId) {
        for (JsonElement e : server.seed.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) return e.getAsJsonObject();
        }
        return null;
    }

    /** The other bills of the record's plate still to pay. */
    private static JsonObject arrears(StandInServer server, JsonObject user, JsonObject record) {
        JsonArray records = new JsonArray();
        int total = 0;
        for (JsonElement e : StandInServer.list(user, "records")) {
            JsonObject other = e.getAsJsonObject();
            int left = server.fee(other) - StandInServer.paid(other);
            if (other == record || left <= 0 || other.get("parkState").getAsInt() == 1
                    || !other.get("plateNo").getAsString().equals(record.get("plateNo").getAsString())) continue;
            JsonObject view = server.recordView(user, other);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"parkingName", "parkStartTime", "parkPeriodTime", "shouldPayLeft", "uniqueId", "parkId"}) {
                item.add(key, view.get(key));
            }
            records.add(item);
            total += left;
        }
        JsonObject info = new JsonObject();
        info.addProperty("arrearsMoney", total);
        info.add("arrearsRecords", records);
        return info;
    }

    private static JsonObject parkedOn(JsonObject user, String parkId, String berthNo) throws StandInServer.ApiError {
        for (JsonElement e : StandInServer.list(user, "records")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("parkState").getAsInt() == 1 && record.get("parkId").getAsString().equals(parkId)
                    && record.get("berthNo").getAsString().equals(berthNo)) {
                return record;
            }
        }
        throw new StandInServer.ApiError(NO_LOCK, "No car of yours is parked on berth " + berthNo);
    }

    private static JsonObject lower(JsonObject record) throws StandInServer.ApiError {
        if (!record.has("lockState")) {
            throw new StandInServer.ApiError(NO_LOCK, "This berth has no lock");
        }
        record.addProperty("lockState", 1);
        return new JsonObject();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
