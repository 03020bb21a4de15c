/*
 * Paints a white bottom-bar background with a raised bump at its horizontal centre and a black
 * drop shadow, tracing one closed path each time draw runs and filling it.
 */
package com.sh.satel.wheel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sh.satel.utils.AndroidUtils;

public class NavigationDrawable extends Drawable {

    private final Path path;
    private final Paint paint;
    private final float width;

    private BottomNavigationView view;

    public NavigationDrawable(BottomNavigationView view) {
        this.view=view;
        // Taken from the full display width once at construction, so the bump is centred on the
        // screen rather than on the drawable's bounds.
        width = view.getResources().getDisplayMetrics().widthPixels;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();


        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {

        // Shadow of radius 35px shifted 36px downward, cast by the filled shape.
        paint.setShadowLayer(35, 0f, 36f, Color.BLACK);
        //起始点
        path.moveTo(0,AndroidUtils.dip2px(view,22));
        //左侧直线
        path.lineTo(AndroidUtils.dip2px(view,150), AndroidUtils.dip2px(view,22));
        //绘制贝塞尔曲线
        path.quadTo(width/2 -AndroidUtils.dip2px(view,30), AndroidUtils.dip2px(view,22), width/2 - AndroidUtils.dip2px(view,25), AndroidUtils.dip2px(view,18));
        //中间凸起
        path.quadTo(width/2, -15, width/2 + AndroidUtils.dip2px(view,25), AndroidUtils.dip2px(view,18));
        //右侧曲线
        path.quadTo(width/2 + AndroidUtils.dip2px(view,30), AndroidUtils.dip2px(view,22),width-AndroidUtils.dip2px(view,150), AndroidUtils.dip2px(view,22));
        //封闭图形
        path.lineTo(width, AndroidUtils.dip2px(view,22));
        // The shape fills from the 22dp top edge down to 80dp; for example, at width 1080 and
        // density 3 the flat run ends at x 450, the bump rises between x 465 and 615 toward a
        // control point at y -15px, and the top line sits at y 66.
        path.lineTo(width, AndroidUtils.dip2px(view,80));
        path.lineTo(0, AndroidUtils.dip2px(view,80));
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
