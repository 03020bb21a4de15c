/*
 * Lists the user's conversations from the local database, newest first, and lets a row be deleted
 * by swiping it. The list is reloaded on a worker thread on every onResume and on every selection
 * of the msg tab after the first. Each result is swapped into the shared datas list on the UI
 * thread before the adapter is told. Deleting removes the row at once, then deletes the message,
 * its talk records and their files in the background. The create-chat button hands off to
 * MainActivity.
 */
package com.sh.satel.ui.msg;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.message.MessageItemBean;
import com.sh.db.talkbean.TalkBean;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.MainViewModel;
import com.sh.satel.databinding.FragmentMsgBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MsgFragment extends Fragment {

    private FragmentMsgBinding binding;
    /**
     * Tag for FileLog entries.
     */
    private String TAG = "MsgFragment";
    private AdapterMsg adapter;
    /**
     * The same list instance is given to AdapterMsg, so it is changed only on the UI thread,
     * followed by an adapter notify.
     */
    private List<MessageItemBean> datas;
    private MainViewModel mainViewModel;
    /**
     * True until the msg tab is first reported selected; that first report clears it without
     * reloading.
     */
    private boolean firstOpen = true;


    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMsgBinding.inflate(inflater, container, false);
        mainViewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        View root = binding.getRoot();
        initView();
        return root;
    }

    private void initView() {
        //初始化列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvMsgGroup.setLayoutManager(layoutManager);
        datas = new ArrayList<>();
        adapter = new AdapterMsg(datas, getContext());
        binding.rvMsgGroup.setSwipeMenuCreator(new SwipeMenuCreator() {
            // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, so the delete item takes the
            // row's full height.
            int height = -1;

            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Each row gets exactly one right-side item, so menu position 0 is always delete.
                SwipeMenuItem deleteItem = new SwipeMenuItem(MsgFragment.this.getContext());
                deleteItem.setText("  删除  ");
                deleteItem.setHeight(height);
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setBackgroundColor(Color.rgb(226, 101, 75));
                rightMenu.addMenuItem(deleteItem);
            }
        });
        //菜单点击事件
        binding.rvMsgGroup.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // Closes the swipe menu before acting, so it does not stay open behind the dialog.
                menuBridge.closeMenu();
                //在哪个位置执行
                int direction = menuBridge.getDirection();
                int menuPosition = menuBridge.getPosition();

                // Only the right menu has items; clicks from any other direction fall through.
                if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                    FileLog.e(TAG, "list第" + position + "; 右侧菜单第" + menuPosition);
                    switch (menuPosition) {
                        case 0:
                            // The row is taken now and found again by its id on confirm, as the
                            // list may be reloaded while the dialog is open.
                            MessageItemBean bean = datas.get(position);
                            // Nothing is removed unless the user confirms.
                            MessageDialog.show("提示", "删除本对话？", "确定", "取消")
                                    .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                        @Override
                                        public boolean onClick(MessageDialog baseDialog, View v) {
                                            // Removes the row from the list and adapter first,
                                            // then deletes the database rows and files in the
                                            // background.
                                            for (int i = 0; i < datas.size(); i++) {
                                                // If no row with that id remains, the list is left
                                                // as it is, but the database and file deletion below
                                                // still runs.
                                                if (datas.get(i).getId() == bean.getId()) {
                                                    MsgFragment.this.datas.remove(i);
                                                    // notifyItemRemoved keeps the removal animation, and
                                                    // the loop stops at the first match.
                                                    MsgFragment.this.adapter.notifyItemRemoved(i);
                                                    break;
                                                }
                                            }
                                            SatelThreadUtils.asyn(new Runnable() {
                                                @Override
                                                public void run() {
                                                    long msgId = bean.getId();
                                                    SatelDbHelper.getInstance().getMessageDao().deleteOne(bean);
                                                    //删除关联的文件
                                                    List<TalkBean> talks = SatelDbHelper.getInstance().getTalkDao().getOnByMessageId(msgId);
                                                    // Talk records are read before they are deleted so
                                                    // their file paths are still available.
                                                    SatelDbHelper.getInstance().getTalkDao().deleteByMsgId(msgId);
                                                    //文件删除
                                                    Set<String> delFiles = new HashSet<>();
                                                    // Paths go into a set, so a file named by more than
                                                    // one record is deleted once.
                                                    for (TalkBean talkBean : talks) {
                                                        String filename = talkBean.getFilebiturl();
                                                        String fileCompressName = talkBean.getFiledecodeurl();
                                                        delFiles.add(filename);
                                                        delFiles.add(fileCompressName);
                                                        //解析打包信息中的文件路径
                                                        String packInfo = talkBean.getPackjson();
                                                        if (!TextUtils.isEmpty(packInfo)) {
                                                            JSONObject packJO = JSONObject.parseObject(packInfo);
                                                            for (Map.Entry<String, Object> entry : packJO.entrySet()) {
                                                                // Each top-level value of packjson is expected to be
                                                                // an object carrying a "bitpath" path.
                                                                delFiles.add((packJO.getJSONObject(entry.getKey())).getString("bitpath"));
                                                            }

                                                        }
                                                    }
                                                    for (String path : delFiles) {
                                                        // Records may lack a path, so null entries are
                                                        // skipped, and files already gone are left alone.
                                                        if (path != null) {
                                                            File file = new File(path);
                                                            if (file.exists()) {
                                                                file.delete();
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                            return false;
                                        }
                                    });
                            break;
                        // No second menu item is created, so this case does nothing.
                        case 1:
                            break;
                    }
                }
            }
        });
        binding.rvMsgGroup.setAdapter(adapter);

        // The hosting activity is cast to MainActivity, which starts the new chat.
        binding.llCreateChat.setOnClickListener(v -> {
            ((MainActivity) getActivity()).startChat();
        });

        /**
         * 是否是切换到Msg Fragment
         */
        mainViewModel.getSwitchTab().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@NonNull Integer s) {
                // Tab ids other than the msg tab are ignored.
                if (s == R.id.navigation_msg) {
                    if (MsgFragment.this.firstOpen) {
                        MsgFragment.this.firstOpen = false;
                    } else {
                        updateList("onChanged");
                        FileLog.e(TAG, "触发Tab切换");
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to this screen shows the database's current state.
        updateList("onResume");
        FileLog.e(TAG, "触发onResume");
    }

    /**
     * synchronized only serialises the scheduling. datas is cleared and refilled on the main
     * thread, right before the adapter is notified.
     */
    private synchronized void updateList(String source) {
        // source only labels the log entry.
        FileLog.e("刷新列表", source);
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                // Conversations are filtered by the cached userId.
                Long currentId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                List<MessageItemBean> msgs = SatelDbHelper.getInstance().getMessageDao().getMessageAll(currentId);
                if (msgs != null) {
                    // Sorted by the bean's natural order then reversed, so newest first if
                    // compareTo orders by time ascending. A null result leaves the list and
                    // the adapter unchanged.
                    Collections.sort(msgs);
                    Collections.reverse(msgs);
                    // The sorted result is handed to the UI thread, so datas and the adapter
                    // change together there.
                    SatelThreadUtils.ui(new Runnable() {
                        @Override
                        public void run() {
                            datas.clear();
                            datas.addAll(msgs);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view binding is dropped; the list and adapter stay on the fragment.
        binding = null;
    }
}
