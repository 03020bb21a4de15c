/*
 * A compound card view that inflates wheel_icon_card_layout into itself and fills a background
 * image, icon, title, subtitle and value from XML attributes, with setters to change each of them
 * at run time. XML never touches the add/sub image; it becomes visible only once setIconAddSubSrc
 * is called, and getAddSubMenu hands it out so callers can attach listeners.
 */
package com.sh.satel.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.satel.R;

public class IconCardLayout extends FrameLayout {

    private ImageView iconAddSub;
    private ImageView iconCardBg;
    private ImageView iconCardIcon;
    private TextView subTitle;
    private TextView title;
    private TextView value;

    public IconCardLayout(Context context) {
        this(context, null);
    }

    public IconCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseStyle(context, attrs);
    }

    /**
     * Both constructors run this, and it must come before any setter because it binds the child
     * views. With no attrs, as from the one-argument constructor, only inflation and lookup
     * happen, so the images and the subtitle and value visibility stay as the layout file sets
     * them. The two resource ids serve as defaults when an attribute is missing.
     */
    private void parseStyle(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.wheel_icon_card_layout, this);
        iconCardBg = findViewById(R.id.iv_bg);
        iconCardIcon = findViewById(R.id.iv_icon);
        iconAddSub = findViewById(R.id.iv_add_sub);

        int resourceId = R.mipmap.water_a;
        int resourceId2 = R.mipmap.sos_red;
        title = findViewById(R.id.title);
        subTitle = findViewById(R.id.subtitles);
        value = findViewById(R.id.value);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconCardLayout);
            resourceId = typedArray.getResourceId(R.styleable.IconCardLayout_icon_card_bg, R.mipmap.water_a);
            resourceId2 = typedArray.getResourceId(R.styleable.IconCardLayout_icon_card_icon, R.mipmap.sos_red);

            String titleString = typedArray.getString(R.styleable.IconCardLayout_icon_card_title);
            String subTitleString = typedArray.getString(R.styleable.IconCardLayout_icon_card_subtitle);
            String valueString = typedArray.getString(R.styleable.IconCardLayout_icon_card_value);
            // The strings and ids are all read before recycle, because the TypedArray must not be
            // used after it.
            typedArray.recycle();

            title.setText(titleString);
            iconCardBg.setImageResource(resourceId);
            iconCardIcon.setImageResource(resourceId2);
            // A missing or empty subtitle or value is set to GONE so that it takes no space.
            if (!TextUtils.isEmpty(subTitleString)) {
                subTitle.setVisibility(VISIBLE);
                subTitle.setText(subTitleString);
            } else
                subTitle.setVisibility(GONE);
            if (!TextUtils.isEmpty(valueString)) {
                value.setVisibility(VISIBLE);
                value.setText(valueString);
            } else
                value.setVisibility(GONE);
        }
    }


    /**
     * Makes the image visible on first use: true shows icon_sub and false shows icon_add.
     */
    public void setIconAddSubSrc(boolean selected) {
        iconAddSub.setVisibility(VISIBLE);

        if (selected)
            iconAddSub.setImageResource(R.mipmap.icon_sub);
        else
            iconAddSub.setImageResource(R.mipmap.icon_add);
    }


    public ImageView getAddSubMenu(){
        return iconAddSub;
    }

    public void setCardBg(int resourceId) {
        iconCardBg.setImageResource(resourceId);
    }

    public void setCardIcon(int resourceId) {
        iconCardIcon.setImageResource(resourceId);
    }

    /**
     * Unlike the XML path, this keeps the subtitle visible even for an empty string.
     */
    public void setSubTitle(String subTitleString) {
        subTitle.setVisibility(VISIBLE);
        subTitle.setText(subTitleString);
    }

    public void setTitle(String titleString) {
        title.setText(titleString);
    }

    /**
     * Visibility is left as it is, so a value hidden by XML stays hidden after this call.
     */
    public void setValue(String valueString) {
        value.setText(valueString);
    }

}
