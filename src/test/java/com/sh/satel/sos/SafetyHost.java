package com.sh.satel.sos;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.satel.AppHost;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.msg.contract.vo.ContactSelectBean;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.wheel.FloatViewFactory;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import terminal.Terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the SOS and pingan tests share: Main with a terminal, the next screen, the SOS circle held. */
abstract class SafetyHost extends AppHost {

    /**
     * The SOS float pulses forever; frames come only as the clock moves on, so that running what
     * is due now ends. No float is left from an earlier test (the flag is static).
     */
    @Before
    @After
    public void noFloatLeft() {
        FloatViewFactory.getInstance().multiHideSos();
        // Nor for later tests' main screens, which show it again by the cached flag.
        DataStoreSpeedCache.getInstance().setBooleanValue("showsos", false);
    }

    /** Frames come only as the clock moves on (see {@link #until}); the link's screens need them at once. */
    static void framesOnTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** Lets the clock and the background threads run until the condition holds (up to 8 s); whether it does. */
    static boolean until(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            waitFor(20);
            settle(30);
        }
        return true;
    }

    /** Opens Main as a new user and connects the terminal from it; returns Main once the session started. */
    static MainActivity mainWith(String user, Terminal terminal) {
        if (backend.user(user) == null) {
            backend.addUser(user, "", "secret123");
        }
        MainActivity main = openMainAs(user, "secret123");
        grantRequestedPermissions(main);
        settle(300);
        connectTerminal(main, terminal);
        String head = terminal.kind() == 1 ? "CCICR" : "--SCI";
        assertTrue(terminal.commands().toString(), settleUntil(() -> terminal.commands().contains(head), 8000));
        settle(500);
        framesOnTheClock();
        return main;
    }

    /** The screen the activity started last, which must be of the given class, opened. */
    static <T extends Activity> ActivityController<T> openNext(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        while (next != null && next.getComponent() == null) {
            next = nextStarted(from);
        }
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, next).setup();
        settle(200);
        waitFor(100);
        return screen;
    }

    /**
     * Holds a finger on the view for the time given, then lifts it. Animators run to their end at
     * once meanwhile (the frames wait for the clock, see {@link #framesOnTheClock}).
     */
    static void hold(View view, long millis) {
        long now = SystemClock.uptimeMillis();
        animatorScale(0);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        waitFor(millis);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(200);
        animatorScale(1);
    }

    /** Whether one of the activities' screens shows the text (dialogs show over the top one). */
    static boolean shown(String text, Activity... screens) {
        return until(() -> {
            for (Activity a : screens) {
                if (texts(a).contains(text)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Waits for the signed-in user's stored row of the tag and returns it. */
    static CommomInfoBean awaitStored(String tag) throws Exception {
        until(() -> {
            try {
                return stored(tag) != null;
            } catch (Exception e) {
                return false;
            }
        });
        return stored(tag);
    }

    private static void animatorScale(float scale) {
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, scale));
    }

    /** The signed-in user's stored common_info row of the tag, or null. */
    static CommomInfoBean stored(String tag) throws Exception {
        return onWorker(() -> SatelDbHelper.getInstance().getCommomInfoDao()
                .getOneByTag(DataStoreSpeedCache.getInstance().getLongValue("userId"), tag));
    }

    /** Stores the numbers as the user's contact list of the tag, as the contact screens save it. */
    static void storeContacts(String tag, String... numbers) throws Exception {
        List<ContactSelectBean> list = new ArrayList<>();
        for (int i = 0; i < numbers.length; i++) {
            ContactSelectBean c = new ContactSelectBean();
            c.setNumber(numbers[i]);
            c.setSort(i);
            list.add(c);
        }
        Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
        onWorker(() -> {
            SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(new CommomInfoBean(userId, tag, JSONObject.toJSONString(list)));
            return null;
        });
    }

    /** The sentences the terminal received that start with the head, e.g. "$CCSOS,". */
    static List<String> sentences(Terminal terminal, String head) {
        List<String> out = new ArrayList<>();
        for (String s : terminal.received()) {
            if (s.startsWith(head)) {
                out.add(s.substring(0, s.length() - 3));
            }
        }
        return out;
    }
}
