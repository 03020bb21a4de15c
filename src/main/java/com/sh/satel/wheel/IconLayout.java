/*
 * Builds an icon tile from XML attributes: it reads corner radius, background and shadow colors,
 * an icon and two text styles from the IconLayout styleable, inflates one of two child layouts
 * into itself, then pushes those values into the inflated IconImage and two TextViews. The public
 * setters later forward to the same three children, so they rely on the inflation done during
 * construction.
 */
package com.sh.satel.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sh.satel.R;

public class IconLayout extends RelativeLayout {
    private TextView title;// 标题
    private TextView subTitle;// 副标题
    /**
     * Child views looked up from the inflated layout; they are assigned only inside parseStyle.
     */
    private IconImage iconImage;

    public IconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseStyle(context, attrs);
    }

    private void parseStyle(Context context, AttributeSet attrs) {
        // With null attrs nothing is inflated and all three child fields stay null, while every
        // public setter dereferences them.
        if (attrs != null) {
            // Each read has a fallback, for example a missing radius becomes dip2px(5) and a
            // missing layout type becomes 1.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IconLayout);
            //背景圆角
            int bgRadius = ta.getDimensionPixelOffset(R.styleable.IconLayout_l_bg_radius, dip2px(5));
            //布局类型
            int layoutType = ta.getInt(R.styleable.IconLayout_l_layout_type, 1);
            //背景阴影
            boolean bgShadow = ta.getBoolean(R.styleable.IconLayout_l_bg_shadow, false);
            //背景颜色
            int bgColor = ta.getColor(R.styleable.IconLayout_l_bg_color, ContextCompat.getColor(context, R.color.icon_bg_5));
            //影子颜色
            int sdColor = ta.getColor(R.styleable.IconLayout_l_sd_color, ContextCompat.getColor(context, R.color.icon_bg_5_light));
            //图片
            int iconResId = ta.getResourceId(R.styleable.IconLayout_l_icon_src, R.mipmap.ic_launcher);
            //标题
            String titleTxt = ta.getString(R.styleable.IconLayout_l_icon_title);
            //标题文字大小
            int titleTextSize = ta.getDimensionPixelOffset(R.styleable.IconLayout_l_icon_title_size, getResources().getDimensionPixelSize(R.dimen.text_size_h2));
            //标题颜色
            int titleTextColor = ta.getColor(R.styleable.IconLayout_l_icon_title_color, ContextCompat.getColor(context, R.color.text_icon_primary));
            //子标题
            String subTitleTxt = ta.getString(R.styleable.IconLayout_l_icon_sub_title);
            //副标题文字大小
            int subTitleSize = ta.getDimensionPixelOffset(R.styleable.IconLayout_l_icon_sub_title_size, getResources().getDimensionPixelSize(R.dimen.text_size_h3));
            //副标题颜色
            int subTitleColor = ta.getColor(R.styleable.IconLayout_l_icon_sub_title_color, ContextCompat.getColor(context, R.color.text_icon_sub));
            // Recycled only after every attribute has been copied into locals, since the array may
            // not be read afterwards.
            ta.recycle();
            //选择控件
            if (layoutType != 2) {
                // Any layout type other than 2, including the default 1, uses this layout; both
                // layouts need children with ids icon, title and sub_title, which are looked up
                // next.
                LayoutInflater.from(context).inflate(R.layout.wheel_icon_layout, this);
            } else {
                LayoutInflater.from(context).inflate(R.layout.wheel_icon_layout_horizontal, this);
            }
            //获取控件
            iconImage = findViewById(R.id.icon);
            title = findViewById(R.id.title);
            subTitle = findViewById(R.id.sub_title);
            // 赋值
            iconImage.setIcon(iconResId);
            iconImage.setBgColor(bgColor);
            iconImage.setBgRadius(bgRadius);
            iconImage.setSdColor(sdColor);
            iconImage.setBgShadow(bgShadow);
            title.setText(titleTxt);
            // Sizes were read as pixel offsets, so they are applied with the px unit to avoid a
            // second scaling through the default sp unit.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            title.setTextColor(titleTextColor);
            subTitle.setText(subTitleTxt);
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize);
            subTitle.setTextColor(subTitleColor);
        }
    }

    /**
     * 设置图标的src
     *
     * @param iconRes 图标资源
     */
    public void setIconSrc(int iconRes) {
        iconImage.setIcon(iconRes);
    }

    /**
     * 设置背景颜色
     *
     * @param bgColor 颜色
     */
    public void setBgColor(int bgColor) {
        System.out.println("设置颜色" + bgColor);
        // Expects a color resource id, not a color int: it is resolved through the view's context
        // before reaching IconImage.
        iconImage.setBgColor(ContextCompat.getColor(this.getContext(), bgColor));
    }
    //设置影子颜色
    public void setSdColor(int sdColor) {
        // Like setBgColor, the argument is a color resource id that gets resolved to a color int
        // here.
        iconImage.setSdColor(ContextCompat.getColor(this.getContext(), sdColor));
    }

    /**
     * 设置标题
     *
     * @param resText 标题
     */
    public void setTitle(String resText) {
        title.setText(resText);
    }

    /**
     * 设置副标题
     *
     * @param resText 副标题
     */
    public void setSubTitle(String resText) {
        subTitle.setText(resText);
    }

    /**
     * Rounds to the nearest pixel: with density 2.75, 5dp gives 5 * 2.75 + 0.5 = 14.25, truncated
     * to 14.
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
