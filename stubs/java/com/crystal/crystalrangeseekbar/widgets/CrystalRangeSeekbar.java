// Stand-in for CrystalRangeSeekbar (com.crystal:crystalrangeseekbar 1.1.x): widgets.CrystalRangeSeekbar,
// a two-thumb range bar over [0, maxValue] reporting its selection as Long values. The thumbs are
// dragged by touch; setMaxStartValue and setFixGap take effect on apply().
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * The minimum of the range is fixed at 0 in this stub, which has no setMinValue or
 * setMinStartValue as the library has.
 */
public class CrystalRangeSeekbar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float maxValue = 100f;
    private float maxStartValue = Float.NaN;
    private float gap;
    private float fixGap;
    /** Selected thumbs as fractions of the range, so a new maxValue keeps [0, max] selected. */
    private float normalizedMin = 0f;
    private float normalizedMax = 1f;
    private boolean draggingMin;
    private OnRangeSeekbarChangeListener onRangeSeekbarChangeListener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet only reaches the View constructor, so this stub reads none of the library's
     * own XML attributes for range, colours or thumbs.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    public CrystalRangeSeekbar setGap(float gap) {
        this.gap = gap;
        return this;
    }

    public CrystalRangeSeekbar setFixGap(float fixGap) {
        this.fixGap = fixGap;
        return this;
    }

    /** Puts the right thumb at the start value (or a fixed gap after the left one). */
    public void apply() {
        float min = valueOf(normalizedMin);
        float max = fixGap > 0 ? min + fixGap : Float.isNaN(maxStartValue) ? valueOf(normalizedMax) : maxStartValue;
        normalizedMax = fractionOf(Math.max(min, Math.min(maxValue, max)));
        notifyChange();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        onRangeSeekbarChangeListener = listener;
        if (listener != null) {
            listener.valueChanged(selected(normalizedMin), selected(normalizedMax));
        }
    }

    /** The value at a thumb, as the Long the listener reports. */
    private Long selected(float fraction) {
        return (long) Math.round(valueOf(fraction));
    }

    private float valueOf(float fraction) {
        return fraction * maxValue;
    }

    private float fractionOf(float value) {
        return maxValue > 0 ? value / maxValue : 0f;
    }

    private void notifyChange() {
        invalidate();
        if (onRangeSeekbarChangeListener != null) {
            onRangeSeekbarChangeListener.valueChanged(selected(normalizedMin), selected(normalizedMax));
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = Math.max(0f, Math.min(1f, (event.getX() - trackLeft()) / trackWidth())) * maxValue;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingMin = Math.abs(value - valueOf(normalizedMin)) <= Math.abs(value - valueOf(normalizedMax))
                        && value <= valueOf(normalizedMax);
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the pressed point moves the nearer thumb
            case MotionEvent.ACTION_MOVE:
                float min = valueOf(normalizedMin);
                float max = valueOf(normalizedMax);
                if (fixGap > 0) {
                    min = Math.max(0f, Math.min(maxValue - fixGap, draggingMin ? value : value - fixGap));
                    max = min + fixGap;
                } else if (draggingMin) {
                    min = Math.max(0f, Math.min(max - gap, value));
                } else {
                    max = Math.min(maxValue, Math.max(min + gap, value));
                }
                normalizedMin = fractionOf(min);
                normalizedMax = fractionOf(max);
                notifyChange();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = trackLeft() + normalizedMin * trackWidth();
        float right = trackLeft() + normalizedMax * trackWidth();
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), y, trackLeft() + trackWidth(), y, paint);
        paint.setColor(Color.rgb(0xE9, 0x1E, 0x63));
        canvas.drawLine(left, y, right, y, paint);
        canvas.drawCircle(left, y, thumbRadius, paint);
        canvas.drawCircle(right, y, thumbRadius, paint);
    }
}
