/*
 * Runs the recharge screen: the user picks a payment method and an amount, then presses the action
 * button. Two radio buttons are kept mutually exclusive, both by tapping their rows and by their
 * own checked listeners. Preset amount labels and one editable amount box inside glContent all
 * write to the shared field selectMoeny, and changeTagColor gives the last touched one the
 * selected look. The action button only reads the radio state and selectMoeny and shows a tip with
 * them.
 */
package com.sh.satel.activity.mine.fee.recharge;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.kongzue.dialogx.dialogs.PopTip;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.databinding.ActivityRechargeBinding;

import java.util.ArrayList;

public class RechargeActivity extends BaseActivity {
    private static final String TAG = "RechargeActivity";
    private ActivityRechargeBinding binding;

    /**
     * Amount in yuan shown by the action button. It starts at 30, and the last tapped label or
     * last parsed box input replaces it.
     */
    private int selectMoeny = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRechargeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
    }

    private void initView() {
        binding.ivGoback.setOnClickListener(v -> finish());
        //按钮事件
        binding.rlAli.setOnClickListener(view->{
            binding.rbAli.setChecked(true);
            binding.rbWeichart.setChecked(false);
        });
        binding.rlWeichart.setOnClickListener(view->{
            binding.rbWeichart.setChecked(true);
            binding.rbAli.setChecked(false);
        });

        // These listeners also force the other button to the opposite state. The chain stops after
        // one round because setChecked with an unchanged value fires no callback. Example:
        // checking rbWeichart clears rbAli, whose listener then sets rbWeichart to true again,
        // which it already is.
        binding.rbWeichart.setOnCheckedChangeListener((buttonView, isChecked) -> binding.rbAli.setChecked(!isChecked));
        binding.rbAli.setOnCheckedChangeListener((buttonView, isChecked) -> binding.rbWeichart.setChecked(!isChecked));

        binding.btnDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If Alipay is unchecked the tip names WeChat, so the mutual exclusion above
                // decides the method.
                boolean isChecked = binding.rbAli.isChecked();
                String info = isChecked?"支付宝支付":"微信支付";
                PopTip.show(info+selectMoeny+"元");
            }
        });
        tagEvent();
    }

    private void tagEvent() {
        ArrayList<View> items = new ArrayList<>();
        // Collects every view in glContent whose content description matches "tv_money". Views
        // without that description get no listeners and never change the amount.
        binding.glContent.findViewsWithText(items,"tv_money",View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View tag:items) {
            if (tag instanceof EditText){
                tag.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        changeTagColor(v,items);
                        // Returning false leaves the touch unconsumed, so the EditText still takes
                        // focus and shows the keyboard after being highlighted.
                        return false;
                    }
                });
                //监听文字改变
                ((EditText)tag).addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Parses the box on every keystroke. Empty text leaves selectMoeny
                        // unchanged, so clearing the box keeps the previous amount.
                        try {
                            String content = charSequence.toString();
                            if (!TextUtils.isEmpty(content)){
                                int money = Integer.parseInt(content);
                                // Example: typing "12345" is clamped to 9999 and written back to
                                // tvOther. The write-back re-enters this method with "9999", which
                                // then passes unchanged.
                                if (money>9999){
                                    money = 9999;
                                    binding.tvOther.setText(money+"");
                                }
                                selectMoeny = money;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            selectMoeny = 100;
                            binding.tvOther.setText("100");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
            }else {
                tag.setOnClickListener(view1 -> {
                    changeTagColor(view1,items);
                    // Preset labels map their view id to a fixed amount. tv_other keeps the
                    // current amount, and any other id falls back to 30.
                    switch (view1.getId()){
                        case R.id.tv_50:
                            selectMoeny = 50;
                            break;
                        case R.id.tv_100:
                            selectMoeny = 100;
                            break;
                        case R.id.tv_500:
                            selectMoeny = 500;
                            break;
                        case R.id.tv_1000:
                            selectMoeny = 1000;
                            break;
                        case R.id.tv_other:
                            //其他，输入金额
                            break;
                        default:
                            selectMoeny = 30;
                            break;
                    }
                });
            }
        }
    }

    /**
     * 改变选中标签，其他标签恢复未选中状态
     * @param view
     */
    private void changeTagColor(View view,ArrayList<View> items){
        // Highlights the item whose id matches the touched view and restyles all the others as
        // unselected, so only one amount looks chosen. Plain TextViews and the EditText are both
        // covered, because EditText is a TextView.
        for (View v:items) {
            if (v instanceof TextView){
                TextView tv = (TextView)v;
                if (view.getId() == tv.getId()){
                    tv.setBackground(AppCompatResources.getDrawable(this,R.drawable.txt_label_black_round));
                    tv.setTextColor(getColor(R.color.white));
                    tv.setHintTextColor(getColor(R.color.white));
                    continue;
                }

                tv.setBackground(AppCompatResources.getDrawable(this,R.drawable.txt_label_black_round_border));
                tv.setTextColor(getColor(R.color.text_icon_primary));
                tv.setHintTextColor(getColor(R.color.text_icon_primary));
            }
        }
    }

    @Override
    protected String activityName() {
        return TAG;
    }
}
