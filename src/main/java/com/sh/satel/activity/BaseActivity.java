/*
 * Base for screens that register with FloatViewFactory under the key returned by activityName on
 * resume, and unregister that same key on pause. Resuming also runs the login-elsewhere check and,
 * unless a forced-update dialog is flagged as showing, an update check.
 */
package com.sh.satel.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.sh.satel.utils.UpdateCheckerUtil;
import com.sh.satel.utils.UserUtils;
import com.sh.satel.wheel.FloatViewFactory;

public abstract class BaseActivity extends AppCompatActivity {



    protected abstract String activityName();

    /**
     * While true, onResume skips the update check, so a forced-update dialog already on screen is
     * not checked again.
     */
    public boolean isForceUpdateDialogShow=false;

    @Override
    protected void onResume() {
        super.onResume();
        FloatViewFactory.getInstance().regist(activityName(), this);
        //多地登录检查
        UserUtils.getInstance().crowdOutCheck(this);
        //版本检查
        if (!isForceUpdateDialogShow) {
            UpdateCheckerUtil.justCheckUpdate(this);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        FloatViewFactory.getInstance().unRegist(activityName());
    }



}
