/*
 * An image view that draws its own rounded-rectangle background, with an optional drop shadow, and
 * then paints the icon as a pre-scaled bitmap instead of drawing the image the usual way. XML
 * attributes set the radius, fill colour, shadow colour and whether the shadow is drawn; init
 * builds the paints and corner radii from them. onLayout builds the rounded path and the scaled
 * bitmap once, and onDraw draws shadow, fill and bitmap in that order, so layout has to run before
 * the first draw.
 */
package com.sh.satel.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.sh.satel.R;

public class IconImage extends AppCompatImageView {
    private Path path;
    private Paint pIcon;
    private Paint pFill;
    private Paint pShadow;

    private int shadowSize;
    private int bgRadius;
    private int bgColor;
    private int sdColor;
    private boolean bgShadow;


    /**
     * Holds eight values, an x and a y radius for each corner, in the form addRoundRect expects.
     */
    private float[] roundLrtb;
    private RectF rectBg;
    private Matrix matrix;

    public IconImage(Context context) {
        this(context, null);
    }

    public IconImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attrs) {

        TypedArray attrArr = context.obtainStyledAttributes(attrs, R.styleable.IconImage);

        bgRadius = attrArr.getDimensionPixelOffset(R.styleable.IconImage_bg_radius, dip2px(5));
        bgShadow = attrArr.getBoolean(R.styleable.IconImage_bg_shadow, false);
        bgColor = attrArr.getColor(R.styleable.IconImage_bg_color, ContextCompat.getColor(context, bgColor == 0 ? R.color.icon_bg_5 : bgColor));
        sdColor = attrArr.getColor(R.styleable.IconImage_sd_color, ContextCompat.getColor(context, sdColor == 0 ? R.color.icon_bg_5_light : sdColor));
        attrArr.recycle();
        pShadow = new Paint();
        roundLrtb = new float[]{dip2px(bgRadius), dip2px(bgRadius), dip2px(bgRadius), dip2px(bgRadius),
                dip2px(bgRadius), dip2px(bgRadius), dip2px(bgRadius), dip2px(bgRadius)};
        path = new Path();
        pFill = new Paint();
        pIcon = new Paint();
        pFill.setAntiAlias(true);
        pFill.setStyle(Paint.Style.FILL);
        pFill.setColor(bgColor);
        pIcon.setAntiAlias(true);
        matrix = new Matrix();
        // shadowSize is 5dp in pixels. The shadow blurs by half of it and drops down by a third,
        // e.g. 10px at density 2 gives a blur radius of 5 and a y offset of about 3.33.
        shadowSize = dip2px(5);
        pShadow.setShadowLayer(shadowSize / 2f, 0, shadowSize / 3f, sdColor);

    }






    @Override
    protected void onDraw(Canvas canvas) {

        // The shadow is drawn from the same path first, so the fill covers all but its edge.
        if (bgShadow)
            canvas.drawPath(path, pShadow);
        canvas.drawPath(path, pFill);
        // The bitmap is inset by twice shadowSize on each axis, which matches the 4 × shadowSize
        // taken from its scaled width.
        canvas.drawBitmap(newbm, shadowSize * 2, shadowSize * 2, pIcon);

    }

    private Bitmap newbm;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        float width = getWidth();
        float height = getHeight();
        // Built only on the first layout, the rect is inset by shadowSize on every side to leave
        // room for the shadow. Later size changes keep the first geometry.
        if (rectBg == null) {
            rectBg = new RectF(shadowSize, shadowSize, width - shadowSize, height - shadowSize);
            path.addRoundRect(rectBg, roundLrtb, Path.Direction.CCW);
        }


        // Both axes scale by view width, which keeps the aspect ratio: a 100px view with
        // shadowSize 10 and a 60px bitmap gives (100 - 40) / 60 = 1.0. The drawable must be a
        // BitmapDrawable, or a ClassCastException is thrown.
        if (newbm == null) {
            Bitmap bm = ((BitmapDrawable) getDrawable()).getBitmap();
            matrix.setScale((width - shadowSize * 4) / bm.getWidth(), (width - shadowSize * 4) / bm.getWidth());
            newbm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        }

    }


    public void setIcon(int id) {
        setImageResource(id);
        // The scaled bitmap is built again from the new icon at the next layout.
        newbm = null;
        requestLayout();
    }

    /**
     * This changes the fill paint directly, and the new colour shows at the view's next draw.
     */
    public void setBgColor(int color) {
        this.bgColor = color;
        this.pFill.setColor(bgColor);

    }

    /**
     * Rebuilds the shadow layer with the same blur and offset and only the colour changed.
     */
    public void setSdColor(int color) {
        this.sdColor = color;
        this.pShadow.setShadowLayer(shadowSize / 2f, 0, shadowSize / 3f, sdColor);

    }

    /**
     * Only the value is stored; the corner radii array and the path keep what init and the first
     * layout built from the earlier radius.
     */
    public void setBgRadius(int radius) {
        this.bgRadius = radius;
    }

    /**
     * The change shows at the view's next draw.
     */
    public void setBgShadow(boolean has) {
        this.bgShadow = has;
    }

    /**
     * Rounds to the nearest pixel, e.g. 5dp at density 2.75 gives 13.75 + 0.5, which truncates to
     * 14.
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
