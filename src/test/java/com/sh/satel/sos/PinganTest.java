/*
 * Drives the pingan screen opened from Main's "平安出行" tile through three jobs: sending a report
 * over a connected box, checking and recording health data, and choosing pingan contacts through
 * the contacts picker. Each test opens Main through the SafetyHost helpers and opens every further
 * screen with openNext, from the intent the screen before it started. Because the screens work on
 * background threads, results are awaited with until or shown rather than read at once. The
 * outcome is then checked in the terminal's received sentences, the backend's recorded requests,
 * and the stored common_info rows or cached values.
 */
package com.sh.satel.sos;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.home.pingan.PinganActivity;
import com.sh.satel.activity.home.pingan.PinganContactsSettingActivity;
import com.sh.satel.activity.msg.contract.ContactsActivity;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.MqttShortFrameBean;
import com.sh.satel.service.DataStoreSpeedCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import terminal.Terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pingan (safety report) jobs from Main's Home tile, with the terminal stand-in connected. */
@RunWith(RobolectricTestRunner.class)
public class PinganTest extends SafetyHost {

    @Test
    public void sendAPinganReport() throws Exception {
        Terminal box = Terminal.bd("15120502");
        MainActivity main = mainWith("pingan1", box);
        tap(main, "平安出行");
        ActivityController<PinganActivity> pingan = openNext(main, PinganActivity.class);
        tap(pingan.get(), "发送");
        // No "pinganContract" row is stored yet, so the send is refused before anything reaches
        // the box.
        assertTrue(shown("没有平安联系人!", pingan.get()));

        // storeContacts writes the row straight to the database, so the screen is paused and
        // resumed to read it again; the wait below passes once the count shows 2.
        storeContacts("pinganContract", "13800138000", "13800138001");
        pingan.pause().resume();
        assertTrue(until(() -> texts(pingan.get()).contains("平安联系人 2 人 >")));
        tap(pingan.get(), "求助");
        tap(pingan.get(), "发送");

        assertTrue(shown("平安已发出!", pingan.get()));
        // Only the CCTCQ sentence is awaited; the CCSUS and CCSMS checks that follow rely on those
        // sentences having arrived by then.
        assertTrue(until(() -> !sentences(box, "$CCTCQ,").isEmpty()));
        // sentences drops the last three characters of each sentence, so these are compared
        // without that tail.
        assertEquals(Arrays.asList("$CCSUS,2,13800138000,13800138001"), sentences(box, "$CCSUS,"));
        assertEquals(Arrays.asList("$CCSMS,2,255,255,255,255,255"), sentences(box, "$CCSMS,"));
        // Comma fields: field 1 is the card the sentence goes to, field 5 is the hex text of the
        // short frame decoded below.
        String[] tcq = sentences(box, "$CCTCQ,").get(0).split(",");
        // Main set the box's main card to the platform's card (CNS) at the link start.
        assertEquals("4000001", tcq[1]);
        MqttShortFrameBean frame = MqttUtils.parseShortBean(TextByteUtils.hexStringToBytes(tcq[5]));
        assertEquals(0x0a, (int) frame.getDataType());
        assertEquals((byte) 0x82, frame.getPayload()[2]);
    }

