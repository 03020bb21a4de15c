/*
 * Draws a battery outline: a rounded body, a small terminal cap on its right and a fill bar inside
 * the body. The bar's length follows a stored fraction, which comes from a layout attribute or
 * from setProgress. setProgress converts a 0 to 100 value and asks for a redraw with
 * postInvalidate, so it can be called off the UI thread.
 */
package com.sh.satel.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sh.satel.R;

public class BatteryView extends View {
    Paint pFill = new Paint();
    Paint pStoke = new Paint();

    private float percent;
    private final int lineWidth;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryView);
        percent = typedArray.getFloat(R.styleable.BatteryView_battary_percent, 0f);

        int fill = typedArray.getColor(R.styleable.BatteryView_battary_fill_color, ContextCompat.getColor(context, R.color.text_sub_3));
        int stoke = typedArray.getColor(R.styleable.BatteryView_battary_stoke_color, ContextCompat.getColor(context, R.color.white));
        typedArray.recycle();
        pFill.setAntiAlias(true);
        pFill.setStyle(Paint.Style.FILL);
        pFill.setColor(fill);

        pStoke.setAntiAlias(true);
        pStoke.setStyle(Paint.Style.STROKE);
        // The stroke width is one density-independent pixel. It is kept in lineWidth so the fill
        // rect can be inset by the stroke.
        lineWidth = dip2px(1);
        pStoke.setStrokeWidth(lineWidth);
        pStoke.setColor(stoke);

    }

    /**
     * Converts dp to px, rounding to the nearest pixel. For example, 2.5 dp at density 2 gives
     * (int)(5.0 + 0.5) = 5.
     */
    private int dip2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The margin scales with the view's width. A 350 px wide view gets a 10 px margin around
        // the body.
        float w = getWidth() / 35f;
        float tw = dip2px(2.5f);
        float th = dip2px(1.5f);
        float outWidth = getWidth() - w * 2 - tw;
        float outHeight = getHeight() - w * 2;
        // Fill length is a fraction of the inner body width, so 0.5 fills half the body measured
        // from the inside of the left stroke.
        float progressWidth = percent * (outWidth - w - lineWidth * 2);
        float stokeWidth = dip2px(3);
        RectF rectF = new RectF(w + lineWidth, w + lineWidth, w + lineWidth + progressWidth, outHeight - lineWidth);
        RectF outRectF = new RectF(w, w, outWidth, outHeight);
        // The terminal cap spans tw pixels to the right of the body, over roughly the middle third
        // of its height.
        RectF tRectF = new RectF(outWidth + tw, outHeight / 3, outWidth, outHeight + th - outHeight / 3);
        float[] radios = new float[]{stokeWidth, stokeWidth, stokeWidth, stokeWidth, stokeWidth, stokeWidth, stokeWidth, stokeWidth};

        Path path = new Path();
        path.addRoundRect(outRectF, radios, Path.Direction.CCW);
        canvas.drawPath(path, pStoke);

        Path p2 = new Path();
        p2.addRoundRect(rectF, radios, Path.Direction.CCW);
        canvas.drawPath(p2, pFill);
        // The outline is drawn again after the fill so the stroke stays on top of the fill bar's
        // edge.
        canvas.drawPath(path, pStoke);
        canvas.drawRoundRect(tRectF, stokeWidth,stokeWidth, pStoke);
        super.onDraw(canvas);
    }

    public synchronized void setProgress(int percent) {
        // An int of 45 becomes 0.45. Values outside 0 to 100 are stored as given, without
        // clamping.
        double v = percent / 100.0;
        this.percent = (float) v;
        postInvalidate();
    }

}
