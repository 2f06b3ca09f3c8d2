// Stand-in for PushDownAnim (com.github.thekhaeng:pushdown-anim-click 1.1.x): com.thekhaeng.pushdownanim.PushDownAnimList,
// the same settings applied to several views.
package com.thekhaeng.pushdownanim;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PushDownAnimList {

    private final List<PushDownAnim> anims = new ArrayList<>();

    PushDownAnimList(View... views) {
        for (View view : views) {
            anims.add(PushDownAnim.setPushDownAnimTo(view));
        }
    }

    public PushDownAnimList setScale(float scale) {
        for (PushDownAnim anim : anims) anim.setScale(scale);
        return this;
    }

    public PushDownAnimList setDurationPush(long duration) {
        for (PushDownAnim anim : anims) anim.setDurationPush(duration);
        return this;
    }

    public PushDownAnimList setDurationRelease(long duration) {
        for (PushDownAnim anim : anims) anim.setDurationRelease(duration);
        return this;
    }

    public PushDownAnimList setOnClickListener(View.OnClickListener listener) {
        for (PushDownAnim anim : anims) anim.setOnClickListener(listener);
        return this;
    }
}
