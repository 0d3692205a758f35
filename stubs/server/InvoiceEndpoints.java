package server;

import static server.StandInServer.BAD_REQUEST;
import static server.StandInServer.BALANCE_LOW;
import static server.StandInServer.NOT_FOUND;
import static server.StandInServer.list;
import static server.StandInServer.need;
import static server.StandInServer.now;
import static server.StandInServer.page;
import static server.StandInServer.pageAfter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's endpoints for the invoice, merchant coupon and setting screens.
 * Invoices: the orders of each kind that can be invoiced (paid, not invoiced yet), the invoicing
 * link (the third-party invoicing page: opening it issues the invoice), resending. Merchant coupons:
 * the batches on sale (seed.json "merchant"), the merchant's stock, giving and buying (balance pays
 * at once; Alipay and WeChat orders stay unpaid). Account: password and phone change, third-party
 * account binding state.
 */
final class InvoiceEndpoints {

    /** orderType of the invoicing link and of the invoice lists: bag, booking, parking fee, merchant coupon. */
    static final int BAG = 2, BOOK = 4, PARK_FEE = 5, MERCHANT_COUPON = 6;

    private InvoiceEndpoints() {
    }

    static void register(StandInServer server) {
        // invoicing links not opened yet: ticket -> {user, orderType, keys, amount}
        Map<String, JsonObject> tickets = new HashMap<>();
        JsonObject merchant = server.seed.has("merchant") ? server.seed.getAsJsonObject("merchant") : new JsonObject();
        JsonArray batches = list(merchant, "batches");
        for (Map.Entry<String, JsonElement> e : (merchant.has("stock") ? merchant.getAsJsonObject("stock") : new JsonObject()).entrySet()) {
            for (JsonElement u : server.seed.getAsJsonArray("users")) {
                if (u.getAsJsonObject().get("userId").getAsString().equals(e.getKey())) {
                    u.getAsJsonObject().add("merchantStock", e.getValue().deepCopy());
                }
            }
        }

        // ---- invoices ----
        server.signedIn("getParkRecordListForInvoice", r -> pageAfter(invoiceable(server, r.user, PARK_FEE), "recordId", r));
        server.signedIn("getBookOrderListForInvoice", r -> pageAfter(invoiceable(server, r.user, BOOK), "recordId", r));
        server.signedIn("getBagOrderListForInvoice", r -> pageAfter(invoiceable(server, r.user, BAG), "recordId", r));
        server.signedIn("getMerchantCouponOrderListForInvoice", r -> pageAfter(invoiceable(server, r.user, MERCHANT_COUPON), "recordId", r));
        server.signedIn("getInvoiceURL", r -> {
            // every order named must be invoiceable now, and all of one group
            int type = r.getInt("orderType", 0);
            JsonArray orders = invoiceable(server, r.user, type);
            JsonArray keys = new JsonArray();
            int amount = 0;
            String group = null;
            for (String no : r.require("orderNos").split(",")) {
                JsonObject order = StandInServer.find(orders, "recordNo", no.trim());
                if (order == null) {
                    throw new StandInServer.ApiError(NOT_FOUND, "This order cannot be invoiced: " + no);
                }
                if (group != null && !group.equals(order.get("groupIdStr").getAsString())) {
                    throw new StandInServer.ApiError(BAD_REQUEST, "Orders of different groups cannot share an invoice");
                }
                group = order.get("groupIdStr").getAsString();
                keys.add(type + ":" + no.trim());
                amount += order.get("invoiceAmount").getAsInt();
            }
            String ticket = UUID.randomUUID().toString().replace("-", "");
            JsonObject application = new JsonObject();
            application.add("userId", r.user.get("userId"));
            application.addProperty("orderType", type);
            application.add("keys", keys);
            application.addProperty("amount", amount);
            tickets.put(ticket, application);
            JsonObject url = new JsonObject();
            url.addProperty("invoiceURL", r.baseUrl + "v1/mobile/issueInvoice?ticket=" + ticket);
            return url;
        });
        // The invoicing page: opened with its ticket (optional invoiceTitle and email), it issues the
        // invoice for the orders of the link once and answers it.
        server.open("issueInvoice", r -> {
            JsonObject application = tickets.remove(r.require("ticket"));
            if (application == null) {
                throw new StandInServer.ApiError(NOT_FOUND, "This invoicing link has expired");
            }
            JsonObject user = userById(server, application.get("userId").getAsString());
            JsonArray invoices = list(user, "invoices");
            int type = application.get("orderType").getAsInt();
            for (JsonElement key : application.getAsJsonArray("keys")) list(user, "invoicedOrders").add(key);
            JsonObject invoice = new JsonObject();
            invoice.addProperty("recordId", server.nextId++);
            invoice.addProperty("invoiceId", "INV" + server.nextId++);
            invoice.addProperty("invoiceNo", String.format("%08d", 4400000 + server.nextId++));
            invoice.addProperty("invoiceStatus", 2);
            String title = r.get("invoiceTitle");
            invoice.addProperty("invoiceTitle", title == null || title.isEmpty()
                    ? (user.has("userName") ? user.get("userName").getAsString() : user.get("phone").getAsString()) : title);
            invoice.addProperty("invoiceTitleType", 2);
            invoice.addProperty("invoiceContent", type == PARK_FEE ? "Parking fee" : type == BOOK ? "Booking fee"
                    : type == BAG ? "Parking package" : "Merchant parking coupons");
            invoice.add("invoiceAmount", application.get("amount"));
            invoice.addProperty("invoiceRequestTime", now());
            invoice.addProperty("invoiceCompleteTime", now());
            invoice.addProperty("taxpayerId", "");
            String email = r.get("email");
            invoice.addProperty("email", email != null ? email : invoices.size() > 0
                    ? invoices.get(invoices.size() - 1).getAsJsonObject().get("email").getAsString() : "");
            invoice.addProperty("resendInvoiceURL", r.baseUrl + "v1/mobile/resendInvoiceByLink?invoiceNo="
                    + invoice.get("invoiceNo").getAsString() + "&userId=" + user.get("userId").getAsString());
            invoice.addProperty("merchantInvoice", type == MERCHANT_COUPON);
            invoices.add(invoice);
            StandInServer.log("invoice issued: " + invoice);
            return invoice;
        });
        server.signedIn("resendInvoice", r -> resend(need(list(r.user, "invoices"), "invoiceId", r.require("invoiceId")), r.require("eMail")));
        // the resend page of a merchant invoice (InvoiceInfo.resendInvoiceURL): to the invoice's email
        server.open("resendInvoiceByLink", r -> {
            JsonObject invoice = need(list(userById(server, r.require("userId")), "invoices"), "invoiceNo", r.require("invoiceNo"));
            return resend(invoice, r.get("email") != null ? r.get("email") : invoice.get("email").getAsString());
        });

        // ---- merchant coupons ----
        // requestType 1: the stock of batches still on (remaining 0 included), 2: of batches ended
        server.signedIn("getMerchantCouponBatchList", r -> {
            JsonArray stock = new JsonArray();
            for (JsonElement e : list(r.user, "merchantStock")) {
                JsonObject batch = batch(batches, e.getAsJsonObject().get("batchId").getAsString());
                if (ended(batch) == (r.getInt("requestType", 1) == 2)) stock.add(stockView(batch, e.getAsJsonObject()));
            }
            JsonObject answer = pageAfter(stock, "batchId", r);
            answer.addProperty("constraintDesc", "Coupons of a batch that has ended can no longer be given");
            return answer;
        });
        server.signedIn("getMerchantCouponPurchaseableList", r -> {
            JsonArray onSale = new JsonArray();
            for (JsonElement e : batches) {
                JsonObject batch = e.getAsJsonObject();
                if (!ended(batch)) onSale.add(saleView(batch, stock(r.user, batch, false)));
            }
            return pageAfter(onSale, "batchId", r);
        });
        server.signedIn("getMerchantCouponPurchaseableQty", r -> {
            JsonObject batch = needBatch(batches, r);
            return saleView(batch, stock(r.user, batch, false));
        });
        server.signedIn("getMerchantCouponIssueInfo", r -> {
            JsonObject batch = needBatch(batches, r);
            JsonObject stock = stock(r.user, batch, false);
            if (stock == null) {
                throw new StandInServer.ApiError(NOT_FOUND, "You hold no coupons of this batch");
            }
            return stockView(batch, stock);
        });
        server.signedIn("getMerchantCouponRemainingQty", r -> {
            JsonObject batch = needBatch(batches, r);
            JsonObject stock = stock(r.user, batch, false);
            return stock == null ? saleView(batch, null) : stockView(batch, stock);
        });
        server.signedIn("giveCoupon", r -> {
            // the receiver: the user with this phone number, else the user with this plate
            JsonObject target = server.usersByPhone.get(r.require("giveTarget"));
            for (JsonObject user : target == null ? server.usersByPhone.values() : new java.util.ArrayList<JsonObject>()) {
                if (StandInServer.find(list(user, "plates"), "plateNo", r.get("giveTarget").toUpperCase()) != null) target = user;
            }
            return give(server, r.user, needBatch(batches, r), target, r.getInt("giveNumber", 0), r.get("giveTarget"), r.get("remark"));
        });
        server.signedIn("createMerchantCouponOrder", r -> {
            JsonObject batch = needBatch(batches, r);
            int count = r.getInt("count", 0);
            if (count <= 0 || ended(batch) || count > batch.get("purchasableQty").getAsInt()) {
                throw new StandInServer.ApiError(BAD_REQUEST, "This number of coupons cannot be bought");
            }
            int amount = count * batch.get("price").getAsInt();
            boolean byBalance = r.getInt("payType", 0) == 3;
            int balance = r.user.get("balance").getAsInt();
            if (byBalance && balance < amount) {
                throw new StandInServer.ApiError(BALANCE_LOW, "Your balance is not enough");
            }
            JsonObject order = server.newOrder(r, amount, "merchantCoupon");
            order.add("batchId", batch.get("batchId"));
            order.addProperty("count", count);
            order.addProperty("createTime", now());
            if (byBalance) {
                r.user.addProperty("balance", balance - amount);
                batch.addProperty("purchasableQty", batch.get("purchasableQty").getAsInt() - count);
                JsonObject stock = stock(r.user, batch, true);
                stock.addProperty("remainingQty", stock.get("remainingQty").getAsInt() + count);
                stock.addProperty("purchasedQty", stock.get("purchasedQty").getAsInt() + count);
                order.addProperty("payTime", now());
                order.addProperty("orderState", 1);
            }
            return order;
        });

        // ---- account ----
        server.signedIn("changePassword", r -> {
            String original = r.require("originalPassword");
            if (!r.user.has("password") || r.user.get("password").isJsonNull() || !r.user.get("password").getAsString().equals(original)) {
                throw new StandInServer.ApiError(BAD_REQUEST, "The original password is wrong");
            }
            r.user.addProperty("password", r.require("newPassword"));
            return new JsonObject();
        });
        server.signedIn("changePhone", r -> {
            // the code sent to the new phone by getVerificationCode
            String phone = r.require("phone");
            if (!r.require("verificationCode").equals(server.getVerificationCode(phone))) {
                throw server.seededError("wrongCode");
            }
            Map<String, JsonObject> users = server.usersByPhone;
            if (users.containsKey(phone)) {
                throw new StandInServer.ApiError(StandInServer.ACCOUNT_EXISTS, "This phone number is already registered");
            }
            users.remove(r.user.get("phone").getAsString());
            r.user.addProperty("phone", phone);
            users.put(phone, r.user);
            return new JsonObject();
        });
        // authType 1 (WeChat): bound when changeAuthBindState bound an account of that type to this user
        server.signedIn("getAuthBindInfo", r -> {
            JsonObject wechat = new JsonObject();
            wechat.addProperty("authType", 1);
            wechat.addProperty("authName", "WeChat");
            wechat.addProperty("bindState", 0);
            for (Map.Entry<String, JsonObject> e : server.authBindings.entrySet()) {
                if (e.getValue() == r.user && e.getKey().startsWith("1:")) {
                    wechat.addProperty("bindState", 1);
                    wechat.addProperty("authId", e.getKey().substring(2));
                }
            }
            JsonArray accounts = new JsonArray();
            accounts.add(wechat);
            return page(accounts, false);
        });
    }

