/*
 * Fee hub screen that shows the cached nickname, balance and avatar. It opens the recharge,
 * recharge history, bill, plan and business screens by passing their class names to JumpRouter.
 * The values are read from DataStoreSpeedCache only once, through initView in onCreate, so they
 * are not refreshed while the activity stays alive.
 */
package com.sh.satel.activity.mine.fee;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.R;
import com.sh.satel.activity.App;
import com.sh.satel.activity.mine.fee.bill.BillActivity;
import com.sh.satel.activity.mine.fee.business.BusinessActivity;
import com.sh.satel.activity.mine.fee.hisrecharge.HisRechargeActivity;
import com.sh.satel.activity.mine.fee.meal.MealActivity;
import com.sh.satel.activity.mine.fee.recharge.RechargeActivity;
import com.sh.satel.databinding.ActivityFeeBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.JumpRouter;

public class FeeActivity extends AppCompatActivity {
    private ActivityFeeBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this,false);
        binding.ivGoback.setOnClickListener(view -> finish());
        renderView();
        binding.rlRecharge.setOnClickListener(view -> {
            JumpRouter.jump(this, RechargeActivity.class.getName());
        });
        binding.rlHisrecharge.setOnClickListener(view -> {
            JumpRouter.jump(this, HisRechargeActivity.class.getName());
        });
        binding.rlBill.setOnClickListener(view -> {
            JumpRouter.jump(this, BillActivity.class.getName());
        });
        binding.rlMeal.setOnClickListener(view -> {
              JumpRouter.jump(this,MealActivity.class.getName());
        });
        binding.rlBusiness.setOnClickListener(view -> {
            JumpRouter.jump(this, BusinessActivity.class.getName());
        });

    }

    private  void renderView(){
        String avatarUrl = DataStoreSpeedCache.getInstance().getStringValue("avatar");
        String nickname = DataStoreSpeedCache.getInstance().getStringValue("nickname");

        // The balance is formatted with the template_balcane resource as a format string, so that
        // template's specifier decides how the number is printed.
        Float balance = DataStoreSpeedCache.getInstance().getFloatValue("balance");
        binding.tvAvatar.setText(nickname);
        String template = getResources().getString(R.string.template_balcane);
        binding.tvYue.setText(String.format(template,balance));

        renderAvatar(avatarUrl);

    }

    /**
     * A null or empty URL loads the bundled avatar. A value starting with "http" (https included)
     * is used as is. Any other value is treated as a path on the server, e.g. "/img/a.png" becomes
     * App.baseUrl + "/img/a.png".
     */
    private void renderAvatar(String avatarUrl){
        RequestBuilder<Drawable> builder = TextUtils.isEmpty(avatarUrl)
                ? Glide.with(this).load(R.mipmap.avatar)
                : Glide.with(this)
                .load(avatarUrl.startsWith("http")  ? avatarUrl : App.baseUrl+avatarUrl);
        // The error and placeholder images are both the default avatar, so a failed load looks the
        // same as having no avatar. DiskCacheStrategy.ALL keeps both the downloaded and the
        // transformed image on disk, so reopening the screen can skip the download.
        builder.error(R.mipmap.avatar)
                .placeholder(R.mipmap.avatar)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .circleCrop()
                .into(binding.ivAvatar);
    }
}
