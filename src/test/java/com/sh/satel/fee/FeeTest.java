package com.sh.satel.fee;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.mine.fee.FeeActivity;
import com.sh.satel.activity.mine.fee.business.BusinessActivity;
import com.sh.satel.service.DataStoreSpeedCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import terminal.Terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The fee screens from Main → Mine → 资费管理, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeeTest extends AppHost {
    private static final MediaType JSON = MediaType.get("application/json");

    /** The compression licence a test got stays in the app's cache; later runs start without it. */
    @After
    public void dropLicence() {
        DataStoreSpeedCache.getInstance().removeKey("compressLicense", DataStoreSpeedCache.VALUE_TYPE_STRING);
    }

    /**
     * Logs in as the (already added) user, opens Main as a user who allows its permissions,
     * connects the terminal if one is given (until Main has its card), then opens the Mine tab's
     * fees row.
     */
    static FeeActivity openFees(String name, Terminal terminal) {
        MainActivity main = openMainAs(name, "secret123");
        grantRequestedPermissions(main);
        settle(300);
        if (terminal != null) {
            connectTerminal(main, terminal);
            until(() -> kv("icInfo").contains(terminal.get("CN").split(",")[1]));
        }
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        settle(200);
        main.getWindow().getDecorView().findViewWithTag("FeeActivity").performClick();
        return (FeeActivity) open(nextStarted(main));
    }

    static String kv(String key) {
        String value = DataStoreSpeedCache.getInstance().getStringValue(key);
        return value == null ? "" : value;
    }

    /** Lets the app run (up to 10 s) until the condition holds. */
    static void until(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            waitFor(100);
            settle(50);
        }
    }

    /** Taps the row with the id and opens the screen it starts. */
    static Activity openRow(Activity from, int id) {
        from.findViewById(id).performClick();
        return open(nextStarted(from));
    }

    /** Runs the main looper until the screen shows a text that starts so (up to 5 s); that text, or null. */
    static String awaitTextStarting(Activity activity, String start) {
        for (int i = 0; i < 100; i++) {
            for (String text : texts(activity)) {
                if (text.startsWith(start)) {
                    return text;
                }
            }
            settle(50);
        }
        return null;
    }

    /** Calls the backend as the user's client would (test set-up), returns the answer's data. */
    static String call(String token, String path, RequestBody body) throws IOException {
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(backend.baseUrl() + "/app-api" + path).post(body);
        if (token != null) {
            request.header("Authorization", token);
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JSONObject.parseObject(response.body().string()).getString("data");
        }
    }

    /** Buys the product for the card as the logged-in app user (test set-up), with money added for it. */
    static String order(String name, String cardNo, String productCode) throws IOException {
        backend.recharge(name, 300);
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        return call(token, "/order/create", RequestBody.create("{\"cardNo\":\"" + cardNo + "\",\"productCode\":\"" + productCode + "\"}", JSON));
    }

    @Test
    public void feeHubShowsNicknameAvatarAndBalance() throws IOException {
        backend.addUser("fee1", "", "secret123");
        backend.setBalance("fee1", 42.5);
        // The user has put up an avatar picture before.
        String token = JSONObject.parseObject(call(null, "/auth/login",
                RequestBody.create("{\"username\":\"fee1\",\"password\":\"secret123\"}", JSON))).getString("token");
        Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        String avatar = call(token, "/user/updateAvatar", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("avatarFile", "a.png", RequestBody.create(png.toByteArray(), MediaType.get("image/png"))).build());

        FeeActivity fees = openFees("fee1", null);
        assertEquals("fee1", ((TextView) fees.findViewById(R.id.tv_avatar)).getText().toString());
        assertEquals("余额: 42.50 元", ((TextView) fees.findViewById(R.id.tv_yue)).getText().toString());
        assertEquals(avatar, DataStoreSpeedCache.getInstance().getStringValue("avatar"));
        // Glide fades from the placeholder to the picture it loaded (a failed load shows the
        // error picture without a fade).
        ImageView view = fees.findViewById(R.id.iv_avatar);
        for (int i = 0; i < 100 && !(view.getDrawable() instanceof TransitionDrawable); i++) {
            settle(50);
        }
        assertTrue(view.getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void rechargeNamesTheChannelAndAmountOnly() {
        backend.addUser("fee2", "", "secret123");
        Activity recharge = openRow(openFees("fee2", null), R.id.rl_recharge);
        recharge.findViewById(R.id.rl_weichart).performClick();
        tap(recharge, "100元");
        recharge.findViewById(R.id.btn_do).performClick();
        assertTrue(awaitText(recharge, "微信支付100元"));

        // An amount over 9999 typed as "other" is cut to 9999.
        recharge.findViewById(R.id.rl_ali).performClick();
        ((TextView) recharge.findViewById(R.id.tv_other)).setText("12345");
        assertEquals("9999", ((TextView) recharge.findViewById(R.id.tv_other)).getText().toString());
        recharge.findViewById(R.id.btn_do).performClick();
        assertTrue(awaitText(recharge, "支付宝支付9999元"));
    }

    @Test
    public void rechargeHistoryListsTheWalletChanges() throws IOException {
        backend.addUser("fee3", "", "secret123");
        FeeActivity fees = openFees("fee3", null);
        String orderNo = order("fee3", "4000300", "P001");
        Activity history = openRow(fees, R.id.rl_hisrecharge);
        assertTrue(awaitText(history, "变动类型：消费"));
        List<String> shown = texts(history);
        // Newest first: the purchase, then the recharge before it.
        int spend = shown.indexOf("变动类型：消费");
        assertEquals("变动状态：已完成", shown.get(spend + 1));
        assertEquals("订单编号：" + orderNo, shown.get(spend + 3));
        assertEquals("变动金额（元）：30.00", shown.get(spend + 5));
        assertEquals("变动前金额（元）300.00", shown.get(spend + 6));
        assertEquals("备注：月度套餐", shown.get(spend + 7));
        assertEquals("变动类型：充值", shown.get(spend + 8));
        assertTrue(shown.contains("变动金额（元）：300.00"));
        assertTrue(shown.contains("变动前金额（元）0.00"));
    }

    @Test
    public void billsListTheCardUsage() {
        backend.addUser("fee4", "", "secret123");
        JSONObject bill = new JSONObject();
        bill.put("cardNo", "4000400");
        bill.put("date", "2024-05");
        bill.put("type", "2");
        bill.put("chatMsgNum", 3);
        bill.put("chatMsgSize", 120);
        bill.put("sosMsgNum", 1);
        backend.addBill("fee4", bill);
        Activity bills = openRow(openFees("fee4", null), R.id.rl_bill);
        assertTrue(awaitText(bills, "订单归属时间：2024-05"));
        List<String> shown = texts(bills);
        assertTrue(shown.containsAll(Arrays.asList("卡号：4000400 运营商：电信卫通", "短消息条数：3 字节数：120", "SOS消息条数：1 字节数：--",
                "健康检查消息条数：-- 字节数：--", "位置消息条数：-- 字节数：--", "天气消息条数：-- 字节数：--")));
    }

    @Test
    public void planUsageOfTheDeviceCard() throws IOException {
        backend.addUser("fee5", "", "secret123");
        FeeActivity fees = openFees("fee5", Terminal.bd("15120505"));
        // The card of the connected box has no plan yet.
        assertTrue(awaitText(openRow(fees, R.id.rl_meal), "该卡无法查询到数据"));

        order("fee5", "15120505", "P003");
        JSONObject bill = new JSONObject();
        bill.put("cardNo", "15120505");
        bill.put("chatMsgNum", 4);
        bill.put("locationMsgNum", 2);
        backend.addBill("fee5", bill);
        Activity plan = openRow(fees, R.id.rl_meal);
        assertTrue(awaitText(plan, "卡号：15120505"));
        List<String> shown = texts(plan);
        int row = shown.indexOf("卡号：15120505");
        assertEquals(Arrays.asList("套餐生效日期：" + LocalDate.now(), "套餐失效日期：" + LocalDate.now().plusMonths(3),
                "套餐周期内资源初始值(条)：300", "套餐周期内资源使用值(条)：6", "套餐周期内资源剩余值(条)：294", "套餐外使用量(条)：0"),
                shown.subList(row + 1, row + 7));
    }

    @Test
    public void planUsageWithoutACardSaysSo() {
        backend.addUser("fee6", "", "secret123");
        // No terminal has reported a card on this phone.
        DataStoreSpeedCache.getInstance().removeKey("scCard", DataStoreSpeedCache.VALUE_TYPE_STRING);
        DataStoreSpeedCache.getInstance().removeKey("icInfo", DataStoreSpeedCache.VALUE_TYPE_STRING);
        assertTrue(awaitText(openRow(openFees("fee6", null), R.id.rl_meal), "获取卡号失败无法查询"));
    }

    @Test
    public void buyAProductForTheDeviceCard() {
        backend.addUser("fee7", "", "secret123");
        FeeActivity fees = openFees("fee7", Terminal.bd("15120507"));
        fees.findViewById(R.id.rl_business).performClick();
        ActivityController<BusinessActivity> shop = Robolectric.buildActivity(BusinessActivity.class, nextStarted(fees)).setup();
        BusinessActivity business = shop.get();
        assertTrue(awaitText(business, "年度套餐"));
        assertTrue(texts(business).containsAll(Arrays.asList("月度套餐", "资费：30.00", "1个月内有效", "季度套餐", "资费：80.00",
                "3个月内有效", "资费：288.00", "12个月内有效")));

        // Without money in the wallet the backend refuses; the screen shows no success.
        int asked = backend.requests("/order/create").size();
        tap(business, "购买");
        assertTrue(awaitText(business, "购买年度套餐？"));
        tap(business, "确定");
        for (int i = 0; i < 100 && backend.requests("/order/create").size() == asked; i++) {
            settle(50);
        }
        JSONObject sent = backend.requests("/order/create").get(asked).getJSONObject("body");
        assertEquals("15120507", sent.getString("cardNo"));
        assertEquals("P012", sent.getString("productCode"));
        settle(300);
        assertFalse(String.join("\n", texts(business)).contains("购买成功"));

        backend.setBalance("fee7", 300);
        tap(business, "购买");
        waitFor(500);
        tap(business, "确定");
        // The tip names the order number the backend gave.
        assertTrue(awaitTextStarting(business, "购买成功SO").matches("购买成功SO\\d{18}"));

        // A product may come with the compression licence; leaving the screen fetches it.
        DataStoreSpeedCache.getInstance().removeKey("compressLicense", DataStoreSpeedCache.VALUE_TYPE_STRING);
        backend.grantCompressLicense("fee7", "1A2B,3C4D", "0x01,0x02", System.currentTimeMillis() + 86400000L);
        shop.pause().stop().destroy();
        until(() -> !kv("compressLicense").isEmpty());
        assertEquals("1A2B,3C4D", JSONObject.parseObject(kv("compressLicense")).getString("licensePic"));
    }

    @Test
    public void purchasedProductsListTheOrders() throws IOException {
        backend.addUser("fee8", "", "secret123");
        FeeActivity fees = openFees("fee8", null);
        String first = order("fee8", "4000800", "P003");
        String renewal = order("fee8", "4000800", "P001");
        Activity business = openRow(fees, R.id.rl_business);
        // The shop keeps the products it listed; the purchased list names them from there.
        assertTrue(awaitText(business, "季度套餐"));
        Activity bought = openRow(business, R.id.eh_hasbuy);
        assertTrue(awaitText(bought, "订单号: " + first));
        List<String> shown = texts(bought);
        // Newest first; each row: name, state, number, time, kind (new or renewal), price.
        int row = shown.indexOf("产品名称: 月度套餐");
        assertEquals(Arrays.asList("支付状态: 已支付", "订单号: " + renewal), shown.subList(row + 1, row + 3));
        assertEquals(Arrays.asList("订单类型: 续费", "金额: ￥30.00", "产品名称: 季度套餐", "支付状态: 已支付", "订单号: " + first),
                shown.subList(row + 4, row + 9));
        assertEquals(Arrays.asList("订单类型: 开通", "金额: ￥80.00"), shown.subList(row + 10, row + 12));
    }

    /** The /card/bind bodies the app sent with this token. */
    static List<JSONObject> binds(String token) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject request : backend.requests("/card/bind")) {
            if (token.equals(request.getString("authorization"))) {
                out.add(request.getJSONObject("body"));
            }
        }
        return out;
    }

    @Test
    public void theDeviceCardIsBoundToTheAccountWhenRead() {
        MainActivity main = openMain("fee9");
        grantRequestedPermissions(main);
        settle(300);
        connectTerminal(main, Terminal.bd("15120509"));
        String token = kv("token");
        until(() -> !binds(token).isEmpty());
        JSONObject body = binds(token).get(0);
        assertEquals("15120509", body.getString("cardNo"));
        assertEquals("15120509", body.getJSONObject("satelliteDevice").getString("cardNo"));
        assertEquals("15120509", body.getJSONObject("mobilePhone").getString("cardNo"));
        // A BD card: type 3, and the longest message of its frame level 3 (3883 bits) in bytes.
        assertEquals(3, body.getIntValue("type"));
        assertEquals(485, body.getIntValue("maxLength"));
    }

    @Test
    public void aHandheldCardIsFoundByItsIccidAndBoundOnce() {
        MainActivity main = openMain("fee10");
        grantRequestedPermissions(main);
        settle(300);
        // The SIM reports no usable number; the backend knows the card by the SIM's ICCID.
        Terminal handheld = Terminal.sc("FFFFFFFFFFF");
        backend.mapIccid(handheld.get("iccid"), "13900000010");
        connectTerminal(main, handheld);
        String token = kv("token");
        until(() -> !binds(token).isEmpty());
        assertEquals("13900000010", kv("scCard"));
        JSONObject body = binds(token).get(0);
        assertEquals("13900000010", body.getString("cardNo"));
        assertEquals(2, body.getIntValue("type"));
        assertEquals(1000, body.getIntValue("maxLength"));

        // Read again (Home pulled): the card is first on the account, so it is not bound again.
        int pages = backend.requests("/card/page").size();
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        until(() -> backend.requests("/card/page").size() > pages);
        settle(500);
        assertEquals(1, binds(token).size());
    }
}