    /**
     * The orders of a kind that can be invoiced: paid and not invoiced yet, each with recordId,
     * recordNo (the key getInvoiceURL takes), groupIdStr (one invoice takes one group), merchantId,
     * invoiceAmount (fen) and the fields of its row.
     */
    static JsonArray invoiceable(StandInServer server, JsonObject user, int type) {
        JsonArray orders = new JsonArray();
        JsonArray invoiced = list(user, "invoicedOrders");
        if (type == PARK_FEE) {
            for (JsonElement e : list(user, "records")) {
                JsonObject record = e.getAsJsonObject();
                JsonArray payments = list(record, "payRecords");
                if (payments.size() == 0 || StandInServer.paid(record) <= 0) continue;
                JsonObject view = server.recordView(user, record);
                JsonObject order = invoiceOrder(server, record.get("parkId").getAsString(), record.get("recordId").getAsInt(),
                        record.get("uniqueId").getAsString(), StandInServer.paid(record));
                for (String key : new String[]{"uniqueId", "plateNo", "parkStartTime", "parkEndTime", "parkPeriodTime"}) {
                    if (view.has(key)) order.add(key, view.get(key));
                }
                order.addProperty("parkStartMonth", record.get("parkStartTime").getAsString().substring(0, 7));
                order.add("purchaseTime", payments.get(payments.size() - 1).getAsJsonObject().get("payTime"));
                order.addProperty("virtualPlate", 0);
                orders.add(order);
            }
        } else if (type == BOOK) {
            for (JsonElement e : list(user, "bookOrders")) {
                JsonObject book = e.getAsJsonObject();
                int state = book.get("orderState").getAsInt();
                if (state == 3 || state == 4 || !book.has("price")) continue;  // cancelled and refunded
                JsonObject order = invoiceOrder(server, book.get("parkId").getAsString(), book.get("orderId").getAsInt(),
                        book.get("orderNo").getAsString(), book.get("price").getAsInt());
                order.add("orderNo", book.get("orderNo"));
                order.add("plateNo", book.get("plateNo"));
                String start = time(book.get("startTime").getAsString()), end = time(book.get("endTime").getAsString());
                order.addProperty("bookStartMonth", start.substring(0, 7));
                order.addProperty("startTime", start);
                order.addProperty("periodTime", start.substring(11, 16) + "-" + end.substring(11, 16));
                orders.add(order);
            }
        } else if (type == BAG) {
            for (JsonElement e : list(user, "bags")) {
                JsonObject bag = e.getAsJsonObject();
                JsonArray parkings = list(bag, "parkingInfos");
                if (bag.get("bagState").getAsInt() != 1 || parkings.size() == 0) continue;
                String parkId = parkings.get(0).getAsJsonObject().get("parkId").getAsString();
                JsonObject parking = server.parking(parkId);
                JsonArray packages = parking == null ? new JsonArray() : list(parking, "bagPackages");
                int price = bag.has("price") ? bag.get("price").getAsInt()
                        : packages.size() > 0 ? packages.get(0).getAsJsonObject().get("price").getAsInt() : 0;
                String bagId = bag.get("bagId").getAsString();
                JsonObject order = invoiceOrder(server, parkId, Integer.parseInt(bagId.replaceAll("\\D", "")), bagId, price);
                String[] period = bag.get("validDate").getAsString().split(" ~ ");
                order.addProperty("orderNo", bagId);
                order.addProperty("bagStartMonth", period[0].substring(0, 7));
                order.addProperty("purchaseTime", period[0]);
                order.addProperty("startTime", period[0]);
                order.addProperty("endTime", period.length > 1 ? period[1] : period[0]);
                order.addProperty("pkgType", 1);
                order.addProperty("orderState", 0);
                order.add("bagPackageStr", bag.get("bagDescribe"));
                JsonArray plates = list(bag, "plateInfos");
                if (plates.size() > 0) order.add("plateNo", plates.get(0).getAsJsonObject().get("plateNo"));
                orders.add(order);
            }
        } else if (type == MERCHANT_COUPON) {
            for (JsonObject paid : server.orders.values()) {
                if (!"merchantCoupon".equals(paid.get("kind").getAsString()) || paid.get("orderState").getAsInt() != 1
                        || !paid.get("userId").getAsString().equals(user.get("userId").getAsString())) continue;
                String orderNo = paid.get("orderNo").getAsString();
                JsonObject order = invoiceOrder(server, null, Integer.parseInt(orderNo.replaceAll("\\D", "")), orderNo,
                        paid.get("amount").getAsInt());
                order.addProperty("orderNo", orderNo);
                order.addProperty("startMonth", paid.get("payTime").getAsString().substring(0, 7));
                order.add("purchaseTime", paid.get("payTime"));
                order.addProperty("couponDesc", "Batch " + paid.get("batchId").getAsString() + " x " + paid.get("count").getAsInt());
                orders.add(order);
            }
        }
        JsonArray open = new JsonArray();
        for (JsonElement e : orders) {
            if (!invoiced.contains(new com.google.gson.JsonPrimitive(type + ":" + e.getAsJsonObject().get("recordNo").getAsString()))) open.add(e);
        }
        return open;
    }

