/*
 * Shows two values per entry from the Bluetooth device as a grouped bar chart. onStart binds
 * BleService, and on connection the activity registers as a listener under "RnssActivity"; if the
 * link is already up it writes the setPwi("1") frame. Each frame that contains "PWI" and decodes
 * to an Rmo2PwiCmdImpl becomes one label list and two float lists, which setTwoBarChart draws on
 * the UI thread. onStop writes setPwi("2"), removes the listener and unbinds.
 */
package com.sh.satel.activity.device.rnss;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.Rmo2PwiCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.bean.RdssNewInfo;
import com.sh.satel.databinding.ActivityRnssBinding;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.SatelThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RnssActivity extends BaseActivity implements ServiceDataListener {

    private static final String TAG = "RnssActivity";
    private ActivityRnssBinding binding;
    /**
     * Set in onServiceConnected and never cleared, so onStop can use null to mean the bind never
     * completed.
     */
    private BleService bleService;

    @Override
    protected String activityName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRnssBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppGlobals.setAndroidNativeLightStatusBar(RnssActivity.this, false);

        binding.ivGoback.setOnClickListener(v -> finish());
        binding.lcChart.setNoDataText("数据加载中……");
    }



    /**
     * Decoding runs on the caller's thread; only the building and drawing of the lists is handed
     * to SatelThreadUtils.ui.
     */
    @Override
    public void onNotifyMsg(byte[] msg) {

        String str = TextByteUtils.toAsciiString(msg);
        // A cheap text check drops frames without "PWI" before the full decode. A frame that
        // passes but decodes to null, has no body or is another command type is ignored.
        boolean b = TextByteUtils.strContainLists(str, "PWI");
        if(b) {
            SatelliteStructureData satelliteStructureData = SatelliteStructureData.decode(msg);
            if (satelliteStructureData != null) {
                ICmd iCmd = satelliteStructureData.getCmdBody();
                if (iCmd != null) {
                    if (iCmd instanceof Rmo2PwiCmdImpl) {
                        List<RdssNewInfo> rdssNewInfoList = ((Rmo2PwiCmdImpl) iCmd).getRdssNewInfoList();
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                List<String> noList = new ArrayList<>();
                                List<Float> s2cdList = new ArrayList<>();
                                List<Float> s2cpList = new ArrayList<>();
                                // noList, s2cdList and s2cpList grow in step, one element per
                                // entry, so setTwoBarChartData can index both float lists with the
                                // same i.
                                for (RdssNewInfo rdiInfo : rdssNewInfoList) {
                                    noList.add(rdiInfo.getNo());
                                    String s2cd = rdiInfo.getS2cd();
                                    // An empty or bad value becomes 0 instead of being skipped, so
                                    // its group keeps its place on the axis. For example "12.6"
                                    // gives 12.6f, "" gives 0, and "abc" throws, is logged and
                                    // also gives 0.
                                    if (TextUtils.isEmpty(s2cd)) {
                                        s2cdList.add(0F);
                                    } else {
                                        try {
                                            s2cdList.add(Float.parseFloat(s2cd));
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            s2cdList.add(0F);
                                        }
                                    }
                                    String s2cp = rdiInfo.getS2cp();
                                    if(TextUtils.isEmpty(s2cp)){
                                        s2cpList.add(0F);
                                    }else{
                                        try {
                                            s2cpList.add(Float.parseFloat(s2cp));
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            s2cpList.add(0F);
                                        }
                                    }
                                }
                                setTwoBarChart(binding.lcChart,noList,s2cdList,s2cpList,"区域（S2C_d）","区域（S2C_p）");

                            }
                        });
                    }
                }
            }
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("MainActivity", "连接成功");
            BleService.BleBinder binder = (BleService.BleBinder) service;
            //这里就是和服务进行通信的部分，可以根据自己的需要，在这里取出服务进行任何更新操作
            bleService = binder.getService();
            // The listener is registered under this key and removed by the same key in onStop.
            bleService.setOnServiceDataListener("RnssActivity",RnssActivity.this);
            // The request frame is written only if the link is up at bind time; nothing in this
            // class sends it later.
            if(bleService.isBleConnect()){
                byte[] bytes = CommonQueryUtils.setPwi("1");
                MsgBean bean = new MsgBean(-1,bytes,false);
                bleService.writeWithProcess(bean);
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("MainActivity", "连接失败");
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, BleService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        // The setPwi("2") frame goes out whenever the service was bound, without an isBleConnect
        // check, and before the listener is removed.
        if(bleService != null){
            byte[] bytes = CommonQueryUtils.setPwi("2");
            MsgBean bean = new MsgBean(-1,bytes,false);
            bleService.writeWithProcess(bean);
            bleService.unRegistDataListener("RnssActivity");
        }
        super.onStop();
        unbindService(serviceConnection);
    }

















    /**
     * Sets up a fixed chart that cannot be touched or zoomed. Labels sit at the bottom, the left
     * axis always runs from 0 to 60, the right axis is hidden and the legend sits centred above.
     * It then fills the data and redraws. gzList needs at least as many elements as percentList,
     * and the axis length follows xAxisValues.size().
     */
    public static void setTwoBarChart(BarChart barChart, List<String> xAxisValues, List<Float> percentList, List<Float> gzList, String percentListLabel, String gzListLabel) {
        // 设置图表的描述
        Description description = barChart.getDescription();
        description.setEnabled(false);
        // 条形图 是否可以触摸
        barChart.setTouchEnabled(false);
        // 是否可以缩放
        barChart.setScaleEnabled(false);
        barChart.setExtraTopOffset(30);
        // 设置X轴的值
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);  //设置X轴在图表的位置
        xAxis.setLabelCount(xAxisValues.size());    //设置X轴上的标签（或者理解为X轴上点的个数）
        // Centred labels put each name in the middle of its group rather than at the group's left
        // edge.
        xAxis.setCenterAxisLabels(true);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisValues));
        // 设置Y轴的值
        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setDrawLabels(true);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setAxisMaximum(60);
        axisLeft.setAxisMinimum(0);

        // 设置图表右侧Y轴不显示
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);
        // 设置标注栏
        Legend legend = barChart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setTextSize(12f);

        setTwoBarChartData(barChart, xAxisValues, percentList, gzList, percentListLabel, gzListLabel);
        barChart.invalidate();
    }

    /**
     * Builds one BarEntry per index for each list. On the first call it creates both data sets
     * with their labels, colours and formatter; later calls only replace the values, so the labels
     * and colours stay as the first call set them.
     */
    private static void setTwoBarChartData(BarChart mBarChart, List<String> xAxisValues, List<Float> percentList, List<Float> gzList, String percentListLabel, String gzListLabel) {
        List<BarEntry> percentQjList = new ArrayList<>();
        List<BarEntry> gzQjList = new ArrayList<>();
        int size = percentList.size();
        for (int i = 0; i < size; i++) {
            percentQjList.add(new BarEntry(i, percentList.get(i)));
            gzQjList.add(new BarEntry(i, gzList.get(i)));
        }
        BarData data = null;
        // On later calls, data set 0 takes percentList and data set 1 takes gzList. Both notify
        // calls make the chart recompute its ranges from the new entries.
        if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) mBarChart.getData().getDataSetByIndex(1);
            set1.setValues(percentQjList);
            set2.setValues(gzQjList);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(percentQjList, percentListLabel);
            BarDataSet set2 = new BarDataSet(gzQjList, gzListLabel);
            // 设置条1形图的颜色
            set1.setColor(Color.parseColor("#0063d4"));
            // 设置条2形图的颜色
            set2.setColor(Color.parseColor("#fe4f03"));
            List<IBarDataSet> iBarDataSets = new ArrayList<>();
            iBarDataSets.add(set1);
            iBarDataSets.add(set2);
            data = new BarData(iBarDataSets);
            data.setValueTextSize(10f);
            // This width is overwritten below by 0.45f, which is the width the grouping uses.
            data.setBarWidth(0.9f);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Values are shown without decimals, so 12.6 is shown as 13.
                    return String.format(Locale.getDefault(), "%.0f", value);
                }
            });
            mBarChart.setData(data);
        }

        // With two data sets, getGroupWidth gives 2 × (0.45 + 0.03) + 0.04 = 1.0, so each group
        // spans one x unit.
        float groupSpace = 0.04f;
        float barSpace = 0.03f;
        float barWidth = 0.45f;
        // 设置条形的宽度
        mBarChart.getBarData().setBarWidth(barWidth);
        // 按分组宽度设置X轴的最大值，再将两组条形图分组排列
        float groupWidth = mBarChart.getBarData().getGroupWidth(groupSpace, barSpace);
        // With a group width of 1.0 and 5 labels, the axis ends at 5.0, so groups 0 to 4 fill it
        // from 0.
        mBarChart.getXAxis().setAxisMaximum(0 + groupWidth * xAxisValues.size());
        // groupBars moves the bars from their raw x = i positions into side-by-side pairs starting
        // at 0; it uses the bar width set above.
        mBarChart.groupBars(0, groupSpace, barSpace);
    }

    /**
     * The other listener callbacks are empty; this screen reacts only to onNotifyMsg.
     */
    @Override
    public void onConnectStatus(int status) {

    }

    @Override
    public void onMtuChanged(int mtu) {

    }

    @Override
    public void onNotifyStatus(int status) {

    }

    @Override
    public void onBluetoothStatusChanged(boolean isOpen) {

    }

    @Override
    public void onFrequency(long frequency) {

    }

    @Override
    public void onConnectCancel(String address) {

    }

    @Override
    public void onConnectFailed(int code) {

    }

    @Override
    public void retryInfo(MsgBean bean, int times, int total, String reaseon) {

    }
}
