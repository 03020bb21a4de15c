/*
 * Binds the rows of one conversation screen in a RecyclerView: each TalkBean's numeric type
 * selects a left-side (received) or right-side (sent) layout for text, image, voice, SOS or pingan
 * content. Binding reads the bean's status, pack JSON and file paths to decide what is visible,
 * which label to show and whether to start decoding through the owning TalkActivity. Long-press
 * opens a bottom menu that can copy, open the map or delete a row; deletion updates the list at
 * once, then a background task removes the database row and files and rewrites the conversation's
 * latest-message summary. Image tap gathers all decoded images of the list into one viewer.
 */
package com.sh.satel.activity.msg.talk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.draggable.library.extension.ImageViewerHelper;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.interfaces.OnIconChangeCallBack;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.message.MessageItemBean;
import com.sh.db.talkbean.TalkBean;
import com.sh.satel.R;
import com.sh.satel.activity.App;
import com.sh.satel.activity.map.common.SimpleMapActivity;
import com.sh.satel.activity.msg.talk.msgquick.MsgQuickDataStore;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.FileUtils;
import com.sh.satel.utils.GPSUtil;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.wheel.AlphaImageView;
import com.sh.satel.wheel.RoundPersonImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Maps TalkBean.getType() to layouts: 1 left text, 2 left image, 3 right text, 4 right image, 5
 * right voice, 6 left voice, 7 left SOS, 8 left pingan, 99 an empty right text row used when the
 * type cannot be read.
 */
public class AdapterTalk extends RecyclerView.Adapter<AdapterTalk.AdapterTalkViewHolder> {

    /**
     * Backing list shared with the activity; rows are removed from it directly on delete, so
     * positions passed to notify calls must come from this same list.
     */
    private List<TalkBean> datas;
    private TalkActivity activity;
    /**
     * Conversation this screen belongs to; only its contact name is read here, for the head image
     * of received rows.
     */
    private MessageItemBean message;
    /**
     * When false, sent rows hide their delivery label whatever their status; the three-argument
     * constructor leaves it false.
     */
    private boolean sendStatus;
    private static final String TAG = AdapterTalk.class.getSimpleName();
    /**
     * Avatar path or URL for the header image of every row; null or empty falls back to the
     * bundled avatar resource.
     */
    private String avatar;

    /**
     * Keeps references, not copies, so later changes to datas by the caller show up on the next
     * bind or notify.
     */
    public AdapterTalk(List<TalkBean> datas, TalkActivity activity, MessageItemBean message, boolean sendStatus) {
        this.datas = datas;
        this.activity = activity;
        this.message = message;
        this.sendStatus = sendStatus;
    }

    /**
     * Same as the other constructor but sendStatus stays false, so sent rows never show a delivery
     * label until setSendStatus is called.
     */
    public AdapterTalk(List<TalkBean> datas, TalkActivity activity, MessageItemBean message) {
        this.datas = datas;
        this.activity = activity;
        this.message = message;
    }

    /**
     * setSendStatus only changes the flag; rows already on screen keep their label until they are
     * bound again.
     */
    public boolean isSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(boolean sendStatus) {
        this.sendStatus = sendStatus;
    }

    /**
     * The view type is the bean's own type number, so onCreateViewHolder must handle every type
     * value stored in the database.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            return datas.get(position).getType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure reading the bean (bad position, null entry) yields 99, which inflates the
        // empty right-text layout instead of crashing.
        return 99;
    }

    @NonNull
    @Override
    public AdapterTalkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = null;
        // Each layout defines only some of the holder's view ids, so the bind code null-checks
        // fields that a layout may lack.
        switch (viewType) {
            case 1:
                inflate = LayoutInflater.from(activity).inflate(R.layout.rv_talk_item_left_text, parent, false);
                break;
            case 2:
                inflate = LayoutInflater.from(activity).inflate(R.layout.rv_talk_item_left_image, parent, false);
                break;
            case 3:
                inflate = LayoutInflater.from(activity).inflate(R.layout.rv_talk_item_right_text, parent, false);
                break;
            case 4:
                inflate = LayoutInflater.from(activity).inflate(R.layout.rv_talk_item_right_image, parent, false);
                break;
            case 5:
                inflate = LayoutInflater.from(activity).inflate(R.layout.rv_talk_item_right_voice, parent, false);
                break;
            case 6:
                inflate = LayoutInflater.from(activity).inflate(R.layout.rv_talk_item_left_voice, parent, false);
                break;
            case 7:
                inflate = LayoutInflater.from(activity).inflate(R.layout.rv_talk_item_left_sos, parent, false);
                break;
            case 8:
                inflate = LayoutInflater.from(activity).inflate(R.layout.rv_talk_item_left_pingan, parent, false);
                break;
            case 99:
                inflate = LayoutInflater.from(activity).inflate(R.layout.rv_talk_item_right_text_empty, parent, false);
                break;
            // Unknown type numbers get the right text layout, so their text is still shown through
            // tvBody.
            default:
                inflate = LayoutInflater.from(activity).inflate(R.layout.rv_talk_item_right_text, parent, false);
                break;
        }

        AdapterTalkViewHolder adapterTalkViewHolder = new AdapterTalkViewHolder(inflate);
        // holderPosition records the order in which holders were created (0, 1, 2, …), not the
        // adapter position of the row they later show.
        adapterTalkViewHolder.holderPosition = holderCount++;
        return adapterTalkViewHolder;
    }

    /**
     * Incremented once per created holder; it grows with the number of holders RecyclerView keeps,
     * not with the item count.
     */
    private int holderCount = 0;

