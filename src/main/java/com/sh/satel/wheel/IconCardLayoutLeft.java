/*
 * A compound card view that inflates its own layout into this FrameLayout, fills an icon and a
 * title from XML attributes, and exposes setters for the icon, the title and an add/subtract
 * indicator.
 */
package com.sh.satel.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.satel.R;

public class IconCardLayoutLeft extends FrameLayout {

	private ImageView iconCardIcon;
	private ImageView iconAddSub;
	private TextView title;

	public IconCardLayoutLeft(Context context) {
		this(context, null);
	}

	public IconCardLayoutLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseStyle(context, attrs);
	}

	/**
	 * Attributes are read from IconCardLayout by raw index: 1 for the icon, defaulting to
	 * R.mipmap.n1, and 3 for the title; without attributes the inflated layout's own values stay.
	 */
	private void parseStyle(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.wheel_icon_card_layout_left, this);
		iconCardIcon = findViewById(R.id.iv_icon);
		iconAddSub = findViewById(R.id.iv_add_sub);
		title = findViewById(R.id.title);
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconCardLayout);
			int cardIcon = typedArray.getResourceId(R.styleable.IconCardLayout_icon_card_icon, R.mipmap.n1);
			String heading = typedArray.getString(R.styleable.IconCardLayout_icon_card_title);
			typedArray.recycle();
			title.setText(heading);
			iconCardIcon.setImageResource(cardIcon);
		}

	}

	/**
	 * Always makes the indicator visible, showing the subtract icon when isSub is true and the add
	 * icon otherwise.
	 */
	public void setIconAddSubSrc(boolean isSub) {
		iconAddSub.setVisibility(VISIBLE);
		if (isSub) {
			iconAddSub.setImageResource(R.mipmap.icon_sub);
		} else {
			iconAddSub.setImageResource(R.mipmap.icon_add);
		}
	}

	public ImageView getAddSubMenu() {
		return iconAddSub;
	}

	public void setCardIcon(int icon) {
		iconCardIcon.setImageResource(icon);
	}

	public void setTitle(String titleStr) {
		title.setText(titleStr);
	}


}
