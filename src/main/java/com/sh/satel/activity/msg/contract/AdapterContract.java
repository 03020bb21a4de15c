/*
 * Renders the contact list as one RecyclerView row per initial-letter group. Each row holds a
 * header and a vertical LinearLayout, and one child view per contact is inflated into that layout
 * at bind time. The actionType given at construction decides what a tap does. With 2, the number
 * icons hand the chosen number back to the calling Activity as a result. With 1, a tap finds or
 * creates a conversation record on a worker thread and then opens TalkActivity. Any other value
 * opens ContactsEditActivity. getTag and getSectionP share the same first-letter rule, so a letter
 * picked on an index bar maps to a group position. The context must be an Activity, because the
 * result, start and finish paths cast it.
 */
package com.sh.satel.activity.msg.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.sh.db.SatelDbHelper;
import com.sh.db.contract.ContactBean;
import com.sh.db.message.MessageItemBean;
import com.sh.db.message.MessageItemDao;
import com.sh.satel.R;
import com.sh.satel.activity.device.sos.SosContactsSettingActivity;
import com.sh.satel.activity.msg.contract.vo.ContactSelectBean;
import com.sh.satel.activity.msg.talk.TalkActivity;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.SatelThreadUtils;

import java.util.List;
import java.util.Locale;

public class AdapterContract extends RecyclerView.Adapter<AdapterContract.ContractViewHolder> {
    /**
     * Each inner list is one group. The owning Activity clears and refills this same list object
     * and then calls notifyDataSetChanged, so the adapter keeps no copy. Every inner list must be
     * non-empty, because getTag reads its element 0.
     */
    private List<List<ContactBean>> datas;
    private Context context;
    private int actionType; // 1 打开会话 2 选择号码并返回 其他 编辑联系人

    public AdapterContract(Context context, List<List<ContactBean>> datas, int actionType) {
        this.context = context;
        this.datas = datas;
        this.actionType = actionType;
    }