    /**
     * Per image talk id, the last received-pack count seen as a string while receiving; entries
     * are removed once all packs have arrived and decoding is started.
     */
    private ConcurrentHashMap<Long, String> decodingTalkFlag = new ConcurrentHashMap<>();

    /**
     * Loads the header avatar first, then hands the row's bean to refreshTalk, which sets all
     * content and status views.
     */
    @Override
    public void onBindViewHolder(@NonNull AdapterTalkViewHolder holder, int position) {

        // Every row with a header view gets the same avatar; setAvatar does not notify, so a new
        // avatar only appears on rows bound afterwards.
        if (holder.ivHeader != null) {
            if (TextUtils.isEmpty(avatar)) {
                Glide.with(activity).load(R.mipmap.avatar)
                        .placeholder(R.mipmap.avatar)
                        .error(R.mipmap.avatar)
                        .centerCrop()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .circleCrop()
                        .into(holder.ivHeader);
            } else {
                Glide.with(activity).load(avatar.startsWith("http")? avatar : App.baseUrl+avatar)
                        .placeholder(R.mipmap.avatar)
                        .error(R.mipmap.avatar)
                        .centerCrop()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .circleCrop()
                        .into(holder.ivHeader);
            }

        }

        // Uses the position supplied by RecyclerView, so datas must match what the adapter was
        // last notified about.
        final TalkBean talk = datas.get(position);

        refreshTalk(holder, talk);
    }

