package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The stand-in server's endpoints for the home, map, parking detail, search, booking and bag screens.
 */
final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(StandInServer server) {
        server.signedIn("getBagPackageInfo", r -> {
            // a package starts today by default; renewing a bag (bagId), the day after the card's end
            String bagId = r.get("bagId");
            String start = bagId == null || bagId.isEmpty() ? day(new Date())
                    : renewalStart(StandInServer.need(StandInServer.list(r.user, "bags"), "bagId", bagId));
            JsonArray packages = new JsonArray();
            for (JsonElement e : StandInServer.list(server.needParking(r), "bagPackages")) {
                JsonObject pkg = e.getAsJsonObject().deepCopy();
                pkg.addProperty("defaultStartTime", start);
                pkg.addProperty("defaultEndTime", bagEnd(start, pkg.get("pkgType").getAsInt(), pkg.get("duration").getAsInt()));
                packages.add(pkg);
            }
            return StandInServer.page(packages, false);
        });
        server.open("getCityList", r -> {
            JsonArray cities = new JsonArray();
            for (JsonElement name : server.seed.getAsJsonArray("cities")) {
                JsonObject city = new JsonObject();
                city.add("cityName", name);
                cities.add(city);
            }
            return StandInServer.page(cities, false);
        });
        server.open("mapNearbySearchPro", r -> {
            // filter: "key:value|..." with bookable, bagable, isOnline, parkingType; requestSize 0: all
            JsonArray found = server.nearby(r.require("destLat"), r.require("destLng")).getAsJsonArray("list");
            JsonArray list = new JsonArray();
            for (JsonElement e : found) {
                if (matches(e.getAsJsonObject(), r.get("filter"))
                        && (r.getInt("requestSize", 0) <= 0 || list.size() < r.getInt("requestSize", 0))) list.add(e);
            }
            return StandInServer.page(list, false);
        });
        server.signedIn("getRecommendBookableParkingList", r -> {
            // the bookable parkings the user has booked before
            JsonArray list = new JsonArray();
            for (JsonElement e : StandInServer.list(r.user, "bookOrders")) {
                JsonObject parking = server.parking(e.getAsJsonObject().get("parkId").getAsString());
                if (parking != null && parking.get("canBeBooked").getAsInt() == 1 && parking.get("isOnline").getAsInt() == 1
                        && StandInServer.find(list, "parkId", parking.get("parkId").getAsString()) == null) {
                    list.add(parking.deepCopy());
                }
            }
            return StandInServer.page(list, false);
        });
        server.signedIn("getAssociatedParkingList", r -> {
            // the parking and those its bags or bookings also hold in (busiType 1: bag, 2: booking)
            JsonObject parking = server.needParking(r);
            JsonArray list = new JsonArray();
            list.add(parking.deepCopy());
            for (JsonElement id : StandInServer.list(parking, "associated")) {
                JsonObject other = server.parking(id.getAsString());
                if (other != null && other.get(r.getInt("busiType", 1) == 2 ? "canBeBooked" : "canBeBaged").getAsInt() == 1) {
                    list.add(other.deepCopy());
                }
            }
            return StandInServer.page(list, false);
        });
        server.signedIn("getParkingBerthBusiCapacity", r -> {
            // lockCapacity 1: plain berths only, 2: berths with a lock only, 3: both
            JsonObject capacity = new JsonObject();
            capacity.add("lockCapacity", server.needParking(r).get("lockCapacity"));
            return capacity;
        });
        server.signedIn("getBerthInfo", r -> {
            // berthType 2: the berths with a lock, else the plain ones; berths in use are left out
            JsonObject parking = server.needParking(r);
            JsonArray floors = new JsonArray();
            for (JsonElement f : StandInServer.list(parking, "floors")) {
                JsonObject floor = f.getAsJsonObject().deepCopy();
                JsonArray berths = new JsonArray();
                for (JsonElement b : StandInServer.list(f.getAsJsonObject(), "berths")) {
                    JsonObject berth = b.getAsJsonObject().deepCopy();
                    berth.add("floorId", floor.get("floorId"));
                    if (hasLock(berth) == (r.getInt("berthType", 1) == 2) && !inUse(server, r.user, parking, berth)) berths.add(berth);
                }
                floor.add("berths", berths);
                if (berths.size() > 0) floors.add(floor);
            }
            return StandInServer.page(floors, false);
        });
        server.signedIn("getRecommendBerthInfo", r -> {
            // the first free berth with a lock
            JsonObject parking = server.needParking(r);
            for (JsonElement f : StandInServer.list(parking, "floors")) {
                for (JsonElement b : StandInServer.list(f.getAsJsonObject(), "berths")) {
                    JsonObject berth = b.getAsJsonObject().deepCopy();
                    berth.add("floorId", f.getAsJsonObject().get("floorId"));
                    if (hasLock(berth) && !inUse(server, r.user, parking, berth)) return berth;
                }
            }
            return new JsonObject();
        });
        server.signedIn("createBagOrder", r -> createBag(server, r));
        server.signedIn("createBookOrder", r -> {
            JsonObject parking = server.needParking(r);
            if (parking.get("canBeBooked").getAsInt() != 1 || parking.get("leftBookSpaceNum").getAsInt() <= 0) {
                throw new StandInServer.ApiError(StandInServer.BAD_REQUEST, "No berth left to book");
            }
            JsonObject pkg = StandInServer.need(StandInServer.list(parking, "bookPackages"), "duration", r.require("duration"));
            int price = pkg.get("price").getAsInt();
            JsonObject order = pay(server, r, price, "book");
            if (order.get("orderState").getAsInt() != 1) return order;
            // times as millisecond time stamps, as the app reads them
            long start = System.currentTimeMillis();
            JsonObject booking = new JsonObject();
            booking.addProperty("orderId", server.nextId++);
            booking.add("orderNo", order.get("orderNo"));
            booking.addProperty("orderState", 1);
            booking.addProperty("parkState", 0);
            for (String key : new String[]{"parkId", "parkingName", "parkingAddr", "latitude", "longitude"}) booking.add(key, parking.get(key));
            booking.addProperty("plateNo", r.require("plateNo"));
            booking.addProperty("plateColor", r.getInt("plateColor", 0));
            booking.addProperty("startTime", String.valueOf(start));
            booking.addProperty("endTime", String.valueOf(start + pkg.get("duration").getAsLong() * 60000));
            booking.addProperty("createTime", String.valueOf(start));
            booking.addProperty("payType", r.getInt("payType", 0));
            booking.addProperty("price", price);
            StandInServer.list(r.user, "bookOrders").add(booking);
            parking.addProperty("leftBookSpaceNum", parking.get("leftBookSpaceNum").getAsInt() - 1);
            return order;
        });
        server.signedIn("previewBookOrderCancelResult", r -> {
            JsonObject preview = new JsonObject();
            preview.addProperty("refundAmount", refund(ongoingBooking(r)));
            return preview;
        });
        server.signedIn("cancelBookOrder", r -> {
            // a booking whose car has not come in yet is refunded in full to the balance
            JsonObject booking = ongoingBooking(r);
            int refund = refund(booking);
            r.user.addProperty("balance", r.user.get("balance").getAsInt() + refund);
            // 4: cancelled and refunded (3 would be a refund still on its way)
            booking.addProperty("orderState", 4);
            JsonObject parking = server.parking(booking.get("parkId").getAsString());
            if (parking != null) parking.addProperty("leftBookSpaceNum", parking.get("leftBookSpaceNum").getAsInt() + 1);
            JsonObject result = new JsonObject();
            result.addProperty("refundAmount", refund);
            return result;
        });
        server.signedIn("getParkingListByBerthNum", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement p : server.seed.getAsJsonArray("parkings")) {
                if (berth(p.getAsJsonObject(), r.require("berthNo")) != null) list.add(server.parking(p.getAsJsonObject().get("parkId").getAsString()).deepCopy());
            }
            return StandInServer.page(list, false);
        });
        server.signedIn("registerBerthByInput", r -> {
            // a car parked now at the berth: its record starts now; the balance must cover the preset amount
            JsonObject parking = server.needParking(r);
            JsonObject berth = berth(parking, r.require("berthNo"));
            if (berth == null) {
                throw new StandInServer.ApiError(StandInServer.NOT_FOUND, "No such berth: " + r.get("berthNo"));
            }
            if (inUse(server, r.user, parking, berth)) {
                throw new StandInServer.ApiError(StandInServer.BAD_REQUEST, "This berth is in use");
            }
            if (r.user.get("balance").getAsInt() < server.seed.get("presetAmount").getAsInt()) {
                throw new StandInServer.ApiError(StandInServer.BALANCE_LOW, "Your balance is not enough");
            }
            JsonObject record = new JsonObject();
            long id = server.nextId++;
            record.addProperty("recordId", id);
            record.addProperty("uniqueId", "R" + id);
            record.add("parkId", parking.get("parkId"));
            record.addProperty("plateNo", r.require("plateNo"));
            record.addProperty("plateColor", r.getInt("plateColor", 0));
            record.add("berthNo", berth.get("berthNo"));
            record.addProperty("parkStartTime", StandInServer.now());
            record.addProperty("parkState", 1);
            record.addProperty("busiType", 0);
            StandInServer.list(r.user, "records").add(record);
            return server.recordView(r.user, record);
        });
        server.signedIn("getBillByQRCode", r -> {
            // a berth's code "parkId=<id>&berthNo=<no>": the user's bill at that berth, parked now or unpaid
            String parkId = param(r.require("qrcode"), "parkId");
            String berthNo = param(r.require("qrcode"), "berthNo");
            for (JsonElement e : StandInServer.list(r.user, "records")) {
                JsonObject record = e.getAsJsonObject();
                if (record.get("parkId").getAsString().equals(parkId) && record.get("berthNo").getAsString().equals(berthNo)
                        && (record.get("parkState").getAsInt() == 1 || server.fee(record) > StandInServer.paid(record))) {
                    return server.recordView(r.user, record);
                }
            }
            throw new StandInServer.ApiError(StandInServer.NOT_FOUND, "No bill of yours at this berth");
        });
        server.signedIn("extractQRCode", r -> {
            // a berth's code names a parking and a berth of it; a merchant's coupon code its batch
            String code = r.require("qrCode");
            if (param(code, "merchantId") != null && param(code, "batchId") != null) {
                return InvoiceEndpoints.scanCoupon(server, r, param(code, "merchantId"), param(code, "batchId"));
            }
            JsonObject parking = server.parking(String.valueOf(param(code, "parkId")));
            if (parking == null || berth(parking, String.valueOf(param(code, "berthNo"))) == null) {
                throw new StandInServer.ApiError(StandInServer.BAD_REQUEST, "This QR code is not known");
            }
            JsonObject result = new JsonObject();
            result.add("parkId", parking.get("parkId"));
            result.addProperty("berthNo", param(code, "berthNo"));
            return result;
        });
    }

    /**
     * A bag (bagId: renews that bag by the package's duration). Paid by balance at once; Alipay and
     * WeChat orders stay unpaid and make no bag.
     */
    private static JsonObject createBag(StandInServer server, StandInServer.Request r) throws StandInServer.ApiError {
        JsonObject parking = server.needParking(r);
        int pkgType = r.getInt("pkgType", 1);
        int duration = r.getInt("duration", 0);
        JsonObject pkg = null;
        for (JsonElement e : StandInServer.list(parking, "bagPackages")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("pkgType").getAsInt() == pkgType && p.get("duration").getAsInt() == duration) pkg = p;
        }
        if (parking.get("canBeBaged").getAsInt() != 1 || pkg == null) {
            throw new StandInServer.ApiError(StandInServer.NOT_FOUND, "No such package");
        }
        List<String> plates = r.fields.get("plateNoList");
        List<String> colors = r.fields.get("plateColorList");
        String bagId = r.get("bagId");
        JsonObject renewed = bagId == null || bagId.isEmpty() ? null : StandInServer.need(StandInServer.list(r.user, "bags"), "bagId", bagId);
        if (renewed == null && (plates == null || plates.isEmpty())) {
            throw new StandInServer.ApiError(StandInServer.BAD_REQUEST, "Missing field: plateNoList");
        }
        JsonObject order = pay(server, r, pkg.get("price").getAsInt(), "bag");
        if (order.get("orderState").getAsInt() != 1) return order;
        // the order's purchase record, which the bag's detail lists
        String start = renewed != null ? renewalStart(renewed) : r.get("startTime") == null || r.get("startTime").isEmpty() ? day(new Date()) : r.get("startTime");
        JsonObject purchase = new JsonObject();
        purchase.add("orderNo", order.get("orderNo"));
        purchase.addProperty("purchaseTime", StandInServer.now());
        purchase.addProperty("bagPackage", duration + (pkgType == 1 ? " month(s)" : pkgType == 3 ? " day(s)" : " time(s)"));
        purchase.addProperty("validDate", pkgType == 2 ? start : start + " ~ " + bagEnd(start, pkgType, duration));
        purchase.addProperty("payType", r.getInt("payType", 0));
        purchase.addProperty("orderState", 1);
        purchase.add("price", pkg.get("price"));
        if (renewed != null) {
            String[] valid = renewed.get("validDate").getAsString().split(" ~ ");
            renewed.addProperty("validDate", valid[0] + " ~ " + bagEnd(start, pkgType, duration));
            for (String key : new String[]{"berthCount", "berthNo"}) purchase.add(key, renewed.get(key));
            StandInServer.list(renewed, "bagRecords").add(purchase);
            return order;
        }
        JsonObject bag = new JsonObject();
        bag.addProperty("bagId", "B" + server.nextId++);
        bag.addProperty("bagType", 1);
        bag.addProperty("bagState", 1);
        bag.add("bagDescribe", purchase.get("bagPackage"));
        bag.addProperty("berthCount", 1);
        bag.addProperty("berthNo", r.get("berthNo") == null ? "" : r.get("berthNo"));
        bag.add("validDate", purchase.get("validDate"));
        for (String key : new String[]{"berthCount", "berthNo"}) purchase.add(key, bag.get(key));
        StandInServer.list(bag, "bagRecords").add(purchase);
        for (String key : new String[]{"canEditPlate", "isIndependent", "isRenewable", "canReBag"}) bag.addProperty(key, 1);
        for (String key : new String[]{"cancelBagState", "isComingDue", "isSupportMultiple"}) bag.addProperty(key, 0);
        JsonObject parkingInfo = new JsonObject();
        for (String key : new String[]{"parkId", "parkingName", "parkingAddr"}) parkingInfo.add(key, parking.get(key));
        JsonArray parkingInfos = new JsonArray();
        parkingInfos.add(parkingInfo);
        bag.add("parkingInfos", parkingInfos);
        JsonArray plateInfos = new JsonArray();
        for (int i = 0; i < plates.size(); i++) {
            JsonObject plate = new JsonObject();
            plate.addProperty("plateNo", plates.get(i));
            plate.addProperty("plateColor", colors != null && i < colors.size() ? Integer.parseInt(colors.get(i)) : 0);
            plateInfos.add(plate);
        }
        bag.add("plateInfos", plateInfos);
        StandInServer.list(r.user, "bags").add(bag);
        return order;
    }

    /** A renewal starts the day after the card's end. */
    private static String renewalStart(JsonObject bag) {
        String[] valid = bag.get("validDate").getAsString().split(" ~ ");
        return shift(valid[valid.length - 1], Calendar.DAY_OF_MONTH, 1);
    }

    /** An order for the amount: balance (payType 3) pays at once, as the core's payBills does. */
    private static JsonObject pay(StandInServer server, StandInServer.Request r, int amount, String kind) throws StandInServer.ApiError {
        boolean payNow = r.getInt("payType", 0) == 3 || amount == 0;
        int balance = r.user.get("balance").getAsInt();
        if (payNow && balance < amount) {
            throw new StandInServer.ApiError(StandInServer.BALANCE_LOW, "Your balance is not enough");
        }
        JsonObject order = server.newOrder(r, amount, kind);
        if (payNow) {
            r.user.addProperty("balance", balance - amount);
            order.addProperty("orderState", 1);
        }
        return order;
    }

    private static JsonObject ongoingBooking(StandInServer.Request r) throws StandInServer.ApiError {
        JsonObject booking = StandInServer.need(StandInServer.list(r.user, "bookOrders"), "orderNo", r.require("orderNo"));
        if (booking.get("orderState").getAsInt() != 1) {
            throw new StandInServer.ApiError(StandInServer.BAD_REQUEST, "This booking can no longer be cancelled");
        }
        return booking;
    }

    private static int refund(JsonObject booking) {
        return booking.get("parkState").getAsInt() == 0 && booking.get("payType").getAsInt() == 3 ? booking.get("price").getAsInt() : 0;
    }

    /** Whether a parking passes a filter "key:value|...". */
    private static boolean matches(JsonObject parking, String filter) {
        if (filter == null) return true;
        for (String pair : filter.split("\\|")) {
            String[] kv = pair.split(":");
            if (kv.length != 2) continue;
            String key = kv[0].equals("bookable") ? "canBeBooked" : kv[0].equals("bagable") ? "canBeBaged" : kv[0];
            if (parking.has(key) && !parking.get(key).getAsString().equals(kv[1])) return false;
        }
        return true;
    }

    private static boolean hasLock(JsonObject berth) {
        return berth.has("isAutoLiftingLock") && berth.get("isAutoLiftingLock").getAsInt() == 1;
    }

    /** A berth the user's bags or cars parked now hold. */
    private static boolean inUse(StandInServer server, JsonObject user, JsonObject parking, JsonObject berth) {
        String berthNo = berth.get("berthNo").getAsString();
        for (JsonElement e : StandInServer.list(user, "records")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("parkState").getAsInt() == 1 && record.get("parkId").equals(parking.get("parkId"))
                    && record.get("berthNo").getAsString().equals(berthNo)) return true;
        }
        for (JsonElement e : StandInServer.list(user, "bags")) {
            JsonObject bag = e.getAsJsonObject();
            if (bag.get("berthNo").getAsString().equals(berthNo)
                    && bag.getAsJsonArray("parkingInfos").get(0).getAsJsonObject().get("parkId").equals(parking.get("parkId"))) return true;
        }
        return false;
    }

    private static JsonObject berth(JsonObject parking, String berthNo) {
        for (JsonElement f : StandInServer.list(parking, "floors")) {
            JsonObject berth = StandInServer.find(StandInServer.list(f.getAsJsonObject(), "berths"), "berthNo", berthNo);
            if (berth != null) return berth;
        }
        return null;
    }

    /** The value of key in a code "key=value&...", or null. */
    private static String param(String code, String key) {
        for (String pair : code.substring(code.indexOf('?') + 1).split("&")) {
            if (pair.startsWith(key + "=")) return pair.substring(key.length() + 1);
        }
        return null;
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** The last day of a package starting on start: pkgType 1 counts months, 3 days; 2 (times) has none. */
    static String bagEnd(String start, int pkgType, int duration) {
        if (pkgType == 2) return "";
        return shift(shift(start, pkgType == 1 ? Calendar.MONTH : Calendar.DAY_OF_MONTH, duration), Calendar.DAY_OF_MONTH, -1);
    }

    private static String shift(String date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date.length() > 10 ? date.substring(0, 10) : date));
        } catch (ParseException e) {
            return date;
        }
        calendar.add(field, amount);
        return day(calendar.getTime());
    }
}
