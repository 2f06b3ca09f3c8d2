/*
 * Runs the start screen. It checks connectivity, reads app settings once from the Pelberel node of
 * the Firebase Realtime Database into static AppConstants fields, and then either shows a
 * force-update dialog or opens HomeActivity after a 5 s delay and an app-open ad. With no network,
 * or when the read is cancelled, it shows an error panel whose action view retries the check. A
 * Handler holds the delayed step, and onStop, onRestart and onDestroy cancel or re-post it so that
 * it does not fire while the screen is stopped.
 */
package com.pelberel.shortvideo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelberel.shortvideo.AppOpenManager;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.base.BaseActivity;
import com.pelberel.shortvideo.videostatusmaker.VideoStatusApplication;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;

public class StartActivity extends BaseActivity {

    @BindView(R.id.img_Error)
    ImageView imgError;
    @BindView(R.id.txt_errorTitle)
    TextView txtErrorTitle;
    @BindView(R.id.txt_errorInfo)
    TextView txtErrorInfo;
    @BindView(R.id.txt_errorAction)
    TextView txtErrorAction;
    @BindView(R.id.ll_errorInfo)
    LinearLayout llErrorInfo;
    @BindView(R.id.fl_view)
    FrameLayout flView;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.process)
    ProgressBar process;

    private DatabaseReference databaseReference;
    /**
     * Application singleton for the app-open ad. It is initialised once the settings arrive and
     * shown before leaving this screen.
     */
    private VideoStatusApplication adManager;
    /**
     * Created in initialize on the main thread, so the posted runnable runs on the main thread.
     */
    private Handler handler;
    /**
     * Non-null only between posting and running. onRestart uses this to know whether the launch
     * step is still pending.
     */
    private Runnable delayedRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startscreen);
        ButterKnife.bind(this);

        initialize();
    }


    /*
     *
     * This Part is For Setting Up Firebase And Application
     *
     */
    private void initialize() {
        adManager = VideoStatusApplication.getInstance();

        databaseReference = FirebaseDatabase.getInstance().getReference();

        handler = new Handler();

        showConnectionState();
    }


    /*
     *
     * This Part is For Network Connection State
     *
     */
    private void showConnectionState() {
        // With no network, the Firebase read is not attempted at all.
        if (isNetworkAvailable()) {
            flView.setVisibility(View.VISIBLE);
            llErrorInfo.setVisibility(View.GONE);
            fetchRemoteConfig();
        } else {
            txtErrorTitle.setText("Ooops!");
            txtErrorInfo.setText("No Internet Connection");
            flView.setVisibility(View.GONE);
            llErrorInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The error panel's action view retries from the connectivity check, which starts a new
     * Firebase read when a network is present.
     */
    @OnClick(R.id.txt_errorAction)
    public void onViewClicked() {
        showConnectionState();
    }


    /*
     *
     * This Part update dialog
     *
     */
    private void showUpdateDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Not cancelable, so back presses and outside taps leave it up. Its only button opens
        // AppConstants.appLink, and the start flow goes no further while it is shown.
        dialog.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.update_dialog, null);
        dialog.setView(dialogView);
        Dialog dialogCall = dialog.create();

        TextView txtYes = dialogView.findViewById(R.id.txt_yes);

        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure to start a viewer for the link, such as no matching app or a null
                // link, is printed, and the dialog stays open.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.appLink));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        if (dialogCall.getWindow() != null) {
            dialogCall.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialogCall.show();
    }


    /*
     *
     * This Part is For Setting Up Firebase Data
     *
     */
    private void fetchRemoteConfig() {
        // A single-value read: the listener fires once with the current data and is not called
        // again on later changes.
        databaseReference.getRoot().child("Pelberel").addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {
                        Log.d(StartActivity.class.getSimpleName(), "onCancelled: something went wrong " + error.getMessage());
                        txtErrorTitle.setText("We'll be back soon");
                        txtErrorInfo.setText("We're busy to updating the App :)");
                        flView.setVisibility(View.GONE);
                        llErrorInfo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {

                        // Hides the progress bar and shows the info panel whether or not the
                        // expected children exist.
                        process.setVisibility(View.GONE);
                        llInfo.setVisibility(View.VISIBLE);

                        // Each setting comes from a child of the "Pelberel" node. A missing child
                        // gives null from getValue; a missing count or flag is taken as 0.
                        AppConstants.base_url = snapshot.child("base_url").getValue(String.class);
                        AppConstants.base_url_two = snapshot.child("base_url_two").getValue(String.class);
                        AppConstants.base_url_three = snapshot.child("base_url_three").getValue(String.class);
                        AppConstants.auth = snapshot.child("song_token").getValue(String.class);
                        AppConstants.sort_by = snapshot.child("sort_by").getValue(String.class);
                        Integer adsCount = snapshot.child("adsCount").getValue(Integer.class);
                        AppConstants.adsCount = adsCount != null ? adsCount : 0;
                        Integer isForceUpdate = snapshot.child("isForceUpdate").getValue(Integer.class);
                        AppConstants.isForceUpdate = isForceUpdate != null ? isForceUpdate : 0;
                        AppConstants.appLink = snapshot.child("appLink").getValue(String.class);
                        AppConstants.qurekaLink = snapshot.child("qurekaLink").getValue(String.class);
                        AppConstants.ads_banner_id = snapshot.child("adsBanner").getValue(String.class);
                        AppConstants.ads_interstitial_id = snapshot.child("adsInterstitial").getValue(String.class);
                        AppConstants.ads_native_id = snapshot.child("adsNative").getValue(String.class);
                        AppConstants.ads_open_id = snapshot.child("adsOpen").getValue(String.class);
                        // The app-open unit id is set before initAppOpenManager runs.
                        AppOpenManager.adUnitId = AppConstants.ads_open_id;

                        adManager.initAppOpenManager();
                        // loadAds runs only after all the ad ids above are stored.
                        loadAds();

                        // Only the value 1 forces the update dialog. A value of 0, a missing key
                        // or any other number goes on to the delayed launch.
                        if (AppConstants.isForceUpdate == 1) {
                            showUpdateDialog();
                        } else {

                            delayedRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing the field first tells onRestart that the step
                                    // already ran, so returning later does not post it again.
                                    delayedRunnable = null;
                                    // HomeActivity opens only after the app-open ad callback
                                    // reports that it closed, and finish removes this screen from
                                    // the back stack.
                                    adManager.showAppOpenAd(StartActivity.this, new VideoStatusApplication.AdCloseCallback() {
                                        @Override
                                        public void onClosed() {
                                            startActivity(new Intent(StartActivity.this, HomeActivity.class));
                                            finish();
                                        }
                                    });
                                }
                            };
                            // The runnable is kept in a field until it runs, so onStop and
                            // onDestroy can cancel it and onRestart can post it again when the
                            // user returns within the 5 s.
                            handler.postDelayed(delayedRunnable, 5000);
                        }
                    }
                }
        );
    }


    /*
     *
     * This Part is Overriden Methods
     *
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing the runnable stops a pending launch from running after the activity is
            // destroyed.
            handler.removeCallbacks(delayedRunnable);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (delayedRunnable != null) {
            // Removing before re-posting keeps the runnable from being queued twice. The re-post
            // starts the full 5 s again, not just the time that was left.
            handler.removeCallbacks(delayedRunnable);
            handler.postDelayed(delayedRunnable, 5000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            // Stopping cancels the pending launch, which is why onRestart has to post it again.
            handler.removeCallbacks(delayedRunnable);
        }
    }

}
