/*
 * Draws a round avatar: a filled circle whose color comes from the pinyin of the name's first
 * character, that character in white centred on top, and a ringed dot at the bottom-right when the
 * alert flag is set. Name and alert come from XML attributes or setters, and onDraw recomputes
 * radius, text size and circle color from the current width and name on every pass.
 */
package com.sh.satel.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.github.promeg.pinyinhelper.Pinyin;
import com.sh.satel.R;

public class RoundPersonImage extends AppCompatImageView {
    private float rpRadius;
    private Paint paint, textPaint, alertPaint, alertStokePaint;
    private boolean rpAlert;
    private String name;
    private int bgColor;
    /**
     * Ten color resources, some repeated, picked in onDraw by the first pinyin letter of the name.
     */
    private int colors[] = {R.color.icon_bg_1_light, R.color.icon_bg_2_light, R.color.icon_bg_3_light, R.color.icon_bg_4_light, R.color.icon_bg_1_light
            , R.color.icon_bg_6_light, R.color.icon_bg_2_light,
            R.color.icon_bg_8_light, R.color.icon_bg_5_light, R.color.icon_bg_11_light};

    public RoundPersonImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 初始化
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundPersonImage);
        // 是否需要提醒
        rpAlert = ta.getBoolean(R.styleable.RoundPersonImage_rp_alert, false);
        // 背景颜色
        bgColor = ContextCompat.getColor(context, R.color.icon_bg_5_light);
        //返回attrs中name属性的值
        name = ta.getString(R.styleable.RoundPersonImage_rp_text);
        ta.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);

        alertPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        alertPaint.setStyle(Paint.Style.FILL);
        alertPaint.setColor(ContextCompat.getColor(context, R.color.icon_bg_10));

        alertStokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        alertStokePaint.setStyle(Paint.Style.STROKE);
        alertStokePaint.setColor(ContextCompat.getColor(context, R.color.white));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float imageWidth = getWidth() / 2.0f;
        float imageHeight = getHeight() / 2.0f;
        // Reset on every draw, so the circle always spans the full width of the view.
        rpRadius = imageWidth;

        // Text scales with the view: a 160px wide view draws text at 100px.
        textPaint.setTextSize((float) (getWidth() / 1.6));
        // 画圆形背景
        if (name != null && name.length() > 0 && Pinyin.isChinese(name.charAt(0))) {
            // Converts the first Chinese character to its pinyin and keeps only the first letter
            // as the color key.
            char c = Pinyin.toPinyin(name.charAt(0)).charAt(0);
            // Index is the letter's char code mod 10, e.g. code 90 gives index 0. Names not
            // starting with a Chinese character use the background color.
            paint.setColor(ContextCompat.getColor(getContext(), colors[c % colors.length]));
        } else {
            paint.setColor(bgColor);
        }
        canvas.drawCircle(imageWidth, imageHeight, rpRadius, paint);

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres the glyph vertically around half the width: with top -40 and bottom 10, the
        // baseline is imageWidth + 20 - 5.
        int baseLine = (int) (imageWidth - metrics.top / 2 - metrics.bottom / 2);
        // An empty or null name shows "N"; otherwise the first character is drawn even when it is
        // not Chinese.
        String str = name != null && name.length() != 0 ? name.substring(0, 1) : "N";
        canvas.drawText(str, imageWidth, baseLine, textPaint);

        if (rpAlert) {
            // Dot radius is a seventh of the width; at width 140 the radius is 20 and the centre
            // is (120, 120), so the dot touches the right and bottom edges.
            float rectWidth = getWidth() / 7.0f;
            float rectHeight = rectWidth;
            canvas.drawCircle(imageWidth * 2 - rectWidth, imageHeight * 2 - rectHeight, rectWidth, alertPaint);
            // A stroke of half the radius draws a white ring, half of it outside the filled dot.
            alertStokePaint.setStrokeWidth(rectWidth / 2.0f);
            canvas.drawCircle(imageWidth * 2 - rectWidth, imageHeight * 2 - rectHeight, rectWidth, alertStokePaint);
        }
    }

    // 设置人物背景颜色
    public void setRpBackground(int bgRes) {
        // Takes a color int, not a resource id, and only affects names that fall back to the
        // default color.
        bgColor = bgRes;
        paint.setColor(bgRes);
    }

    // 设置人物昵称
    public void setString(String name) {
        // Does not invalidate the view; the new name appears on the next redraw.
        this.name = name;
    }

    // 设置人物图片半径
    public void setRpRadius(float rpRadius) {
        this.rpRadius = rpRadius;
    }

    // 设置文字画笔
    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    //是否需要提醒
    public void setRpAlert(boolean alert) {
        this.rpAlert = alert;
    }

    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
