package com.sh.satel.settings;

import android.app.Activity;
import android.widget.RadioButton;

import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.device.setting.DeviceSettingActivity;
import com.sh.satel.activity.device.setting.UnitSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import terminal.Terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Issue 9, SC handheld screens (jobs.md §7): from Main → Mine → settings, with a handheld
 * connected, each screen shows the handheld's current value (GSI), sets it by its command and
 * shows the handheld's answer; the handheld reports the new value at the next query.
 */
@RunWith(RobolectricTestRunner.class)
public class ScSettingsTest extends AppHost {

    @Test
    public void temperatureUnit() {
        Terminal handheld = connected("unit");
        Activity unit = SettingsPath.open(mainScreen.get(), "单位设置", UnitSettingActivity.class);
        assertTrue(settleUntil(() -> ((RadioButton) unit.findViewById(R.id.rb_ss)).isChecked(), 5000));

        unit.findViewById(R.id.rb_hs).performClick();
        unit.findViewById(R.id.btn_ok).performClick();
        assertTrue(awaitText(unit, "设置成功"));
        assertEquals("1", handheld.get("unit"));
    }

    /** Main with an SC handheld connected and its session open. */
    static Terminal connected(String user) {
        MainActivity main = openMain("sc-" + user);
        grantRequestedPermissions(main);
        settle(300);
        Terminal handheld = Terminal.sc("13912345678");
        connectTerminal(main, handheld);
        assertTrue(settleUntil(() -> handheld.commands().contains("--SCI"), 5000));
        return handheld;
    }
}
