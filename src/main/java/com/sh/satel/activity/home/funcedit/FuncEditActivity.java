/*
 * Lets the user choose which function icons appear on the home screen. initData takes the full
 * icon list and the saved home list from FunctionItemsUtil and copies each saved icon's added
 * state onto the full-list entry with the same id. rendIcon draws every icon into the added or the
 * not-added grid and saves the added ones as JSON under "homeFunc". Tapping an icon's add/remove
 * control flips its type, sets delat and redraws everything. onDestroy posts an event only when
 * delat was set.
 */
package com.sh.satel.activity.home.funcedit;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.sh.libcommon.global.AppGlobals;
import com.sh.libcommon.utils.DisplayUtil;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.bean.MessageEvent;
import com.sh.satel.bean.uibean.IconBean;
import com.sh.satel.databinding.ActivityFuncEditBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.FunctionItemsUtil;
import com.sh.satel.wheel.IconCardLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FuncEditActivity extends BaseActivity{
    private static final String TAG = "FuncEditActivity";

    private ActivityFuncEditBinding binding;

    private List<IconBean> addedIcon;
    private List<IconBean> mockIconBeans;

    /**
     * Set the first time any icon is toggled and never cleared; onDestroy reads it to decide
     * whether to post the change event.
     */
    private boolean delat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFuncEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initData();
        initView();
    }

    private void initData() {
        addedIcon = FunctionItemsUtil.getHomeIcons();
        mockIconBeans = FunctionItemsUtil.getAllIconBeans();

        if(addedIcon != null && addedIcon.size() > 0) {//处理已经添加的icon, 否则显示逻辑正常
            for(IconBean iconBean: mockIconBeans) {
                for (IconBean iconBean1: addedIcon) {
                    // Matched by id; a match gets type 0 if fixed on the home list, else 1, while
                    // unmatched beans keep the type getAllIconBeans gave them.
                    if(iconBean.getId() == iconBean1.getId()) {
                        if(iconBean1.getAddedType() == 0) {//固定在主页, 不可移除
                            iconBean.setAddedType(0);
                        } else {//已经添加到主页
                            iconBean.setAddedType(1);
                        }
                    }
                }
            }
        }
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        binding.ivGoback.setOnClickListener(v -> finish());

        rendIcon();
    }

    /**
     * 绘制icon
     */
    private void rendIcon() {
        // Both grids are emptied first because rendIcon runs again after every toggle; without
        // this each redraw would append a second copy of every icon.
        binding.glIconGroupHasAdded.removeAllViews();
        binding.glIconGroupNotAdded.removeAllViews();

        List<IconBean> addedViews = new ArrayList<>();
        int addNum = 0;
        int subNum = 0;
        for(IconBean iconBean: mockIconBeans) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // Row and column specs with weight 1 make the cells share the grid's space evenly.
            linearLayout.setLayoutParams(new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1F), GridLayout.spec(GridLayout.UNDEFINED, 1F)));
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.setPadding(0, 0, DisplayUtil.dp2px(this,5), 0);

            IconCardLayout iconCardLayout = new IconCardLayout(this);
            iconCardLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            iconCardLayout.setForegroundGravity(Gravity.CENTER_HORIZONTAL);
            iconCardLayout.setCardBg(iconBean.getBgDrawable());
            iconCardLayout.setCardIcon(iconBean.getIconDrawable());
            iconCardLayout.setTitle(iconBean.getName());
            // Fixed icons (type 0) get no listener, so they can never leave the added grid; the
            // flag passed is true for type 1 and false for type 2.
            if(iconBean.getAddedType() != 0) {
                iconCardLayout.setIconAddSubSrc(!(iconBean.getAddedType() == 2));
                iconCardLayout.getAddSubMenu().setOnClickListener(v -> {
                    delat = true;
                    // Flips only between 1 and 2, then rebuilds the grids, counts and saved JSON
                    // from scratch.
                    iconBean.setAddedType(iconBean.getAddedType() == 2 ? 1 : 2);
                    rendIcon();
                });
            }

            linearLayout.addView(iconCardLayout);

            // Only type 2 counts as not added; types 0 and 1 go to the added grid and into the
            // saved list.
            if(iconBean.getAddedType() == 2) {
                subNum++;
                binding.glIconGroupNotAdded.addView(linearLayout);
            } else {
                addNum++;
                binding.glIconGroupHasAdded.addView(linearLayout);
                addedViews.add(iconBean);
            }
        }
        // Runs on every render, including the first from initView, so the stored list is rewritten
        // even when nothing changed.
        String iconStr = JSONObject.toJSONString(addedViews);
        DataStoreSpeedCache.getInstance().setStringValue("homeFunc", iconStr);

        // Pads a short row with placeholders, e.g. addNum 2 gives 3 - 2 = 1 empty item; counts of
        // 0 or of 3 and above get none, and the second check runs independently of the first.
        if(addNum > 0 && addNum < 3) {
            FunctionItemsUtil.addEmptyItem(binding.glIconGroupHasAdded, 3 - addNum);
        } if(subNum > 0 && subNum < 3) {
            FunctionItemsUtil.addEmptyItem(binding.glIconGroupNotAdded, 3 - subNum);
        }
    }


    @Override
    protected void onDestroy() {
        // Posts MessageEvent(4, 1) only if some icon was toggled, before the base class tears the
        // activity down.
        if(delat) {
            EventBus.getDefault().post(new MessageEvent(4, 1));
        }
        super.onDestroy();
    }

    @Override
    protected String activityName() {
        return TAG;
    }
}
