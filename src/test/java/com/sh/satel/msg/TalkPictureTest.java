package com.sh.satel.msg;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrelia.libavif.AvifUtils;
import com.sh.db.syssetting.SysSettingBean;
import com.sh.db.talkbean.TalkBean;
import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.msg.talk.TalkActivity;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.MqttLongFrameBean;
import com.sh.satel.utils.SettingUtils;
import com.sh.satel.wheel.CustomPreviewFragment;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import terminal.Terminal;

import static com.sh.satel.msg.TalkTest.last;
import static com.sh.satel.msg.TalkTest.newChat;
import static com.sh.satel.msg.TalkTest.nextApp;
import static com.sh.satel.msg.TalkTest.rows;
import static com.sh.satel.msg.TalkTest.waitForBeam;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pictures in a chat over a BD terminal: sending one, and decoding one by tapping. */
@RunWith(RobolectricTestRunner.class)
public class TalkPictureTest extends AppHost {

    @Before
    public void dropOldFloat() {
        TalkTest.asNewInstall();
    }

    @After
    public void leave() {
        TalkTest.closeChats();
    }

    @Test
    public void pickCropAndSendAPicture() throws Exception {
        MainActivity main = connected("picker1");
        // The user chose the third-party algorithm in the settings, but the backend gave no licence.
        SysSettingBean third = new SysSettingBean();
        third.setType(1);
        third.setJson("{\"algorithm\":2}");
        SettingUtils.saveSetting(third);
        settle(300);
        ActivityController<TalkActivity> talk = newChat(main, "张三");
        waitForBeam(talk.get());
        talk.get().findViewById(R.id.iv_choose_pic).performClick();
        talk.get().findViewById(R.id.iv_image).performClick();
        assertTrue(settleUntil(() -> ShadowToast.showedToast("没有图像激活码！已切换至默认算法"), 3000));
        assertTrue(settleUntil(() -> algorithm() == 1, 3000));
        assertTrue(pick(talk.get(), photo("IMG_0001.jpg", 1200, 900), true).get(0).isCut());

        Terminal box = terminal;
        assertTrue(settleUntil(() -> rows().size() == 1, 10000));
        TalkBean sent = rows().get(0);
        assertEquals(4, sent.getType());
        assertEquals(1, sent.getStatus());
        assertEquals(0, (int) sent.getCodetype());
        assertTrue(new File(sent.getFiledecodeurl()).exists());
        assertEquals("[图片]", TalkTest.conversations().get(0).getLatestmessage());
        // The packets the terminal gets carry the compressed picture (own AVIF codec), in order.
        byte[] compressed = TextByteUtils.fileToByte(new File(sent.getFilebiturl()));
        assertTrue(settleUntil(() -> payloads(box).length == compressed.length, 40000));
        assertArrayEquals(compressed, payloads(box));
        assertTrue(last(box.received(), "$CCTCQ,").startsWith("$CCTCQ,15950047,2,1,2,"));

        // A PNG is not sent: the code's own message.
        assertTrue(settleUntil(() -> main.getBleService().getCoolTime() <= 0, 10000));
        talk.get().findViewById(R.id.iv_choose_pic).performClick();
        talk.get().findViewById(R.id.iv_image).performClick();
        pick(talk.get(), photo("IMG_0002.png", 300, 200), false);
        assertTrue(settleUntil(() -> ShadowToast.showedToast("图片格式不支持"), 5000));
        assertEquals(1, rows().size());
    }