    /**
     * Applies, in order: location icon, sent-row delivery label, received-row status and body
     * visibility, type-specific body content, then the time line. toastSuffix carries a "
     * [received/total]" pack counter from the receiving branch to the time view.
     */
    private void refreshTalk(AdapterTalkViewHolder holder, final TalkBean talk) {

        // The location icon appears whenever latitude is non-empty; otherwise it is hidden so a
        // recycled holder does not keep an icon from an earlier row.
        if (!TextUtils.isEmpty(talk.getLat())) {
            holder.ivPosition.setVisibility(View.VISIBLE);
            holder.ivPosition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SimpleMapActivity.class);
                    try {
                        // Latitude and longitude strings go through GPSUtil.gps84_To_bd09, and the
                        // two results are passed as strings in the "position" extra; a parse
                        // failure is caught and nothing opens.
                        double[] gps = GPSUtil.gps84_To_bd09(Double.parseDouble(talk.getLat()), Double.parseDouble(talk.getLng()));
                        intent.putExtra("position", new String[]{gps[0] + "", gps[1] + ""});
                        activity.startActivity(intent);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            holder.ivPosition.setVisibility(View.GONE);
        }

        // Delivery labels apply only to sent rows: right image (4), right text (3) and right voice
        // (5).
        if (talk.getType() == 4
                || talk.getType() == 3
                || talk.getType() == 5) {

            if (holder.tv_msg_status != null) {
                // Statuses below 10 have no label here; 10 and above map to a delivery text.
                if (!sendStatus || talk.getStatus() < 10) {
                    holder.tv_msg_status.setVisibility(View.GONE);
                } else {
                    holder.tv_msg_status.setVisibility(View.VISIBLE);
                    switch (talk.getStatus()) {
                        case 10:
                            holder.tv_msg_status.setText("发送中");
                            // Status 10 means sending, but a row still at 10 more than 30000 ms
                            // after its time is shown as failed; e.g. time 12:00:00 viewed at
                            // 12:00:31 shows 发送失败.
                            if (System.currentTimeMillis()-talk.getTime()>30000){
                                holder.tv_msg_status.setText("发送失败");
                            }
                            break;
                        case 11:
                            holder.tv_msg_status.setText("发送成功");
                            break;
                        case 13:
                            holder.tv_msg_status.setText("已接收");
                            break;
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                            holder.tv_msg_status.setText("发送失败");
                            break;
                        default:
                            holder.tv_msg_status.setText("失败");
                            break;
                    }
                }
            }

        }



        // Stays empty unless a pack counter is computed below; an empty value later triggers a
        // second attempt from the pack JSON.
        String toastSuffix = "";

        // Received rows: left image (2), left text (1), left voice (6), SOS (7) and pingan (8).
        if (talk.getType() == 2
                || talk.getType() == 1
                || talk.getType() == 6
                || talk.getType() == 7
                || talk.getType() == 8) {

            // The head image shows the contact name taken from the conversation, not from the
            // bean.
            if (holder.rphead != null) {
                holder.rphead.setString(message.getContractname());
            }

            // 置入接收状态
            if (holder.tvStatus != null) {

                // Status 4 is treated as fully received: content is shown and SOS or pingan bodies
                // are parsed; every other status hides the body and shows the status text instead.
                int status = talk.getStatus();
                if (status == 4) {
                    // The SOS body is JSON; "type" indexes the injury labels and "heart" indexes
                    // the damage labels, e.g. type 3 and heart 2 give 摔倒 and 伤势严重.
                    if (talk.getType() == 7) {
                        String[] injurys = new String[]{"失温", "落石", "心脏病", "摔倒", "山洪", "溺水", "高山病", "骨折", "车祸", "中暑", "中毒", "其他"};
                        String[] damages = new String[]{"伤势一般", "伤势中等", "伤势严重", "无伤势"};
                        // Parsed on every bind; a body that is not a JSON object makes this throw
                        // during binding.
                        JSONObject jsonObject = JSONObject.parseObject(talk.getBody());
                        Integer injury = jsonObject.getInteger("type");
                        Integer damage = jsonObject.getInteger("heart");
                        Integer numNeedHelp = jsonObject.getInteger("heartNum");
                        jsonObject.getInteger("height");

                        String injuryStr = "未知";
                        String damageStr = "未知";

                        // Indexes beyond the table give 未知 except 126, which is the cancel marker
                        // shown as 取消预警.
                        if (injury != null) {
                            if (injury < injurys.length) {
                                injuryStr = injurys[injury];
                            } else {
                                if (injury == 126) {
                                    injuryStr = "取消预警";
                                }
                            }
                        }
                        // A damage index beyond the four labels leaves 未知.
                        if (damage != null) {
                            if (damage < damages.length) {
                                damageStr = damages[damage];
                            }
                        }
                        // 取消预警
                        if (injury == null || injury == 126) {
                            // Both a missing type and 126 use the short layout: the title shows
                            // the injury text (未知 or 取消预警), and the description and person count
                            // are hidden.
                            holder.tv_sos_desc.setVisibility(View.GONE);
                            holder.tv_sos_persion.setVisibility(View.GONE);
                            holder.tv_sos_persion_title.setText(injuryStr);
                            holder.tv_sos_position.setText(String.format("经 %s       纬 %s", talk.getLng(), talk.getLat()));
                        } else {
                            holder.tv_sos_persion_title.setText("待救援人数");
                            holder.tv_sos_desc.setVisibility(View.VISIBLE);
                            holder.tv_sos_persion.setVisibility(View.VISIBLE);
                            holder.tv_sos_desc.setText(String.format("事故类型: %s      受伤情况: %s", injuryStr, damageStr));
                            // heartNum 255 and a missing heartNum are both shown as 未知; any other
                            // value is printed as is.
                            holder.tv_sos_persion.setText(numNeedHelp == null || numNeedHelp == 255 ? "未知" : numNeedHelp + "");
                            holder.tv_sos_position.setText(String.format("经 %s       纬 %s", talk.getLng(), talk.getLat()));
                            // Tapping the SOS body opens the map at the reported coordinates, or
                            // shows 无定位信息 when either coordinate is empty.
                            holder.llBody.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (TextUtils.isEmpty(talk.getLng()) || TextUtils.isEmpty(talk.getLat())) {
                                        PopTip.show("无定位信息");
                                        return;
                                    }
                                    Intent intent = new Intent(activity, SimpleMapActivity.class);
                                    try {
                                        double[] gps = GPSUtil.gps84_To_bd09(Double.parseDouble(talk.getLat()), Double.parseDouble(talk.getLng()));
                                        intent.putExtra("position", new String[]{gps[0] + "", gps[1] + ""});
                                        activity.startActivity(intent);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else if (talk.getType() == 8) {
                        // 点击地图打开
                        holder.llBody.setOnClickListener(new View.OnClickListener() {
                            // Same map opening as the SOS body and the location icon: empty
                            // coordinates show a tip instead of starting the map screen.
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.isEmpty(talk.getLng()) || TextUtils.isEmpty(talk.getLat())) {
                                    PopTip.show("无定位信息");
                                    return;
                                }
                                Intent intent = new Intent(activity, SimpleMapActivity.class);
                                try {
                                    double[] gps = GPSUtil.gps84_To_bd09(Double.parseDouble(talk.getLat()), Double.parseDouble(talk.getLng()));
                                    intent.putExtra("position", new String[]{gps[0] + "", gps[1] + ""});
                                    activity.startActivity(intent);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // 经纬度
                        if (!TextUtils.isEmpty(talk.getLng()) && !TextUtils.isEmpty(talk.getLat())) {
                            // Coordinates are shown only when both are non-empty, as "经 lng
                            // 纬 lat".
                            holder.tv_pingan_position.setVisibility(View.VISIBLE);
                            holder.tv_pingan_position.setText(String.format("经 %s       纬 %s", talk.getLng(), talk.getLat()));
                        } else {
                            holder.tv_pingan_position.setVisibility(View.GONE);
                        }

                        // 解析平安等级
                        JSONObject obj = JSONObject.parseObject(talk.getBody());
                        // Pingan bodies are JSON with string fields; each vital sign is hidden
                        // when its value is exactly "--".
                        String type = obj.getString("type");
                        String tw = obj.getString("tw");
                        String xy = obj.getString("xy");
                        String xl = obj.getString("xl");
                        String xyL = obj.getString("xyL");
                        String xyH = obj.getString("xyH");

                        String typeStr = "--";
                        // Only type "1" and "2" have a message; anything else shows "--".
                        if ("1".equals(type)) {
                            typeStr = "一切正常，请放心！";
                        } else if ("2".equals(type)) {
                            typeStr = "我现在在这里，一切正常！";
                        }

                        holder.tv_pa_msg.setText(typeStr);
                        // Each vital block hides three views together (value, container and title)
                        // so no empty label remains; shown values get the unit from their format
                        // string, e.g. xl "72" gives "72 次/min".
                        if ("--".equals(xl)) {
                            holder.tv_pa_xl.setVisibility(View.GONE);
                            holder.ll_pa_xl.setVisibility(View.GONE);
                            holder.tv_pa_xl_title.setVisibility(View.GONE);
                        } else {
                            holder.tv_pa_xl.setVisibility(View.VISIBLE);
                            holder.ll_pa_xl.setVisibility(View.VISIBLE);
                            holder.tv_pa_xl_title.setVisibility(View.VISIBLE);
                            holder.tv_pa_xl.setText(String.format("%s 次/min", xl));
                        }
                        if ("--".equals(tw)) {
                            holder.tv_pa_tw.setVisibility(View.GONE);
                            holder.ll_pa_tw.setVisibility(View.GONE);
                            holder.tv_pa_tw_title.setVisibility(View.GONE);
                        } else {
                            holder.tv_pa_tw.setVisibility(View.VISIBLE);
                            holder.ll_pa_tw.setVisibility(View.VISIBLE);
                            holder.tv_pa_tw_title.setVisibility(View.VISIBLE);
                            holder.tv_pa_tw.setText(String.format("%s ℃", tw));
                        }
                        if ("--".equals(xyH)) {
                            holder.tv_pa_xyLH.setVisibility(View.GONE);
                            holder.ll_pa_xyLH.setVisibility(View.GONE);
                            holder.tv_pa_xyLH_title.setVisibility(View.GONE);
                        } else {
                            holder.tv_pa_xyLH.setVisibility(View.VISIBLE);
                            holder.ll_pa_xyLH.setVisibility(View.VISIBLE);
                            holder.tv_pa_xyLH_title.setVisibility(View.VISIBLE);
                            // The pressure row is controlled by xyH alone and prints high over
                            // low, e.g. xyH "120" and xyL "80" give "120/80 mmhg".
                            holder.tv_pa_xyLH.setText(String.format("%s/%s mmhg", xyH, xyL));
                        }
                        if ("--".equals(xy)) {
                            holder.tv_pa_xy.setVisibility(View.GONE);
                            holder.ll_pa_xy.setVisibility(View.GONE);
                            holder.tv_pa_xy_title.setVisibility(View.GONE);
                        } else {
                            holder.tv_pa_xy.setVisibility(View.VISIBLE);
                            holder.ll_pa_xy.setVisibility(View.VISIBLE);
                            holder.tv_pa_xy_title.setVisibility(View.VISIBLE);
                            holder.tv_pa_xy.setText(String.format("%s %%", xy));
                        }
                    } else {

                        // For complete text, image and voice rows the status area is hidden (the
                        // wrapper when the layout has one, else the label itself) and the body
                        // made visible again, undoing what a non-complete bind may have hidden on
                        // a recycled holder.
                        if (holder.ll_status != null) {
                            holder.ll_status.setVisibility(View.GONE);
                        } else {
                            holder.tvStatus.setVisibility(View.GONE);
                        }
                        switch (talk.getType()) {
                            case 1:
                                if (holder.tvBody != null) {
                                    holder.tvBody.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 2:
                                if (holder.ll_body_content != null) {
                                    holder.ll_body_content.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 6:
                                if (holder.llBody != null) {
                                    holder.llBody.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    }
                } else {
                    // Not complete yet: a non-empty decoded-file path means the content can
                    // already be opened, so the status wrapper is hidden; otherwise the status is
                    // shown.
                    if (!TextUtils.isEmpty(talk.getFiledecodeurl())) {
                        // 存在解码路径 可以直接打开
                        if (holder.ll_status != null) {
                            holder.ll_status.setVisibility(View.GONE);
                        }
                    } else {
                        if (holder.ll_status != null) {
                            holder.ll_status.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvStatus.setVisibility(View.VISIBLE);
                        }
                    }
                    // The body stays hidden while not complete, except an image that already has a
                    // decoded path.
                    switch (talk.getType()) {
                        case 1:
                            if (holder.tvBody != null) {
                                holder.tvBody.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(talk.getFiledecodeurl())) {
                                if (holder.ll_body_content != null) {
                                    holder.ll_body_content.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (holder.ll_body_content != null) {
                                    holder.ll_body_content.setVisibility(View.GONE);
                                }
                            }

                            break;
                        case 6:
                            if (holder.llBody != null) {
                                holder.llBody.setVisibility(View.GONE);
                            }
                            break;
                    }
                }

                // Cleared first so a recycled holder does not keep the decode tap of a row it
                // showed earlier; only status 7 sets it again.
                holder.tvStatus.setOnClickListener(null);
                // Statuses without a case here (e.g. 4) keep whatever text the label already had;
                // the label is usually hidden for them above.
                switch (status) {
                    case 9:
                        holder.tvStatus.setText("解码失败");
                        break;
                    case 8:
                        holder.tvStatus.setText("接收超时");
                        break;
                    case 7:
                        holder.tvStatus.setText("接收完成，点击解码");
                        // Status 7 leaves decoding to the user: tapping the label runs
                        // clickToDecode for this bean.
                        holder.tvStatus.setOnClickListener((v) -> {
                            clickToDecode(talk);
                        });
                        break;
                    case 5:
                        // Status 5 means packs are still arriving; "-" marks a count that is not
                        // known yet.
                        String totalpacknumStr = "-";
                        String currentpacknumStr = "-";
                        int currentpacknum = 0;
                        int totalpacknum = talk.getTotalpacknum();

                        // 解析已接收包数
                        String packjson = talk.getPackjson();
                        if (!TextUtils.isEmpty(packjson)) {
                            // The received count is the number of top-level entries in the pack
                            // JSON object, one per stored pack.
                            currentpacknum = JSONObject.parseObject(packjson).entrySet().size();
                            currentpacknumStr = "" + currentpacknum;
                        }

                        // 解析总包数
                        if (totalpacknum != 0) {
                            totalpacknumStr = "" + totalpacknum;
                        }

                        // Decoding starts only when both counts are known and equal, e.g. 5
                        // entries with totalpacknum 5; "-"/"-" never triggers it.
                        if ((totalpacknumStr.equals(currentpacknumStr) && !"-".equals(totalpacknumStr))) {
                            // 包数已经相等，开始解码
                            holder.tvStatus.setText("解码中");
                            // Runs on each bind of this row while it stays at status 5 with all
                            // packs present, so decode may be requested more than once until the
                            // status changes.
                            clickToDecode(talk);
                            if (talk.getType() == 2) {
                                decodingTalkFlag.remove(talk.getId());
                            }
                        } else {
                            // Incomplete example: 3 entries of 5 shows 数据接收中(3/5) and sets the
                            // time suffix " [3/5]".
                            holder.tvStatus.setText(String.format(Locale.getDefault(), "数据接收中(%s/%s)", currentpacknumStr, totalpacknumStr));
                            toastSuffix = String.format(Locale.getDefault(), " [%s/%s]", currentpacknumStr, totalpacknumStr);

                            // 记录图片已接收包数
                            if (talk.getType() == 2) {
                                // The map is only written when the count changed for this id, e.g.
                                // "2" to "3"; the same count is not put again.
                                String cacheFlag = decodingTalkFlag.get(talk.getId());
                                if (cacheFlag == null || !cacheFlag.equals(currentpacknumStr)) {
                                    decodingTalkFlag.put(talk.getId(), currentpacknumStr);
                                }
                            }
                        }
                        break;
                }

            }

        }

        // Image rows, sent (4) or received (2).
        if (talk.getType() == 4
                || talk.getType() == 2) {
            String filedecodeurl = talk.getFiledecodeurl();
            String fileurl = talk.getFileurl();

            // Without a decoded file the original file path is tried instead, so a sent image can
            // show its source file.
            if (TextUtils.isEmpty(filedecodeurl)) {
                filedecodeurl = fileurl;
            }

            // Glide加载图片
            if (holder.ivBody.getVisibility() == View.VISIBLE) {
                // Only done while the image view is visible; a file that exists on disk is loaded
                // directly, with no_cache as Glide's error image.
                if (filedecodeurl != null && new File(filedecodeurl).exists()) {
                    // 解码完成
                    Glide.with(activity).load(filedecodeurl).error(R.mipmap.no_cache).into(holder.ivBody);
                } else {
                    // 未解码,标记
                    if (talk.getType() == 4) {
                        // 右侧
                        Glide.with(activity).load(fileurl).error(R.mipmap.no_cache).into(holder.ivBody);
                    } else {
                        // 左侧
                        Glide.with(activity).load(R.mipmap.no_cache).into(holder.ivBody);
                    }
                }
            }

            // Long-press always opens the row menu; returning true consumes the event so no click
            // follows.
            holder.ivBody.setOnLongClickListener((View v) -> {
                        bindOnLongClick(holder.ivBody, talk, holder);
                        return true;
                    }
            );

            // Tap opens a viewer over all images of the conversation, not just this one, starting
            // at the tapped image.
            holder.ivBody.setOnClickListener((View v) -> {

                            int initIndex = 0;
                            List<String> imgUrlList = new ArrayList<>();

                            // count advances only for images added to the list, so it is the index
                            // inside imgUrlList; e.g. A decoded, B's file missing (skipped), then
                            // tapped C gives initIndex 1.
                            int count = 0;
                            for (TalkBean talkBean : datas) {
                                if (talkBean.getType() == 2 || talkBean.getType() == 4) {
                                    // Compared by id; initIndex is set before the file check, so a
                                    // tapped image whose file is missing still sets initIndex to
                                    // the index the next added image will take.
                                    if (talkBean.getId() == talk.getId()) {
                                        initIndex = count;
                                        FileLog.e("当前点击图片", count + "");
                                    }

                                    String filedecodeurl1 = talkBean.getFiledecodeurl();
                                    if (!TextUtils.isEmpty(filedecodeurl1)) {
                                        if (!new File(filedecodeurl1).exists()) {
                                            continue;
                                        }
                                        imgUrlList.add(filedecodeurl1);
                                    } else {
                                        // Images with no decoded path use "nocache.png" in the
                                        // external files directory, and are skipped too when that
                                        // file does not exist.
                                        String s = String.format("%s/%s.png", FileUtils.getExternalFilesDir(), "nocache");
                                        if (!new File(s).exists()) {
                                            continue;
                                        }
                                        imgUrlList.add(s);
                                    }
                                    count++;
                                }
                            }

                            // The final true argument is passed straight to the viewer helper
                            // together with the list and start index.
                            ImageViewerHelper.INSTANCE.showImages(activity, imgUrlList, initIndex, true);
                        }
                );
        } else if (talk.getType() != 6
                && talk.getType() != 5) {
            // Text-style rows: every type other than images and voices, including SOS and pingan,
            // gets the long-press menu on tvBody.
            holder.tvBody.setOnLongClickListener((View v) -> {
                bindOnLongClick(holder.tvBody, talk, holder);
                return true;
            });

            String body = talk.getBody();
            // Bodies over 130 characters are shortened, with a link that opens the full text;
            // shorter bodies are shown directly.
            if (!TextUtils.isEmpty(body) && body.length() > 130) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View v) {
                        // 立即收起键盘
                        IBinder token = v.getWindowToken();
                        // The keyboard is hidden first, and the dialog is posted 200 ms later on
                        // the main looper so it opens after the keyboard has started closing.
                        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The full-screen dialog shows the whole body, with one button to
                                // close and one to copy the text to the clipboard and then close.
                                FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.layout_full_screen) {
                                    @Override
                                    public void onBind(FullScreenDialog dialog, View v) {
                                        TextView tvContent = v.findViewById(R.id.tv_content);
                                        tvContent.setText(body);

                                        v.findViewById(R.id.tv_ok).setOnClickListener(v1 -> dialog.dismiss());
                                        v.findViewById(R.id.tv_copy).setOnClickListener((View v1) -> {
                                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                            ClipData clip = ClipData.newPlainText("txt", body);
                                            clipboard.setPrimaryClip(clip);
                                            Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                        });
                                    }
                                });
                            }
                        }, 200);

                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // The link text uses the bg_gps colour without underline.
                        ds.setColor(activity.getColor(R.color.bg_gps));
                        ds.setUnderlineText(false); //去除下划线
                    }
                };

                // Keeps characters 0–129 and appends "…详细"; the span covers from 130 to the end,
                // so only the appended three characters are clickable.
                SpannableString spannableString = new SpannableString(body.substring(0, 130) + "…详细");
                spannableString.setSpan(clickableSpan, 130, spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // LinkMovementMethod is what lets the ClickableSpan receive taps inside the
                // TextView.
                holder.tvBody.setMovementMethod(LinkMovementMethod.getInstance());
                holder.tvBody.setText(spannableString);
            } else{

                // Short bodies may be a quick-message code; when MsgQuickDataStore knows the code
                // its text is shown, otherwise the raw body.
                String quickMsg1 = MsgQuickDataStore.getMsgByCode(body);
                if (quickMsg1 != null) {
                    holder.tvBody.setText(quickMsg1);
                } else {
                    holder.tvBody.setText(body);
                }
            }
        } else {
            // Voice rows (5 and 6) use the body container for both long-press and playback.
            holder.llBody.setOnLongClickListener((View v) -> {
                bindOnLongClick(holder.llBody, talk, holder);
                return true;
            });
            // 设置点击播放事件
            holder.llBody.setOnClickListener((View v) -> {
                // Plays the decoded file through the activity, passing 8000 and 2 as its numeric
                // arguments.
                activity.playPcm(holder.llBody, 8000, talk.getFiledecodeurl(), 2);
            });

            // Convert milliseconds to minutes and seconds
            long milliseconds = talk.getDuration();
            // Seconds are the remainder after whole minutes: 75000 ms gives 1 minute and 75 − 60 =
            // 15 seconds, shown as "01′15″".
            long minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(minutes);

            // Format the output string
            String recordingTime = String.format(Locale.CHINA, "%02d′%02d″", minutes, seconds);
            holder.tvBody.setText(recordingTime);
        }
        // A time of 0 is treated as no time; only the pack suffix is shown then.
        long time = talk.getTime();

        // Rows outside the receiving branch (sent, complete or failed) still get a "
        // [received/total]" suffix when they carry pack JSON.
        if (toastSuffix.length() == 0) {
            // 解析已接收包数
            String packjson = talk.getPackjson();
            if (!TextUtils.isEmpty(packjson)) {
                int totalpacknum = talk.getTotalpacknum();
                String totalpacknumStr = "-";
                String currentpacknumStr = "-";
                int currentpacknum = 0;
                currentpacknum = JSONObject.parseObject(packjson).entrySet().size();
                if (!TextUtils.isEmpty(packjson)) {
                    currentpacknumStr = "" + currentpacknum;
                }
                // 解析总包数
                if (totalpacknum != 0) {
                    totalpacknumStr = "" + totalpacknum;
                }
                toastSuffix = String.format(Locale.getDefault(), " [%s/%s]", currentpacknumStr, totalpacknumStr);
            }
        }

        // The date format has no year and uses the device's default locale and time zone, e.g.
        // "03-15 14:02:09 [5/5]".
        if (time == 0) {
            holder.tvtime.setText(toastSuffix);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
            String dateString = sdf.format(new Date(time));
            holder.tvtime.setText(dateString + toastSuffix);
        }
    }

    /**
     * Builds the menu from the row's type and location, then dispatches on the tapped label text,
     * so labels here must match those tested in the click handler.
     */
    private void bindOnLongClick(View view, TalkBean talk, AdapterTalkViewHolder holder) {
        // Images and voices get only 删除 and 其他; every other type also gets 复制 at the front.
        String[] menuList = new String[]{"删除", "其他"};
        if (talk.getType() == 2 || talk.getType() == 4 || talk.getType() == 6 || talk.getType() == 5) {

        } else {
            menuList = new String[]{"复制", "删除", "其他"};
        }

        // With a latitude, 查看定位 is placed first, e.g. a text row becomes [查看定位, 复制, 删除, 其他].
        if (!TextUtils.isEmpty(talk.getLat())) {
            String[] resMenuList = new String[menuList.length + 1];
            resMenuList[0] = "查看定位";
            for (int i = 0; i < menuList.length; i++) {
                resMenuList[i + 1] = menuList[i];
            }
            menuList = resMenuList;
        }

        // Icons are chosen by label; the callback also maps 添加 and 编辑, which this menu never
        // contains, and returns 0 for any other label.
        BottomMenu.show(menuList)
                .setOnIconChangeCallBack(new OnIconChangeCallBack(true) {
                    @Override
                    public int getIcon(BaseDialog dialog, int index, String menuText) {
                        switch (menuText) {
                            case "复制":
                                return R.mipmap.copy;
                            case "添加":
                                return R.mipmap.img_dialogx_demo_add;
                            case "编辑":
                                return R.mipmap.img_dialogx_demo_edit;
                            case "删除":
                                return R.mipmap.img_dialogx_demo_delete;
                            case "其他":
                                return R.mipmap.img_dialogx_demo_comment;
                            case "查看定位":
                                return R.mipmap.map_mini;
                        }
                        return 0;
                    }
                })
                .setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                    @Override
                    public boolean onClick(BottomMenu dialog, CharSequence text, int which) {
                        // 其他 has no case, so tapping it only reaches the log line below.
                        switch (text.toString()) {
                            case "复制":
                                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("txt", talk.getBody());
                                clipboard.setPrimaryClip(clip);
                                // The toast is posted through SatelThreadUtils.ui so it is shown
                                // from the UI thread.
                                SatelThreadUtils.ui(() -> {
                                    Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
                                });
                                break;
                            case "添加":
                                break;
                            case "编辑":
                                break;
                            case "删除":
                                // A row still receiving (status 5) cannot be deleted within 10
                                // minutes of its time; after that it can, e.g. so stalled
                                // transfers can be cleared.
                                if (talk.getStatus() == 5 && System.currentTimeMillis() - talk.getTime() < 10 * 60 * 1000L) {
                                    PopTip.show("数据接收中");
                                    break;
                                }
                                // The row is dropped from the list and the view before the
                                // database work, which runs on a background thread.
                                datas.remove(holder.getAbsoluteAdapterPosition());
                                notifyItemRemoved(holder.getAbsoluteAdapterPosition());

                                // Background cleanup: delete the database row, delete its files,
                                // then rewrite the conversation's summary from what remains.
                                SatelThreadUtils.asyn(new Runnable() {
                                    @Override
                                    public void run() {
                                        long id = talk.getId();
                                        SatelDbHelper instance = SatelDbHelper.getInstance();
                                        instance.getTalkDao().deleteOne(talk);
                                        String txPath = talk.getFilebiturl();
                                        String rxPath = talk.getFiledecodeurl();

                                        // A set removes duplicate paths, e.g. when the bit file
                                        // and a pack's bitpath are the same; null entries are
                                        // skipped when deleting.
                                        Set<String> delPath = new HashSet<>();
                                        delPath.add(txPath);
                                        delPath.add(rxPath);

                                        // 解析分包
                                        String packjson = talk.getPackjson();
                                        // Each entry of the pack JSON is an object whose "bitpath"
                                        // file is also removed.
                                        if (!TextUtils.isEmpty(packjson)) {
                                            JSONObject packInfo = JSONObject.parseObject(packjson);
                                            for (Map.Entry<String, Object> packItem : packInfo.entrySet()) {
                                                String key = packItem.getKey();
                                                JSONObject itemJson = packInfo.getJSONObject(key);
                                                String bitpath = itemJson.getString("bitpath");
                                                delPath.add(bitpath);
                                            }
                                        }
                                        // Files that no longer exist are skipped; delete results
                                        // are not checked.
                                        for (String s : delPath) {
                                            if (s != null) {
                                                File file = new File(s);
                                                // 删除文件
                                                if (file.exists()) {
                                                    file.delete();
                                                }
                                            }
                                        }

                                        try {

                                            // The conversation is looked up by the talk's message
                                            // id; the last talk of the returned list becomes the
                                            // summary source.
                                            long id1 = talk.getMessageid();
                                            List<TalkBean> byTalkList = instance.getTalkDao().getOnByMessageId(id1);
                                            MessageItemBean onById = instance.getMessageDao().getOnById((int) id1);
                                            if (byTalkList != null && byTalkList.size() > 0) {
                                                // The last element is used as the newest message,
                                                // which relies on getOnByMessageId returning talks
                                                // in time order.
                                                TalkBean talkBean = byTalkList.get(byTalkList.size() - 1);
                                                int type = talkBean.getType();
                                                String body = "";
                                                // Non-text types get a fixed label; text gets its
                                                // quick-message text or raw body, cut to 10
                                                // characters plus "…", e.g. a 14-character body
                                                // keeps its first 10.
                                                if (type == 7) {
                                                    body = "[SOS]";
                                                } else if (type == 8) {
                                                    body = "[平安消息]";
                                                } else if (type == 6 || type == 5) {
                                                    body = "[语音消息]";
                                                } else if (type == 2 || type == 4) {
                                                    body = "[图像消息]";
                                                } else {
                                                    body = talkBean.getBody();
                                                    String quickMsg = MsgQuickDataStore.getMsgByCode(body);
                                                    if (quickMsg != null) {
                                                        body = quickMsg;
                                                        if (body.length() > 10) {
                                                            body = body.substring(0, 10) + "…";
                                                        }
                                                    } else {
                                                        if (body.length() > 10) {
                                                            body = body.substring(0, 10) + "…";
                                                        }
                                                    }
                                                }

                                                onById.setLatestmessage(body);
                                                onById.setLatesttime(talkBean.getTime());
                                            } else {
                                                // With no talks left, the summary says 暂无消息 and its
                                                // time becomes now.
                                                onById.setLatestmessage("暂无消息");
                                                onById.setLatesttime(System.currentTimeMillis());
                                            }
                                            // Writes the changed summary back through the message
                                            // DAO.
                                            instance.getMessageDao().updateBean(onById);
                                        } catch (Exception e) {
                                            // Any failure in the summary update is rethrown
                                            // unchecked on the background thread.
                                            throw new RuntimeException(e);
                                        }

                                    }
                                });


                                break;
                            case "查看定位":
                                // Same coordinate handling as the row's location icon; a parse
                                // failure is caught and no map opens.
                                Intent intent = new Intent(activity, SimpleMapActivity.class);
                                try {
                                    double[] gps = GPSUtil.gps84_To_bd09(Double.parseDouble(talk.getLat()), Double.parseDouble(talk.getLng()));
                                    intent.putExtra("position", new String[]{gps[0] + "", gps[1] + ""});
                                    activity.startActivity(intent);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                        // Logs the tapped label followed by its index, e.g. "删除1".
                        FileLog.e(TAG, text.toString() + which);
                        return false;
                    }
                });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Starts decoding for received voice, image and text; other types do nothing.
     */
    private void clickToDecode(TalkBean talk) {
        try {
            // Voice decoding runs on a background task; image and text decoding are called on the
            // current thread, which during binding is the UI thread.
            if (talk.getType() == 6) {
                SatelThreadUtils.asyn(new Runnable() {
                    @Override
                    public void run() {
                        activity.decodeVoice(talk);
                    }
                });
            } else if (talk.getType() == 2) {
                activity.decodeImg(talk);
            } else if (talk.getType() == 1) {
                activity.decodeMsg(talk);
            }
        } catch (Exception e) {
            // Decode errors are printed and swallowed so a failing decode does not break binding.
            e.printStackTrace();
        }
    }

    /**
     * Holds every view id used by any row layout; ids missing from the inflated layout stay null
     * because findViewById returns null.
     */
    public static class AdapterTalkViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set once from holderCount when created; not changed when the holder is rebound.
         */
        int holderPosition;
        TextView tv_pa_msg;
        TextView tv_msg_status;
        TextView tv_pa_xl;
        TextView tv_pa_tw;
        TextView tv_pa_xyLH;
        TextView tv_pa_xy;
        TextView tv_pa_xl_title;
        TextView tv_pa_tw_title;
        TextView tv_pa_xyLH_title;
        TextView tv_pa_xy_title;
        TextView tv_pingan_position;

        LinearLayout ll_pa_xl;
        LinearLayout ll_pa_tw;
        LinearLayout ll_pa_xyLH;
        LinearLayout ll_pa_xy;

        TextView tvStatus;
        ImageView ivHeader;
        ImageView ivPosition;
        RelativeLayout rlWraper;
        LinearLayout llcontentParent;
        RoundPersonImage rphead;
        ProgressBar progressBar;

        TextView tvBody;
        LinearLayout llBody;

        AlphaImageView ivBody;
        TextView tvtime;

        TextView tv_sos_persion;
        TextView tv_sos_persion_title;
        TextView tv_sos_position;
        TextView tv_sos_desc;
        LinearLayout ll_status;
        LinearLayout ll_body_content;


        /**
         * All lookups happen once per holder, so binding only reads these fields.
         */
        public AdapterTalkViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_pa_msg = itemView.findViewById(R.id.tv_pa_msg);
            tv_msg_status = itemView.findViewById(R.id.tv_msg_status);
            tv_pa_xl = itemView.findViewById(R.id.tv_pa_xl);
            tv_pa_tw = itemView.findViewById(R.id.tv_pa_tw);
            tv_pa_xyLH = itemView.findViewById(R.id.tv_pa_xyLH);
            tv_pa_xy = itemView.findViewById(R.id.tv_pa_xy);
            tv_pa_xl_title = itemView.findViewById(R.id.tv_pa_xl_title);
            tv_pa_tw_title = itemView.findViewById(R.id.tv_pa_tw_title);
            tv_pa_xyLH_title = itemView.findViewById(R.id.tv_pa_xyLH_title);
            tv_pa_xy_title = itemView.findViewById(R.id.tv_pa_xy_title);
            tv_pingan_position = itemView.findViewById(R.id.tv_pingan_position);

            ll_pa_xl = itemView.findViewById(R.id.ll_pa_xl);
            ll_pa_tw = itemView.findViewById(R.id.ll_pa_tw);
            ll_pa_xyLH = itemView.findViewById(R.id.ll_pa_xyLH);
            ll_pa_xy = itemView.findViewById(R.id.ll_pa_xy);

            tvStatus = itemView.findViewById(R.id.tv_status);
            ivHeader = itemView.findViewById(R.id.iv_head);
            ivPosition = itemView.findViewById(R.id.iv_position);
            rlWraper = itemView.findViewById(R.id.rl_wraper);
            llcontentParent = itemView.findViewById(R.id.ll_content_parent);
            rphead = itemView.findViewById(R.id.rp_head);
            progressBar = itemView.findViewById(R.id.pb_upload_progress);

            tvBody = itemView.findViewById(R.id.tv_body);
            llBody = itemView.findViewById(R.id.ll_body);

            ivBody = itemView.findViewById(R.id.iv_body);

            tvtime = itemView.findViewById(R.id.tv_time);

            tv_sos_persion = itemView.findViewById(R.id.tv_sos_persion);
            tv_sos_persion_title = itemView.findViewById(R.id.tv_sos_persion_title);
            tv_sos_position = itemView.findViewById(R.id.tv_sos_position);
            tv_sos_desc = itemView.findViewById(R.id.tv_sos_desc);

            ll_status = itemView.findViewById(R.id.ll_status);
            ll_body_content = itemView.findViewById(R.id.ll_body_content);
        }
    }

    /**
     * Stores the avatar for later binds; call notifyDataSetChanged if visible rows must update.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
