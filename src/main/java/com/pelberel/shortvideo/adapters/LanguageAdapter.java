/*
 * Shows a list of Language entries in a RecyclerView, one item_language row each, and reports a
 * tapped row's language to the supplied listener. onCreateViewHolder inflates a row and wraps it
 * in a MyViewHolder whose views ButterKnife binds. onBindViewHolder then fills the name, type and
 * icon for a position. The context must be a LanguageActivity, because binding casts it to post
 * the icon load onto the UI thread.
 */
package com.pelberel.shortvideo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.InterstitialAd;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.models.Language;
import com.pelberel.shortvideo.prefs.LanguagePrefs;
import com.pelberel.shortvideo.ui.LanguageActivity;
import com.pelberel.shortvideo.videostatusmaker.listeners.LanguageSelectListener;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyViewHolder> {

    private Context context;
    /**
     * The caller's list is stored as given, so later changes to it appear only once the adapter is
     * notified.
     */
    private List<Language> languages;
    private RequestManager requestManager;
    private LanguageSelectListener clickListener;

    public LanguageAdapter(List<Language> languages, Context context, LanguagePrefs languagePrefs, RequestManager requestManager, InterstitialAd mInterstitialAd, LanguageSelectListener listener) {
        this.languages = languages;
        this.context = context;
        this.requestManager = requestManager;
        this.clickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row its layout params
        // from the RecyclerView while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The position always comes from the RecyclerView, which keeps it below getItemCount, so
        // the lookup stays in range.
        Language language = languages.get(position);

        holder.txtLang.setText(language.lang);
        holder.txtLangType.setText(language.langType);

        ((LanguageActivity) context).runOnUiThread(() -> requestManager.load(language.langIcon).into(holder.imgIcon));

        // The listener is replaced on every bind, so a recycled holder reports the language at its
        // current position, not one it showed before.
        holder.itemView.setOnClickListener(v -> clickListener.onLanguageSelected(language));
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_icon)
        ImageView imgIcon;

        @BindView(R.id.txt_lang)
        TextView txtLang;

        @BindView(R.id.txt_langType)
        TextView txtLangType;

        @BindView(R.id.ll_back)
        LinearLayout llBack;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Fills the four @BindView fields from itemView through the generated MyViewHolder
            // binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
