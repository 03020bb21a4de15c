package com.sh.satel.msg;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.lzf.easyfloat.EasyFloat;
import com.sh.db.talkbean.TalkBean;
import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.msg.talk.TalkActivity;
import com.sh.satel.ble.BleService;
import com.sh.satel.wheel.FloatViewFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import terminal.Terminal;

import static com.sh.satel.msg.TalkTest.conversations;
import static com.sh.satel.msg.TalkTest.last;
import static com.sh.satel.msg.TalkTest.newChat;
import static com.sh.satel.msg.TalkTest.rows;
import static com.sh.satel.msg.TalkTest.waitForBeam;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Messaging (jobs.md §Msg, issue 6): quick messages, deleting a conversation, receiving on the SC handheld. */
@RunWith(RobolectricTestRunner.class)
public class TalkMoreTest extends AppHost {

    @Before
    public void dropOldFloat() {
        EasyFloat.dismiss(FloatViewFactory.TAG_MSG_PERSON);
        // Frames an earlier test left waiting for the send gate are gone, as in a new process.
        BleService.wattingList.clear();
    }

    @Test
    public void sendAQuickMessageFromTheList() {
        // A card allowed one send a minute (the 14th ICP field).
        MainActivity main = connected("quick1", Terminal.bd("15120502").set("IC", "15120502,15120502,0,3,0,N,3,N,1,1,1,1,1,60,3,0,0,0,0,0,128,0,0"));
        ActivityController<TalkActivity> talk = newChat(main, "张三");
        waitForBeam(talk.get());
        talk.get().findViewById(R.id.iv_msg_quick).performClick();
        waitFor(600);
        settle(200);
        // The backend's templates, under their types.
        assertTrue(texts(talk.get()).toString(), texts(talk.get()).contains("求助"));
        tap(talk.get(), "我需要帮助，请尽快联系我。");
        assertTrue(ShadowToast.getTextOfLatestToast(), settleUntil(() -> ShadowToast.showedToast("数据包已发出"), 10000));
        // Its code goes out, and is what is stored; the chat and the Msg tab show the text.
        String tcq = last(terminal.received(), "$CCTCQ,");
        assertTrue(tcq, tcq.startsWith("$CCTCQ,15950047,") && tcq.contains("2F33"));
        assertTrue(settleUntil(() -> rows().size() == 1, 5000));
        TalkBean sent = rows().get(0);
        assertEquals("/3", sent.getBody());
        assertEquals(3, sent.getType());
        assertTrue(settleUntil(() -> "/3".equals(conversations().get(0).getLatestmessage()), 3000));
        assertTrue(settleUntil(() -> texts(talk.get()).contains("我需要帮助，请尽快联系我。"), 3000));

        // Another one a little later, before the card's send interval has passed: the code's own message, nothing sent.
        settle(1300);
        talk.get().findViewById(R.id.iv_msg_quick).performClick();
        waitFor(600);
        settle(200);
        tap(talk.get(), "我迷路了，请根据我的位置前来接应。");
        assertTrue(ShadowToast.getTextOfLatestToast(), settleUntil(() -> ShadowToast.showedToast("频度未到！"), 3000));
        assertEquals(1, TalkTest.count(terminal.commands(), "CCTCQ"));
        assertEquals(1, rows().size());

        // Back on the Msg tab the conversation's preview is the decoded text.
        talk.get().finish();
        talk.pause().stop().destroy();
        mainScreen.pause().stop().restart().resume();
        assertTrue(texts(main).toString(), settleUntil(() -> texts(main).contains("我需要帮助，请尽快联…"), 3000));
    }

    private Terminal terminal;

    /** Main for a new user with the contact 张三 (satellite number 15950047), the terminal connected. */
    private MainActivity connected(String user, Terminal t) {
        backend.addUser(user, "", "secret123");
        backend.addContact(user, "张三", "13800138000", "15950047", null);
        MainActivity main = openMainAs(user, "secret123");
        grantRequestedPermissions(main);
        settle(300);
        terminal = t;
        connectTerminal(main, t);
        if (t.kind() == 1) {
            assertTrue(settleUntil(() -> com.sh.satel.service.DataStoreSpeedCache.getInstance().getStringValue("icInfo").contains("15120502"), 5000));
        } else {
            assertTrue(settleUntil(() -> t.commands().contains("--SCI"), 5000));
        }
        return main;
    }
}
