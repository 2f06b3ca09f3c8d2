/*
 * Runs the home screen: a three-page video pager under a toolbar with a search field, a navigation
 * drawer of app actions, a bottom row of three tab icons, and a banner ad. onCreate inflates the
 * layout, binds the annotated views through ButterKnife and then calls setupViews, which loads the
 * ad, wires the search field and attaches the pager adapter on the middle page. Taps on drawer
 * items and tabs all land in onViewClicked, which closes the drawer and then either launches
 * another screen or switches the pager page and the tab highlight. The banner's AdView is paused,
 * resumed and destroyed along with the activity lifecycle.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.data.PlaceholderBase;
import com.pelberel.shortvideo.videostatusmaker.data.SlowScrollViewPager;
import com.pelberel.shortvideo.videostatusmaker.fragment.VideoFeedFragment;
import com.pelberel.shortvideo.videostatusmaker.fragment.VideoListFragment;
import com.pelberel.shortvideo.videostatusmaker.fragment.VideoListFragment2;

import org.greenrobot.eventbus.EventBus;

public class HomeActivity extends MainActivity {
    /**
     * Created in loadBannerAd during onCreate; the lifecycle methods below null-check it because
     * this is the only place it is assigned.
     */
    private AdView adView;

    @BindView(R.id.img_action)
    ImageView imgAction;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_privacy)
    LinearLayout llPrivacy;
    @BindView(R.id.check_update)
    LinearLayout checkUpdate;
    @BindView(R.id.ll_upload)
    LinearLayout llUpload;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_mycreation)
    LinearLayout llMycreation;
    @BindView(R.id.ll_rate)
    LinearLayout llRate;

    @BindView(R.id.nav_view)
    com.google.android.material.navigation.NavigationView navView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.bt)
    ImageView bt;
    @BindView(R.id.favorites)
    ImageView favorites;
    @BindView(R.id.favorites_select)
    ImageView favoritesSelect;
    @BindView(R.id.fav_anim)
    com.airbnb.lottie.LottieAnimationView favAnim;
    @BindView(R.id.homeall)
    ImageView homeall;
    @BindView(R.id.home_select)
    ImageView homeSelect;
    @BindView(R.id.home_anim)
    com.airbnb.lottie.LottieAnimationView homeAnim;
    @BindView(R.id.templates)
    ImageView templates;
    @BindView(R.id.templates_select)
    ImageView templatesSelect;
    @BindView(R.id.temp_anim)
    com.airbnb.lottie.LottieAnimationView tempAnim;
    @BindView(R.id.videoPager)
    SlowScrollViewPager videoPager;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Holds the three tab fragments; page indices 0, 1 and 2 are the values the tab clicks pass to
     * videoPager.setCurrentItem.
     */
    private HomePagerAdapter pagerAdapter;

    /**
     * Builds the banner in code rather than in the layout so its size can be computed from the
     * container by getBannerAdSize; the view with id adMobView must be a RelativeLayout or the
     * cast below fails.
     */
    private void loadBannerAd() {
        View adContainerView = findViewById(R.id.adMobView);

        // Create an AdView and set the ad unit ID on it.
        adView = new AdView(HomeActivity.this);

        // Size and ad unit id have to be set before loadAd, because an AdView without them cannot
        // request an ad.
        AdSize adSize = getBannerAdSize(adContainerView);
        adView.setAdSize(adSize);
        adView.setAdUnitId(AppConstants.ads_banner_id);

        RelativeLayout layout = (RelativeLayout) adContainerView;
        layout.addView(adView);

        // An empty builder sends a default request with no targeting extras.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    private void setupViews() {
        loadBannerAd();
        // Only the keyboard's search action is handled. Returning true consumes it even when the
        // trimmed text is empty, so an all-space query does nothing and the keyboard stays open.
        // Any other action returns false and gets the default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = etSearch.getText().toString().trim();
                    if (!search.isEmpty()) {
                        // Hides the keyboard before leaving, and clears the field after starting
                        // SearchActivity so the old query is gone when the user comes back.
                        hideKeyboard(HomeActivity.this, etSearch);
                        Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
                        // The trimmed query travels under the AppConstants.search key; for input "
                        // cats " SearchActivity receives "cats".
                        intent.putExtra(AppConstants.search, search);
                        startActivity(intent);
                        etSearch.setText("");
                    }
                    return true;
                }
                return false;
            }

        });
        pagerAdapter = new HomeActivity.HomePagerAdapter(getSupportFragmentManager());
        videoPager.setAdapter(pagerAdapter);
        // Starts on page 1, VideoListFragment2, which is the same page the home tab selects.
        videoPager.setCurrentItem(1);
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the activity through the superclass only
        // when no drawer is open.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every annotated view id
        // in it, and setupViews depends on those bound fields.
        setContentView(R.layout.etghjnd);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Called when leaving the activity
     */
    @Override
    protected void onPause() {
        // Pausing the ad view stops its refreshing and processing while the activity is not in
        // front.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Called when the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad view's resources once the activity is gone; it is not used after this.
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Every tap first closes the drawer, so drawer items and tabs alike leave it shut, and then
     * dispatches on the view id. Each of the three tab cases leaves exactly one tab showing its
     * selected icon and playing its Lottie animation, while the other two show their plain icons.
     * The search field is kept for the home tab only; the other two tabs show a fixed title
     * instead.
     */
    @SuppressLint("WrongConstant")
    @OnClick({R.id.img_action, R.id.ll_feedback, R.id.ll_privacy, R.id.ll_mycreation, R.id.check_update, R.id.ll_upload, R.id.ll_share, R.id.ll_rate, R.id.favorites, R.id.homeall, R.id.templates})
    public void onViewClicked(View view) {
        drawerLayout.closeDrawers();

        switch (view.getId()) {

            // The toolbar action goes through the same back handling as the hardware key.
            case R.id.img_action:
                onBackPressed();
                break;
            case R.id.ll_share:
                shareApp();
                break;
            case R.id.ll_feedback:
                try {
                    // ACTION_SENDTO with a mailto URI limits the chooser to email apps; any
                    // failure to start it is caught and printed instead of crashing.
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
                    Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy.html"));
                    startActivity(privacyIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.check_update:
                // Opens the store listing for this package, built from getPackageName so it
                // follows the installed app id; the rate item below opens the same listing.
                Intent updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(updateIntent);
                break;
            case R.id.ll_upload:
                Intent uploadIntent = new Intent(this, UploadActivity.class);
                startActivity(uploadIntent);
                break;
            case R.id.ll_rate:
                Intent intentRate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intentRate);
                break;
            case R.id.ll_mycreation:
                Intent intentMy = new Intent(this, MyCreationActivity.class);
                startActivity(intentMy);
                break;
            // Page 0 holds VideoListFragment, and the favorites tab becomes the selected one.
            case R.id.favorites:
                etSearch.setVisibility(View.GONE);
                txtTitle.setVisibility(View.VISIBLE);
                txtTitle.setText("My Favorite");
                videoPager.setCurrentItem(0);
                templates.setVisibility(View.VISIBLE);
                tempAnim.setVisibility(View.INVISIBLE);
                templatesSelect.setVisibility(View.INVISIBLE);
                homeall.setVisibility(View.VISIBLE);
                homeAnim.setVisibility(View.INVISIBLE);
                homeSelect.setVisibility(View.INVISIBLE);
                favorites.setVisibility(View.INVISIBLE);
                favoritesSelect.setVisibility(View.VISIBLE);
                favAnim.setVisibility(View.VISIBLE);
                favAnim.playAnimation();
                break;
            case R.id.homeall:

                txtTitle.setVisibility(View.GONE);
                etSearch.setVisibility(View.VISIBLE);
                videoPager.setCurrentItem(1);
                templates.setVisibility(View.VISIBLE);
                templatesSelect.setVisibility(View.INVISIBLE);
                tempAnim.setVisibility(View.INVISIBLE);
                favorites.setVisibility(View.VISIBLE);
                favoritesSelect.setVisibility(View.INVISIBLE);
                favAnim.setVisibility(View.INVISIBLE);
                homeall.setVisibility(View.INVISIBLE);
                homeSelect.setVisibility(View.VISIBLE);
                homeAnim.setVisibility(View.VISIBLE);
                homeAnim.playAnimation();
                break;
            case R.id.templates:
                etSearch.setVisibility(View.GONE);
                txtTitle.setVisibility(View.VISIBLE);
                txtTitle.setText("My Template");
                videoPager.setCurrentItem(2);
                // Each time the templates page is chosen, after the pager has moved to page 2,
                // this posts a PlaceholderBase event so any subscriber on the default EventBus is
                // notified.
                EventBus.getDefault().post(new PlaceholderBase());
                favorites.setVisibility(View.VISIBLE);
                favoritesSelect.setVisibility(View.INVISIBLE);
                favAnim.setVisibility(View.INVISIBLE);
                homeall.setVisibility(View.VISIBLE);
                homeAnim.setVisibility(View.INVISIBLE);
                homeSelect.setVisibility(View.INVISIBLE);
                templates.setVisibility(View.INVISIBLE);
                templatesSelect.setVisibility(View.VISIBLE);
                tempAnim.setVisibility(View.VISIBLE);
                tempAnim.playAnimation();

                break;
        }
    }


    /**
     * Shares a plain-text message carrying the store link for this package through the system
     * chooser; any exception is logged rather than thrown.
     */
    private void shareApp() {

        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    "Pelberel Short Video App");
            sharingIntent
                    .putExtra(
                            Intent.EXTRA_TEXT,
                            "Download app now from play store, By using this app you create short video. The app link is given below:\n\n"+"http://play.google.com/store/apps/details?id="
                                    + getPackageName());
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {
            Log.d("Extraactivity", "shareApp: "+e);
        }
    }

    /**
     * Supplies the three pages; as a state pager adapter it may destroy off-screen fragments and
     * keep only their saved state.
     */
    private class HomePagerAdapter extends FragmentStatePagerAdapter {
        public HomePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing page as stale, so each
            // notifyDataSetChanged call recreates the fragments through getItem.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each call returns a new fragment instance, which the pager then keeps for that page.
            switch (position) {
                case 0:
                    return new VideoListFragment();
                case 1:
                    return new VideoListFragment2();
                case 2:
                    return new VideoFeedFragment();
            }
            // Reached only for positions outside 0 to 2, which getCount never asks for; it falls
            // back to the home page fragment.
            return new VideoListFragment2();
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
