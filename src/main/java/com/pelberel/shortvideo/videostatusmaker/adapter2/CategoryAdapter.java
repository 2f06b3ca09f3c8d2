/*
 * Shows a list of categories, each with an image, a title and an underline, and reports taps to a
 * CategoryClickListener. A tap only goes through when a network connection exists. A click counter
 * kept in PrefsHelper under "numClick" decides when an interstitial ad runs first. When the ad
 * shows, the listener call is held back until the ad is closed. TemplateAdapter2 reads and writes
 * the same key, so taps in both adapters can move one counter when they share a store.
 */
package com.pelberel.shortvideo.videostatusmaker.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.data.PrefsHelper;
import com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.template.Category;
import com.pelberel.shortvideo.videostatusmaker.listener.CategoryClickListener;

import com.bumptech.glide.Glide;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private List<Category> categories;
    private Context context;
    /**
     * Working copy of the stored click counter. It is reloaded from prefs on every tap, so its
     * value between taps does not matter.
     */
    private int clickCount = 0;
    /**
     * May be null or not yet loaded. Either case skips the ad and opens the category at once.
     */
    private InterstitialAd interstitialAd;
    private CategoryClickListener listener;
    private PrefsHelper prefs;


    /**
     * Holds the three child views of one row, looked up once when the row view is created.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        TextView titleView;
        ImageView imageView;
        View lineView;
        public CategoryViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.txt_cate);
            imageView = (ImageView) v.findViewById(R.id.img_cate);
            lineView = v.findViewById(R.id.view_line);
        }
    }
    public CategoryAdapter(List<Category> categories, Context context, CategoryClickListener listener, PrefsHelper prefs, InterstitialAd interstitialAd)
    {
        this.categories = categories;
        this.context = context;
        this.listener = listener;
        this.prefs = prefs;
        this.interstitialAd = interstitialAd;
    }

    /**
     * Returns true only when an active network exists and is connected or connecting. With no
     * active network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            isAvailable = true;
        }
        return isAvailable;
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        final Category category = categories.get(position);
        Glide.with(context).load(category.imageUrl).into(holder.imageView);
        // ImageView.setColorFilter(int) uses SRC_ATOP, so every visible pixel of the loaded image
        // is drawn opaque white and only its shape stays.
        holder.imageView.setColorFilter(Color.argb(255, 255, 255, 255));
        holder.titleView.setText(category.name);
        holder.titleView.setSelected(true);
        // Only the first row shows its underline. Every other row sets it to INVISIBLE, so all
        // rows keep the same height.
        holder.lineView.setVisibility((position == 0) ? View.VISIBLE : View.INVISIBLE);

         holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When offline, the counter is left as it is and the tap only produces a
                        // toast.
                        if (isNetworkAvailable()) {

                            // Every adsCount-th click shows the interstitial first
                            clickCount = prefs.getInt("numClick");

                            // For example, with adsCount 3 and a stored value of 1, the taps store
                            // 2, then 3, and the third tap matches. That tap resets the stored
                            // value to 1 and tries the ad, so an ad is attempted on every third
                            // tap.
                            if (clickCount == AppConstants.adsCount) {
                                prefs.putInt("numClick", 1);

                                // The counter has already been reset, so a tap that finds no
                                // loaded ad opens the category directly, and the next ad attempt
                                // waits for another full cycle.
                                if (interstitialAd != null && interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                    // The category opens only from onAdClosed. After it opens, a
                                    // new ad request is made so that a loaded ad is ready for the
                                    // next cycle.
                                    interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {

                                        }

                                        @Override
                                        public void onAdFailedToLoad(int i) {
                                        }

                                        @Override
                                        public void onAdOpened() {

                                        }

                                        @Override
                                        public void onAdLeftApplication() {

                                        }

                                        @Override
                                        public void onAdClosed() {
                                            listener.onCategoryClick(String.valueOf(category.id), category.name);
                                            interstitialAd.loadAd(new AdRequest.Builder().build());
                                        }
                                    });
                                } else {
                                    listener.onCategoryClick(String.valueOf(category.id), category.name);
                                }
                            } else {

                                // The pre-increment stores the new count, and the same tap then
                                // opens the category without an ad.
                                prefs.putInt("numClick", ++clickCount);
                                listener.onCategoryClick(String.valueOf(category.id), category.name);
                            }
                        } else {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row with the parent's context and attachToRoot false, so RecyclerView can
        // attach the row itself.
        return new CategoryViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.tfgebmwwl, parent, false)
        );
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
