/*
 * Draws a compass-style dial. First come a faint background line and a centre cross, then 181
 * ticks two degrees apart starting at arcStartDegree. Every fifteenth tick carries a degree
 * number, four of them also carry cardinal letters, and a red triangle marks tick 0. onMeasure
 * sets the centre and two radii, which both drawing passes read: the outer one places the numbers
 * and the inner one places the ticks. A new arcStartDegree rotates the whole dial on the next
 * draw.
 */
package com.sh.satel.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.sh.satel.utils.FileLog;

public class CompassView extends View {


    protected Paint arcPaint; //弧的画笔
    protected Paint pointerPaint; //刻度线画笔
    protected Paint.FontMetrics pointerFontMetrics;
    protected Paint pointerPaintDNXB; //刻度线画笔东南西北
    protected Paint.FontMetrics pointerFontMetricsDNXB;
    protected  Paint labelPaint; //标签画笔
    protected Paint.FontMetrics labelFontMetrics;
    protected Paint valPaint; //数值画笔
    protected Paint.FontMetrics valFontMetrics;

    protected  int mWidth; //测量的宽度
    protected  int mHeight;//测量的高度

    protected  int mCx; //圆心坐标x
    protected  int mCy; //圆心坐标y
    protected int radius; //半径
    /**
     * Ticks are drawn inward from radiusDial by lengthLDial. The numbers sit further out, at
     * radius.
     */
    protected int radiusDial;//刻度半泾



    /**
     * The canvas angle of tick 0. Canvas angles grow clockwise from the right, so -90 puts tick 0
     * at the top.
     */
    protected float arcStartDegree = -90; //开始角度

    protected float textSizeDial = 40; //刻度文字大小
    protected float textSizeDialDNXB = 40; //东南西北文字大小

    /**
     * At 2 degrees per tick, the 180 steps of drawPointerLine cover a full circle.
     */
    protected float sRoateDegree = 2f; //每个刻度旋转大小，360是满 270是四分之三 90是四分之一
    /**
     * Every 15th tick, i.e. every 30 degrees, is drawn thick and labelled.
     */
    protected int dialStep = 15; //刻线间隔的刻度数
    protected float strokeLDial = 8; //大刻线的宽度
    protected float strokeSDial = 2; //小刻线的宽度
    protected int lengthLDial = 30; //刻线的长度
    protected float valTextSize = 40; //中间要显示的数值大小
    protected int valTextColor = Color.parseColor("#0AF9F6"); //中间要显示的数值颜色
    protected float  labelTextSize = 30; //中间要显示的标签的大小
    protected int labelTextColor = Color.WHITE; //中间要显示的标签的颜色

    /**
     * This setter does not invalidate the view, so the caller must trigger a redraw to see the new
     * angle.
     */
    public void setArcStartDegree(float arcStartDegree){
        this.arcStartDegree = arcStartDegree;
    }



    public CompassView(Context context) {
        this(context,null);
    }

