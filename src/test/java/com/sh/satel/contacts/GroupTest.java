/*
 * Walks the team flow across two users in one Robolectric test. The first user creates a team in
 * GroupCreateActivity, and the test reads the newest team from the backend to learn its id. A
 * second user types that id into GroupAddActivity to join. Screens are chained with
 * ContactsTest.openNext and tips checked with ContactsTest.assertTip.
 */
package com.sh.satel.contacts;

import com.alibaba.fastjson.JSONObject;
import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.home.group.GroupActivity;
import com.sh.satel.activity.home.group.GroupAddActivity;
import com.sh.satel.activity.home.group.GroupCreateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.sh.satel.contacts.ContactsTest.assertTip;
import static com.sh.satel.contacts.ContactsTest.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Teams: create one, and join it as another user. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest extends AppHost {

    @Test
    public void createATeamAndJoinIt() {
        ActivityController<GroupActivity> group = openGroups(openMain("leader"));
        group.get().findViewById(R.id.fl_create).performClick();
        ActivityController<GroupCreateActivity> create = openNext(group.get(), GroupCreateActivity.class);
        tap(create.get(), "创建");
        // An empty name is refused with a tip, and the create screen stays open.
        assertTip("起个名字吧", create.get());
        type(create.get(), R.id.tv_name, "登山队");
        tap(create.get(), "创建");
        assertTrue(settleUntil(() -> texts(create.get()).contains("登山队创建成功"), 5000));
        tap(create.get(), "确定");
        assertTrue(create.get().isFinishing());
        // Teams left by earlier tests may exist, so the one just created is taken as the last
        // entry.
        List<JSONObject> teams = backend.groups();
        JSONObject team = teams.get(teams.size() - 1);
        assertEquals("登山队", team.getString("groupName"));

        ActivityController<GroupActivity> other = openGroups(openMain("member"));
        other.get().findViewById(R.id.fl_add).performClick();
        ActivityController<GroupAddActivity> join = openNext(other.get(), GroupAddActivity.class);
        tap(join.get(), "加入");
        assertTip("请输入队伍ID", join.get());
        // The id comes from the backend record, the same value the creator would share.
        type(join.get(), R.id.tv_id, team.getString("id"));
        tap(join.get(), "加入");
        assertTrue(settleUntil(() -> texts(join.get()).contains("加入成功"), 5000));
        tap(join.get(), "确定");
        assertTrue(join.get().isFinishing());
        // The same index is read again after the join; memberIds then holds two entries, the
        // creator and the joiner.
        assertEquals(2, backend.groups().get(teams.size() - 1).getJSONArray("memberIds").size());
    }

    /** The Home tile "团队位置共享". */
    private static ActivityController<GroupActivity> openGroups(MainActivity main) {
        // The tile's label has a line break, so the tap needs the exact text with "\n".
        tap(main, "团队位置\n共享");
        return openNext(main, GroupActivity.class);
    }
}