    /** A time as the rows show it: "yyyy-MM-dd HH:mm:ss" (booking times may be kept in milliseconds). */
    private static String time(String value) {
        return value.matches("\\d+") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(value))) : value;
    }

    /** The fields every kind shares; the group and the merchant are the parking's (the platform's without one). */
    private static JsonObject invoiceOrder(StandInServer server, String parkId, int recordId, String recordNo, int amount) {
        JsonObject order = new JsonObject();
        JsonObject parking = parkId == null ? null : server.parking(parkId);
        order.addProperty("recordId", recordId);
        order.addProperty("recordNo", recordNo);
        order.addProperty("groupIdStr", parkId == null ? "platform" : "park" + parkId);
        order.addProperty("merchantId", parkId == null ? "0" : parkId);
        order.addProperty("invoiceAmount", amount);
        if (parking != null) order.add("parkingName", parking.get("parkingName"));
        return order;
    }

    private static JsonObject resend(JsonObject invoice, String email) throws StandInServer.ApiError {
        if (invoice.get("invoiceStatus").getAsInt() != 2) {
            throw new StandInServer.ApiError(BAD_REQUEST, "Only an issued invoice can be resent");
        }
        invoice.addProperty("email", email);
        invoice.addProperty("resendCount", invoice.has("resendCount") ? invoice.get("resendCount").getAsInt() + 1 : 1);
        invoice.addProperty("lastResendTime", now());
        StandInServer.log("invoice " + invoice.get("invoiceId").getAsString() + " resent to " + email);
        return new JsonObject();
    }

    /** The merchant gives number coupons of its stock of the batch to the target user. */
    static JsonObject give(StandInServer server, JsonObject merchant, JsonObject batch, JsonObject target, int number,
                           String giveTarget, String remark) throws StandInServer.ApiError {
        JsonObject stock = stock(merchant, batch, false);
        if (number <= 0) {
            throw new StandInServer.ApiError(BAD_REQUEST, "The number to give must be positive");
        }
        if (target == null) {
            throw new StandInServer.ApiError(NOT_FOUND, "No user has this plate or phone number");
        }
        if (ended(batch) || stock == null || stock.get("remainingQty").getAsInt() < number) {
            throw new StandInServer.ApiError(BAD_REQUEST, "Not enough coupons left, please buy more");
        }
        if (dailyRest(batch, stock) < number) {
            throw new StandInServer.ApiError(BAD_REQUEST, "The coupons to give today are used up");
        }
        String validDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()
                + batch.get("validDays").getAsLong() * 24 * 3600 * 1000));
        for (int i = 0; i < number; i++) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("couponCode", "M" + server.nextId++);
            coupon.addProperty("couponType", 1);
            coupon.add("couponValue", batch.get("couponValue"));
            coupon.add("couponName", batch.get("couponName"));
            coupon.addProperty("validDate", validDate);
            coupon.add("typeName", batch.get("typeName"));
            coupon.add("parkId", batch.get("parkId"));
            JsonObject parking = server.parking(batch.get("parkId").getAsString());
            if (parking != null) coupon.add("parkingName", parking.get("parkingName"));
            for (String key : new String[]{"ifSuperposition", "isPlateSpecified", "isComingDue"}) coupon.addProperty(key, 0);
            if (!giveTarget.equals(target.get("phone").getAsString())) {
                // given to a plate: for that plate only
                coupon.addProperty("isPlateSpecified", 1);
                coupon.addProperty("specifiedPlate", giveTarget.toUpperCase());
            }
            list(target, "coupons").add(coupon);
        }
        stock.addProperty("remainingQty", stock.get("remainingQty").getAsInt() - number);
        stock.addProperty("usedQty", stock.get("usedQty").getAsInt() + number);
        stock.addProperty("givenToday", dailyGiven(stock) + number);
        stock.addProperty("givenDate", now().substring(0, 10));
        JsonObject given = new JsonObject();
        given.addProperty("giveTarget", giveTarget);
        given.addProperty("giveNumber", number);
        given.addProperty("remark", remark);
        given.addProperty("giveTime", now());
        list(stock, "given").add(given);
        return stockView(batch, stock);
    }

    /**
     * A merchant's coupon code, "merchantId=..&batchId=..": one coupon of that batch from the
     * merchant's stock for the user who scans it.
     */
    static JsonObject scanCoupon(StandInServer server, StandInServer.Request r, String merchantId, String batchId)
            throws StandInServer.ApiError {
        JsonObject merchant = userById(server, merchantId);
        JsonObject batch = need(list(server.seed.getAsJsonObject("merchant"), "batches"), "batchId", batchId);
        give(server, merchant, batch, r.user, 1, r.user.get("phone").getAsString(), "scanned");
        JsonObject result = new JsonObject();
        result.addProperty("successMsg", "You received a coupon: " + batch.get("couponName").getAsString());
        return result;
    }

    private static JsonObject userById(StandInServer server, String userId) throws StandInServer.ApiError {
        for (JsonObject user : server.usersByPhone.values()) {
            if (user.get("userId").getAsString().equals(userId)) return user;
        }
        throw new StandInServer.ApiError(NOT_FOUND, "No such user");
    }

    private static JsonObject batch(JsonArray batches, String batchId) {
        return StandInServer.find(batches, "batchId", batchId);
    }

    private static JsonObject needBatch(JsonArray batches, StandInServer.Request r) throws StandInServer.ApiError {
        return need(batches, "batchId", r.require("batchId"));
    }

    private static boolean ended(JsonObject batch) {
        return batch.get("endDate").getAsString().compareTo(now().substring(0, 10)) < 0;
    }

    /** The user's stock of a batch (made empty when create), or null. */
    private static JsonObject stock(JsonObject user, JsonObject batch, boolean create) {
        JsonArray stocks = list(user, "merchantStock");
        JsonObject stock = StandInServer.find(stocks, "batchId", batch.get("batchId").getAsString());
        if (stock == null && create) {
            stock = new JsonObject();
            stock.add("batchId", batch.get("batchId"));
            stock.addProperty("remainingQty", 0);
            stock.addProperty("usedQty", 0);
            stock.addProperty("purchasedQty", 0);
            stocks.add(stock);
        }
        if (stock != null && !stock.has("purchasedQty")) stock.addProperty("purchasedQty", 0);
        return stock;
    }

    private static int dailyGiven(JsonObject stock) {
        return stock.has("givenDate") && stock.get("givenDate").getAsString().equals(now().substring(0, 10))
                ? stock.get("givenToday").getAsInt() : 0;
    }

    private static int dailyRest(JsonObject batch, JsonObject stock) {
        return Math.max(0, batch.get("dailyLimit").getAsInt() - dailyGiven(stock));
    }

    /** A batch as the give list shows it: the merchant's remaining and given (used) numbers. */
    private static JsonObject stockView(JsonObject batch, JsonObject stock) {
        JsonObject view = saleView(batch, stock);
        view.add("remainingQty", stock.get("remainingQty"));
        view.add("usedQty", stock.get("usedQty"));
        view.addProperty("totalQty", stock.get("remainingQty").getAsInt() + stock.get("usedQty").getAsInt());
        view.addProperty("dailyRestQty", dailyRest(batch, stock));
        return view;
    }

    /** A batch as the buy list shows it: what is left to buy and what this merchant bought. */
    private static JsonObject saleView(JsonObject batch, JsonObject stock) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"batchId", "couponName", "typeName", "price", "parkId", "issuePeriod", "couponUseValidity"}) {
            view.add(key, batch.get(key));
        }
        view.add("remainingQty", batch.get("purchasableQty"));
        view.addProperty("usedQty", stock == null ? 0 : stock.get("purchasedQty").getAsInt());
        view.add("totalQty", batch.get("purchasableQty"));
        view.add("dailyRestQty", batch.get("dailyLimit"));
        return view;
    }
}
