/*
 * Draws a square polar sky plot: three concentric rings, eight spokes, compass letters and one
 * coloured numbered disc per satellite, placed by azimuth and elevation. onMeasure derives the
 * centre and ring radius from the width, and onDraw reads them to draw the grid first and then the
 * satellites, so the discs sit on top of the lines. setSatleBeans stores the caller's list
 * reference and requests no redraw.
 */
package com.sh.satel.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.sh.satel.bean.SatleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 卫星数据
 */
public class SatelView extends View {

    protected Paint linePaint;
    protected Paint lineDashPaint;
    protected Paint fillCirclePaint;
    protected float strokeWidth = 2.0f;
    protected int mWidth;
    protected int mCx;
    protected int mCy;
    protected int radius;
    protected float textSizeDialSWNE = 50f;
    protected float circleTextSize = 18f;

    protected Paint pointerPaintSWNE;
    protected Paint circleTextPaint;

    private Paint.FontMetrics fontMetricsSWNE;
    private Paint.FontMetrics circleTextMetrics;

    private int bdColor;
    private int gpsColor;
    private List<SatleBean> satleBeans = new ArrayList<>();

    /**
     * 设置自己的的参数
     */
    public void setSatleBeans(List<SatleBean> satleBeans) {
        // An empty list draws only the grid; a null list makes drawSatel throw on size().
        this.satleBeans = satleBeans;
    }

    public SatelView(Context context) {
        this(context, null);
    }

