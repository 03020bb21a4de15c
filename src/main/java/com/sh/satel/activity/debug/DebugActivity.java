/*
 * Shows a debug screen with crash logs from the database and tools for today's file log. initView
 * builds the RecyclerView over the datas list, works out today's log file path, and wires the
 * share and clear buttons. It then calls initData, which loads crash logs on a worker thread and
 * hands them to the UI thread. The adapter and the activity hold the same datas list, so that list
 * is refilled in place rather than replaced.
 */
package com.sh.satel.activity.debug;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.log.CrashLog;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.databinding.ActivityDebugBinding;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.ShareUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DebugActivity extends AppCompatActivity {

    private ActivityDebugBinding binding;
    /**
     * Backs the adapter: this same instance goes to DebugAdapter, so initData must change its
     * contents rather than assign a new list.
     */
    private List<CrashLog> datas;
    private DebugAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDebugBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppGlobals.setAndroidNativeLightStatusBar(DebugActivity.this, false);
        binding.ivGoback.setOnClickListener(v -> finish());
        initView();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvDebug.setLayoutManager(linearLayoutManager);
        datas = new ArrayList<>();
        adapter = new DebugAdapter(datas,this);
        binding.rvDebug.setAdapter(adapter);
        Date date = new Date();
        String sDetail;
        // Today's file name is the current date in FileLog's logfile format followed by
        // MYLOGFILEName, inside MYLOG_PATH_SDCARD_DIR. The path is built whether or not the file
        // exists.
        sDetail = FileLog.logfile.format(date);
        File logDir = new File(FileLog.MYLOG_PATH_SDCARD_DIR);
        File file = new File(logDir.toString(),sDetail + FileLog.MYLOGFILEName);
        binding.etPath.setText(file.getAbsolutePath());
        // Shares the file object computed when the screen was created, not one recomputed at click
        // time.
        binding.btnShare.setOnClickListener(v->{
            ShareUtils.shareWechatFriend(this,file);
        });
        binding.btnLogClean.setOnClickListener(v->{
            MessageDialog.show("注意","确定要清除之前日志！","是的","手滑了")
                    .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            // Earlier log files go through FileLog.delBeforeFile first. Today's
                            // file is then truncated, because the FileWriter opens with append
                            // false, and one header line with the clearing time is written into
                            // it.
                            FileLog.delBeforeFile();
                            try {
                                FileWriter fileWriter = new FileWriter(file,false);
                                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                                // The header wraps the clearing time, in yyyy-MM-dd HH:mm:ss form,
                                // in rows of '=' and ends with CRLF. newLine then adds the
                                // platform line separator.
                                bufferedWriter.write("=============清理时间："+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())+"============\r\n");
                                bufferedWriter.newLine();
                                bufferedWriter.close();
                                fileWriter.close();
                                PopTip.show("日志已清理");
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            return false;
                        }
                    });

        });


        // Loading starts only after the adapter is attached, so the UI-thread refresh has an
        // adapter to notify.
        initData();
    }

    private void initData() {
        // The database query runs off the UI thread; the list update and adapter refresh are
        // posted back to the UI.
        SatelThreadUtils.asyn(() -> {
            List<CrashLog> list = SatelDbHelper.getInstance().getCrashLogDao().getLogs(0,0,10);
            // A null result leaves the list unchanged. An empty list clears it.
            if (list!=null){
                // The list the adapter holds is changed on the UI thread, right before the
                // notify runs.
                SatelThreadUtils.ui(()->{
                    datas.clear();
                    datas.addAll(list);
                    adapter.notifyDataSetChanged();
                });
            }
        });
    }
}
