/*
 * Shows and edits the signed-in user's profile: avatar, nickname, account name, password and
 * account deletion. Values come from DataStoreSpeedCache when the activity is created. Clicks on
 * rows whose content description contains "item" are routed by their tag to one of three flows: a
 * password dialog, a nickname input dialog that hands off to UserInfoViewModel, or an image picker
 * whose result comes back through onActivityResult to analyticalSelectResults for upload.
 * Successful avatar or password changes become delayed messages on the shared handler, which
 * either posts an EventBus event or logs out and opens the login screen. Account destruction calls
 * the server first, then wipes that user's local rows and cached files on a background thread.
 */
package com.sh.satel.activity.mine.userinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialogx.util.InputInfo;
import com.luck.picture.lib.basic.FragmentInjectManager;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener;
import com.luck.picture.lib.interfaces.OnPreviewInterceptListener;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.MediaUtils;
import com.sh.db.SatelDbHelper;
import com.sh.db.talkbean.TalkBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.Result;
import com.sh.satel.R;
import com.sh.satel.activity.login.LoginActivity;
import com.sh.satel.bean.MessageEvent;
import com.sh.satel.databinding.ActivityUserInfoBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.FileUtils;
import com.sh.satel.utils.GlideEngine;
import com.sh.satel.utils.PicSelectUtils;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.UserUtils;
import com.sh.satel.wheel.CustomPreviewFragment;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * The activity itself is the click listener for every tagged profile row, so a single switch on
 * the view tag in onClick handles all row clicks.
 */
