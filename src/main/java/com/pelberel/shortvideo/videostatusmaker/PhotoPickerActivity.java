/*
 * Lets the user pick photos from device folders, either to build a slideshow or to return an exact
 * number of replacement images to the caller. setupViews loads the banner and the Facebook
 * interstitial, clears the shared selection held by VideoStatusApplication, reads any preselected
 * list from the imgList extra, then calls MediaLoader, whose callback fills folderItems and builds
 * the folder list and the three-column photo grid. The grid, the selected strip and the done
 * button all read and change that shared selection, and each adapter refreshes the other after a
 * click. Done either opens VideoMakerActivity behind an interstitial or sends the selection back
 * as JSON.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.ads.AdFallbackHandler;
import com.pelberel.shortvideo.videostatusmaker.utils.MediaLoader;
import com.pelberel.shortvideo.videostatusmaker.utils.PermissionUtil;
import com.pelberel.shortvideo.videostatusmaker.adapter2.FolderAdapter;
import com.pelberel.shortvideo.videostatusmaker.adapter2.PhotoAdapter;
import com.pelberel.shortvideo.videostatusmaker.adapter2.SelectedPhotoAdapter;
import com.pelberel.shortvideo.videostatusmaker.listener.DirectoryClickListener;
import com.pelberel.shortvideo.videostatusmaker.listener.ItemClickListener;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.data.EmptyRecyclerView;
import com.pelberel.shortvideo.videostatusmaker.model.ImageItem;
import com.pelberel.shortvideo.videostatusmaker.album.FolderItem;
import com.yalantis.ucrop.UCrop;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends MainActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_dir)
    TextView txtDir;
    @BindView(R.id.txt_selected)
    TextView txtSelected;
    @BindView(R.id.rv_selected)
    EmptyRecyclerView rvSelected;
    @BindView(R.id.rv_directory)
    RecyclerView rvDirectory;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.ic_arrow)
    ImageView icArrow;
    @BindView(R.id.txt_done)
    TextView txtDone;
    @BindView(R.id.empty_view)
    TextView emptyView;
    /**
     * Application singleton whose selectedItems list is the shared selection read by both adapters
     * and by the done handler.
     */
    private VideoStatusApplication selection;
    private SelectedPhotoAdapter selectedAdapter;
    private List<FolderItem> folderItems = new ArrayList<>();
    private RequestManager imageLoader;
    private FolderAdapter directoryAdapter;
    private PhotoAdapter photoAdapter;
    /**
     * Vertical pixels per scroll event above which Glide requests are paused; used by the grid's
     * scroll listener.
     */
    private int scrollThreshold = 30;
    private AdView adView;

    /**
     * Adds a banner to the adMobView container, which must be a RelativeLayout for the cast to
     * succeed, sized by getBannerAdSize for that holder.
     */
    private void initAdBanner() {

        View holder = findViewById(R.id.adMobView);
        adView = new AdView(this);
        adView.setAdSize(getBannerAdSize(holder));
        adView.setAdUnitId(AppConstants.ads_banner_id);
        ((RelativeLayout) holder).addView(adView);
        AdRequest bannerRequest = new AdRequest.Builder().build();
        adView.loadAd(bannerRequest);
    }

    private void setupViews() {

        initAdBanner();


        // Only dismissal does work: when the Facebook interstitial shown by the done button
        // closes, the picker opens VideoMakerActivity, finishes, and asks for a new ad.
        com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                startActivity(new Intent(PhotoPickerActivity.this, VideoMakerActivity.class));
                overridePendingTransition(R.anim.animfadein, R.anim.animfadeout);
                finish();
                facebookInterstitial.loadAd();
            }
        };
        // Loading here, with the listener attached, is what lets isAdLoaded in onViewClicked later
        // become true.
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());


        selection = VideoStatusApplication.getInstance();
        // Both lists are cleared first so a selection left over from an earlier visit is neither
        // shown nor counted.
        selection.selectedItems.clear();
        preselectedItems.clear();
        txtSelected.setText(String.valueOf(selection.getSelectedItems().size()));

        // With extras present the screen works in replace mode: imgList is parsed into
        // preselectedItems, the counter shows selected out of that size, for example 0/4, and
        // hasPreselected makes both click handlers keep that x/n form.
        if (getIntent().getExtras() != null) {
            String jsonString = getIntent().getStringExtra("imgList");
            Type type = new TypeToken<List<ImageItem>>() {
            }.getType();
            Gson gson = new Gson();
            preselectedItems = gson.fromJson(jsonString, type);
            txtSelected.setText("0/" + preselectedItems.size());
            hasPreselected = true;
        }

        imageLoader = Glide.with(this);
        rvSelected.setEmptyView(emptyView);

        Bundle bundle = new Bundle();
        bundle.putBoolean("SHOW_GIF", false);

        // The folder list and photo grid are built only inside this callback, so photoAdapter is
        // null until it has run.
        MediaLoader.load(this, bundle, new MediaLoader.LoadCallback() {
            @Override
            public void onLoaded(List<FolderItem> list) {
                folderItems.addAll(list);

                // Every fifth position gets a null placeholder entry
                for (int i = 0; i < folderItems.size(); i++) {
                    // The list grows while the loop runs, so later indices count the inserted
                    // nulls: with 12 folders a null goes in at 5 (size 13) and at 10 (size 14).
                    // Index 0 is never null, which setupDirectoryAndPhotos relies on when reading
                    // the first name.
                    if ((i != 0 && i % 5 == 0)) {
                        folderItems.add(i, null);
                    }
                }

                setupDirectoryAndPhotos();
            }
        });

        // Clicks in the selected strip change the shared selection, so the counter is redrawn with
        // the same rule as the grid and the whole grid is rebound.
        selectedAdapter = new SelectedPhotoAdapter(this);
        selectedAdapter.setItemClickListener(new ItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object object) {
                if (hasPreselected) {
                    txtSelected.setText(String.valueOf(selection.getSelectedItems().size()) + "/" + preselectedItems.size());
                } else {
                    txtSelected.setText(String.valueOf(selection.getSelectedItems().size()));
                }
                photoAdapter.notifyDataSetChanged();
            }
        });
        rvSelected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSelected.setItemAnimator(new DefaultItemAnimator());
        rvSelected.setAdapter(selectedAdapter);
    }

    /**
     * Resumes Glide only when PermissionUtil reports the permission granted; otherwise paused
     * requests stay paused.
     */
    private void loadMediaIfAllowed() {
        if (!PermissionUtil.hasPermission(this)) return;
        imageLoader.resumeRequests();
    }

    /**
     * Needs at least one folder; the empty case only shows a toast and leaves both lists without
     * adapters.
     */
    private void setupDirectoryAndPhotos() {

        if (folderItems.size() > 0) {
            txtDir.setText(folderItems.get(0).getName());
            // Picking a folder hides the list, resets the arrow, tells photoAdapter which index to
            // show through selectedCategory and scrolls the grid back to the top.
            directoryAdapter = new FolderAdapter(this, folderItems, new DirectoryClickListener() {
                @Override
                public void onDirectoryClick(int position) {
                    Glide.with(PhotoPickerActivity.this).load(R.drawable.ic_down).into(icArrow);
                    txtDir.setText(folderItems.get(position).getName());
                    rvDirectory.setVisibility(View.GONE);
                    photoAdapter.selectedCategory = position;
                    photoAdapter.notifyDataSetChanged();
                    rvPhoto.scrollToPosition(0);
                }
            });
            rvDirectory.setLayoutManager(new LinearLayoutManager(this));
            rvDirectory.setItemAnimator(new DefaultItemAnimator());
            rvDirectory.setAdapter(directoryAdapter);
            directoryAdapter.notifyDataSetChanged();

            // Passes preselectedItems.size(), which is 0 when no imgList extra was given.
            photoAdapter = new PhotoAdapter(this, imageLoader, folderItems, preselectedItems.size());
            // Grid clicks mirror the strip handler: same counter rule, then the strip is
            // refreshed.
            photoAdapter.setItemClickListener(new ItemClickListener<Object>() {
                @Override
                public void onItemClick(View view, Object object) {
                    if (hasPreselected) {
                        txtSelected.setText(String.valueOf(selection.getSelectedItems().size()) + "/" + preselectedItems.size());
                    } else {
                        txtSelected.setText(String.valueOf(selection.getSelectedItems().size()));
                    }

                    selectedAdapter.notifyDataSetChanged();
                }
            });
            rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
            rvPhoto.setAdapter(photoAdapter);
            rvPhoto.setItemAnimator(new DefaultItemAnimator());
            photoAdapter.notifyDataSetChanged();


            // Pause image loading while scrolling fast, resume when slow or idle
            rvPhoto.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        loadMediaIfAllowed();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // With scrollThreshold at 30, a fling moving 45 pixels in one event pauses
                    // loading, while a 10 pixel step, or reaching the idle state, resumes it if
                    // permission allows.
                    if (Math.abs(dy) > scrollThreshold) {
                        imageLoader.pauseRequests();
                    } else {
                        loadMediaIfAllowed();
                    }
                }
            });
        } else {
            Toast.makeText(selection, "Show other view", Toast.LENGTH_SHORT).show();
        }

    }

    private List<ImageItem> preselectedItems = new ArrayList<>();
    private boolean hasPreselected = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            UCrop.getOutput(data);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }
    }

    /**
     * Back goes to onBackPressed, the folder header toggles the folder list and flips the arrow
     * icon, and done is handled below according to the mode.
     */
    @OnClick({R.id.iv_back, R.id.txt_done, R.id.ll_dire})
    public void onViewClicked(View view) {
        int id = view.getId();


        if (id != R.id.txt_done) {
            if (id != R.id.ll_dire) {
                if (id == R.id.iv_back) {
                    onBackPressed();
                }
                return;
            } else if (rvDirectory.getVisibility() == View.VISIBLE) {
                Glide.with(this).load(R.drawable.ic_down).into(icArrow);
                rvDirectory.setVisibility(View.GONE);
                return;
            } else {
                Glide.with(this).load(R.drawable.ic_arrow_up).into(icArrow);
                rvDirectory.setVisibility(View.VISIBLE);
                return;
            }
        } else {


            // Slideshow mode needs at least three images: 0 gives Please Select Images, 1 or 2
            // give Select More Images, 3 or more go on. A loaded AdMob ad is tried first, then a
            // loaded Facebook ad, whose dismissal listener from setupViews does the navigation,
            // and otherwise adLoadHelper, whose close callback opens VideoMakerActivity.
            if (AppConstants.isPhotoVideo) {
                if (selection.getSelectedItems().size() == 0) {
                    showToast("Please Select Images");
                    return;
                }

                if (selection.getSelectedItems().size() <= 2) {
                    showToast("Select More Images");
                    return;
                } else {
                    if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdClosed() {
                                // The ad is requested again before leaving so the same instance
                                // can be shown next time.
                                adMobInterstitial.loadAd(new AdRequest.Builder().build());
                                Intent intent = new Intent(PhotoPickerActivity.this, VideoMakerActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.animfadein, R.anim.animfadeout);
                                finish();
                            }
                        });
                    } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {

                        facebookInterstitial.show();
                    } else {
                        adLoadHelper.showAd(new AdFallbackHandler.AdCloseCallback() {
                            @Override
                            public void onAdClosed() {
                                startActivity(new Intent(PhotoPickerActivity.this, VideoMakerActivity.class));
                                overridePendingTransition(R.anim.animfadein, R.anim.animfadeout);
                                finish();
                            }
                        });
                    }

                }


            } else {
                // Replace mode returns only when the selection count equals the number of
                // preselected images, for example 4 of 4. The selection goes back as JSON under
                // imgList on the same intent, either right away or after the AdMob ad closes; no
                // Facebook or fallback ad is tried on this path.
                if (preselectedItems.size() == selection.selectedItems.size()) {
                    if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdClosed() {
                                adMobInterstitial.loadAd(new AdRequest.Builder().build());
                                Intent intent = getIntent();
                                Gson gson = new Gson();
                                intent.putExtra("imgList", gson.toJson(selection.selectedItems));
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });

                    } else {

                        Intent intent = getIntent();
                        Gson gson = new Gson();
                        intent.putExtra("imgList", gson.toJson(selection.selectedItems));
                        setResult(RESULT_OK, intent);
                        finish();

                    }
                } else {
                    showToast("Please Select Images");
                }
            }


        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before setupViews, which reads txtSelected, rvSelected and the other
        // bound fields.
        setContentView(R.layout.ertyebhcj);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open folder list; only when it is hidden is the shared selection
        // cleared and the activity left.
        if (rvDirectory.getVisibility() == View.VISIBLE) {
            rvDirectory.setVisibility(View.GONE);
            return;
        }
        selection.selectedItems.clear();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner follows the activity lifecycle: paused in onPause, resumed in onResume and
        // destroyed here.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        if (adView != null) {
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
}
