/*
 * Robolectric test of the offline-map list opened from the Map tab, with no permission granted
 * first. It downloads Beijing and reads the button's text, which shows a percentage while loading,
 * through pause, resume, finish and delete. It then expands Guangdong and downloads one of its
 * cities. Views are found by tag: CITY_ plus an id for a city's button or row, and tag_CITY_ plus
 * the id for a province's expandable body.
 */
package com.sh.satel.map;

import android.view.View;
import android.widget.TextView;

import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.map.offline.OfflineActivity;
import com.sh.satel.wheel.expand.ExpandableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest extends MapHost {

    /** Map tab → offline maps: the city list; download with progress, pause, resume, finish, delete. */
    @Test
    public void downloadsPausesResumesAndDeletesACity() {
        MainActivity main = openMain("offlineuser1");
        main.findViewById(R.id.navigation_map).performClick();
        settle(200);
        main.findViewById(R.id.tv_offline_map).performClick();
        OfflineActivity offline = Robolectric.buildActivity(OfflineActivity.class, nextStarted(main)).setup().get();
        List<String> shown = texts(offline);
        assertTrue(shown.toString(), shown.contains("北京市(91.0M)"));
        assertTrue(shown.toString(), shown.contains("广东省"));

        View list = offline.findViewById(R.id.rv_city_list);
        TextView beijing = list.findViewWithTag("CITY_131");
        assertEquals("下载", beijing.getText().toString());
        beijing.performClick();
        // The waits fit progress steps of 10% about every 300 ms: 650 ms gives 20%, 350 ms after
        // the restart gives 10%, and 950 ms for Guangzhou gives 30%.
        waitFor(650);
        assertEquals("20%", beijing.getText().toString());

        beijing.performClick(); // pause
        waitFor(1500);
        // While paused, the text holds at 20% for 1.5 s.
        assertEquals("20%", beijing.getText().toString());

        beijing.performClick(); // resume: the app removes the paused city and starts it again
        waitFor(350);
        assertEquals("10%", beijing.getText().toString());
        waitFor(3000);
        // After 3350 ms of the restarted download the city is done and its button offers delete;
        // deleting returns it to download.
        assertEquals("删除", beijing.getText().toString());

        beijing.performClick();
        assertEquals("下载", beijing.getText().toString());

        // A province opens to its cities, each downloaded on its own.
        ExpandableLayout guangdong = list.findViewWithTag("tag_CITY_7");
        assertEquals(ExpandableLayout.COLLAPSED, guangdong.getState());
        list.findViewWithTag("CITY_7").performClick();
        assertEquals(ExpandableLayout.EXPANDED, guangdong.getState());
        assertTrue(texts(offline).toString(), texts(offline).contains("广州市(58.9M)"));
        TextView guangzhou = list.findViewWithTag("CITY_257");
        guangzhou.performClick();
        waitFor(950);
        assertEquals("30%", guangzhou.getText().toString());
    }
}
