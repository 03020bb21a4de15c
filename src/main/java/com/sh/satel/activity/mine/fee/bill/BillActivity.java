/*
 * Shows the user's bills. onCreate sets up a vertical RecyclerView whose adapter shares the datas
 * list, then requests /bill/page with the cached token. On success the list contents are replaced
 * on the UI thread and the adapter is told to redraw. Errors show a tip, and an unauthorized
 * answer opens the login dialog from UserUtils.
 */
package com.sh.satel.activity.mine.fee.bill;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.PopTip;
import com.sh.libcommon.global.AppGlobals;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.Result;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.bean.DataListWrapper;
import com.sh.satel.databinding.ActivityBillBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class BillActivity extends BaseActivity {
    private static final String TAG="BillActivity";
    private ActivityBillBinding binding;
    private BillAdapter adapter;
    /**
     * This is the same list instance that BillAdapter reads. It must be changed in place, as the
     * callback does with clear and addAll, and not reassigned, or the adapter would keep showing
     * the old list.
     */
    private List<BillBean> datas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = com.sh.satel.databinding.ActivityBillBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        AppGlobals.setAndroidNativeLightStatusBar(this,false);
    }

    private void initView() {
        // 账单明细
        binding.ivGoback.setOnClickListener(view -> finish());
        initRecyclerView();
        // initRecyclerView must run first, because the callback writes into the datas list and the
        // adapter it creates.
        initList();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvHisBill.setLayoutManager(layoutManager);
        datas = new ArrayList<>();
        adapter=new BillAdapter(this,datas);
        binding.rvHisBill.setAdapter(adapter);
    }

    private void initList() {
        String url = "/bill/page";
        // The token is read each time the list is requested, so every opening uses the value
        // stored at that moment.
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");

        // No paging parameters are sent, so the screen shows whatever page the server returns by
        // default.
        ApiService.get(url)
                .addHeader("Authorization",token)
                .execute(new JsonCallback<Result<DataListWrapper<BillBean>>>() {
                    @Override
                    public void onSuccess(ApiResponse<Result<DataListWrapper<BillBean>>> response) {
                        if (response.body != null) {
                            DataListWrapper<BillBean> result = response.body.getData();
                            if (result != null) {
                                // The whole page is written to the file log as JSON, which helps
                                // when comparing what the server sent with what is shown.
                                FileLog.e(TAG, JSONObject.toJSONString(result));
                                // The list is changed on the UI thread together with the adapter
                                // notification, so the RecyclerView never sees a size mismatch.
                                final List<BillBean> list = result.getList();
                                SatelThreadUtils.ui(new Runnable() {
                                    @Override
                                    public void run() {
                                        datas.clear();
                                        datas.addAll(list);
                                        // notifyDataSetChanged rebinds every row, which matches
                                        // replacing the whole list.
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(ApiResponse<Result<DataListWrapper<BillBean>>> response) {

                    }

                    @Override
                    public void onError(ApiResponse<Result<DataListWrapper<BillBean>>> response) {

                        // Shows the server's message when the error came with a body, and the
                        // generic query error text otherwise.
                        if (response.body == null) {
                            PopTip.show("查询出错");
                        } else {
                            PopTip.show(response.body.getMsg());
                        }
                    }

                    @Override
                    public void onUnAuth(ApiResponse<Result<DataListWrapper<BillBean>>> response) {
                        // BillActivity.this is required here, because a plain this would refer to
                        // the anonymous callback.
                        UserUtils.getInstance().unLoginDialog(BillActivity.this);
                    }
                });
    }

    @Override
    protected String activityName() {
        return TAG;
    }
}