    @Override
    public ContractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_contract_group, parent, false);
        return new ContractViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ContractViewHolder holder, int position) {
        List<ContactBean> list = datas.get(position);
        String tag = getTag(list);
        holder.tvGroupName.setText(tag);
        // Child views are rebuilt from scratch on every bind. Removing them first is required
        // because a recycled holder still contains the contacts of the group it showed before, and
        // they would pile up.
        holder.layout.removeAllViews();
        for (ContactBean contract : list) {
            // Inflated with a null parent and attached later by addView at the end of the loop.
            View itemView = LayoutInflater.from(context).inflate(R.layout.rv_item_contract_item, null);
            TextView tvName = itemView.findViewById(R.id.tv_name);
            TextView tvMobile = itemView.findViewById(R.id.tv_mobile);
            ImageView ivWeixin = itemView.findViewById(R.id.iv_weixing);
            ImageView ivMobile = itemView.findViewById(R.id.iv_phone);
            ImageView ivKefu = itemView.findViewById(R.id.iv_kefu);
            tvName.setText(contract.getName());
            // Marquee scrolling of a long name only runs while the TextView is selected, which is
            // why it is also made selected and focusable here.
            tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvName.setSingleLine(true);
            tvName.setSelected(true);
            tvName.setFocusable(true);
            tvName.setFocusableInTouchMode(true);
            // These flags record which icons were actually filled, so that select mode attaches
            // click listeners only to those. If an icon view is missing from the layout, its flag
            // stays false.
            boolean hasSatelId = false;
            boolean hasMobile = false;
            boolean hasKefu = false;
            // The number text follows a priority: satelid2 over satelid, and satelid over mobile.
            // Example: a contact with satelid and satelid2 shows satelid2, because the later
            // branch overwrites the text. A contact with only a mobile shows the mobile.
            if (!TextUtils.isEmpty(contract.getSatelid()) && ivWeixin != null) {
                hasSatelId = true;
                Glide.with(context).load(R.mipmap.c_weixing).error(R.mipmap.c_weixing_n).into(ivWeixin);
                tvMobile.setText(contract.getSatelid());
            }

            if (!TextUtils.isEmpty(contract.getMobile()) && ivMobile != null) {
                hasMobile = true;
                Glide.with(context).load(R.mipmap.c_phone).error(R.mipmap.c_phone_n).into(ivMobile);
                if (TextUtils.isEmpty(contract.getSatelid())) {
                    tvMobile.setText(contract.getMobile());
                }
            }

            if (!TextUtils.isEmpty(contract.getSatelid2()) && ivKefu != null) {
                hasKefu = true;
                Glide.with(context).load(R.mipmap.c_kefu).error(R.mipmap.c_kefu_n).into(ivKefu);
                tvMobile.setText(contract.getSatelid2());
            }
            // In select mode only the icons react to taps, and each returns a ContactSelectBean
            // carrying a type code: 1 for satelid, 2 for mobile, 3 for satelid2. The Intent is not
            // started; it is handed back through setResult, and finishing the host Activity ends
            // the picker.
            if (actionType == 2) {
                if (hasKefu) {
                    ivKefu.setOnClickListener(v -> {
                        ContactSelectBean item = new ContactSelectBean();
                        item.setName(contract.getName());
                        item.setContactId(contract.getId());
                        item.setType(3);
                        item.setNumber(contract.getSatelid2());
                        Intent intent = new Intent(context, SosContactsSettingActivity.class);
                        intent.putExtra("data", item);
                        ((Activity) context).setResult(Activity.RESULT_OK,intent);
                        ((Activity) context).finish();
                    });
                }
                if (hasMobile) {
                    ivMobile.setOnClickListener(v -> {
                        ContactSelectBean item = new ContactSelectBean();
                        item.setName(contract.getName());
                        item.setContactId(contract.getId());
                        item.setNumber(contract.getMobile());
                        item.setType(2);
                        Intent intent = new Intent(context, SosContactsSettingActivity.class);
                        intent.putExtra("data", item);
                        ((Activity) context).setResult(Activity.RESULT_OK,intent);
                        ((Activity) context).finish();
                    });
                }
                if (hasSatelId) {
                    ivWeixin.setOnClickListener(v -> {
                        ContactSelectBean item = new ContactSelectBean();
                        item.setName(contract.getName());
                        item.setContactId(contract.getId());
                        item.setNumber(contract.getSatelid());
                        item.setType(1);
                        Intent intent = new Intent(context, SosContactsSettingActivity.class);
                        intent.putExtra("data", item);
                        ((Activity) context).setResult(Activity.RESULT_OK,intent);
                        ((Activity) context).finish();
                    });
                }
            } else {
                // Outside select mode, the whole contact view is the tap target.
                itemView.setOnClickListener(v -> {
                    if (actionType == 1) {
                        SatelThreadUtils.asyn(new Runnable() {
                            @Override
                            public void run() {
                                MessageItemDao messageDao = SatelDbHelper.getInstance().getMessageDao();
                                // The conversation is looked up by contact id, so each contact
                                // keeps a single record. An existing record only gets its latest
                                // time set to now.
                                MessageItemBean oneByCid = messageDao.getOnByCid(contract.getId());
                                if (oneByCid != null) {
                                    oneByCid.setLatesttime(System.currentTimeMillis());
                                    messageDao.updateBean(oneByCid);
                                } else {
                                    oneByCid = new MessageItemBean();
                                    oneByCid.setUserid(DataStoreSpeedCache.getInstance().getLongValue("userId"));
                                    oneByCid.setLatesttime(System.currentTimeMillis());
                                    oneByCid.setContactid(contract.getId());
                                    String satelId = contract.getSatelid();
                                    // A new record fills its satelid field from the mobile when
                                    // the contact has no satelid, so a phone-only contact still
                                    // gets a value there.
                                    if (TextUtils.isEmpty(satelId)) {
                                        oneByCid.setSatelid(contract.getMobile());
                                    } else {
                                        oneByCid.setSatelid(satelId);
                                    }
                                    if (!TextUtils.isEmpty(contract.getSatelid2())) {
                                        oneByCid.setSatelid2(contract.getSatelid2());
                                    }
                                    oneByCid.setContractname(contract.getName());
                                    messageDao.insertOneMessage(oneByCid);
                                }
                                // The record is read back after the insert or update, so the
                                // object passed to TalkActivity is the stored row. If this read
                                // returns null, nothing is opened and the list stays on screen.
                                MessageItemBean neCid = messageDao.getOnByCid(contract.getId());
                                if (neCid != null) {
                                    SatelThreadUtils.ui(new Runnable() {
                                        @Override
                                        public void run() {

                                            Intent intent = new Intent(context, TalkActivity.class);
                                            intent.putExtra("message", neCid);
                                            context.startActivity(intent);
                                            ((Activity) context).finish();
                                        }
                                    });
                                }
                            }
                        });

                    } else {
                        // Passes the ContactBean itself as the "data" extra, which
                        // ContactsEditActivity reads back to enter edit mode.
                        Intent intent = new Intent(context, ContactsEditActivity.class);
                        intent.putExtra("data", contract);
                        context.startActivity(intent);
                    }
                });
            }
            holder.layout.addView(itemView);

        }
    }

    /**
     * Returns the index of the first group whose tag starts with the same character as tag, or 0
     * when none matches. Because 0 is also a real position, callers have to tell the two cases
     * apart. Example: with groups ordered #, A, C, the tag "C" returns 2, "#" returns 0, and "B"
     * also returns 0.
     */
    public int getSectionP(CharSequence tag) {
        for (int i = 0; i < datas.size(); i++) {
            char tag1 = getTag(datas.get(i)).charAt(0);
            if (tag1 == tag.charAt(0)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Derives a group letter from the first character of the first contact's name. jpinyin's short
     * pinyin supplies the initial of a Chinese character. An upper-cased result that does not
     * start with A to Z, or a PinyinException, becomes "#". Example: a name starting with "b"
     * yields "B", and one starting with a digit yields "#". The name must not be empty, or charAt
     * throws.
     */
    public static String getTag(List<ContactBean> t) {
        char charAt = t.get(0).getName().charAt(0);
        try {
            String c = String.valueOf(charAt);
            String shortPinyin = PinyinHelper.getShortPinyin(c);
            shortPinyin = shortPinyin.toUpperCase(Locale.ROOT);
            char c0 = shortPinyin.charAt(0);
            if (c0 < 'A' || c0 > 'Z') {
                return "#";
            }
            return shortPinyin;
        } catch (PinyinException e) {
            e.printStackTrace();
        }
        return "#";
    }

    /**
     * Caches the header and container views, which are looked up once per inflated group view.
     */
    public static class ContractViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroupName;
        LinearLayout layout;

        public ContractViewHolder(View itemView) {
            super(itemView);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            layout = itemView.findViewById(R.id.ll_item_group);
        }
    }
}
