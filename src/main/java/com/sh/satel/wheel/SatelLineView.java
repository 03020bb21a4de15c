/*
 * Draws one satellite's signal strength as a horizontal bar: a pale full-length track, a
 * stronger-coloured fill whose length follows the SNR, a disc with the satellite number at the
 * left and the SNR value at the right. setParam copies values into the fields that onDraw reads,
 * and nothing here requests a redraw. Every size used in drawing derives from the fixed height set
 * in init and from the measured width.
 */
package com.sh.satel.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sh.satel.bean.SatleBean;

/**
 * 卫星信号强度条
 */
public class SatelLineView extends View {
    protected float textSizeDial;
    protected float strokeWidth;
    protected int mWidth;
    protected int mHeight;
    protected Paint linePaint;
    protected Paint textPaint;
    protected Paint fillCirclePaint;

    private int bdColor;
    private int gpsColor;
    private float lineSpacePercent = 0.1f;
    private Paint.FontMetrics fontMetrics;

    private String no = "-";
    private int type = 0;
    private float percent = 0.0f;
    private int snr = 0;

    /**
     * 设置自己的的参数
     */
    public void setParam(SatleBean satleBean) {
        no = satleBean.getNo();
        type = satleBean.getType();
        snr = satleBean.getSnr();
        // SNR is scaled so that 60 maps to a full bar; an SNR of 30 gives 0.5.
        percent = satleBean.getSnr() / 60.0f;
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel; at density 2, 20 dp gives 40
        // px.
        return (int) (dpValue * scale + 0.5f);
    }

    public SatelLineView(Context context) {
        this(context, null);
    }

    public SatelLineView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SatelLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public SatelLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // The height is fixed here and onMeasure always reports it, ignoring the height spec; the
        // stroke and the number text are half of it, so a 40 px height gives a 20 px stroke.
        mHeight = dp2px(context, 20);
        strokeWidth = mHeight * 0.5f;

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(Color.BLACK);
        linePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(strokeWidth);
        textPaint.setColor(Color.WHITE);
        // These metrics are taken at the strokeWidth text size and are reused to centre both
        // labels vertically, including the larger SNR label.
        fontMetrics = textPaint.getFontMetrics();
        textPaint.setTextAlign(Paint.Align.CENTER);

        bdColor = Color.parseColor("#7bca72");
        gpsColor = Color.parseColor("#26bef5");
        fillCirclePaint = new Paint();
        fillCirclePaint.setAntiAlias(true);
        fillCirclePaint.setStrokeWidth(strokeWidth);
        fillCirclePaint.setColor(bdColor);
        fillCirclePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is resolved on every measure pass, so later layout changes to the width spec are
        // followed.
        mWidth = resolveMeasured(widthMeasureSpec, getSuggestedMinimumWidth());
        setMeasuredDimension(mWidth, mHeight);
    }

    private int resolveMeasured(int measureSpec, int desired) {
        int result = 0;
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                // In AT_MOST mode the larger of the limit and the desired size is taken, so a
                // wrap-content width fills all the available width.
                result = Math.max(specSize, desired);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = desired;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBasicLine(canvas);
    }

    private void drawBasicLine(Canvas canvas) {
        // 填充一段线条
        int color = bdColor;
        // Type 1 selects the green colour; every other type, including the default 0, gets the
        // blue one.
        if (type != 1) {
            color = gpsColor;
        }
        linePaint.setColor(colorLight(color));
        fillCirclePaint.setColor(colorLight(color));

        // The track spans from 10% to 90% of the width, and discs of stroke diameter at both ends
        // round its caps.
        canvas.drawLine(mWidth * lineSpacePercent, mHeight / 2f, mWidth * (1 - lineSpacePercent), mHeight / 2f, linePaint);
        canvas.drawCircle(mWidth * lineSpacePercent, mHeight / 2f, strokeWidth / 2f, fillCirclePaint);
        canvas.drawCircle(mWidth * (1 - lineSpacePercent), mHeight / 2f, strokeWidth / 2f, fillCirclePaint);

        // 画以百分比结束的线条,外加圆环
        linePaint.setColor(color);
        fillCirclePaint.setColor(color);
        // The disc is centred half the height in from the left with radius half the height, so it
        // fills the full view height.
        canvas.drawCircle(mHeight / 2f, mHeight / 2f, mHeight / 2, fillCirclePaint);
        textPaint.setTextSize(strokeWidth);
        textPaint.setColor(Color.WHITE);
        // Adding a quarter of the line height to the centre line lowers the baseline so the text
        // sits roughly centred in the disc.
        canvas.drawText(no, mHeight / 2f, mHeight / 2f + (fontMetrics.bottom - fontMetrics.top) / 4f, textPaint);

        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(strokeWidth * 1.3f);
        canvas.drawText(snr + "", mWidth - mHeight / 2f, mHeight / 2f + (fontMetrics.bottom - fontMetrics.top) / 4f, textPaint);

        // Percent 0 to 1 maps onto the track between 10% and 90% of the width; with width 500 and
        // percent 0.5, lineEnd = 500 * (0.8 * 0.5 + 0.1) = 250.
        float lineEnd = mWidth * ((1 - 2 * lineSpacePercent) * percent + lineSpacePercent);
        canvas.drawLine(mWidth * lineSpacePercent, mHeight / 2f, lineEnd, mHeight / 2f, linePaint);
        canvas.drawCircle(mWidth * lineSpacePercent, mHeight / 2f, strokeWidth / 2f, fillCirclePaint);
        canvas.drawCircle(lineEnd, mHeight / 2f, strokeWidth / 2f, fillCirclePaint);
    }

    // 颜色变淡
    private int colorLight(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        float[] hsv = new float[3];
        Color.RGBToHSV(red, green, blue, hsv);
        hsv[1] = hsv[1] * 0.5f;
        hsv[2] = hsv[2] / 0.2f;
        return Color.HSVToColor(hsv);
    }
}
