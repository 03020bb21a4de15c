/*
 * A round press-and-hold button. Holding it while it shows the default label fills a progress ring
 * from its current value to 100 over the countdown time; releasing rolls the ring back to 0 in 100
 * ms. Progress lives in mCurData (0 to 100) and is drawn as an arc starting at the top, over a
 * filled background disc and an inner disc with centred text. A ProgressListener is told about
 * tenth steps, completion, and presses made while another label is shown. doCancle switches the
 * label, and the label decides what the next press does.
 */
package com.sh.satel.wheel;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sh.libcommon.utils.DisplayUtil;
import com.sh.satel.R;
import com.sh.satel.utils.FileLog;

public class CirclePercentBar extends View {


    private int mArcColor;
    private int mArcBgColor;
    private int mArcWidth;
    private float mInnerWeight;
    private int mCenterTextColor;
    private int mCenterTextSize;
    private String mCenterText;
    /**
     * Starts from the attribute, but onMeasure overwrites it with half the smaller measured side.
     * The attribute therefore only sizes the first non-exact measure.
     */
    private int mCircleRadius;
    /**
     * Seconds a full 0 to 100 hold takes. A hold that starts from partial progress is shortened in
     * proportion.
     */
    private int mCountdownTime;

    private float mCurData = 0f;//0~100

    //四个画笔，分别对应四个参数
    private Paint arcBgCirclePaint, arcInnerCirclePaint, arcPaint, centerTextPaint;
    private RectF arcProgressRectF;
    private Rect textBoundRect;


    /**
     * Set true on release and false on a hold. Both the touch handler and the hold animation check
     * it to stop running animators once the finger lifts.
     */
    private boolean isUp;

    private ValueAnimator valueAnimatorDown;
    private ValueAnimator valueAnimatorUp;
    private ProgressListener listener;

    public CirclePercentBar(Context context) {
        this(context, null);
    }