    @Test
    public void receiveAPictureAndDecodeIt() throws Exception {
        MainActivity main = connected("picker2");
        Terminal box = terminal;
        main.findViewById(R.id.navigation_home).performClick();
        settle(200);
        // Another phone's picture, compressed by the app's own codec to five packs' worth and framed
        // as composeImg and getImgbitFrame do.
        File photo = photo("IMG_0002.jpg", 640, 480);
        File avif = new File(photo.getParent(), "IMG_0002.avif");
        AvifUtils.encodeImg(photo.getAbsolutePath(), avif.getAbsolutePath(), 200 * 5);
        MqttLongFrameBean frame = new MqttLongFrameBean();
        frame.setFrameId(5678);
        frame.setFlag(MqttLongFrameBean.getFrameType(false, false, false, false));
        frame.setCodeType((byte) 0);
        frame.setDataType((byte) 2);
        frame.setPayload(TextByteUtils.fileToByte(avif));
        List<byte[]> packs = MqttUtils.encodeLongFrame(frame, 200);
        assertTrue(packs.size() > 1);
        // The satellite hands them on one by one (a frame per second or more, not all at once).
        for (int i = 0; i < packs.size(); i++) {
            box.send("$BDTCI,15950047,15120502,2,151210,2,0," + TextByteUtils.printHexString(packs.get(i)).replace(" ", ""));
            int arrived = i + 1;
            assertTrue(settleUntil(() -> rows().size() == 1 && rows().get(0).getPackjson() != null
                    && JSONObject.parseObject(rows().get(0).getPackjson()).size() == arrived, 5000));
        }
        assertEquals(packs.size(), rows().get(0).getTotalpacknum());
        TalkBean got = rows().get(0);
        assertEquals(2, got.getType());
        assertEquals(5, got.getStatus());

        // The chat decodes the complete picture and shows it; a tap opens it full screen.
        main.findViewById(R.id.navigation_msg).performClick();
        assertTrue(settleUntil(() -> texts(main).contains("张三"), 5000));
        tap(main, "张三");
        ActivityController<TalkActivity> talk = TalkTest.openChat(nextApp(main));
        assertTrue(settleUntil(() -> rows().get(0).getStatus() == 4, 10000));
        Bitmap shown = BitmapFactory.decodeFile(rows().get(0).getFiledecodeurl());
        assertEquals(640, shown.getWidth());
        assertEquals(480, shown.getHeight());
        assertTrue(settleUntil(() -> picture(talk.get()) != null && picture(talk.get()).isShown(), 5000));
        picture(talk.get()).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        assertTrue(((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
    }

    /**
     * In the gallery the chat opened, the user opens the photo (the app's preview screen), edits it
     * in the crop screen (which selects it) or selects it, and confirms; the gallery hands its
     * result back to the chat. Returns what the gallery returned.
     */
    private static ArrayList<LocalMedia> pick(TalkActivity talk, File photo, boolean edit) {
        // (the chat's record-audio permission request, left unanswered, may come first)
        ShadowActivity.IntentForResult gallery = null;
        for (int i = 0; i < 50 && (gallery == null || gallery.requestCode != PictureConfig.CHOOSE_REQUEST); i++) {
            settle(100);
            gallery = shadowOf(talk).getNextStartedActivityForResult();
        }
        assertEquals(PictureConfig.CHOOSE_REQUEST, gallery.requestCode);
        FragmentActivity selector = (FragmentActivity) open(gallery.intent);
        ArrayList<LocalMedia> album = new ArrayList<>();
        album.add(LocalMedia.generateLocalMedia(selector, photo.getAbsolutePath()));
        SelectorProviders.getInstance().getSelectorConfig().onPreviewInterceptListener
                .onPreview(selector, 0, 1, 1, -1, "Camera", false, album, false);
        settle(300);
        Fragment preview = selector.getSupportFragmentManager().findFragmentByTag(CustomPreviewFragment.TAG);
        assertTrue(preview instanceof CustomPreviewFragment);
        if (edit) {
            preview.requireView().findViewById(com.luck.picture.lib.R.id.ps_tv_editor).performClick();
            ShadowActivity.IntentForResult crop = shadowOf(selector).getNextStartedActivityForResult();
            assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
            ActivityController<UCropActivity> cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup();
            // The crop screen's result goes back to the preview that asked for it (Robolectric's
            // receiveResult does not route results of a fragment's launcher, so it is handed on here).
            preview.onActivityResult(Crop.REQUEST_EDIT_CROP, shadowOf(cropper.get()).getResultCode(), shadowOf(cropper.get()).getResultIntent());
        } else {
            preview.requireView().findViewById(com.luck.picture.lib.R.id.ps_tv_selected).performClick();
        }
        settle(200);
        preview.requireView().findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
        assertTrue(settleUntil(selector::isFinishing, 3000));
        shadowOf(talk).receiveResult(gallery.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        return PictureSelector.obtainSelectorList(shadowOf(selector).getResultIntent());
    }

    /** The stored algorithm choice (sys_setting type 1). */
    private static int algorithm() {
        SysSettingBean setting = TalkTest.query(() -> SettingUtils.getSettingByType(1));
        return JSONObject.parseObject(setting.getJson()).getIntValue("algorithm");
    }

    /** The picture of the chat's only picture row. */
    private static View picture(Activity chat) {
        return chat.findViewById(R.id.iv_body);
    }

    /** The NMP payloads of the TCQ packets the terminal got, joined in pack order. */
    private static byte[] payloads(Terminal box) {
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (String sentence : box.received()) {
            if (sentence.startsWith("$CCTCQ,")) {
                String hex = sentence.split(",")[5].split("\\*")[0];
                byte[] payload = MqttUtils.parseLongPack(hexBytes(hex)).getPayload();
                joined.write(payload, 0, payload.length);
            }
        }
        return joined.toByteArray();
    }

    private static byte[] hexBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private Terminal terminal;

    private MainActivity connected(String user) {
        terminal = Terminal.bd("15120502");
        return TalkTest.connected(user, terminal);
    }

    /** A photo in the phone's pictures folder (JPEG, or PNG by its name). */
    private static File photo(String name, int width, int height) throws Exception {
        int[] pixels = new int[width * height];
        Random grain = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.rgb(i % width * 255 / width, grain.nextInt(256), i / width * 255 / height);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures");
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
