/*
 * Shows the offline map city list and drives city downloads through MKOfflineMap. onCreate
 * inflates the binding and then sets up an offline map with a progress listener and the list.
 * initView replaces that map instance, builds AdapterOffline over cities from getOfflineCityList,
 * and handles label clicks by starting, pausing or removing downloads. Progress events find the
 * label tagged "CITY_<id>" and post the ratio to a static Handler that redraws it. expands and
 * arrawAnimate open or close a city's child body and turn its arrow, and onDestroy releases the
 * map.
 */
package com.sh.satel.activity.map.offline;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.databinding.ActivityOfflineBinding;
import com.sh.satel.utils.FileLog;
import com.sh.satel.wheel.expand.ExpandableLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 离线地图页面
 */
public class OfflineActivity extends BaseActivity {
    private static final String TAG = OfflineActivity.class.getSimpleName();

    /**
     * Static, so it holds no implicit reference to the activity; views and context reach it only
     * through weak references.
     */
    private static final TagHandler uiHandler = new TagHandler();
    private List<MKOLSearchRecord> datas;
    private AdapterOffline adapter;
    private ActivityOfflineBinding binding;
    private MKOfflineMap offlineMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOfflineBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initBaiduMap must run before initView, because initView calls destroy on offlineMap,
        // which would still be null otherwise.
        initBaiduMap();
        initView();
    }


    private void initBaiduMap() {
        offlineMap = new MKOfflineMap();
        offlineMap.init(new MKOfflineMapListener() {
            @Override
            public void onGetOfflineMapState(int type, int state) {
                switch (type) {
                    case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
                        // The state argument is used as the city id; when getUpdateInfo finds
                        // nothing for it, the event is dropped.
                        final MKOLUpdateElement update = offlineMap.getUpdateInfo(state);
                        if (update == null) {
                            return;
                        }
                        FileLog.e(TAG, String.format("%s : %d%%", update.cityName, update.ratio));
                        Message msg = new Message();
                        // The percentage, e.g. 37, is rendered as "37%"; 0 and 100 select the
                        // download and delete labels instead.
                        msg.what = update.ratio;
                        // The target view travels with the message, so each message updates the
                        // city it was sent for.
                        TextView target = (TextView) binding.rvCityList.findViewWithTag("CITY_" + state);
                        // Held weakly so a queued message does not keep a label alive; if no
                        // attached row has the tag, findViewWithTag gives null and the handler
                        // skips the message.
                        msg.obj = new WeakReference<>(target);
                        // Refreshes the handler's shared context before each message, because
                        // handleMessage takes drawables and colors from it.
                        uiHandler.setmTextView(OfflineActivity.this, target);
                        uiHandler.sendMessage(msg);
                    }
                    break;
                    case MKOfflineMap.TYPE_NEW_OFFLINE:
                        FileLog.e(TAG, String.format("有新离线地图安装:%d", state));
                        break;
                }
            }
        });
        refreshCity();
    }


    @SuppressLint("NotifyDataSetChanged")
    private void initView() {
        // The instance from initBaiduMap is destroyed and replaced, so this instance and its
        // listener are the ones the adapter and click handler use.
        offlineMap.destroy();
        offlineMap = new MKOfflineMap();
        offlineMap.init(new MKOfflineMapListener() {
            @Override
            public void onGetOfflineMapState(int type, int state) {
                switch (type) {
                    case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
                        final MKOLUpdateElement update = offlineMap.getUpdateInfo(state);
                        if (update == null) {
                            return;
                        }
                        FileLog.e(TAG, String.format("%s : %d%%", update.cityName, update.ratio));
                        Message msg = new Message();
                        msg.what = update.ratio;
                        TextView target = (TextView) binding.rvCityList.findViewWithTag("CITY_" + state);
                        msg.obj = new WeakReference<>(target);
                        uiHandler.setmTextView(OfflineActivity.this, target);
                        uiHandler.sendMessage(msg);
                    }
                    break;
                    case MKOfflineMap.TYPE_NEW_OFFLINE:
                        FileLog.e(TAG, String.format("有新离线地图安装:%d", state));
                        break;
                }
            }
        });

        binding.ivGoback.setOnClickListener((v) -> finish());
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvCityList.setLayoutManager(layoutManager);

        datas = new ArrayList<>();

        adapter = new AdapterOffline(this, datas, offlineMap, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    TextView textView = (TextView) v;
                    String tag = textView.getText().toString();
                    // The tag must look like "CITY_<id>": "CITY_131" split on "_" gives 131, and a
                    // tag without "_" or a number would throw.
                    int cityId = Integer.parseInt(((String) v.getTag()).split("_")[1]);
                    // The action depends on the label's current text. The delete label removes the
                    // city data and resets the label only if remove succeeds, and the download
                    // label starts a download. Any other text, a percentage, acts by status: 1
                    // pauses, 2 resumes, and any other status removes and then restarts.
                    if (tag.equals(getString(R.string.txt_delete))) {
                        if (offlineMap.remove(cityId)) {
                            textView.setBackground(AppCompatResources.getDrawable(OfflineActivity.this, R.drawable.txt_lable_border_blue));
                            textView.setText(R.string.txt_download);
                            textView.setTextColor(getColor(R.color.icon_bg_7));
                        }
                    } else if (tag.equals(getString(R.string.txt_download))) {
                        // The label is not changed here; it changes when progress events reach the
                        // handler.
                        offlineMap.start(cityId);
                    } else {
                        MKOLUpdateElement updateInfo = offlineMap.getUpdateInfo(cityId);
                        if (updateInfo != null) {
                            if (updateInfo.status == 1) {
                                offlineMap.pause(cityId);
                            } else if (updateInfo.status == 2) {
                                offlineMap.start(cityId);
                            } else {
                                offlineMap.remove(cityId);
                                offlineMap.start(cityId);
                            }
                        }
                    }
                }
            }
        });

        binding.rvCityList.setAdapter(adapter);
        // The cities are added to the same list instance the adapter holds, so
        // notifyDataSetChanged is enough to show them.
        ArrayList<MKOLSearchRecord> hotCityList = offlineMap.getOfflineCityList();
        datas.addAll(hotCityList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Expects a header view tagged "CITY_<id>" and finds the body tagged "tag_CITY_<id>" anywhere
     * in the layout, e.g. "CITY_131" leads to "tag_CITY_131". It does nothing if the tag is
     * missing or no row with that body is attached.
     */
    public void expands(View view) {
        Object tag = view.getTag();
        if (tag == null) {
            return;
        }
        String tagStr = tag.toString();
        View bodyObj = binding.getRoot().findViewWithTag("tag_" + tagStr);
        if (bodyObj == null) {
            return;
        }
        if (bodyObj instanceof ExpandableLayout) {
            ExpandableLayout expandableLayout = (ExpandableLayout) bodyObj;
            // State 3 is treated as open: the body is collapsed and the arrow reset; any other
            // state expands it and turns the arrow.
            if (expandableLayout.getState() == 3) {
                expandableLayout.collapse(false);
                arrawAnimate((RelativeLayout) view, 3);
            } else {
                expandableLayout.expand(false);
                arrawAnimate((RelativeLayout) view, 0);
            }
        }
    }

    /**
     * @param type 3 时箭头复位，否则旋转 -180 度
     */
    public void arrawAnimate(RelativeLayout layout, int type) {
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = layout.getChildAt(i);
            if (childView instanceof ImageView) {
                ImageView imageView = (ImageView) layout.getChildAt(1);
                if (imageView.getTag().equals("right_arraw")) {
                    int turn = -180;
                    if (type == 3) {
                        turn = 0;
                    }
                    // The rotation target is absolute, -180 or 0 over 100 ms, so repeating a call
                    // with the same type leaves the arrow where it is.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", turn);
                    animator.setDuration(100);
                    animator.start();
                }
            }
        }
    }

    private void refreshCity() {
    }

    @Override
    protected String activityName() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        // Guards against onDestroy running before the map was created.
        if (offlineMap != null) {
            offlineMap.destroy();
        }
        super.onDestroy();
    }

    /**
     * Redraws one progress label per message. The label travels in the message, but the context is
     * shared and comes from the latest setmTextView call.
     */
    static class TagHandler extends Handler {
        WeakReference<TextView> mTextView;
        WeakReference<Context> mContext;

        public void setmTextView(Context context, TextView textView) {
            this.mTextView = new WeakReference<>(textView);
            mContext = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // The message object must be a WeakReference to a TextView, as the progress listener
            // sends; a collected or missing label ends handling.
            TextView tv = ((WeakReference<TextView>) msg.obj).get();
            if (tv == null) return;
            // Relies on setmTextView having run, which the listener always does before sending.
            Context context = mContext.get();
            // 0 restores the blue download label, 100 shows the red delete label, and any other
            // value, e.g. 37, shows "37%" in blue.
            switch (msg.what) {
                case 0: {
                    tv.setBackground(AppCompatResources.getDrawable(context, R.drawable.txt_lable_border_blue));
                    tv.setText(R.string.txt_download);
                    tv.setTextColor(context.getColor(R.color.icon_bg_7));
                }
                break;
                case 100: {
                    tv.setBackground(AppCompatResources.getDrawable(context, R.drawable.txt_lable_border_red));
                    tv.setText(R.string.txt_delete);
                    tv.setTextColor(context.getColor(R.color.icon_bg_10));
                }
                break;
                default: {
                    tv.setBackground(AppCompatResources.getDrawable(context, R.drawable.txt_lable_border_blue));
                    tv.setText(msg.what + "%");
                    tv.setTextColor(context.getColor(R.color.icon_bg_7));
                }
            }
        }
    }
}
