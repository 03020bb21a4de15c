package com.sh.satel.rest;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.sh.db.syssetting.SysSettingBean;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.device.breakdown.FileChooseActivity;
import com.sh.satel.activity.device.setting.AuthorizeCardActivity;
import com.sh.satel.activity.map.compass.CompassActivity2;
import com.sh.satel.activity.mine.setting.SettingActivity;
import com.sh.satel.map.MapHost;
import com.sh.satel.utils.FileUtils;
import com.sh.satel.utils.SettingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import terminal.Terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens that nothing in the app opens, started by their Intent as the manifest declares them. */
@RunWith(RobolectricTestRunner.class)
public class UncalledScreensTest extends MapHost {

    /** The app switches screen keeps a switch as its settings row and shows it again when reopened. */
    @Test
    public void settingScreenKeepsItsSwitches() throws Exception {
        openMain("restsetting");
        SettingActivity first = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle(200);
        CompoundButton split = first.findViewById(R.id.switch_msg_txt_split);
        boolean was = split.isChecked();
        split.performClick();
        assertTrue(settleUntil(() -> stored(SettingUtils.TYPE_TEXT_SPLIT_KEY) == !was, 3000));
        first.finish();

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(settleUntil(() -> ((CompoundButton) again.findViewById(R.id.switch_msg_txt_split)).isChecked() == !was, 3000));
    }

    /** The firmware chooser lists the .bin files of the OTA folder and hands back the tapped one's path. */
    @Test
    public void fileChooserListsFirmwareFilesAndReturnsThePickedPath() throws Exception {
        File folder = new File(FileUtils.getOtaTempPath());
        File bin = new File(folder, "fw_2.1.BIN");
        Files.write(bin.toPath(), new byte[]{1, 2, 3});
        Files.write(new File(folder, "notes.txt").toPath(), new byte[]{4});
        new File(folder, "old.bin").mkdirs();

        ActivityController<FileChooseActivity> chooser = Robolectric.buildActivity(FileChooseActivity.class).setup();
        Activity activity = chooser.get();
        RecyclerView list = activity.findViewById(R.id.rv_ota);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> shown = texts(activity);
        assertTrue(shown.toString(), shown.contains("fw_2.1.BIN"));
        assertFalse(shown.toString(), shown.contains("notes.txt") || shown.contains("old.bin"));

        tap(activity, "fw_2.1.BIN");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(bin.getAbsolutePath(), result.getStringExtra("data"));
    }

    /** The second compass turns the accelerometer and the magnetic field into a heading, and shows the air pressure. */
    @Test
    public void secondCompassShowsHeadingFromFieldAndGravity() {
        Sensor magnetic = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor pressure = addSensor(Sensor.TYPE_PRESSURE);
        CompassActivity2 compass = Robolectric.buildActivity(CompassActivity2.class).setup().get();

        // Lying flat, its x axis towards magnetic north: its top points west.
        sense(magnetic, 20f, 0f, -40f);
        sense(accelerometer, 0.1f, 0f, 9.8f);
        sense(accelerometer, 0.2f, 0f, 9.8f);
        sense(pressure, 1008.5f);
        List<String> shown = texts(compass);
        assertTrue(shown.toString(), shown.contains("270.00°"));
        assertTrue(shown.toString(), shown.contains("1008.50hPa"));
    }

    /** The card authorizing screen asks the connected box for its cards and lists the sub cards under the main one. */
    @Test
    public void authorizeCardScreenListsTheBoxSubCards() {
        MainActivity main = openMain("restauthorize");
        grantRequestedPermissions(main);
        Terminal box = Terminal.bd("15950047");
        connectTerminal(main, box);
        // The session start gives the box the platform's card; then the box holds three cards.
        assertTrue(settleUntil(() -> box.commands().contains("CCCNS"), 5000));
        box.set("CN", "3,15950047,15950048,1234,15950049");

        AuthorizeCardActivity screen = Robolectric.buildActivity(AuthorizeCardActivity.class).setup().get();
        assertTrue(settleUntil(() -> texts(screen).contains("15950049"), 5000));
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("15950047", "15950048")));
        assertFalse(shown.toString(), shown.contains("1234"));
    }

    private static boolean stored(int type) {
        try {
            return onWorker(() -> {
                SysSettingBean row = SettingUtils.getSettingByType(type);
                return row != null && JSONObject.parseObject(row.getJson()).getBooleanValue("select");
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
