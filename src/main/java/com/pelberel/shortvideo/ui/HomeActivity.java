/*
 * Hub screen. ButterKnife.bind fills the view fields before any listener is attached. onCreate
 * wires the three cards and the retry text, then shows either the content frame or the
 * no-connection panel. onViewClicked handles the drawer button and the drawer rows by id. The
 * drawer button opens the drawer, and every other row closes it before acting. Back first closes
 * an open drawer and otherwise opens ExitActivity instead of finishing this screen.
 */
package com.pelberel.shortvideo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.base.BaseActivity;
import com.pelberel.shortvideo.videostatusmaker.ExitActivity;
import com.pelberel.shortvideo.videostatusmaker.MyCreationActivity;
import com.pelberel.shortvideo.videostatusmaker.PhotoPickerActivity;
import com.pelberel.shortvideo.videostatusmaker.UploadActivity;
import com.pelberel.shortvideo.videostatusmaker.VideoStatusApplication;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.rom4ek.arcnavigationview.ArcNavigationView;

/**
 * Hub opened by the splash: cards to the short-video languages, the photo slideshow maker and My
 * Creation, and a drawer with share, feedback, privacy, store, upload and My Creation rows.
 */
public class HomeActivity extends BaseActivity {

    LinearLayout llInfo;
    ImageView imgError;
    TextView txtErrorTitle;
    TextView txtErrorInfo;
    TextView txtErrorAction;
    LinearLayout llErrorInfo;
    FrameLayout flView;
    ImageView imgAction;
    Toolbar toolbar;
    LinearLayout cardStart;
    LinearLayout cardMaker;
    LinearLayout linearAds;
    DrawerLayout drawerLayout;
    LinearLayout llMycreation;
    LinearLayout llUpload;
    LinearLayout checkUpdate;
    LinearLayout llFeedback;
    LinearLayout llShare;
    LinearLayout llRate;
    LinearLayout llPrivacy;
    ArcNavigationView navView;
    LinearLayout myCreation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        // Retry only checks the connection again and switches the panels; it reloads nothing else.
        txtErrorAction.setOnClickListener(v -> showConnectionState());
        cardStart.setOnClickListener(v -> startActivity(new Intent(this, LanguageActivity.class)));
        cardMaker.setOnClickListener(v -> {
            // The flag and the state reset are applied before the picker starts, so the picker
            // opens in photo-video mode with the shared application state reset.
            AppConstants.isPhotoVideo = true;
            VideoStatusApplication.getInstance().resetState();
            startActivity(new Intent(this, PhotoPickerActivity.class));
        });
        myCreation.setOnClickListener(v -> startActivity(new Intent(this, MyCreationActivity.class)));

        // The panels start out matching the connection state at launch; later changes show only
        // after a retry.
        showConnectionState();
    }

    /**
     * The check toggles the content frame and the error panel as a pair, so exactly one of them is
     * visible.
     */
    private void showConnectionState() {
        if (isNetworkAvailable()) {
            flView.setVisibility(View.VISIBLE);
            llErrorInfo.setVisibility(View.GONE);
        } else {
            txtErrorTitle.setText("Ooops!");
            txtErrorInfo.setText("No Internet Connection");
            flView.setVisibility(View.GONE);
            llErrorInfo.setVisibility(View.VISIBLE);
        }
    }

    public void onViewClicked(View view) {
        // Returning here keeps the drawer open; falling through would close it again on the next
        // line.
        if (view.getId() == R.id.img_action) {
            drawerLayout.openDrawer(GravityCompat.START);
            return;
        }
        // Every row closes the drawer first, so the drawer is already shut when the user comes
        // back from the started screen.
        drawerLayout.closeDrawer(GravityCompat.START);

        switch (view.getId()) {
            case R.id.ll_share:
                // If the share chooser cannot start, the exception is only logged and the hub
                // stays as it was.
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Pelberel Short Video App");
                    // The store link is built from the running package name, so it points at
                    // whichever package is installed.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "Download app now from play store, By using this app you create short video. The app link is given below:\n\n" + "http://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_feedback:
                try {
                    // ACTION_SENDTO with a mailto URI limits the choices to apps that handle mail.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.fromParts("mailto", "feedback@mail.example", null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Pelberel Short Video App");
                    intent.putExtra(Intent.EXTRA_TEXT, "Feedback...");
                    startActivity(Intent.createChooser(intent, "Send email..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_privacy:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy.html")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Check update and rate share one action: both open the store page for this package.
            case R.id.check_update:
            case R.id.ll_rate:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                break;
            case R.id.ll_upload:
                startActivity(new Intent(this, UploadActivity.class));
                break;
            case R.id.ll_mycreation:
                startActivity(new Intent(this, MyCreationActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // The hub is not finished here; ExitActivity decides whether the app closes.
            startActivity(new Intent(this, ExitActivity.class));
        }
    }
}
