/*
 * Shows the current user's trace lines, as returned by getAllEd(1, userId), in a vertical
 * RecyclerView. initView creates the list and the adapter that shares it. inintData then queries
 * the database on a background thread and appends the results on the UI thread. Its callback
 * writes into datas and adapter, so initView must run first. A null query result shows a dialog
 * whose OK button finishes the activity.
 */
package com.sh.satel.activity.map.trace;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.trace.TraceLineBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.activity.map.trace.adapter.TraceListAdapter;
import com.sh.satel.bean.Trace;
import com.sh.satel.databinding.ActivityTraceListBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.SatelThreadUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TraceListActivity extends AppCompatActivity{

    private ActivityTraceListBinding binding;
    /**
     * Backing list shared with the adapter; it is filled in place, so the adapter sees the rows
     * without being replaced.
     */
    private List<TraceLineBean> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTraceListBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);
        initView();
        // Must follow initView, because its UI callback uses datas and adapter.
        inintData();
    }

    private void inintData() {

        SatelThreadUtils.asyn(()->{

            // The user id is read from the cache and passed to the query below.
            Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");

            List<TraceLineBean> byStatus = SatelDbHelper.getInstance().getTraceLineBeanDao().getAllEd(1,userId);

            // Only a null result shows the dialog; an empty list goes on to the UI step and leaves
            // the list empty.
            if (byStatus == null) {
                MessageDialog.show("","","").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        TraceListActivity.this.finish();
                        return false;
                    }
                }).setCancelable(false).setOnBackPressedListener(baseDialog -> false);
                return;
            }

            SatelThreadUtils.ui(new Runnable() {
                @Override
                public void run() {
                    // Appends instead of replacing, so a second load would duplicate rows; the
                    // only call is in onCreate.
                    datas.addAll(byStatus);
                    adapter.notifyDataSetChanged();
                }
            });
        });


    }

    private TraceListAdapter adapter;

    private void initView() {

        // Passes false to the helper that sets the native light status bar style.
        AppGlobals.setAndroidNativeLightStatusBar(this,false);

        binding.ivGoback.setOnClickListener(v -> {
            finish();
        });
        datas = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvTrace.setLayoutManager(linearLayoutManager);
        adapter = new TraceListAdapter(this,datas);
        binding.rvTrace.setAdapter(adapter);
    }

    /**
     * Builds two fixed sample traces, with distances 15.2 and 25.2, durations of 8616 and 9816
     * seconds, and identical start and end coordinates, both timed at the current moment.
     */
    private List<Trace> mockTraces(){

        List<Trace> traces = new ArrayList<>();

        Trace trace = new Trace();
        trace.setDistance(15.2f);
        trace.setSecond(8616L);
        trace.setSpeed(5.2f);
        trace.setFromLng(125.1221212);
        trace.setFromLat(25.1221212);
        trace.setToLng(125.1221212);
        trace.setToLat(25.1221212);
        trace.setFromTime(new Date());
        trace.setToTime(new Date());

        traces.add(trace);

        Trace trace2 = new Trace();
        trace2.setDistance(25.2f);
        trace2.setSecond(9816L);
        trace2.setSpeed(4.2f);
        trace2.setFromLng(125.1221212);
        trace2.setFromLat(25.1221212);
        trace2.setToLng(125.1221212);
        trace2.setToLat(25.1221212);
        trace2.setFromTime(new Date());
        trace2.setToTime(new Date());

        traces.add(trace2);

        return traces;

    }

}