@SuppressLint("NonConstantResourceId")
public class UserInfoActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "UserInfoActivity";
    private ActivityUserInfoBinding binding;
    private UserInfoViewModel userInfoViewModel;

    /**
     * Used with find(), so one character from any of the three ranges anywhere in a new nickname
     * rejects the whole input.
     */
    private Pattern emoji = Pattern.compile ("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    /**
     * Assigned each time the password dialog binds its custom view and read by that dialog's OK
     * handler, so both always refer to the dialog shown most recently.
     */
    private EditText tvOldpwd;
    private EditText tvNewpwd;
    /**
     * Created empty in initView and handed to the picker as its preselected data each time the
     * gallery opens.
     */
    private ArrayList<LocalMedia> selectedList;
    /**
     * Message codes for the handler below: an avatar change posts an EventBus event, a nickname
     * change does nothing, and a password change logs the user out.
     */
    public static final int WHAT_AVATAR_CHANGE =1;
    public static final int WHAT_NICKNAME_CHANGE =2;
    public static final int WHAT_PASSWARD_CHANGE =3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Obtained through ViewModelProvider, so the same instance and its LiveData survive
        // configuration changes of this activity.
        userInfoViewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        // initView wires the listeners and the nickname observer; renderView then fills the
        // avatar, nickname and account name from the cached values.
        initView();
        renderView();
    }

    private void renderView() {
        // An empty cached avatar makes renderAvatar load the bundled default image instead of a
        // URL.
        renderAvatar(DataStoreSpeedCache.getInstance().getStringValue("avatar"));
        binding.tvNickname.setText(DataStoreSpeedCache.getInstance().getStringValue("nickname"));
        binding.tvAccount.setText(DataStoreSpeedCache.getInstance().getStringValue("username"));
    }

    private void initView() {
        selectedList=new ArrayList<>();
        AppGlobals.setAndroidNativeLightStatusBar(UserInfoActivity.this,false);
        // 内容描述含 "item" 的视图统一使用本页点击处理
        ArrayList<View> viewList = new ArrayList<>();
        // Only views returned here get this activity as their listener, and onClick then ignores
        // any of them that have no tag.
        binding.getRoot().findViewsWithText(viewList,"item", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for(View view:viewList)
            view.setOnClickListener(this);
        // 返回点击
        binding.ivBack.setOnClickListener(v -> finish());

        // The ViewModel posts true only after the server confirms and it has written the new
        // nickname to the cache, so the label is read back from the cache rather than from the
        // dialog input; the initial false is delivered on start and ignored.
        userInfoViewModel.nickChangeSuccess.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    String nickname = DataStoreSpeedCache.getInstance().getStringValue("nickname");
                    binding.tvNickname.setText(nickname);
                }
            }
        });
        // 注销用户
        binding.tvDestroy.setOnClickListener(v->{
                // Destruction is keyed by phone number, so an account without a cached mobile
                // stops here with a tip and no request is made.
                String mobile = DataStoreSpeedCache.getInstance().getStringValue("mobile");
                if(TextUtils.isEmpty(mobile)){
                    PopTip.show("该账号无法通过手机号注销");
                    return;
                }
                MessageDialog.show("提示", "注销"+mobile+"该手机号的账号吗？", "确定", "取消").setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        // The userId is captured when the user confirms and is later passed to
                        // destroyUserInfo once the server reports success.
                        final Long finalUserId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
                        // The phone number is placed in the query string as it is, and the token
                        // goes in the Authorization header.
                        ApiService.delete("/auth/destroy?phoneNo="+mobile, null).addHeader("Authorization",token)
                                .execute(new JsonCallback<Result<Boolean>>() {
                                    @Override
                                    public void onSuccess(ApiResponse<Result<Boolean>> response) {
                                        // Code 0 means the server destroyed the account: local
                                        // data is removed, the session is ended, and the login
                                        // screen replaces this activity.
                                        if (response.body.getCode() == 0) {
                                            FileLog.e(TAG,"注销成功"+ JSONObject.toJSONString(mobile));
                                            destroyUserInfo(finalUserId);
                                            UserUtils.getInstance().logout();
                                            Intent intent = new Intent(BaseDialog.getContext(), LoginActivity.class);
                                            startActivity(intent);
                                            UserInfoActivity.this.finish();
                                        }else{
                                            SatelThreadUtils.ui(()->{PopTip.show(response.body.getMsg());});
                                        }
                                        WaitDialog.dismiss();
                                    }
                                    @Override
                                    public void onCacheSuccess(ApiResponse<Result<Boolean>> response) {

                                    }
                                    @Override
                                    public void onError(ApiResponse<Result<Boolean>> response) {
                                        // A missing body falls back to a fixed failure text;
                                        // otherwise the server's message is shown.
                                        SatelThreadUtils.ui(()->{PopTip.show(response.body==null ? "注销失败" : response.body.getMsg());});
                                    }

                                    @Override
                                    public void onUnAuth(ApiResponse<Result<Boolean>> response) {

                                    }
                                });
                        // Returning false lets the confirm dialog close while the request is still
                        // running.
                        return false;
                    }
                });
        });
    }
    // 销毁用户用户相关数据
    private void destroyUserInfo(Long finalUserId) {
        // Each table delete is wrapped in its own try, so a failure in one table does not stop the
        // deletes that follow.
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                try {
                    SatelDbHelper.getInstance().getCommomInfoDao().deleteByUserId(finalUserId);
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    SatelDbHelper.getInstance().getContactDao().deleteByUserId(finalUserId);
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    SatelDbHelper.getInstance().getMessageDao().deleteByUserId(finalUserId);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Talk rows are read before they are deleted because their file paths are needed
                // afterwards; with a null or empty list no talk rows or files are touched.
                List<TalkBean> talklist = SatelDbHelper.getInstance().getTalkDao().getByUserId(finalUserId);
                if(talklist != null && talklist.size()!=0){
                    try{
                        SatelDbHelper.getInstance().getTalkDao().deleteByUserId(finalUserId);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // 删除图片文件缓存
                    Set<String> list = new HashSet<>();
                    for(TalkBean bean:talklist){
                        try {
                            String filebiturl = bean.getFilebiturl();
                            String filedecodeurl = bean.getFiledecodeurl();
                            list.add(filebiturl);
                            list.add(filedecodeurl);
                            String packjson = bean.getPackjson();
                            if(!TextUtils.isEmpty(packjson)){
                                // Each value of the packjson object is read as an object and its
                                // bitpath added; an exception skips the rest of that row but keeps
                                // paths already added and moves on to the next row.
                                JSONObject jsonObject = JSONObject.parseObject(packjson);
                                for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                                    JSONObject fileInfo = jsonObject.getJSONObject(entry.getKey());
                                    list.add(fileInfo.getString("bitpath"));
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    for(String path:list){
                        // Rows without a file give null paths, and these are skipped.
                        if(path==null)continue;
                        try {
                            File file = new File(path);
                            if(file.exists())
                                file.delete();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
    private void renderAvatar(String avatar) {
        // The same default image serves as the error and placeholder image, so both an empty
        // avatar and a failed URL load show it; circleCrop after centerCrop gives the round
        // avatar.
        RequestBuilder<Drawable> requestBuilder = TextUtils.isEmpty(avatar) ? Glide.with(BaseDialog.getContext()).load(R.mipmap.avatar) : Glide.with(BaseDialog.getContext()).load(avatar);
        requestBuilder.error(R.mipmap.avatar)
                .placeholder(R.mipmap.avatar).centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH).circleCrop().into(binding.ivAvatar);
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by their tag string, password, nickname or avatar; any other tag
        // falls through to the empty default.
        Object tag = v.getTag();
        if(tag==null)return;
        switch (tag.toString()){
            // 修改密码
            case "password":
                MessageDialog.show("修改密码", "", "确定", "取消")
                        .setCustomView(new OnBindView<MessageDialog>(R.layout.dialogx_password_input) {
                            @Override
                            public void onBind(MessageDialog dialog, View v) {
                                tvOldpwd = (EditText)v.findViewById(R.id.tv_oldpwd);
                                tvNewpwd = (EditText)v.findViewById(R.id.tv_newpwd);

                                // After 300 ms the old-password field takes focus and the soft
                                // keyboard is toggled open.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvOldpwd.requestFocus();//获取焦点
                                        //弹出软键盘
                                        InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
                                        inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                }, 300);
                            }
                        })
                        .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                String oldPwd = tvOldpwd.getText().toString();
                                String newPwd = tvNewpwd.getText().toString();
                                // Returning true keeps the dialog open, so the user can fill in an
                                // empty field without retyping the other.
                                if(TextUtils.isEmpty(oldPwd) ||TextUtils.isEmpty(newPwd)){
                                    PopTip.show(getString(R.string.toast_param_error));
                                    return true;
                                }
                                String token = DataStoreSpeedCache.getInstance().getStringValue("token");
                                JSONObject params = new JSONObject();
                                params.put("oldPassword",oldPwd);
                                params.put("password",newPwd);
                                // Both passwords are sent in a JSON body with the token header,
                                // and the response code decides the outcome.
                                ApiService.postJson("/auth/updatePassword",params).addHeader("Authorization",token)
                                        .execute(new JsonCallback<Result<Boolean>>() {
                                            @Override
                                            public void onSuccess(ApiResponse<Result<Boolean>> response) {
                                                // The one-second delay leaves the success tip on
                                                // screen before the handler logs out and opens the
                                                // login screen.
                                                if (response.body.getCode() == 0) {
                                                    PopTip.show(getString(R.string.toast_edit_success));
                                                    Message message = new Message();
                                                    message.what = WHAT_PASSWARD_CHANGE;
                                                    handler.sendMessageDelayed(message,1000);
                                                }else if(response.body.getCode() == 401){
                                                    PopTip.show(getString(R.string.toast_log_expired));
                                                }
                                            }

                                            @Override
                                            public void onCacheSuccess(ApiResponse<Result<Boolean>> response) {

                                            }

                                            @Override
                                            public void onError(ApiResponse<Result<Boolean>> response) {
                                                if(response.body==null){
                                                    PopTip.show("查询出错");
                                                }else{
                                                    PopTip.show(response.body.getMsg());
                                                }
                                            }

                                            @Override
                                            public void onUnAuth(ApiResponse<Result<Boolean>> response) {

                                            }
                                        });
                                // Returning false closes the dialog right away, before the request
                                // has answered.
                                return false;
                            }
                        });
                break;
            // 修改昵称
            case "nickname":
                CharSequence chars = binding.tvNickname.getText();
                // The current label prefills the input, and an empty label gives an empty prefill.
                String nickname = !TextUtils.isEmpty(chars.toString()) ?  chars.toString():"";
                InputDialog inputDialog = new InputDialog("修改昵称", nickname, "确定", "取消").setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
                    @Override
                    public boolean onClick(InputDialog dialog, View v, String inputStr) {
                        // An empty input keeps the dialog open and shows a tip.
                        if(TextUtils.isEmpty(inputStr)) {
                            PopTip.show(R.mipmap.cha,"请输入新昵称").setAutoTintIconInLightOrDarkMode(false);
                            return true;
                        }
                        // Input that matches the emoji pattern anywhere also keeps the dialog
                        // open.
                        if(emoji.matcher(inputStr).find()) {
                            PopTip.show(R.mipmap.cha,"含非法字符").setAutoTintIconInLightOrDarkMode(false);
                            return true;
                        }

                        // 更新视图模型
                        userInfoViewModel.updateNickname(inputStr);
                        // The label is not changed here; it updates only through the
                        // nickChangeSuccess observer once the server confirms.
                        return false;
                    }
                });
                // The dialog caps the input at 10 characters.
                inputDialog.setInputInfo(new InputInfo().setMAX_LENGTH(10));
                inputDialog.show();
                break;
            // 更换头像
            case "avatar":
                // Opens the gallery for a single image; the chosen result arrives in
                // onActivityResult with request code 188, which is passed to forResult below.
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .isPreviewImage(true)
                        .setPreviewInterceptListener(new OnPreviewInterceptListener() {
                            @Override
                            public void onPreview(Context context, int currentPosition, int requestCode, int position, long bucketId, String previewVideoTitle, boolean isDisplayCamera, ArrayList<LocalMedia> previewSelectList, boolean isOnlySandboxDir) {
                                // Previews are shown in CustomPreviewFragment instead of the
                                // picker's own preview, and the picker's preview state is passed
                                // through unchanged.
                                CustomPreviewFragment fragmentPreview = CustomPreviewFragment.newInstance();
                                fragmentPreview.setInternalPreviewData(isOnlySandboxDir, previewVideoTitle,
                                        isDisplayCamera, currentPosition, requestCode, position, bucketId, previewSelectList);
                                FragmentInjectManager.injectFragment((FragmentActivity) context, CustomPreviewFragment.TAG, fragmentPreview);
                            }
                        })
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .setEditMediaInterceptListener(new OnMediaEditInterceptListener() {
                            @Override
                            public void onStartMediaEdit(Fragment fragment, LocalMedia currentLocalMedia, int requestCode) {
                                String currentEditPath = currentLocalMedia.getAvailablePath();
                                // Content URIs are parsed as they are, while plain paths are
                                // wrapped as file URIs for UCrop.
                                Uri inputUri = PictureMimeType.isContent(currentEditPath)
                                        ? Uri.parse(currentEditPath) : Uri.fromFile(new File(currentEditPath));
                                // Cropped output goes to a new file in the sandbox directory,
                                // named with the CROP_ prefix and a .jpeg extension.
                                Uri destinationUri = Uri.fromFile(
                                        new File(FileUtils.getSandboxPath()
                                                , DateUtils.getCreateFileName("CROP_") + ".jpeg"));
                                UCrop uCrop = UCrop.of(inputUri, destinationUri);
                                UCrop.Options options = PicSelectUtils.buildOptions();
                                options.setHideBottomControls(false);
                                uCrop.withOptions(options);
                                uCrop.startEdit(fragment.getActivity(), fragment, requestCode);
                            }
                        })
                        .setCompressEngine(new CompressFileEngine() {
                            @Override
                            public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                // Each compressed file is reported to the picker under its source
                                // key; on error the key maps to null, leaving the picker without a
                                // compressed path for that image.
                                Luban.with(context).load(source).ignoreBy(100)
                                        .setCompressListener(new OnNewCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(String source, File compressFile) {
                                                if (call != null) {
                                                    // Returning the absolute path here is what later
                                                    // makes getCompressPath non-empty in
                                                    // analyticalSelectResults.
                                                    call.onCallback(source, compressFile.getAbsolutePath());
                                                }
                                            }

                                            @Override
                                            public void onError(String source, Throwable e) {
                                                if (call != null) {
                                                    call.onCallback(source, null);
                                                }
                                            }
                                        }).launch();
                            }
                        })
                        .setSelectedData(selectedList)
                        .forResult(188);
                break;
            default:
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback(){
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case WHAT_AVATAR_CHANGE:
                    // This is the same event the ViewModel posts after a nickname change.
                    EventBus.getDefault().post(new MessageEvent(3,1));
                    break;
                case WHAT_NICKNAME_CHANGE:
                    break;
                case WHAT_PASSWARD_CHANGE:
                    // A password change ends the session, so the user must sign in again with the
                    // new password.
                    UserUtils.getInstance().logout();
                    Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }

            return false;
        }
    });
    /**
     * Each picked entry is shown at once and then uploaded; the picker allows only one image, so
     * the loop runs once per pick.
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
            // Missing dimensions are read from the file, using the image or the video reader
            // depending on the MIME type.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(this, media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(this, media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
            // The compressed file is preferred, and the real path is used only when no compressed
            // path was set.
            String realPath = media.getCompressPath();
            if(TextUtils.isEmpty(realPath))
                realPath = media.getRealPath();
            // 设置圆角
            Glide.with(this).load(new File(realPath)).centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade()).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH).circleCrop().into(binding.ivAvatar);
            // 上传到服务器
            String token = DataStoreSpeedCache.getInstance().getStringValue("token");
            // The avatar is already shown locally before the upload; on code 0 the returned data
            // string is cached as the new avatar URL, and the event is posted 300 ms later.
            ApiService.fileUploadRequest("/user/updateAvatar",realPath).addHeader("Authorization",token)
                    .execute(new JsonCallback<Result<String>>() {
                        @Override
                        public void onSuccess(ApiResponse<Result<String>> response) {
                            // A null body in onSuccess is ignored, so the local image stays
                            // without the cache being updated.
                            if (response.body != null) {
                                Log.i(TAG, "上传成功: "+response.body.getData());
                                if (response.body.getCode() == 0) {
                                    DataStoreSpeedCache.getInstance().setStringValue("avatar",response.body.getData());
                                    Message message = new Message();
                                    message.what = WHAT_AVATAR_CHANGE;
                                    handler.sendMessageDelayed(message,300);
                                } else if (response.body.getCode() == 401) {
                                    PopTip.show("登录已过期");
                                }

                            }
                        }

                        @Override
                        public void onCacheSuccess(ApiResponse<Result<String>> response) {

                        }

                        @Override
                        public void onError(ApiResponse<Result<String>> response) {
                            SatelThreadUtils.ui(()->{
                                // On error the avatar reverts to the cached value, which undoes
                                // the local image shown before the upload.
                                renderAvatar(DataStoreSpeedCache.getInstance().getStringValue("avatar"));
                                PopTip.show(response.body==null ? "上传失败" : response.body.getMsg());
                            });
                        }

                        @Override
                        public void onUnAuth(ApiResponse<Result<String>> response) {

                        }
                    });
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Code 188 comes from the avatar picker, and 909 is handled the same way; any other
            // code is ignored.
            switch (requestCode) {
                case 188:
                case 909:
                    ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    analyticalSelectResults(selectList);
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled pick only logs and leaves the current avatar in place.
            Log.i("TAG", "onActivityResult PictureSelector Cancel");
        }
    }
}