    public CirclePercentBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //初始化一些自定义属性
    public CirclePercentBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentBar,
                defStyleAttr, 0);
        mArcColor = typedArray.getColor(R.styleable.CirclePercentBar_arcColor, 0xFFFF0000);
        mArcBgColor = typedArray.getColor(R.styleable.CirclePercentBar_arcBgColor, 0xFFFF0000);
        mArcWidth = typedArray.getDimensionPixelSize(R.styleable.CirclePercentBar_arcWidth, DisplayUtil.dp2px(context, 2f));
        mCenterTextColor = typedArray.getColor(R.styleable.CirclePercentBar_centerTextColor, 0xFFFFFFFF);
        mCenterTextSize = typedArray.getDimensionPixelSize(R.styleable.CirclePercentBar_centerTextSize, DisplayUtil.dp2px(context, 80f));
        mCircleRadius = typedArray.getDimensionPixelSize(R.styleable.CirclePercentBar_circleRadius, DisplayUtil.dp2px(context, 100f));
        mInnerWeight = typedArray.getFloat(R.styleable.CirclePercentBar_innerWeight, 0.80f);
        mCountdownTime = typedArray.getInteger(R.styleable.CirclePercentBar_countdownTime, 2);
        mCenterText = typedArray.getString(R.styleable.CirclePercentBar_centerText);
        if (TextUtils.isEmpty(mCenterText)) {
            mCenterText = "SOS";
        }
        typedArray.recycle();
        initPaint();
    }

    private void initPaint() {
        arcBgCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcBgCirclePaint.setStyle(Paint.Style.FILL);
        arcBgCirclePaint.setStrokeWidth(mArcWidth);
        arcBgCirclePaint.setColor(mArcBgColor);
        //把画笔修饰的线每个角修改为圆角
        arcBgCirclePaint.setStrokeCap(Paint.Cap.ROUND);

        arcInnerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcInnerCirclePaint.setStyle(Paint.Style.FILL);
        arcInnerCirclePaint.setStrokeWidth(mArcWidth);
        arcInnerCirclePaint.setColor(mArcColor);
        //把画笔修饰的线每个角修改为圆角
        arcInnerCirclePaint.setStrokeCap(Paint.Cap.ROUND);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(mArcWidth);
        arcPaint.setColor(mArcColor);
        //把画笔修饰的线每个角修改为圆角
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerTextPaint.setStyle(Paint.Style.FILL);
        centerTextPaint.setColor(mCenterTextColor);
        centerTextPaint.setTextSize(mCenterTextSize);
        arcProgressRectF = new RectF();
        textBoundRect = new Rect();

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureDimension(widthMeasureSpec);
        int height = measureDimension(heightMeasureSpec);
        // The radius follows the smaller side. A 300 by 200 view draws a circle of radius 100,
        // centred.
        mCircleRadius = Math.min(height, width) / 2;
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY uses the given size. Otherwise the size is the diameter from the current
     * mCircleRadius, capped by the limit in AT_MOST mode.
     */
    private int measureDimension(int measureSpec) {
        int size;
        int mode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else {
            size = mCircleRadius * 2;
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(size, specSize);
            }
        }
        return size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotating -90 degrees about the centre makes arc angle 0 point up, so progress grows
        // clockwise from twelve o'clock. The canvas is rotated back before the text is drawn, so
        // the label stays upright.
        canvas.rotate(-90, getWidth() / 2f, getHeight() / 2f);
        // The arc bounds are inset from the outer radius by the full arc width, so the stroke sits
        // inside the background disc.
        arcProgressRectF.set(getWidth() / 2f - mCircleRadius + mArcWidth,
                getHeight() / 2f - mCircleRadius + mArcWidth,
                getWidth() / 2f + mCircleRadius - mArcWidth,
                getHeight() / 2f + mCircleRadius - mArcWidth);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mCircleRadius- mArcWidth/2f, arcBgCirclePaint);
        // At rest, the inner disc is drawn at 98% of its size and the text at its base size. Any
        // progress slightly enlarges both.
        if (mCurData == 0) {
            centerTextPaint.setTextSize(mCenterTextSize);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mCircleRadius * mInnerWeight * .98f, arcInnerCirclePaint);
        } else {
            centerTextPaint.setTextSize(mCenterTextSize * 1.08f);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mCircleRadius * mInnerWeight, arcInnerCirclePaint);
        }
        // The sweep maps 0 to 100 onto 0 to 360 degrees; for example, 25 gives 90 degrees.
        canvas.drawArc(arcProgressRectF, 0, mCurData * 360 / 100, false, arcPaint);// 绘制外环进度弧
        canvas.rotate(90, getWidth() / 2f, getHeight() / 2f);

        // The text is centred on the view from its measured bounds, both horizontally and
        // vertically.
        centerTextPaint.getTextBounds(mCenterText, 0, mCenterText.length(), textBoundRect);
        canvas.drawText(mCenterText, getWidth() / 2f - textBoundRect.width() / 2f,
                getHeight() / 2f + textBoundRect.height() / 2f, centerTextPaint);// 绘制中心文字

    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After a release, a new event cancels any running animator. mCurData stays where the
        // animator stopped, so the next hold resumes from that value.
        if (isUp && valueAnimatorDown != null && valueAnimatorDown.isRunning()) {
            valueAnimatorDown.cancel();
        }
        if (isUp && valueAnimatorUp != null && valueAnimatorUp.isRunning()) {
            valueAnimatorUp.cancel();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the default label starts a hold. Any other label calls onCancle instead, so
                // a listener must be set before such a press, since that call has no null check.
                if ("SOS".equals(mCenterText)) {
                    isUp = false;
                    performClick();
                    valueAnimatorDown = ValueAnimator.ofFloat(mCurData, 100f);
                    // The duration covers only the remaining part. With a 2 s countdown and
                    // mCurData at 40, the hold runs 2000 * 0.6 = 1200 ms.
                    valueAnimatorDown.setDuration((long) (mCountdownTime * 1000 * ((100 - mCurData) / 100)));
                    valueAnimatorDown.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float curValue = (float) animation.getAnimatedValue();
                            // The stored value is rounded to one decimal place, e.g. 37.46 becomes
                            // 37.5.
                            mCurData = Math.round(curValue * 10) / 10f;
                            if (isUp && valueAnimatorDown != null && valueAnimatorDown.isRunning()) {
                                valueAnimatorDown.cancel();
                            }
                            // complete fires on any frame where the animated value has reached
                            // 100.
                            if (curValue >= 100) {
                                if (listener != null) listener.complete();
                            }
                            // progress receives the truncated value whenever it is a multiple of
                            // 10. This includes 0 on the first frame of a hold that starts from
                            // rest.
                            int temp = (int) curValue;
                            if (temp % 10 == 0) {
                                if (listener != null) listener.progress(temp);
                            }

                            invalidate();
                        }
                    });
                    valueAnimatorDown.start();
                } else {
                    listener.onCancle();
                }
                // Returning true keeps this view as the target of the gesture, so ACTION_UP
                // arrives. The superclass does not see the down event.
                return true;
            case MotionEvent.ACTION_UP:
                isUp = true;
                performClick();

                // The roll-back starts from wherever the hold reached. It runs on every release,
                // even when the press only triggered onCancle, and reports progress(0) when it
                // lands on exactly 0.
                valueAnimatorUp = ValueAnimator.ofFloat(mCurData, 0f);
                valueAnimatorUp.setDuration(100 );
                valueAnimatorUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float curValue = (float) animation.getAnimatedValue();
                        mCurData = Math.round(curValue * 10) / 10f;
                        if (curValue == 0) {
                            if (listener != null) listener.progress(0);
                        }
                        invalidate();
                    }
                });
                valueAnimatorUp.start();
                break;
        }
        // Moves, cancels and ups fall through to the default View handling.
        return super.onTouchEvent(event);
    }

    //更新进度
    public void setPercentData(float curData, TimeInterpolator interpolator) {
        // Animates to curData at 30 ms per unit of change; for example, 20 to 50 takes 900 ms. It
        // does not cancel a running hold or roll-back, and it does not notify the listener.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(mCurData, curData);
        valueAnimator.setDuration((long) (Math.abs(mCurData - curData) * 30));
        valueAnimator.addUpdateListener(animation -> {
            mCurData = Math.round((float) animation.getAnimatedValue() * 10) / 10f;
            invalidate();
        });
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.start();
    }

    //自定义接口回调,回调当前已经进行了多长时间
    public interface ProgressListener {
        /**
         * Called on a press while the view shows a label other than the default.
         */
        void onCancle();

        /**
         * Called from the hold animation once its value reaches 100.
         */
        void complete();

        /**
         * Receives multiples of 10 during a hold, and 0 when a release finishes rolling back.
         */
        void progress(int progress);
    }

    public void setOnProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * The label changes only here. true restores the default, so the next press starts a hold;
     * false shows the stop label, so the next press calls onCancle. from is only written to the
     * log.
     */
    public void doCancle(boolean isCancle, String from) {
        FileLog.e("从哪里进来", from);
        if (isCancle) {
            mCenterText = "SOS";
        } else {
            mCenterText = "停止SOS";
        }
        invalidate();
    }
}
