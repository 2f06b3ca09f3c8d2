/*
 * Shows the videos saved in the app's output folder as a two-column grid, along with a banner ad,
 * a blocking progress dialog and an empty-state panel. onCreate binds the views and calls
 * initContent. initContent sets up the banner and the dialog, attaches an adapter over the
 * mediaPaths list and then starts LoadCreationsTask. The task lists the folder off the main
 * thread, and onPostExecute refills mediaPaths in place, notifies the adapter and switches between
 * the grid and the error panel. Going back, from the system key or the toolbar arrow, may first
 * show an interstitial before the activity finishes.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.adapter2.MyCreationAdapter;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.utils.storage.FileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyCreationActivity extends MainActivity {

    @BindView(R.id.rv_mycreation)
    RecyclerView rvMycreation;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.img_Error)
    ImageView imgError;

    @BindView(R.id.rl_data)
    public RelativeLayout rlData;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ll_errorInfo)
    public LinearLayout llErrorInfo;

    /**
     * Filled only on the main thread, by onPostExecute. It is cleared and refilled rather than
     * replaced, and initContent hands this same object to the adapter.
     */
    public ArrayList<String> mediaPaths = new ArrayList<>();
    private AdView adView;
    private MyCreationAdapter adapter;

    public Dialog progressDialog;

    private void setUpAdView() {


        // The cast below requires the adMobView layout element to be a RelativeLayout, or a
        // ClassCastException is thrown.
        View adContainer = findViewById(R.id.adMobView);
        adView = new AdView(this);
        AdSize adSize = getBannerAdSize(adContainer);
        adView.setAdSize(adSize);
        adView.setAdUnitId(AppConstants.ads_banner_id);
        ((RelativeLayout) adContainer).addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


    }

    private void setupProgressDialog() {
        this.progressDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null);
        // Back and outside taps cannot dismiss the dialog, so it stays up until onPostExecute
        // or onDestroy dismisses it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setContentView(dialogView);
        if (this.progressDialog.getWindow() != null) {
            this.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void initContent() {

        setUpAdView();

        this.txtTitle.setText("My Creation");

        // Must run before the task starts, since onPreExecute shows progressDialog.
        setupProgressDialog();

        adapter = new MyCreationAdapter(this, mediaPaths, adMobInterstitial);

        rvMycreation.setLayoutManager(new GridLayoutManager(this, 2));
        rvMycreation.setHasFixedSize(true);
        rvMycreation.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        new LoadCreationsTask().execute();
    }

    private class LoadCreationsTask extends AsyncTask<Void, Void, List<String>> {

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected List<String> doInBackground(Void... voids) {
            // This local list shadows the field, so the background thread never touches the
            // mediaPaths field given to the adapter.
            List<String> mediaPaths = new ArrayList<>();
            String folderPath = FileManager.getExternalPath() + "/" + getResources().getString(R.string.folder_name_two);
            File folder = new File(folderPath);
            // A missing folder or a null listFiles result leaves the list empty, which
            // onPostExecute shows as the error panel.
            if (folder.exists()) {
                File[] files = folder.listFiles();
                if (files != null) {
                    for (File file : files) {
                        mediaPaths.add(file.getAbsolutePath());
                    }
                }
            }
            return mediaPaths;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // Sort the media paths in descending order
            Collections.sort(result);
            // Together with the sort, this orders entries by path string. Within the one folder,
            // names run from last to first, so b.mp4 comes before a.mp4, and file dates play no
            // part.
            Collections.reverse(result);

            mediaPaths.clear();
            mediaPaths.addAll(result);
            adapter.notifyDataSetChanged();

            // After each load exactly one of the two panels is visible.
            if (mediaPaths.size() > 0) {
                llErrorInfo.setVisibility(View.GONE);
                rlData.setVisibility(View.VISIBLE);
            } else {
                rlData.setVisibility(View.GONE);
                llErrorInfo.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onBackPressed() {

        // When an interstitial is ready, leaving waits until it is closed. Otherwise (also with no
        // interstitial id set) the activity finishes at once.
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
            // The listener is attached after show(). onAdClosed requests a new interstitial before
            // finishing, and the empty callbacks do nothing.
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    adMobInterstitial.loadAd(new AdRequest.Builder().build());
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                }
            });
        } else {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        ButterKnife.bind(this);
        initContent();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
        }
        // progressDialog is created in initContent during onCreate, so it is set here, and
        // dismissing it keeps its window from outliving the activity.
        progressDialog.dismiss();
    }

    @Override
    protected void onPause() {

        if (adView != null) {
            // The banner is paused before super.onPause and resumed after super.onResume, which
            // brackets the activity's visible period.
            adView.pause();
        }


        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The toolbar arrow goes through the same interstitial check as the system back key.
        onBackPressed();
    }
}
