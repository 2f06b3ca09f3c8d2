package com.pelberel.shortvideo.cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * JiaoZi's standard player that also tells a listener its state when it becomes idle or starts
 * playing, so a list row can show its thumb only while the video is not playing.
 */
public class JZVideoPlayerStandard extends cn.jzvd.JZVideoPlayerStandard {

    private OnStateListener stateListener;

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateListener(OnStateListener listener) {
        stateListener = listener;
    }

    public void setThumbUiVisiblity(int visibility) {
        thumbImageView.setVisibility(visibility);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        notifyState();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        notifyState();
    }

    private void notifyState() {
        if (stateListener != null) {
            stateListener.onState(currentState);
        }
    }

    public interface OnStateListener {
        void onState(int state);
    }
}
