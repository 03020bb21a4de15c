package com.sh.satel.sos;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.device.sos.SosActivity;
import com.sh.satel.activity.device.sos.SosContactsSettingActivity;
import com.sh.satel.activity.device.sos.SosRecordBean;
import com.sh.satel.activity.msg.contract.ContactsActivity;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.MqttShortFrameBean;
import com.sh.satel.wheel.FloatViewFactory;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import terminal.Terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SOS jobs from Main with the terminal stand-in connected and the backend stand-in up. */
@RunWith(RobolectricTestRunner.class)
public class SosTest extends SafetyHost {

    @Test
    public void sendAnSosFromABox() throws Exception {
        Terminal box = Terminal.bd("15120502");
        MainActivity main = mainWith("sosbox", box);
        storeContacts("sosContract", "13800138000", "13800138001");
        tap(main, "SOS");
        ActivityController<SosActivity> sos = openNext(main, SosActivity.class);
        assertTrue(until(() -> texts(sos.get()).contains("紧急联系人 2 人 >")));
        // The screen asks the box for its main card (CNQ) as it binds; the SOS needs the answer (CNX).
        assertTrue(until(() -> ReflectionHelpers.getField(sos.get(), "bdMain") != null));
        tap(sos.get(), "车祸");
        tap(sos.get(), "伤势严重");
        // More people than the terminal can report: the screen keeps the most it takes.
        type(sos.get(), R.id.et_person, "300");
        assertEquals("254", ((TextView) sos.get().findViewById(R.id.et_person)).getText().toString());
        // An emptied count is left as it is by plus and minus.
        type(sos.get(), R.id.et_person, "");
        sos.get().findViewById(R.id.ll_jia).performClick();
        sos.get().findViewById(R.id.ll_jian).performClick();
        assertEquals("", ((TextView) sos.get().findViewById(R.id.et_person)).getText().toString());
        type(sos.get(), R.id.et_person, "3");

        hold(sos.get().findViewById(R.id.circle_bar), 2500);

        assertTrue(texts(sos.get()) + " " + box.commands(), until(() -> !sentences(box, "$CCSOS,").isEmpty()));
        assertEquals(Arrays.asList("$CCSCS,2,13800138000,13800138001"), sentences(box, "$CCSCS,"));
        assertEquals(Arrays.asList("$CCSOS,1,8,2,3"), sentences(box, "$CCSOS,"));
        assertTrue(until(() -> backend.sosMessages().size() == 1));
        JSONObject up = backend.sosMessages().get(0);
        assertEquals("15120502", up.getString("cardNo"));
        assertEquals("CAR_ACCIDENT", up.getString("accidentType"));
        assertEquals("INJURY_BAD", up.getString("accidentLevel"));
        assertEquals(3, up.getIntValue("peopleNum"));
        assertEquals(1, up.getIntValue("alarmStatus"));
        assertEquals(Arrays.asList("13800138000", "13800138001"), up.getJSONArray("linkManMobileNos").toJavaList(String.class));
        assertTrue(shown("SOS指令已发送至平台!", sos.get(), main) || shown("报警已发出!", sos.get(), main));
        assertTrue(FloatViewFactory.isFlagShowSOS());
        SosRecordBean record = JSONObject.parseObject(awaitStored("sosSaveStatus").getContent(), SosRecordBean.class);
        assertEquals(1, record.getStatus());
        assertEquals(8, (int) record.getTrouble());
        assertEquals(2, (int) record.getHeat());
        assertEquals(3, record.getPerson());
    }

    @Test
    public void sendAnSosFromAHandheldAndThePlatformAcknowledgesIt() throws Exception {
        Terminal handheld = Terminal.sc("13912345678");
        MainActivity main = mainWith("soshand", handheld);
        tap(main, "SOS");
        ActivityController<SosActivity> sos = openNext(main, SosActivity.class);
        hold(sos.get().findViewById(R.id.circle_bar), 2500);
        assertTrue(shown("没有紧急联系人!", sos.get(), main));
        assertTrue(sentences(handheld, "$--MSG,").isEmpty());

        storeContacts("sosContract", "13800138000");
        sos.pause().resume();
        assertTrue(until(() -> texts(sos.get()).contains("紧急联系人 1 人 >")));
        hold(sos.get().findViewById(R.id.circle_bar), 2500);

        assertTrue(until(() -> !sentences(handheld, "$--MSG,").isEmpty()));
        MqttShortFrameBean frame = nmpOf(sentences(handheld, "$--MSG,").get(0));
        assertEquals(4, (int) frame.getDataType());
        SosRecordBean record = JSONObject.parseObject(awaitStored("sosSaveStatus").getContent(), SosRecordBean.class);
        assertEquals(1, record.getStatus());
        assertEquals(frame.getFrameId(), record.getFrameId());
        assertTrue(FloatViewFactory.isFlagShowSOS());
        assertTrue(backend.sosMessages().stream().noneMatch(m -> "13912345678".equals(m.getString("cardNo"))));

        // The platform's acknowledgement of that frame comes back through the handheld.
        byte[] ack = TextByteUtils.byteMerge(new byte[]{0x20, 0x00}, MqttUtils.encodeVariable(frame.getFrameId()));
        handheld.send(Terminal.frame("$--MSG,", 2, ",", 1, ",", 0, ",", new byte[]{0, 0, 0, 7}, ",", ack.length, ",", ack));
        assertTrue(shown("SOS已成功被平台接收", sos.get(), main));
    }

