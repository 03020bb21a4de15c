package com.sh.satel.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sh.satel.R;

/**
 * 联系人列表右侧的字母索引条。
 * Draws the letters of app:text_array (R.array.index_bar_array by default) from top to bottom,
 * each in an equal slice of the height, and reports touches: onTouched(true/false) when a finger
 * goes down or up, onLetterChanged each time the finger enters another letter's slice. The letter
 * under the finger and the background switch to the pressed colours and size.
 */
public class IndexBar extends View {

    /**
     * Receives the touch state and the letter under the finger.
     */
    public interface OnIndexLetterChangedListener {
        void onTouched(boolean touched);

        /**
         * @param offsetY centre of the letter's slice, in pixels from the top of the bar
         */
        void onLetterChanged(CharSequence letter, int index, float offsetY);
    }

    private CharSequence[] letters;
    private int bgColorNormal;
    private int bgColorPressed;
    private int textColorNormal;
    private int textColorPressed;
    private float textSizeNormal;
    private float textSizePressed;
    private final int paddingHorizontal;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexLetterChangedListener listener;
    /**
     * Index of the letter under the finger, -1 when the bar is not touched.
     */
    private int touchedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndexBar, defStyleAttr, 0);
        bgColorNormal = a.getColor(R.styleable.IndexBar_bg_color_normal, Color.TRANSPARENT);
        bgColorPressed = a.getColor(R.styleable.IndexBar_bg_color_pressed, 0x33000000);
        letters = a.getTextArray(R.styleable.IndexBar_text_array);
        textColorNormal = a.getColor(R.styleable.IndexBar_text_color_normal, Color.GRAY);
        textColorPressed = a.getColor(R.styleable.IndexBar_text_color_pressed, Color.BLACK);
        textSizeNormal = a.getDimension(R.styleable.IndexBar_text_size_normal,
                getResources().getDimension(R.dimen.ib_text_size_normal_default));
        textSizePressed = a.getDimension(R.styleable.IndexBar_text_size_pressed,
                getResources().getDimension(R.dimen.ib_text_size_pressed_default));
        a.recycle();
        if (letters == null) {
            letters = getResources().getTextArray(R.array.index_bar_array);
        }
        paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.ib_padding_horizontal_default);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnIndexLetterChangedListener(OnIndexLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact width the bar is as wide as its widest letter plus the padding.
        float widest = 0;
        paint.setTextSize(Math.max(textSizeNormal, textSizePressed));
        for (CharSequence letter : letters) {
            widest = Math.max(widest, paint.measureText(letter.toString()));
        }
        int wanted = (int) Math.ceil(widest) + 2 * paddingHorizontal + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(touchedIndex >= 0 ? bgColorPressed : bgColorNormal);
        if (letters.length == 0) {
            return;
        }
        float slice = sliceHeight();
        float x = getWidth() / 2f;
        for (int i = 0; i < letters.length; i++) {
            boolean pressed = i == touchedIndex;
            paint.setColor(pressed ? textColorPressed : textColorNormal);
            paint.setTextSize(pressed ? textSizePressed : textSizeNormal);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Baseline that centres the glyphs vertically in the letter's slice.
            float baseline = getPaddingTop() + slice * i + slice / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(letters[i].toString(), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onTouched(true);
                }
                updateTouched(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateTouched(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                if (listener != null) {
                    listener.onTouched(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float sliceHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.length;
    }

    /**
     * Reports the letter whose slice contains y, but only when it differs from the last one.
     */
    private void updateTouched(float y) {
        if (letters.length == 0) {
            return;
        }
        float slice = sliceHeight();
        int index = slice > 0 ? (int) ((y - getPaddingTop()) / slice) : 0;
        index = Math.max(0, Math.min(letters.length - 1, index));
        if (index == touchedIndex) {
            return;
        }
        touchedIndex = index;
        invalidate();
        if (listener != null) {
            listener.onLetterChanged(letters[index], index, getPaddingTop() + slice * index + slice / 2f);
        }
    }
}
