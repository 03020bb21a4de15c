/*
 * Fetches the wallet change history from "/wallet/page" and shows it as a vertical list. onCreate
 * inflates the binding and calls initView, which wires the back button, builds an empty list
 * shared with HisRechargeAdapter, starts the request and then wires the tag views. On success the
 * callback refills that shared list and notifies the adapter. Errors show a pop tip, and an
 * unauthorised reply opens the login dialog. Tapping a tag only restyles the tags; the shown code
 * does not re-query or filter the list.
 */
package com.sh.satel.activity.mine.fee.hisrecharge;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.PopTip;
import com.sh.libcommon.global.AppGlobals;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.GetRequest;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.Result;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.bean.DataListWrapper;
import com.sh.satel.databinding.ActivityHisrechargeBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class HisRechargeActivity extends BaseActivity {
    private static final String TAG = HisRechargeActivity.class.getSimpleName();
    private ActivityHisrechargeBinding binding;
    private HisRechargeAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so the success callback fills it in place
     * instead of creating a new adapter.
     */
    private List<WalletChange> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHisrechargeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        AppGlobals.setAndroidNativeLightStatusBar(this, false);

    }

    private void initView() {
        binding.ivGoback.setOnClickListener(v->{
            finish();
        });
        // initRecyclerView must run before initList, because the request callback writes to datas
        // and adapter and would find them null otherwise.
        initRecyclerView();
        initList();
        initTag();
    }

    /**
     * Collects every descendant of llTxtTags whose content description contains "tv_tag". Each of
     * those views gets a click listener that restyles the whole group, so exactly one tag looks
     * selected.
     */
    private void initTag() {
        ArrayList<View> views = new ArrayList<>();
        binding.llTxtTags.findViewsWithText(views,"tv_tag",View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View tag : views) {
            tag.setOnClickListener(v->{
                for (View view : views) {
                    if(view instanceof TextView){
                        TextView tv = ((TextView) view);
                        // Views are matched by id, so every tag needs its own id; tags that share
                        // an id would all be highlighted together.
                        if(v.getId()==tv.getId()){
                            // 当前被选中
                            tv.setBackground(AppCompatResources.getDrawable(this,R.drawable.txt_label_gold_round));
                            tv.setTextColor(getColor(R.color.white));
                        }else {
                            tv.setBackground(AppCompatResources.getDrawable(this,R.drawable.txt_label_white_round));
                            tv.setTextColor(getColor(R.color.select_color));
                        }
                    }
                }
            });
        }

    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvHisRecharge.setLayoutManager(mLayoutManager);
        datas = new ArrayList<>();
        adapter = new HisRechargeAdapter(this,datas);
        binding.rvHisRecharge.setAdapter(adapter);
    }
    /**
     * 查询充值列表
     * */
    private void initList() {
        // The cached token is sent unchanged as the Authorization header.
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        GetRequest request = (GetRequest) ApiService.get("/wallet/page").addHeader("Authorization", token);
        request.execute(new JsonCallback<Result<DataListWrapper<WalletChange>>>() {
            @Override
            public void onSuccess(ApiResponse<Result<DataListWrapper<WalletChange>>> response) {
                // A success with a null body does nothing: no message is shown and the list stays
                // as it was.
                if(response.body!=null){
                    DataListWrapper<WalletChange> data = response.body.getData();
                    // 处理充值列表
                    FileLog.e(TAG,JSONObject.toJSONString(data));
                    final List<WalletChange> list = data.getList();
                    // The list reference is captured first; the runnable then clears and refills
                    // the shared list and tells the adapter to redraw every row.
                    SatelThreadUtils.ui(new Runnable() {
                        @Override
                        public void run() {
                            datas.clear();
                            datas.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onError(ApiResponse<Result<DataListWrapper<WalletChange>>> response) {
                // With no body there is no server message, so a generic error text is shown;
                // otherwise the server's msg is shown.
                if(response.body==null){
                    PopTip.show("查询出错");
                }else {
                    PopTip.show(response.body.getMsg());
                }
            }

            @Override
            public void onUnAuth(ApiResponse<Result<DataListWrapper<WalletChange>>> response) {
                UserUtils.getInstance().unLoginDialog(HisRechargeActivity.this);
            }

            // Cached responses are ignored; only the network reply fills the list.
            @Override
            public void onCacheSuccess(ApiResponse<Result<DataListWrapper<WalletChange>>> response) {

            }
        });
    }

    @Override
    protected String activityName() {
        return TAG;
    }
}
