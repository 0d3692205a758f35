package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's endpoints for the user's vehicles, messages, coupons, collections, bags, bookings and customer service screens.
 */
final class UserEndpoints {

    /** The most plates one bag may hold. */
    static final int BAG_PLATE_LIMIT = 5;

    private UserEndpoints() {
    }

    static void register(StandInServer server) {
        // coupons by tab: 1 unused (valid), 2 used (a coupon paid with keeps its useTime), 3 expired;
        // each says whether it is coming due (valid for 7 days or less) and where it may be used, which the list reads
        server.signedIn("getUserCouponList", r -> {
            int type = r.getInt("requestType", 1);
            String soon = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 7 * 24 * 3600 * 1000L));
            JsonArray used = new JsonArray();
            for (JsonElement e : StandInServer.list(r.user, "coupons")) {
                if (e.getAsJsonObject().has("useTime")) used.add(e);
            }
            JsonArray coupons = new JsonArray();
            for (JsonElement e : type == 2 ? used : StandInServer.validCoupons(r.user, type == 3)) {
                JsonObject coupon = e.getAsJsonObject().deepCopy();
                coupon.addProperty("isComingDue", type == 1 && coupon.get("validDate").getAsString().compareTo(soon) <= 0 ? 1 : 0);
                if (!coupon.has("parkingName")) coupon.addProperty("parkingName", allParkingNames(server));
                coupons.add(coupon);
            }
            return StandInServer.pageAfter(coupons, "couponCode", r);
        });
        // bags: detail, their plates, cancel (a month card with cancelBagState 1 that is in use)
        server.signedIn("getUserBagDetailInfo", r -> {
            JsonObject bag = StandInServer.need(StandInServer.list(r.user, "bags"), "bagId", r.require("bagId"));
            JsonObject detail = new JsonObject();
            JsonArray parkings = new JsonArray();
            for (JsonElement e : StandInServer.list(bag, "parkingInfos")) {
                JsonObject parking = server.parking(e.getAsJsonObject().get("parkId").getAsString());
                parkings.add(parking == null ? e : parking);
            }
            detail.add("parkingInfos", parkings);
            detail.add("bagRecords", StandInServer.list(bag, "bagRecords"));
            return detail;
        });
        server.signedIn("getBagOrderPlateList", r -> StandInServer.page(StandInServer.list(bag(r), "plateInfos"), false));
        server.signedIn("addBagPlate", r -> {
            JsonArray plates = StandInServer.list(bag(r), "plateInfos");
            List<String> nos = r.fields.getOrDefault("plateNoList", new ArrayList<>());
            List<String> colors = r.fields.getOrDefault("plateColorList", new ArrayList<>());
            for (int i = 0; i < nos.size(); i++) {
                if (StandInServer.find(plates, "plateNo", nos.get(i)) != null) continue;
                if (plates.size() >= BAG_PLATE_LIMIT) {
                    throw new StandInServer.ApiError(StandInServer.BAD_REQUEST, "A bag holds at most " + BAG_PLATE_LIMIT + " plates");
                }
                JsonObject plate = new JsonObject();
                plate.addProperty("plateNo", nos.get(i));
                plate.addProperty("plateColor", i < colors.size() ? Integer.parseInt(colors.get(i)) : 0);
                plates.add(plate);
            }
            return new JsonObject();
        });
        server.signedIn("deleteBagPlate", r -> {
            JsonArray plates = StandInServer.list(bag(r), "plateInfos");
            for (String no : r.fields.getOrDefault("plateNoList", new ArrayList<>())) {
                plates.remove(StandInServer.need(plates, "plateNo", no));
            }
            return new JsonObject();
        });
        server.signedIn("previewBagOrderCancelResult", r -> {
            JsonObject bag = bag(r);
            boolean cancelable = bag.get("bagType").getAsInt() == 1 && bag.get("bagState").getAsInt() == 1
                    && bag.get("cancelBagState").getAsInt() == 1;
            JsonObject preview = new JsonObject();
            preview.addProperty("isCancelable", cancelable ? 1 : 0);
            preview.addProperty("refundableDeposit", bag.has("deposit") ? bag.get("deposit").getAsInt() : 0);
            preview.addProperty("explain", cancelable ? "The deposit goes back to your balance" : "This card cannot be cancelled");
            preview.addProperty("cancelTime", StandInServer.now());
            return preview;
        });
        server.signedIn("cancelBagOrder", r -> {
            // bagState 3: cancelled; the deposit goes back to the balance
            JsonObject bag = bag(r);
            if (bag.get("bagState").getAsInt() != 1 || bag.get("cancelBagState").getAsInt() != 1) {
                throw new StandInServer.ApiError(StandInServer.BAD_REQUEST, "This card cannot be cancelled");
            }
            int deposit = bag.has("deposit") ? bag.get("deposit").getAsInt() : 0;
            r.user.addProperty("balance", r.user.get("balance").getAsInt() + deposit);
            bag.addProperty("bagState", 3);
            // its last purchase shows as refunded by the deposit
            JsonArray purchases = StandInServer.list(bag, "bagRecords");
            if (purchases.size() > 0) {
                purchases.get(purchases.size() - 1).getAsJsonObject().addProperty("orderState", 3);
                purchases.get(purchases.size() - 1).getAsJsonObject().addProperty("refundMoney", deposit);
            }
            bag.addProperty("cancelBagState", 0);
            bag.addProperty("canEditPlate", 0);
            bag.addProperty("isRenewable", 0);
            bag.addProperty("cancelTime", r.get("cancelTime") != null ? r.get("cancelTime") : StandInServer.now());
            return new JsonObject();
        });
        // bookings: detail (HomeEndpoints previews and cancels them)
        server.signedIn("getBookOrderDetailInfo", r -> bookOrder(r));
    }

    /** Where a coupon that names no parking may be used: every parking. */
    private static String allParkingNames(StandInServer server) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : server.seed.getAsJsonArray("parkings")) names.add(e.getAsJsonObject().get("parkingName").getAsString());
        return String.join(", ", names);
    }

    private static JsonObject bag(StandInServer.Request r) throws StandInServer.ApiError {
        return StandInServer.need(StandInServer.list(r.user, "bags"), "bagId", r.require("bagId"));
    }

    private static JsonObject bookOrder(StandInServer.Request r) throws StandInServer.ApiError {
        return StandInServer.need(StandInServer.list(r.user, "bookOrders"), "orderNo", r.require("orderNo"));
    }
}
