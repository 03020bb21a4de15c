package com.sh.satel.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sh.satel.R;

/**
 * Compound view for one message row; children are inflated only when attributes are present, so
 * setters need XML construction.
 */
public class MessageItem extends RelativeLayout {
    private TextView tvMiName;  // 姓名
    private TextView tvMiLastMsg;  // 最后一条信息
    private TextView tvMiLastTime;  // 最后一条信息的时间
    private TextView tvMiNoread;    // 未读信息条数
    private RoundPersonImage roundPersonImage;  // 人物头像或图标

    public MessageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseStyle(context, attrs);
    }

    private void parseStyle(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read by index within the MessageItem styleable, so the indices follow
            // its declared order.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MessageItem);
            String miname = ta.getString(R.styleable.MessageItem_mi_name);
            String milastmsg = ta.getString(R.styleable.MessageItem_mi_last_msg);
            String milasttime = ta.getString(R.styleable.MessageItem_mi_last_time);
            int mino = ta.getInt(R.styleable.MessageItem_mi_no_read, 0);
            ta.recycle();

            // 加载布局
            LayoutInflater.from(context).inflate(R.layout.rv_message_item, this);


            // 获取控件
            roundPersonImage = findViewById(R.id.rp_head);
            tvMiName = findViewById(R.id.rp_tv_name);
            tvMiLastMsg = findViewById(R.id.rp_tv_title);
            tvMiLastTime = findViewById(R.id.rp_tv_time);
            tvMiNoread = findViewById(R.id.rp_tv_no_read);

            // 赋值
            if(mino > 0){
                roundPersonImage.setRpAlert(true);
                tvMiNoread.setVisibility(VISIBLE);
            }else {
                roundPersonImage.setRpAlert(false);
                tvMiNoread.setVisibility(GONE);
            }
            roundPersonImage.setString(miname);
            tvMiName.setText(miname);
            tvMiLastMsg.setText(milastmsg);
            tvMiLastTime.setText(milasttime);
            // The count text is set even when the view is hidden, so it is ready if shown later.
            tvMiNoread.setText(String.valueOf(mino));
        }
    }

    public void setMiname(String miname) {
        roundPersonImage.setString(miname);
        tvMiName.setText(miname);
    }

    public void setMiLastMsg(String milastmsg) {
        tvMiLastMsg.setText(milastmsg);
    }

    public void setMiLastTime(String milasttime) {
        tvMiLastTime.setText(milasttime);
    }

    /**
     * Changes only the text; visibility and the alert dot are decided once in parseStyle.
     */
    public void setMiNoread(String mino) {
        tvMiNoread.setText(String.valueOf(mino));
    }

}
