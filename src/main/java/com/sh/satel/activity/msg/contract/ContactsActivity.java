/*
 * Shows the signed-in user's contacts grouped by initial letter and lets an IndexBar jump to a
 * group. Each onResume reloads all contacts on a worker thread and buckets them in a TreeMap keyed
 * by tag, so the groups come out sorted. It then replaces the contents of the list shared with the
 * adapter and notifies the adapter on the UI thread. The int extra "data" from the launching
 * intent becomes the adapter's action type; it defaults to -1, which makes taps open the editor.
 */
package com.sh.satel.activity.msg.contract;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.sh.db.SatelDbHelper;
import com.sh.db.contract.ContactBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.libcommon.utils.DisplayUtil;
import com.sh.satel.databinding.ActivityContractsBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.JumpRouter;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.wheel.IndexBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ContactsActivity extends AppCompatActivity {
    private static final String TAG = "ContactsActivity";
    private ActivityContractsBinding binding;
    private AdapterContract adapter;
    /**
     * The same list instance is handed to the adapter, so getDatas mutates it in place rather than
     * replacing it.
     */
    private List<List<ContactBean>> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        binding = ActivityContractsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    private void initView() {
        datas = new ArrayList<>();
        binding.ivGoback.setOnClickListener(v -> finish());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        Intent intent = getIntent();
        int actionType = intent.getIntExtra("data",-1);//action类型 1 打开会话 2 选择号码并返回
        adapter = new AdapterContract(this, datas,actionType);
        binding.recyclerView.setAdapter(adapter);
        // Opens the editor without a "data" extra, so it starts as a new contact.
        binding.rlAdd.setOnClickListener(v -> JumpRouter.jump(this, ContactsEditActivity.class.getName()));
        binding.indexBar.setOnIndexLetterChangedListener(new IndexBar.OnIndexLetterChangedListener() {

            @Override
            public void onTouched(boolean b) {
                // The letter bubble is visible only while the finger is on the index bar.
                if (b) {
                    binding.flIndicate.setVisibility(View.VISIBLE);
                } else {
                    binding.flIndicate.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLetterChanged(CharSequence str, int index, float offset) {
                binding.tvIndicate.setText(str);
                // Moves the bubble to follow the touched letter, shifted down by 30 dp.
                binding.flIndicate.setTranslationY(offset+DisplayUtil.dp2px(ContactsActivity.this, 30f));
                String s = String.valueOf(str);
                s = s.toUpperCase(Locale.ROOT);
                // getSectionP returns 0 both for the first group and for no match. Position 0 is
                // therefore accepted only for "#", which the TreeMap order always puts first when
                // present. Example: with groups #, A, D, the letter "B" gives 0 and is ignored,
                // while "D" gives 2.
                if (adapter.getSectionP(s) == 0 && "#".equals(s) || adapter.getSectionP(s) > 0) {
                    int sectionP = adapter.getSectionP(s);
                    int first = manager.findFirstVisibleItemPosition();
                    int last = manager.findLastVisibleItemPosition();
                    // A target at or above the first visible item is scrolled to directly. A
                    // target already on screen is scrolled by its child's top offset, so it lands
                    // at the top; the child index sectionP - first works because the layout's
                    // children follow the visible positions in order. A target below the viewport
                    // is brought into view with scrollToPosition.
                    if (sectionP <= first) {
                        binding.recyclerView.scrollToPosition(sectionP);
                    } else if (sectionP <= last) {
                        int top = binding.recyclerView.getChildAt(sectionP - first).getTop();
                        binding.recyclerView.scrollBy(0, top);
                    } else {
                        binding.recyclerView.scrollToPosition(sectionP);
                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes contacts added, edited or deleted in
        // ContactsEditActivity appear on return.
        getDatas();
    }

    private void getDatas() {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                List<List<ContactBean>> list = new ArrayList<>();
                Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                List<ContactBean> contractBeanList = SatelDbHelper.getInstance().getContactDao().getContactAll(userId);
                // TreeMap orders keys by natural String order, so "#" sorts before "A" and groups
                // come out in alphabetical order.
                Map<String, List<ContactBean>> map = new TreeMap<>();
                for (ContactBean contractBean : contractBeanList) {
                    String tag = getTag(contractBean);
                    List<ContactBean> list1 = map.get(tag);
                    if (list1 == null) {
                        list1 = new ArrayList<>();
                        map.put(tag, list1);
                    }
                    list1.add(contractBean);
                }

                Set<Map.Entry<String, List<ContactBean>>> entries = map.entrySet();
                for (Map.Entry<String, List<ContactBean>> listEntry : entries) {
                    list.add(listEntry.getValue());
                }

                SatelThreadUtils.ui(new Runnable() {
                    @Override
                    public void run() {
                        datas.clear();
                        datas.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });
    }

    /**
     * This must stay the same rule as AdapterContract.getTag. Otherwise the groups built here
     * would not match the headers and letter lookups computed there.
     */
    private String getTag(ContactBean t) {
        char charAt = t.getName().charAt(0);
        try {
            String c = String.valueOf(charAt);
            String shortPinyin = PinyinHelper.getShortPinyin(c);
            shortPinyin = shortPinyin.toUpperCase(Locale.ROOT);
            char c0 = shortPinyin.charAt(0);
            if (c0 < 'A' || c0 > 'Z') {
                return "#";
            }
            return shortPinyin;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "#";
    }
}