    public CompassView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,-1);
    }

    public CompassView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    /**
     * Font metrics are captured here from the text sizes as they stand at construction.
     * drawPointerText uses them for vertical centring.
     */
    private void init(){
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);

        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setTextSize(textSizeDial);
        pointerPaint.setTextAlign(Paint.Align.CENTER);
        pointerFontMetrics = pointerPaint.getFontMetrics();

        pointerPaintDNXB = new Paint();
        pointerPaintDNXB.setAntiAlias(true);
        pointerPaintDNXB.setTextSize(textSizeDialDNXB);
        pointerPaintDNXB.setTextAlign(Paint.Align.CENTER);
        pointerFontMetricsDNXB = pointerPaintDNXB.getFontMetrics();

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setFakeBoldText(true);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setColor(labelTextColor);
        labelFontMetrics = labelPaint.getFontMetrics();

        valPaint = new Paint();
        valPaint.setAntiAlias(true);
        valPaint.setTextAlign(Paint.Align.CENTER);
        valPaint.setFakeBoldText(true);
        valPaint.setTextSize(valTextSize);
        valPaint.setColor(valTextColor);
        valFontMetrics = valPaint.getFontMetrics();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        FileLog.e("onMeasure","widthMeasureSpec="+widthMeasureSpec);
        FileLog.e("onMeasure","getWidth()="+getWidth());
        FileLog.e("onMeasure","getMeasuredWidth()="+getMeasuredWidth());
        FileLog.e("onMeasure","getMinimumWidth()="+getMinimumWidth());
        FileLog.e("onMeasure","getSuggestedMinimumWidth()="+getSuggestedMinimumWidth());
        // Sizes are recomputed whenever a measure pass resolves a different size, so the dial
        // follows later layout changes.
        int w = resolveMeasured(widthMeasureSpec,getSuggestedMinimumWidth());
        // Height is resolved from the height spec and suggested height.
        int h = resolveMeasured(heightMeasureSpec,getSuggestedMinimumHeight());
        // Geometry is recomputed only when the size changes. A 500 by 400 view gives a centre of
        // (250, 200), a radius of (int)(200 * 0.8) = 160 and a radiusDial of 128.
        if (w != mWidth || h != mHeight){
            mWidth = w;
            mHeight = h;
            mCx = mWidth / 2;
            mCy = mHeight / 2;
            radius = (int)(Math.min(mWidth, mHeight) / 2 * 0.80);
            radiusDial = (int)(radius * 0.80);
        }
    }

    /**
     * AT_MOST takes the larger of the limit and the suggested minimum, so the dial takes all the
     * space it is offered. UNSPECIFIED falls back to the suggested minimum.
     */
    private int resolveMeasured(int measureSpec,int suggestedSize){
        int result = 0;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.max(specSize, suggestedSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = suggestedSize;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBaseLine(canvas);
        drawPointerLine(canvas);
    }

    /**
     * After the -90 rotation, +x points up. The translucent line runs upward from 0.94 of the
     * radius to the inner end of the ticks: 150.4 to 98 px when radius is 160. The cross extends
     * 0.3 of the radius each way.
     */
    private void drawBaseLine(Canvas canvas){
        canvas.save();
        canvas.translate(mCx,mCy);
        canvas.rotate(-90);
        //画半透明背景线
        pointerPaint.setColor(Color.BLACK);
        // Alpha is set after the color, because setColor also replaces alpha. It goes back to 255
        // before the cross is drawn.
        pointerPaint.setAlpha(28);
        pointerPaint.setStrokeWidth(15);
        canvas.drawLine((float)(radius*0.94), 0, radiusDial-lengthLDial, 0, pointerPaint);

        //画中心十字
        pointerPaint.setAlpha(255);
        pointerPaint.setStrokeWidth(1);
        canvas.drawLine((float)(-radius*0.3), 0, (float)(radius*0.3), 0, pointerPaint);
        canvas.drawLine(0, (float)(-radius*0.3), 0, (float)(radius*0.3), pointerPaint);
        canvas.restore();
    }

    private void drawPointerLine(Canvas canvas){
        canvas.save();
        canvas.translate(mCx,mCy);
        // Each pass draws along the positive x axis and then rotates by sRoateDegree, so tick i
        // lies at arcStartDegree + 2i degrees. Setting the color to black on every pass also
        // restores full alpha.
        canvas.rotate(arcStartDegree);
        for (int i=0; i<=180; i++){
            //画线
            pointerPaint.setColor(Color.BLACK);
            if(i%dialStep==0){
                pointerPaint.setStrokeWidth(strokeLDial);
                canvas.drawLine(radiusDial, 0, radiusDial-lengthLDial, 0, pointerPaint);
                //画文字
                String text = String.format("%d",i*2);
                if (i!=180){
                    drawPointerText(canvas,text,i);
                }
                //画方向指示灯
                if(i==0){
                    //绘制指示的三角形
                    canvas.save();
                    // The triangle's tip sits 35 px beyond radiusDial. Its 30 px base sits 5 px
                    // beyond radiusDial, so the triangle points outward at tick 0.
                    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                    p.setStrokeWidth(2);
                    p.setColor(Color.RED);
                    p.setStyle(Paint.Style.FILL_AND_STROKE);
                    p.setAntiAlias(true);
                    Path path = new Path();
                    path.setFillType(Path.FillType.EVEN_ODD);//设置填充方式
                    path.moveTo(radiusDial+35, 0);//路径起始点
                    path.lineTo(radiusDial+5, 15);
                    path.lineTo(radiusDial+5, -15);
                    path.close();  //形成封闭路径
                    canvas.drawPath(path, p);
                    canvas.restore();
                }
            }else{
                pointerPaint.setStrokeWidth(strokeSDial);
                canvas.drawLine(radiusDial, 0, radiusDial-lengthLDial, 0, pointerPaint);
            }
            canvas.rotate(sRoateDegree);
        }
        canvas.restore();
    }

    /**
     * Called with the canvas already rotated to tick i, which is a total of arcStartDegree + 2i.
     * Rotating by (360 - arcStartDegree) - 2i brings that total to 360, so the text stays upright
     * wherever the tick lies.
     */
    private void drawPointerText(Canvas canvas,String text,int i ){
        //绘制文字
        canvas.save();
        canvas.translate(radius,0);
        canvas.rotate((360 - arcStartDegree)-i*sRoateDegree);
        // This baseline offset centres the text vertically on the tick's line: half the font's
        // full height minus its descent below the baseline.
        int dialTextHeight = (int) ((pointerFontMetrics.bottom - pointerFontMetrics.top)/2 - pointerFontMetrics.bottom);
        canvas.drawText(text , 0 ,dialTextHeight, pointerPaint);
        canvas.restore();
        //东南西北
        if(i == 0 || i==45 || i==90 || i==135){
            String dNXBText = "";
            if(i == 0){
                dNXBText = "北";
            }else if(i == 45){
                dNXBText = "东";
            }else if(i == 90){
                dNXBText = "南";
            }else if(i == 135){
                dNXBText = "西";
            }
            canvas.save();
            // Letters sit inside the ticks. Their distance is radiusDial minus the measured width
            // of the number string, not of the letter; north and east are pulled further in by 2.7
            // and 1.4 times that width.
            int dNXBDistance = (int)(radiusDial-pointerPaintDNXB.measureText(String.valueOf(text)));
            int dialTextHeight2 = 0;
            if(i == 0){
                dNXBDistance = (int)(radiusDial - pointerPaintDNXB.measureText(String.valueOf(text)) * 2.7);
            }else if(i == 45){
                dNXBDistance = (int)(radiusDial - pointerPaintDNXB.measureText(String.valueOf(text)) * 1.4);
            }
            canvas.translate(dNXBDistance, 0);
            // The same counter-rotation as the numbers keeps each letter upright.
            canvas.rotate((360 - arcStartDegree)-i*sRoateDegree);
            dialTextHeight2 = (int) ((pointerFontMetricsDNXB.bottom - pointerFontMetricsDNXB.top)/2 - pointerFontMetricsDNXB.bottom);
            canvas.drawText(dNXBText, 0, dialTextHeight2, pointerPaintDNXB);
            canvas.restore();

        }
    }

}