    @Test
    public void recordHealthData() {
        // No terminal is connected here; the health dialog works without one.
        MainActivity main = openMain("health1");
        tap(main, "平安出行");
        ActivityController<PinganActivity> pingan = openNext(main, PinganActivity.class);
        tap(pingan.get(), "同步");
        settle(300);
        View dialog = pingan.get().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.tv_temprature)).setText("60");
        tap(pingan.get(), "确定");
        assertTrue(shown("体温有误！", pingan.get()));
        ((TextView) dialog.findViewById(R.id.tv_temprature)).setText("36.5");
        ((TextView) dialog.findViewById(R.id.tv_xinlv)).setText("72");
        ((TextView) dialog.findViewById(R.id.tv_xueya_h)).setText("80");
        ((TextView) dialog.findViewById(R.id.tv_xueya_l)).setText("120");
        tap(pingan.get(), "确定");
        assertTrue(shown("高压不能小于低压！", pingan.get()));
        // Only one of the two pressures, or a temperature that is only a point, is refused.
        ((TextView) dialog.findViewById(R.id.tv_xueya_h)).setText("120");
        ((TextView) dialog.findViewById(R.id.tv_xueya_l)).setText("");
        tap(pingan.get(), "确定");
        assertTrue(shown("请填写完整血压！", pingan.get()));
        ((TextView) dialog.findViewById(R.id.tv_temprature)).setText(".");
        tap(pingan.get(), "确定");
        assertTrue(shown("体温有误！", pingan.get()));
        ((TextView) dialog.findViewById(R.id.tv_temprature)).setText("36.5");
        ((TextView) dialog.findViewById(R.id.tv_xueya_l)).setText("80");
        // 36.5, 72 and 120/80 pass every check, so the values are shown on the screen and saved.
        tap(pingan.get(), "确定");

        assertTrue(shown("36.5℃", pingan.get()));
        assertTrue(texts(pingan.get()).contains("72次/min"));
        assertTrue(texts(pingan.get()).contains("120/80mmhg"));
        // The saved values sit as JSON under the cached "health" key; "xinlv" holds the 72 typed
        // above.
        JSONObject health = JSONObject.parseObject(DataStoreSpeedCache.getInstance().getStringValue("health"));
        assertEquals(72, health.getIntValue("xinlv"));
    }

    @Test
    public void setThePinganContacts() throws Exception {
        backend.addUser("pingan2", "", "secret123");
        backend.addContact("pingan2", "赵六", "13800138005", null, null);
        Terminal box = Terminal.bd("15120502");
        MainActivity main = mainWith("pingan2", box);
        tap(main, "平安出行");
        ActivityController<PinganActivity> pingan = openNext(main, PinganActivity.class);
        // The count row reads 0 people because this user has no stored pinganContract row yet.
        tap(pingan.get(), "平安联系人 0 人 >");
        ActivityController<PinganContactsSettingActivity> setting = openNext(pingan.get(), PinganContactsSettingActivity.class);
        tap(setting.get(), "保存");
        assertTrue(shown("请选择联系人", setting.get()));

        tap(setting.get(), "+ 添加联系人");
        // The intent is only peeked, not taken, so that after openNext takes it, the same intent
        // can be handed back with receiveResult.
        Intent pick = shadowOf(setting.get()).peekNextStartedActivityForResult().intent;
        ActivityController<ContactsActivity> picker = openNext(setting.get(), ContactsActivity.class);
        View row = picker.get().getWindow().getDecorView();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The list shows the contacts once the screen has loaded them.
        until(() -> {
            row.findViewsWithText(found, "赵六", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        View view = found.get(0);
        // Climbs from the matched text view through its parents to the row that holds the phone
        // icon.
        while (view.findViewById(R.id.iv_phone) == null) {
            view = (View) view.getParent();
        }
        view.findViewById(R.id.iv_phone).performClick();
        // The picker's result is passed back to the setting screen as if it had returned to it.
        shadowOf(setting.get()).receiveResult(pick, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        picker.pause().stop().destroy();
        settle(200);
        // The SOS tests update the same card's contacts: only this save's update counts.
        int earlier = backend.requests("/sos/linkman/update").size();
        tap(setting.get(), "保存");

        assertTrue(until(() -> !sentences(box, "$CCSUS,").isEmpty()));
        assertEquals(Arrays.asList("$CCSUS,1,13800138005"), sentences(box, "$CCSUS,"));
        assertTrue(until(() -> backend.requests("/sos/linkman/update").size() > earlier));
        // Requests are kept in order, so the one at index earlier is the first this save made.
        JSONObject update = backend.requests("/sos/linkman/update").get(earlier).getJSONObject("body");
        assertEquals("15120502", update.getString("cardNo"));
        List<JSONObject> bound = update.getJSONArray("linkmanBindMobiles").toJavaList(JSONObject.class);
        assertEquals(1, bound.size());
        assertEquals(2, bound.get(0).getIntValue("type"));
        assertEquals("13800138005", bound.get(0).getString("linkmanMobileNo"));
        assertTrue(awaitStored("pinganContract").getContent().contains("13800138005"));
    }
}