    @Test
    public void anSosStartedOnTheBoxShowsAndIsCancelledFromTheApp() throws Exception {
        Terminal box = Terminal.bd("15120502");
        MainActivity main = mainWith("sotbox", box);
        storeContacts("sosContract", "13800138000");
        box.send("$BTSOT,3C");
        assertTrue(shown("SOS持续发送中,下一轮SOS预计在60秒后发出！", main));
        assertTrue(FloatViewFactory.isFlagShowSOS());
        assertEquals(1, JSONObject.parseObject(awaitStored("sosSaveStatus").getContent(), SosRecordBean.class).getStatus());

        tap(main, "确定");
        tap(main, "SOS");
        ActivityController<SosActivity> sos = openNext(main, SosActivity.class);
        assertTrue(until(() -> box.commands().stream().filter("CCCNQ"::equals).count() == 2));
        // The screen sends only once the box's answer has given it the main card.
        assertTrue(until(() -> !TextUtils.isEmpty(ReflectionHelpers.getField(sos.get(), "bdMain"))));
        hold(sos.get().findViewById(R.id.circle_bar), 100);
        assertTrue(shown("您是否要结束SOS呼救?", sos.get()));
        tap(sos.get(), "确定");

        // The tip shows at the tap and goes after 1.5 s of real time, so it is read before the wait for the box.
        assertTrue(shown("报警已取消!", sos.get()));
        assertTrue(until(() -> !sentences(box, "$CCSOS,").isEmpty()));
        assertEquals(Arrays.asList("$CCSOS,0,126,0,1"), sentences(box, "$CCSOS,"));
        assertFalse(FloatViewFactory.isFlagShowSOS());
        assertTrue(until(() -> status() == 0));
        // The cancel is not reported to the platform.
        assertTrue(backend.sosMessages().stream().noneMatch(m -> "15120502".equals(m.getString("cardNo")) && m.getIntValue("alarmStatus") == 0));
    }

    @Test
    public void anSosStartedOnTheHandheldIsAcknowledgedAndCancelledFromTheApp() throws Exception {
        Terminal handheld = Terminal.sc("13912345678");
        MainActivity main = mainWith("ssahand", handheld);
        storeContacts("sosContract", "13800138000");
        handheld.send(Terminal.frame("$--SSA,", 2, ",", 1, 8, 2, 3));
        assertTrue(shown("SOS持续发送中\n", main));
        assertTrue(until(() -> !sentences(handheld, "$RESSA,").isEmpty()));
        assertTrue(sentences(handheld, "$RESSA,").get(0).endsWith(",\u0001"));
        assertTrue(FloatViewFactory.isFlagShowSOS());
        SosRecordBean record = JSONObject.parseObject(awaitStored("sosSaveStatus").getContent(), SosRecordBean.class);
        assertEquals(Arrays.asList(1, 8, 2, 3), Arrays.asList(record.getStatus(), record.getTrouble(), record.getHeat(), record.getPerson()));

        tap(main, "确定");
        tap(main, "SOS");
        ActivityController<SosActivity> sos = openNext(main, SosActivity.class);
        hold(sos.get().findViewById(R.id.circle_bar), 100);
        tap(sos.get(), "确定");

        // The cancel frame, then SSC; the handheld's SSC reply 1 ends the SOS and is acknowledged.
        assertTrue(until(() -> !sentences(handheld, "$RESSC,").isEmpty()));
        MqttShortFrameBean cancel = nmpOf(sentences(handheld, "$--MSG,").get(0));
        assertEquals(4, (int) cancel.getDataType());
        assertEquals((byte) (0x7E | 0x80), cancel.getPayload()[2]);
        assertTrue(handheld.commands().contains("--SSC"));
        assertTrue(sentences(handheld, "$RESSC,").get(0).endsWith(",\u0001"));
        assertTrue(until(() -> !FloatViewFactory.isFlagShowSOS()));
        assertTrue(until(() -> status() == 0));
    }

