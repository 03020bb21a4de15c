/*
 * Shows a time-setting screen with a spinner that offers two time-format choices. onCreate
 * inflates the view binding and sets it as the content, then initView sets the status bar and
 * makes the back button finish. It then fills the spinner through initSpinner. Picking an entry
 * only writes its label to the log; nothing is stored or applied.
 */
package com.sh.satel.activity.device.timgsetting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.databinding.ActivityTimeSettingBinding;

public class TimeSettingActivity extends BaseActivity{
    public static final String TAG = "TimeSettingActivity";

    private ActivityTimeSettingBinding binding;

    /**
     * Spinner labels in display order; the listener maps a position back into this array, so
     * position 0 is the 24-hour label and position 1 the 12-hour one.
     */
    private String[] snTimeStyles = {"24小时制", "12小时制", };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTimeSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        binding.ivGoback.setOnClickListener(v -> finish());

        initSpinner(snTimeStyles, binding.snTimeStyle);
    }

    /**
     * Adapter positions line up with the items array only because the labels are added once, in
     * array order, with nothing else in the adapter; the listener indexes items by position on
     * that basis.
     */
    private void initSpinner(String[] items, Spinner spinner) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.custom_spinner_text_item);
        adapter.addAll(items);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Only logs the chosen label (at error level); no setting is saved, so a new choice
            // has no effect beyond the log.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //选中的元素 items[position]
                Log.e(TAG, items[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected String activityName() {
        return "TimeSettingActivity";
    }
}
