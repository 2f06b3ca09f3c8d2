// Stand-in for uCrop (com.github.yalantis:ucrop 2.x): com.yalantis.ucrop.view.UCropView, the crop
// view a layout holds; it is an empty frame here (UCropActivity does the cropping).
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UCropView extends FrameLayout {

    public UCropView(Context context) {
        super(context);
    }

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
