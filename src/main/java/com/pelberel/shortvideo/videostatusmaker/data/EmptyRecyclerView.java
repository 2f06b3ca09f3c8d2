/*
 * Shows either the list or a separate empty view. When the adapter is null or has no items, the
 * empty view shows and the list hides; otherwise it is the reverse. Setting the adapter or the
 * empty view reruns this check, and so do adapter changes.
 */
package com.pelberel.shortvideo.videostatusmaker.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
    private View emptyView;

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    // Refreshes the empty view whenever the adapter reports a change
    final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        // Only onChanged is overridden, so item-range notifications leave the visibility as it is.
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyView();
        }
    };

    private void updateEmptyView() {
        // Without an empty view, the list's own visibility is left alone as well.
        if (emptyView != null) {
            emptyView.setVisibility(getAdapter() != null && getAdapter().getItemCount() != 0 ? GONE : VISIBLE);
            setVisibility(getAdapter() != null && getAdapter().getItemCount() != 0 ? VISIBLE : GONE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        super.setAdapter(adapter);
        if(oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        if(adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

}
