/*
 * A RelativeLayout header built from XML attributes: it reads a tag and a title from the
 * ExpandHeader styleable, inflates its header layout into itself, then puts the tag on the inner
 * layout and the title on the text view.
 */
package com.sh.satel.wheel.expand;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sh.satel.R;

/**
 * 扩展 头部角标
 */
public class ExpandHeader extends RelativeLayout {



    public ExpandHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseStyle(context, attrs);
    }

    //解析自定义属性
    private void parseStyle(Context context, AttributeSet attrs) {
        // With null attributes nothing is inflated, so the view stays empty. The attributes are
        // read and recycled before inflating, since a TypedArray must not be used after recycle.
        if(attrs !=null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandHeader);
                String tag = a.getString(R.styleable.ExpandHeader_eh_body_tag);
                String title = a.getString(R.styleable.ExpandHeader_eh_title);
                a.recycle();
                LayoutInflater.from(context).inflate(R.layout.wheel_expand_header,this);
                RelativeLayout rl = findViewById(R.id.eh_rl);
                TextView txtTitle = findViewById(R.id.eh_title);
                rl.setTag(tag);
                txtTitle.setText(title);
            }

    }


}
