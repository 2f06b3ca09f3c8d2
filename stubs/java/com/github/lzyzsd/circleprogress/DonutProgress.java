// Stand-in for CircleProgress (com.github.lzyzsd:circleprogress 1.x): com.github.lzyzsd.circleprogress.DonutProgress,
// a progress ring; the app only shows and hides it, so it draws a plain ring.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.rgb(0x42, 0x85, 0xF4));
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        paint.setStrokeWidth(stroke);
        // The sweep is always 360 degrees, so no progress fill or text shows, unlike the library.
        canvas.drawArc(stroke, stroke, size - stroke, size - stroke, 0, 360, false, paint);
    }
}
