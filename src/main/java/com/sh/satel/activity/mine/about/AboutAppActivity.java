/*
 * Shows the about screen: the installed version, an update link that appears only after the view
 * model reports a newer release, and rows that open the feedback or server screens. onCreate
 * starts the update check before initView registers the LiveData observer. LiveData hands its
 * latest value to an observer when it becomes active, so a result set before that point still
 * reaches the screen. Rows are wired generically: each view whose content description contains
 * "item" gets this activity as its click listener, and onClick picks the target screen from the
 * view's tag.
 */
package com.sh.satel.activity.mine.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.kongzue.dialogx.dialogs.PopTip;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.activity.mine.server.ServerActivity;
import com.sh.satel.databinding.ActivityAboutAppBinding;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SystemUtil;

import java.util.ArrayList;

public class AboutAppActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityAboutAppBinding binding;
    private AboutViewModel viewModel;
    private String TAG="AboutAppActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityAboutAppBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel=new ViewModelProvider(this).get(AboutViewModel.class);
        viewModel.checkUpdate(this);
        initView();
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this,false);
        binding.ivGoback.setOnClickListener(v -> finish());
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches content descriptions that contain the text,
        // so a new row that should navigate needs such a description plus a tag that onClick
        // handles.
        binding.getRoot().findViewsWithText(views, "item", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : views) {
            view.setOnClickListener(this);
        }
        binding.ivGoback.setOnClickListener((v)->{
            finish();

        });
        binding.rlCheckUpdate.setOnClickListener((v) -> {
            // Only the observer below makes tvVersion VISIBLE. While it is still GONE, no newer
            // version has been reported, so a tap just shows a tip. Once it is visible, a tap on
            // the row does nothing, and the update starts from tvVersion itself.
            if (binding.tvVersion.getVisibility()==View.GONE) {
                PopTip.show("已经是最新版本了");
            }
        });
        viewModel.getText().observe(this,updateText->{
            binding.tvVersion.setText(updateText);
            binding.tvVersion.setVisibility(View.VISIBLE);
            // The listener is installed again on each emission, replacing the previous one. It
            // hands this activity to the view model, which starts UpdateCheckerUtil's update flow.
            binding.tvVersion.setOnClickListener(v->{
                AboutAppActivity that = this;
                viewModel.update(that);
            });

        });


        binding.tvAppversion.setText("V "+SystemUtil.getVerName(this));

    }

    @Override
    public void onClick(View v) {
        // String.valueOf turns a missing tag into "null", which matches no case. intent then stays
        // null and nothing is started.
        String action = String.valueOf(v.getTag());
        Intent intent = null;
        switch (action) {

            case "FeedbackActivity": {
                intent = new Intent(this, FeedbackActivity.class);
                break;
            }
            // The tag must match this spelling exactly, as it is set on the row.
            case "ServerAcitvity": {
                intent = new Intent(this, ServerActivity.class);
                break;
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FileLog.e(TAG,"关于需要展示");
    }

    @Override
    protected void onPause() {
        super.onPause();
        FileLog.e(TAG,"关于隐藏");
    }
}
