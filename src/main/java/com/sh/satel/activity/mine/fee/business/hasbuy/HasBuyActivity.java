/*
 * Shows the signed-in user's orders. initView wires the back button, builds the list, requests the
 * orders and sets up the tag chips. The order request sends the stored token as the Authorization
 * header and asks for /order/page with no paging parameters. Results are copied into the shared
 * list on the UI thread.
 */
package com.sh.satel.activity.mine.fee.business.hasbuy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.sh.satel.databinding.ActivityHasbuyBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class HasBuyActivity extends BaseActivity
{
    private ActivityHasbuyBinding binding;
    private static final String TAG = "HasBuyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHasbuyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();

        AppGlobals.setAndroidNativeLightStatusBar(this, false);
    }

    private void initView() {
        binding.ivGoback.setOnClickListener((v)->{
            finish();
        });
        // initRecyclerView must run before initList so that datas and adapter exist when the reply
        // arrives.
        initRecyclerView();
        initList();
        initTag();
    }

    /**
     * Finds views under llTxtTags whose content description contains "tv_tag". Clicking one gives
     * it the gold style and resets all the others to white. The selection only changes their look;
     * the order list is not filtered here.
     */
    private void initTag() {
        ArrayList<View> tvList = new ArrayList<>();
        binding.llTxtTags.findViewsWithText(tvList,"tv_tag",View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View tv : tvList) {
            tv.setOnClickListener((v)->{
                for (View view : tvList) {
                    // Matches that are not TextViews still get the click listener but are never
                    // restyled.
                    if (view instanceof TextView) {
                        TextView item = (TextView) view;
                        // Tags are matched by id, so they need distinct ids. Two tags sharing an
                        // id, or both without one, would highlight together.
                        if (v.getId() == item.getId()) {
                            item.setBackground(AppCompatResources.getDrawable(this,R.drawable.txt_label_gold_round));
                            item.setTextColor(getColor(R.color.white));
                        } else {
                            item.setBackground(AppCompatResources.getDrawable(this,R.drawable.txt_label_white_round));
                            item.setTextColor(getColor(R.color.select_color));
                        }
                    }
                }
            });
        }
    }

    private HasBuyAdapter adapter;
    /**
     * Created in initRecyclerView and shared with the adapter, which reads it directly.
     */
    private List<OrderBean> datas;

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rvHisRecharge.setLayoutManager(layoutManager);
        datas = new ArrayList<>();
        // The adapter builds its product-name map once, here, from the "products" cache. Names
        // therefore come from the last product list BusinessActivity saved.
        adapter = new HasBuyAdapter(this,datas);
        binding.rvHisRecharge.setAdapter(adapter);
    }

    private void initList() {
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        ApiService.<Result<DataListWrapper<OrderBean>>>get("/order/page")
                .addHeader("Authorization",token)
                .execute(new JsonCallback<Result<DataListWrapper<OrderBean>>>() {
                    @Override
                    public void onCacheSuccess(ApiResponse<Result<DataListWrapper<OrderBean>>> response) {

                    }

                    @Override
                    public void onSuccess(ApiResponse<Result<DataListWrapper<OrderBean>>> response) {
                        if (response.body!=null) {
                            DataListWrapper<OrderBean> orderWp = response.body.getData();
                            FileLog.e(TAG,JSONObject.toJSONString(orderWp));
                            // Taken into a final local so the UI-thread runnable adds exactly this
                            // reply's list.
                            final List<OrderBean> list = orderWp.getList();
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
                    public void onError(ApiResponse<Result<DataListWrapper<OrderBean>>> response) {
                        // With no body there is no server message to show, so a fixed tip is used.
                        if (response.body==null) {
                            PopTip.show("查询出错");
                        }else {
                            PopTip.show(response.body.getMsg());
                        }
                    }

                    @Override
                    public void onUnAuth(ApiResponse<Result<DataListWrapper<OrderBean>>> response) {
                        UserUtils.getInstance().unLoginDialog(HasBuyActivity.this);
                    }
                });
    }

    @Override
    protected String activityName() {
        // Gives BaseActivity this screen's TAG as its name.
        return TAG;
    }
}