    @Test
    public void setTheSosContacts() throws Exception {
        backend.addUser("sosset", "", "secret123");
        backend.addContact("sosset", "赵六", "13800138005", null, null);
        backend.addContact("sosset", "钱七", null, "15012345672", null);
        Terminal box = Terminal.bd("15120502");
        MainActivity main = mainWith("sosset", box);
        tap(main, "SOS");
        ActivityController<SosActivity> sos = openNext(main, SosActivity.class);
        sos.get().findViewById(R.id.tv_sos_contact).performClick();
        ActivityController<SosContactsSettingActivity> setting = openNext(sos.get(), SosContactsSettingActivity.class);
        pick(setting, "赵六", R.id.iv_phone);
        pick(setting, "钱七", R.id.iv_weixing);
        pick(setting, "赵六", R.id.iv_phone);
        assertTrue(texts(setting.get()).toString(), shown("已经选过了", setting.get()));
        // The second moves up to the top; the list is saved without the phone's own group switch touched.
        RecyclerView list = setting.get().findViewById(R.id.rv_contact);
        list.getChildAt(1).findViewById(R.id.iv_arrs).performClick();
        assertTrue(until(() -> texts(setting.get()).subList(0, 6).toString()
                .equals("[SOS联系人, 同时作为平安联系人, 15012345672, 13800138005, + 添加联系人, 保存]")));
        int earlier = backend.requests("/sos/linkman/update").size();
        tap(setting.get(), "保存");

        assertTrue(until(() -> !sentences(box, "$CCSUS,").isEmpty()));
        assertEquals(Arrays.asList("$CCSCS,2,15012345672,13800138005"), sentences(box, "$CCSCS,"));
        assertEquals(Arrays.asList("$CCSUS,2,15012345672,13800138005"), sentences(box, "$CCSUS,"));
        assertTrue(until(() -> backend.requests("/sos/linkman/update").size() == earlier + 2));
        for (JSONObject request : backend.requests("/sos/linkman/update").subList(earlier, earlier + 2)) {
            JSONObject body = request.getJSONObject("body");
            assertEquals("15120502", body.getString("cardNo"));
            List<JSONObject> bound = body.getJSONArray("linkmanBindMobiles").toJavaList(JSONObject.class);
            assertEquals("15012345672", bound.get(0).getString("linkmanMobileNo"));
            assertEquals(1, bound.get(0).getIntValue("serialNo"));
            assertEquals("13800138005", bound.get(1).getString("linkmanMobileNo"));
        }
        assertTrue(awaitStored("sosContract").getContent().matches(".*15012345672.*13800138005.*"));
        assertTrue(awaitStored("pinganContract").getContent().matches(".*15012345672.*13800138005.*"));
        setting.pause().stop().destroy();
        sos.pause().resume();
        assertTrue(until(() -> texts(sos.get()).contains("紧急联系人 2 人 >")));
    }

    /** The contact row that shows the name. */
    private static android.view.View rowOf(android.app.Activity contacts, String name) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // The list shows the contacts once the screen has loaded them.
        until(() -> {
            contacts.getWindow().getDecorView().findViewsWithText(found, name, android.view.View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        android.view.View view = found.get(0);
        while (view.findViewById(R.id.iv_weixing) == null) {
            view = (android.view.View) view.getParent();
        }
        return view;
    }

    private static void pick(ActivityController<SosContactsSettingActivity> setting, String name, int numberIcon) {
        tap(setting.get(), "+ 添加联系人");
        Intent pick = shadowOf(setting.get()).peekNextStartedActivityForResult().intent;
        ActivityController<ContactsActivity> picker = openNext(setting.get(), ContactsActivity.class);
        android.view.View row = rowOf(picker.get(), name);
        row.findViewById(numberIcon).performClick();
        int code = shadowOf(picker.get()).getResultCode();
        Intent result = shadowOf(picker.get()).getResultIntent();
        picker.pause();
        setting.pause().resume();
        picker.stop().destroy();
        shadowOf(setting.get()).receiveResult(pick, code, result);
        settle(200);
    }

    private static int status() {
        try {
            return JSONObject.parseObject(stored("sosSaveStatus").getContent(), SosRecordBean.class).getStatus();
        } catch (Exception e) {
            return -1;
        }
    }

    /** The NMP frame an MSG sentence carries (ASCII hex after the length byte). */
    private static MqttShortFrameBean nmpOf(String msg) {
        byte[] b = msg.getBytes(StandardCharsets.ISO_8859_1);
        // $--MSG, t4 , r4 , total , current , len , data
        int at = 7 + 4 + 1 + 4 + 1 + 1 + 1 + 1 + 1 + 1 + 1;
        String hex = new String(b, at, b.length - at, StandardCharsets.ISO_8859_1);
        return MqttUtils.parseShortBean(TextByteUtils.hexStringToBytes(hex));
    }
}
