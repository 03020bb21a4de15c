/*
 * Shows the signed-in user's profile page. It reads the nickname, balance and avatar from
 * DataStoreSpeedCache and also shows the device connection label, the cache size and a set of rows
 * that open other screens. The profile is rendered on creation, again when an EventBus type-3
 * event carries 1, and again whenever MainViewModel reports a switch to the mine tab. Rows are
 * wired by content description and routed by their tag in onClick. Cache clearing runs on a worker
 * thread and reports back through the handler. EventBus registration in onCreateView is paired
 * with unregistering in onDestroyView, where the binding is also dropped.
 */
package com.sh.satel.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sh.libcommon.global.CacheDataManager;
import com.sh.satel.R;
import com.sh.satel.activity.App;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.MainViewModel;
import com.sh.satel.activity.cmd.CmdActivity;
import com.sh.satel.activity.debug.DebugActivity;
import com.sh.satel.activity.device.setting.DeviceSettingActivity;
import com.sh.satel.activity.device.sos.SosActivity;
import com.sh.satel.activity.login.LoginActivity;
import com.sh.satel.activity.map.trace.TraceSelectActivity;
import com.sh.satel.activity.mine.about.AboutAppActivity;
import com.sh.satel.activity.mine.fee.FeeActivity;
import com.sh.satel.activity.mine.userinfo.UserInfoActivity;
import com.sh.satel.bean.MessageEvent;
import com.sh.satel.databinding.FragmentMineBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.JumpRouter;
import com.sh.satel.utils.UserUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment implements View.OnClickListener {

    private MineViewModel galleryViewModel;
    private FragmentMineBinding binding;
    private MainViewModel mainViewModel;
    /**
     * Time in ms of the previous avatar tap; starting at 0 means the first tap always begins a new
     * chain.
     */
    private long click10 = 0;
    /**
     * Number of counted taps in the current chain, where each tap comes no more than 1000 ms after
     * the one before.
     */
    private int count = 0;

    /**
     * Order matters: the view models and binding must exist before initView wires listeners and
     * observers, and renderView reads views through the binding.
     */
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        galleryViewModel = new ViewModelProvider(this).get(MineViewModel.class);
        binding = FragmentMineBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        mainViewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        initEventBus();
        initView();
        renderView();
        initRefresh();
        return root;
    }

    private void initEventBus() {
        // EventBus throws if the same subscriber is registered twice, so this is balanced by
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBadgeEvent(MessageEvent messageEvent) {
        // Only type 3 is handled here; its payload is expected to be an Integer, and only the
        // value 1 triggers a re-render.
        if (messageEvent.getType() == 3) {
            Integer integer = (Integer) messageEvent.getObject();
            if (integer != null && integer == 1) {
                renderView();
            }
        }
    }

    /**
     * 添加下拉刷新功能
     */
    private void initRefresh() {
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the refresh indicator after 500 ms; nothing is reloaded, so the shown
                // values change only through renderView.
                refreshLayout.finishRefresh(500);
            }
        });
    }


    /**
     * 渲染头像、名字
     */
    private void renderView() {
        // Returns early when either target view is absent from the binding.
        if (binding.tvAvatar == null || binding.tvYue == null) {
            return;
        }
        String userAvatar = DataStoreSpeedCache.getInstance().getStringValue("avatar");
        String userName = DataStoreSpeedCache.getInstance().getStringValue("nickname");
        // The balance is formatted into template_balcane with String.format, so the template's
        // format specifier must accept a Float.
        Float balance = DataStoreSpeedCache.getInstance().getFloatValue("balance");
        binding.tvAvatar.setText(userName);
        String moneyTemplate = getResources().getString(R.string.template_balcane);
        binding.tvYue.setText(String.format(moneyTemplate, balance));
        renderAvatar(userAvatar);
    }

    private void renderAvatar(String userImage) {
        // An empty or null path shows the bundled avatar. Both branches share the same Glide
        // options: cross-fade, full disk caching, high priority and a circular crop, with the
        // bundled avatar as placeholder and error image.
        if (TextUtils.isEmpty(userImage)) {
            Glide.with(getContext()).load(R.mipmap.avatar)
                    .placeholder(R.mipmap.avatar)
                    .error(R.mipmap.avatar)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .circleCrop()
                    .into(binding.ivAvatar);
        } else {
            String pathReal;
            // Values starting with "http" (which also covers "https") are used as full URLs. Any
            // other value is treated as server-relative and prefixed with App.baseUrl, e.g.
            // "/img/a.png" becomes App.baseUrl + "/img/a.png".
            if (userImage.startsWith("http")) {
                pathReal = userImage;
            } else {
                pathReal = App.baseUrl + userImage;
            }
            Glide.with(getContext()).load(pathReal)
                    .placeholder(R.mipmap.avatar)
                    .error(R.mipmap.avatar)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .circleCrop()
                    .into(binding.ivAvatar);
        }
    }

    private void initView() {
        binding.tvAvatar.getPaint().setFakeBoldText(true);
        // Hidden toggle: a tap more than 1000 ms after the previous one resets the count, and each
        // faster tap raises it. From a fresh chain, tap 1 resets to 0 and taps 2 to 11 raise it
        // from 0 to 10. Tap 12 then sees 10 > 9, flips the debug and command rows, and resets the
        // count to 0.
        binding.ivAvatar.setOnClickListener(v -> {
            long timeNow = System.currentTimeMillis();
            if (timeNow - click10 > 1000) {
                count = 0;
            } else {
                //不超过1s内，才计数
                if (count++ > 9) {
                    // Both rows take one visibility, derived from llDebug, so they show and hide
                    // together.
                    int visibility = binding.llDebug.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                    binding.llDebug.setVisibility(visibility);
                    binding.llCmd.setVisibility(visibility);
                    //超过10次，切换显示
                    count = 0;
                }
            }
            // Stored on every tap, so the 1000 ms window is measured between consecutive taps, not
            // from the first tap of the chain.
            click10 = timeNow;
        });

        binding.llDebug.setOnClickListener(v -> {
            JumpRouter.jump(getContext(), DebugActivity.class.getName());
        });
        binding.llCmd.setOnClickListener(v -> {
            JumpRouter.jump(getContext(), CmdActivity.class.getName());
        });

        binding.tvAvatar.getPaint().setTypeface(Typeface.DEFAULT_BOLD); //加粗
        binding.ivLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is cleared until the user confirms in the dialog.
                MessageDialog.show("提示", "退出登录将清除登录凭证，无登录凭证在手机无网时将无法进入App，是否要退出登录？", "确定", "取消")
                        .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                //清空用户token 和信息
                                UserUtils.getInstance().logout();
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivity(intent);
                                // BLE work is stopped only while the fragment is still attached;
                                // getActivity returns null after detachment.
                                MainActivity onActivity = (MainActivity) getActivity();
                                if (onActivity != null) {
                                    onActivity.shutDownBleBiz();
                                }
                                return false;
                            }
                        });
            }
        });

        // Status 2 means connected here. On connect, the label is picked from the cached
        // deviceType: 1 and 2 map to device names, and any other or missing value is shown as
        // unknown.
        mainViewModel.getConnectStatus().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer s) {
                if (s != 2) {
                    binding.tvConnectType.setText("未连接设备");
                }
                if (s == 2) {
                    Integer deviceType = DataStoreSpeedCache.getInstance().getIntValue("deviceType");
                    if (deviceType != null && deviceType == 1) {
                        binding.tvConnectType.setText("已连接设备:北三盒子");
                    } else if (deviceType != null && deviceType == 2) {
                        binding.tvConnectType.setText("已连接设备:上合手持终端");
                    } else {
                        binding.tvConnectType.setText("已连接设备:未知");
                    }
                }
            }
        });

        /**
         * 是否是切换到Me Fragment
         */
        mainViewModel.getSwitchTab().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@NonNull Integer s) {
                // Compares the selected tab id with the mine tab, so the profile is re-read from
                // the cache each time the user returns here.
                if (s == R.id.navigation_mine) {
                    renderView();
                }
            }
        });

        // findViewsWithText 可用来过滤某些 View 对象
        ArrayList<View> outViews = new ArrayList<View>();
        // Collects every view whose content description contains "item", and each becomes a row
        // routed through onClick by its tag. A new row therefore needs both that description and a
        // tag matched in onClick.
        binding.getRoot().findViewsWithText(outViews, "item", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        Iterator iter = outViews.iterator();
        while (iter.hasNext()) {
            View view = (View) iter.next();
            view.setOnClickListener(this);
        }

        try {
            // getTotalCacheSize returns a size string; any failure is printed and leaves the label
            // as laid out.
            binding.tvCacheSize.setText((CharSequence) CacheDataManager.getTotalCacheSize(this.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // String.valueOf turns a missing tag into "null", which matches no case, so such a view
        // does nothing.
        String tag = String.valueOf(v.getTag());
        switch (tag) {
            case "UserInfoActivity":
                JumpRouter.jump(getContext(), UserInfoActivity.class.getName());
                break;
            case "FeeActivity":
                JumpRouter.jump(getContext(), FeeActivity.class.getName());
                break;
            case "TraceRecordActivity":
                JumpRouter.jump(getContext(), TraceSelectActivity.class.getName());
                break;
            case "AboutAPPActivity":
                JumpRouter.jump(getContext(), AboutAppActivity.class.getName());
                break;
            case "SosActivity":
                JumpRouter.jump(getContext(), SosActivity.class.getName());
                break;
            case "fun_clear_cache":
                // Asks for confirmation first; the clearing itself runs off the UI thread.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
                builder.setTitle("清除缓存")
                        .setMessage("此操作会清除图片缓存数据")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new Thread(() -> {
                                    try {
                                        CacheDataManager.clearAllCache(MineFragment.this.getContext());
                                        // Waits 500 ms before re-reading the size, then posts to
                                        // the handler only when the new size string starts with
                                        // "0". Otherwise, or on any exception, no message appears.
                                        Thread.sleep(500);
                                        if (CacheDataManager.getTotalCacheSize(MineFragment.this.getContext()).startsWith("0")) {
                                            // The worker thread must not touch views, so it hands
                                            // off to the handler, which runs on the thread that
                                            // created the fragment.
                                            MineFragment.this.handler.sendEmptyMessage(0);
                                        }

                                    } catch (Exception e) {

                                    }
                                }).start();
                            }
                        })
                        .show();
                break;
            case "frame_device":
                // Switches MainActivity to the device tab instead of opening an activity.
                JumpRouter.jumpMainFrement(getActivity(), R.id.navigation_device);
                break;
            case "SettingActivity":
                JumpRouter.jump(getContext(), DeviceSettingActivity.class.getName());
                break;
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. Message 0 is the only one handled: it shows a toast and re-reads
     * the cache size.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                Toast.makeText(MineFragment.this.getContext(), "清理完成", Toast.LENGTH_SHORT).show();
                try {
                    MineFragment.this.binding.tvCacheSize.setText((CharSequence) CacheDataManager.getTotalCacheSize(MineFragment.this.getContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call so that a re-created view can register this fragment again.
        EventBus.getDefault().unregister(this);
        // Code running after this point must not reach views through binding.
        binding = null;
    }
}