    public SatelView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SatelView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public SatelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);

        lineDashPaint = new Paint();
        lineDashPaint.setAntiAlias(true);
        lineDashPaint.setStrokeWidth(strokeWidth);
        lineDashPaint.setColor(Color.WHITE);
        lineDashPaint.setStyle(Paint.Style.STROKE);
        lineDashPaint.setPathEffect(new DashPathEffect(new float[]{20, 5}, 0));

        pointerPaintSWNE = new Paint();
        pointerPaintSWNE.setAntiAlias(true);
        pointerPaintSWNE.setColor(Color.WHITE);
        pointerPaintSWNE.setTextSize(textSizeDialSWNE);
        // These metrics stay at the full 50 px size, so the radius and every letter and ring-label
        // offset use that size even while the paint is shrunk.
        fontMetricsSWNE = pointerPaintSWNE.getFontMetrics();
        pointerPaintSWNE.setTextAlign(Paint.Align.CENTER);

        fillCirclePaint = new Paint();
        fillCirclePaint.setAntiAlias(true);
        fillCirclePaint.setStrokeWidth(strokeWidth);
        fillCirclePaint.setColor(Color.parseColor("#26bef5"));
        fillCirclePaint.setStyle(Paint.Style.FILL);

        circleTextPaint = new Paint();
        circleTextPaint.setAntiAlias(true);
        circleTextPaint.setTextSize(circleTextSize);
        circleTextPaint.setColor(Color.WHITE);
        Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        circleTextPaint.setTypeface(font);
        circleTextPaint.setTextAlign(Paint.Align.CENTER);
        circleTextMetrics = circleTextPaint.getFontMetrics();

        bdColor = Color.parseColor("#7bca72");
        gpsColor = Color.parseColor("#26bef5");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = resolveMeasured(widthMeasureSpec, getSuggestedMinimumWidth());
        if (measuredWidth != mWidth) {
            mWidth = measuredWidth;
            // The center and radius are recomputed along with the width whenever the resolved
            // width changes.
            mCx = mWidth / 2;
            mCy = mWidth / 2;
            // One text line height is left between the outer ring and the edge for the letters; a
            // 600 px width with a 60 px line height gives centre (300, 300) and radius 240.
            radius = (int) (mWidth / 2 - (fontMetricsSWNE.bottom - fontMetricsSWNE.top));
        }
        // The height spec is ignored, so the view is always as tall as it is wide.
        setMeasuredDimension(mWidth, mWidth);
    }

    private int resolveMeasured(int measureSpec, int desired) {
        int result = 0;
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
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
        drawSatel(canvas);
    }

    private void drawBasicLine(Canvas canvas) {
        canvas.drawCircle(mCx, mCy, radius, linePaint);
        // The inner rings at two thirds and one third of the radius match elevations 30 and 60
        // under angle2Point's mapping; the outer ring is elevation 0.
        canvas.drawCircle(mCx, mCy, radius / 3f * 2f, linePaint);
        canvas.drawCircle(mCx, mCy, radius / 3f, linePaint);
        canvas.save();

        canvas.translate(mCx, mCy);
        // 绘制默认角度
        for (int i = 0; i < 360; i += 45) {
            if (Math.abs(i) % 90 == 0) {
                canvas.drawLine(0, 0, 0, radius, linePaint);
            } else {
                canvas.drawLine(0, 0, 0, radius, lineDashPaint);
            }
            canvas.rotate(45.0f);
        }

        float fontSize = (fontMetricsSWNE.bottom - fontMetricsSWNE.top) / 2f;
        // fontSize holds half the line height; the S and N baselines sit that far beyond the ring
        // plus the descent, and W and E are pushed out a further 1.5 times it.
        int textPointY_SN = (int) ((radius + (fontSize) + fontMetricsSWNE.bottom));
        int textPointY_WE = (int) ((radius - (fontSize) + fontMetricsSWNE.bottom));

        //绘制刻度
        pointerPaintSWNE.setTextSize(textSizeDialSWNE);
        // With the origin at the centre, positive y points down, so S lands below the centre and N
        // above.
        canvas.drawText("S", 0, textPointY_SN, pointerPaintSWNE);
        canvas.drawText("W", -textPointY_WE - fontSize * 1.5f, fontSize / 2f, pointerPaintSWNE);
        canvas.drawText("N", 0, -textPointY_SN + fontSize, pointerPaintSWNE);
        canvas.drawText("E", textPointY_WE + fontSize * 1.5f, fontSize / 2f, pointerPaintSWNE);
        pointerPaintSWNE.setTextSize(textSizeDialSWNE / 5 * 3);
        canvas.drawText("30", 0, -radius * 0.6f - fontMetricsSWNE.bottom * 2, pointerPaintSWNE);
        canvas.drawText("60", 0, -radius * 0.3f - fontMetricsSWNE.bottom, pointerPaintSWNE);
        canvas.restore();
    }

    private void drawSatel(Canvas canvas) {
        if (satleBeans.size() == 0) {
            return;
        }
        canvas.save();
        canvas.translate(mCx, mCy);
        for (SatleBean satleBean : satleBeans) {
            float[] point = angle2Point(satleBean, radius);
            if (satleBean.getType() == 1) {
                fillCirclePaint.setColor(bdColor);
            } else {
                fillCirclePaint.setColor(gpsColor);
            }
            // Each disc's radius equals the label text size, 18 px.
            canvas.drawCircle(point[0], point[1], circleTextSize, fillCirclePaint);
            canvas.drawText(satleBean.getNo() + "", point[0], point[1] + (circleTextMetrics.bottom - circleTextMetrics.top) / 4f, circleTextPaint);
        }
        canvas.restore();

    }

    /**
     * 卫星方位角和仰角转成坐标点
     */
    private static float[] angle2Point(SatleBean satleBean, float circleRadius) {
        // Elevation maps linearly to distance from the centre, 90 at the centre and 0 on the outer
        // ring; with radius 240 and elevation 30, realRadius = 240 / 90 * 60 = 160.
        float realRadius = circleRadius / 90f * (90 - satleBean.getElevation());
        int angle = satleBean.getAzimuth();

        // Azimuth runs clockwise from north: azimuth 0 points up and 90 points right, so azimuth
        // 90 at realRadius 160 gives (160, 0).
        float[] point = {
                (float) (realRadius * Math.sin(angle * Math.PI / 180)),
                (float) -(realRadius * Math.cos(angle * Math.PI / 180))};

        return point;

    }
}
