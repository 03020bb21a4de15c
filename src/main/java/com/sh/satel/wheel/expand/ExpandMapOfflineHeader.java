/*
 * A RelativeLayout header for an offline map download row that inflates its layout from XML
 * attributes and shows either an arrow or a text label. parseStyle runs in the constructor and
 * fills the view fields that every setter uses, so the setters work only when the view was built
 * with non-null attributes. setHasArraw switches between arrow and label, and setTextTag sets the
 * label's background, text and color from a download state or a number.
 */
package com.sh.satel.wheel.expand;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.sh.satel.R;

/**
 * 扩展 头部 ,地图下载扩大范围,子包含标签显示
 */
public class ExpandMapOfflineHeader extends RelativeLayout {
    //标签显示 0:点击下载,2:正在下载,100:完成下载
    public static final int TAG_DOWNLOAD_DEFALUT = 0;
    public static final int TAG_DOWNLOAD_ED = 100;
    /**
     * setTextTag has no case for 2, so this value falls to its default branch and the label shows
     * the text 2 on the blue border.
     */
    public static final int TAG_DOWNLOAD_ING = 2;
    private RelativeLayout rootView;
    private TextView titleView;//标题
    private TextView txtLable;//标签
    private ImageView arraw;

    /**
     * Kept for the drawable and color lookups in setTextTag.
     */
    private Context context;

    public ExpandMapOfflineHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        parseStyle(context, attrs);
    }

    //解析自定义属性
    private void parseStyle(Context context, AttributeSet attrs) {
        if(attrs !=null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandMapOfflineHeader);
                String tag = a.getString(R.styleable.ExpandMapOfflineHeader_eh_map_body_tag);
                String title = a.getString(R.styleable.ExpandMapOfflineHeader_eh_map_title);
                // The arrow shows unless the attribute says otherwise, and the download tag
                // defaults to 0, the click-to-download state.
                Boolean back_arrow = a.getBoolean(R.styleable.ExpandMapOfflineHeader_eh_map_has_arraw, true);
                Integer textValue = a.getInteger(R.styleable.ExpandMapOfflineHeader_eh_map_download_tag,0);
                a.recycle();
                LayoutInflater.from(context).inflate(R.layout.wheel_expand_map_offline_header,this);
                rootView = findViewById(R.id.eh_rl);
                titleView = findViewById(R.id.eh_title);
                txtLable = findViewById(R.id.en_tv_progress);
                arraw = findViewById(R.id.eh_iv_arraw);
                rootView.setTag(tag);
                titleView.setText(title);
                if(back_arrow){
                    arraw.setVisibility(VISIBLE);
                    txtLable.setVisibility(GONE);
                }else{
                    arraw.setVisibility(GONE);
                    txtLable.setVisibility(VISIBLE);
                    // The label's look is set only when the arrow is hidden; for example, an
                    // attribute value of 100 turns it into the red delete label.
                    this.setTextTag(textValue);
                }
            }
    }

    public void setRootTag(String value){
        rootView.setTag(value);
    }

    public void  removeRootTag(){
        rootView.setTag(null);
    }
    
    /**
     * Only visibility is swapped here; the label keeps the text and colors from the last
     * setTextTag call, and has none if that never ran.
     */
    public void setHasArraw(boolean value){
        if(value){
            arraw.setVisibility(VISIBLE);
            txtLable.setVisibility(GONE);
        }else{
            arraw.setVisibility(GONE);
            txtLable.setVisibility(VISIBLE);
        }
        
    }
    public void setTitle(String value){
        titleView.setText(value);
    }

    /**
     * 动态设置tag
     * @param value
     */
    public void setTextTagCityTag(String value){
        // Stores the value on the label view itself, apart from the root tag that setRootTag sets.
        txtLable.setTag(value);
    }

    public void setTextTagOnclick(View.OnClickListener listener){
        txtLable.setOnClickListener(listener);
    }

    /**
     * 动态设置tag
     * @param value
     */
    public void setTextTag(int value){
        // Example: 100 gives the red border, the delete string and color icon_bg_10; 0 gives the
        // blue border and the download string; 45 gives the blue border with the text 45.
        switch (value){
            case TAG_DOWNLOAD_ED:
                txtLable.setBackground(AppCompatResources.getDrawable(context,R.drawable.txt_lable_border_red));
                txtLable.setText(R.string.txt_delete);
                txtLable.setTextColor(context.getColor(R.color.icon_bg_10));
                break;
            case TAG_DOWNLOAD_DEFALUT:
                txtLable.setBackground(AppCompatResources.getDrawable(context,R.drawable.txt_lable_border_blue));
                txtLable.setText(R.string.txt_download);
                txtLable.setTextColor(context.getColor(R.color.icon_bg_7));
                break;
            default:
                txtLable.setBackground(AppCompatResources.getDrawable(context,R.drawable.txt_lable_border_blue));
                txtLable.setText(value+"");
                txtLable.setTextColor(context.getColor(R.color.icon_bg_7));
                break;
        }
    }

}
