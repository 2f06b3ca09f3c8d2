/*
 * Handles a tap on a template card. It counts taps in the adapter's prefs under "numClick". When
 * the stored count equals AppConstants.adsCount, it resets the count to 1 and shows a loaded
 * interstitial; otherwise it opens the template at once.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.view.View;

import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;

class TemplateClickListener implements View.OnClickListener {

    final TemplateAdapter adapter;
    final int position;

    TemplateClickListener(TemplateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The count is read from prefs on every tap, so the value kept in the adapter between taps
        // does not matter.
        adapter.clickCount = adapter.prefs.getInt("numClick");

        if (adapter.clickCount == AppConstants.adsCount) {
            adapter.prefs.putInt("numClick", 1);
            if (adapter.interstitialAd != null && adapter.interstitialAd.isLoaded()) {
                adapter.interstitialAd.show();
                adapter.interstitialAd.setAdListener(new AdCloseListener(this));
                // Returning here leaves the opening to AdCloseListener. If no ad is loaded,
                // control falls through and the template opens directly after the counter reset.
                return;
            }
        } else {
            // The pre-increment stores the new value; for example, a stored 2 is saved as 3.
            adapter.prefs.putInt("numClick", ++adapter.clickCount);
        }

        adapter.openTemplate(position);
    }
}
