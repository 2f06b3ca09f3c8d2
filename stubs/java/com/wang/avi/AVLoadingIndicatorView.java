// Stand-in for AVLoadingIndicatorView (com.wang.avi:library 2.x): com.wang.avi.AVLoadingIndicatorView,
// a loading indicator; it draws a plain three-quarter ring.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attrs are not read, so the ring stays white and still, unlike the library, which
        // animates its chosen indicator in the set colour.
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        paint.setStrokeWidth(size / 10);
        float inset = size / 10;
        canvas.drawArc(inset, inset, size - inset, size - inset, -90, 270, false, paint);
    }
}
