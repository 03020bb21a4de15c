package com.sh.satel.account;

import android.app.Activity;

import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.satel.AppHost;
import com.sh.satel.R;
import com.sh.satel.activity.login.LoginActivity;
import com.sh.satel.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The privacy and service agreements, read from the login screen out of the company info the start saved. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest extends AppHost {

    @Test
    public void readPrivacyAndServiceAgreements() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle(1000);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.tv_agree4).performClick();
        Activity privacy = open(nextStarted(login));
        assertTrue(awaitText(privacy, "隐私协议"));
        assertTrue(awaitPart(privacy, "我们仅为提供服务收集必要的账号、设备与位置信息"));

        login.findViewById(R.id.tv_agree2).performClick();
        Activity service = open(nextStarted(login));
        assertTrue(awaitText(service, "注册协议"));
        assertTrue(awaitPart(service, "使用本服务即表示您同意遵守相关法律法规及本协议的全部条款"));

        // Company info without the protocol texts: the screen says there is none.
        onWorker(() -> {
            CommomInfoBean company = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("companyInfo");
            company.setContent("{}");
            SatelDbHelper.getInstance().getCommomInfoDao().updateOne(company);
            return null;
        });
        login.findViewById(R.id.tv_agree4).performClick();
        assertTrue(awaitText(open(nextStarted(login)), "暂无协议"));
    }

    /** Runs the main looper until some text on the screen contains the part (up to 10 s). */
    private static boolean awaitPart(Activity activity, String part) {
        for (int i = 0; i < 200 && !String.join("|", texts(activity)).contains(part); i++) {
            settle(50);
        }
        return String.join("|", texts(activity)).contains(part);
    }
}
