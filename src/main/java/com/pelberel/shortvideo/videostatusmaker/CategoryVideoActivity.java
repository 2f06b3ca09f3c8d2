/*
 * Shows the video templates of one category in a two-column staggered grid, with a banner ad above
 * it. The category id and title come from the launching intent. VideoApi loads the first page, and
 * more pages are appended when the grid is scrolled to its end. Every page is merged into the
 * shared templates list, with null placeholder entries at positions that are multiples of five.
 * Swipe-to-refresh and the error-action button reload the first page. Every subscription is added
 * to one CompositeDisposable, which onDestroy disposes.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.adapter2.TemplateAdapter2;
import com.pelberel.shortvideo.videostatusmaker.listener.TemplateCallback;
import com.pelberel.shortvideo.videostatusmaker.api.ServiceFactory2;
import com.pelberel.shortvideo.videostatusmaker.api.VideoApi;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.data.DatabaseInitializer;
import com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.template.MvVideo;
import com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.template.Template;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CategoryVideoActivity extends MainActivity {
    private AdView adView;
    private VideoApi videoApi;
    @BindView(R.id.rv_cate)
    RecyclerView rvCate;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.fb_btn)
    FloatingActionButton fbBtn;
    @BindView(R.id.ll_data)
    LinearLayout llData;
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
    @BindView(R.id.swipetorefresh)
    SwipeRefreshLayout swipetorefresh;
    @BindView(R.id.progressbar)
    AVLoadingIndicatorView progressbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    private DatabaseInitializer databaseInitializer;
    /**
     * Created in setupViews before the base-url check, so onDestroy can dispose it even when the
     * activity finishes early.
     */
    private CompositeDisposable disposables;

    /**
     * Shared with the adapter as the same list instance, so changes only show after
     * notifyDataSetChanged; null entries are the placeholders inserted every fifth position.
     */
    private List<Template> templates;

    /**
     * Guard that allows only one next-page request at a time; it is cleared when a request starts
     * and restored in both onError and onComplete.
     */
    private boolean canLoadMore = true;
    private String catId;
    private String catName;
    private TemplateAdapter2 adapter;

    private TemplateCallback templateListener;

    /**
     * Scroll metrics written only by the end-of-list check; firstVisibleItem keeps its old value
     * when the layout manager returns no positions.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItem;

    /**
     * Static, so it is shared across all instances of this activity. It is cleared on every
     * first-page fetch and joined into a comma list for each next-page request.
     */
    public static List<String> loadedIds = new ArrayList<>();

    private void loadBannerAd() {
        // The container must be a RelativeLayout, because it is cast to one below; the ad size is
        // computed from this container.
        View adContainer = findViewById(R.id.adMobView);
        adView = new AdView(this);
        AdSize adSize = getBannerAdSize(adContainer);
        adView.setAdSize(adSize);
        adView.setAdUnitId(AppConstants.ads_banner_id);
        ((RelativeLayout) adContainer).addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * When online, the data area and refresh spinner are shown and the first page is requested.
     * When offline, only the error panel is shown and no request is made.
     */
    private void refreshData() {
        if (isNetworkConnected()) {
            swipetorefresh.setRefreshing(true);
            llData.setVisibility(View.VISIBLE);
            llErrorInfo.setVisibility(View.GONE);
            fetchVideos();
        } else {
            llData.setVisibility(View.GONE);
            llErrorInfo.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Requests the first page: an empty id list plus the category id, with the network call run on
     * the io scheduler and callbacks delivered on the main thread where views are touched.
     */
    private void fetchVideos() {
        videoApi.getCategoryVideos(AppConstants.sort_by, "", catId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<MvVideo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MvVideo mvVideo) {
                        // A response with a false status leaves the current list untouched; a
                        // valid one replaces the list outright.
                        if(mvVideo != null && mvVideo.status){
                            templates.clear();
                            loadedIds.clear();
                            templates.addAll(mvVideo.data.templates);
                            // insert a null placeholder at every fifth position
                            for (int i=0;i<templates.size();i++){
                                if(i!=0 && i %5==0){
                                    templates.add(i,null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipetorefresh.setRefreshing(false);
                        Log.e("HomeFragment", "onFailure: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        swipetorefresh.setRefreshing(false);
                        // The adapter is assigned later in setupViews, after this fetch starts.
                        // The callbacks are posted to the main thread, so they run after
                        // setupViews returns.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void setupViews() {
        loadBannerAd();
        disposables = new CompositeDisposable();
        databaseInitializer = new DatabaseInitializer(this);
        databaseInitializer.initDatabase();

        // Without a base url the activity closes before the API client, adapter or listeners are
        // set up; onDestroy then only disposes the empty CompositeDisposable.
        if (AppConstants.base_url == null) {
            finish();
            return;
        } else {
            videoApi = ServiceFactory2.getClient().create(VideoApi.class);
            // With no extras, catId stays null and the title is not set. The refreshData call at
            // the end still issues a request when online.
            if (getIntent().getExtras() != null) {
                catId = getIntent().getStringExtra("catId");
                catName = getIntent().getStringExtra("catName");
                txtTitle.setText(catName);
                fetchVideos();
            }
        }

        fbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvVideo.smoothScrollToPosition(0);
            }
        });

        templateListener = new TemplateCallback() {
        };


        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // A value of 0 is StaggeredGridLayoutManager.GAP_HANDLING_NONE, so items are not moved
        // between spans to fill gaps.
        layoutManager.setGapStrategy(0);

        rvVideo.setLayoutManager(layoutManager);

        // prefs and adMobInterstitial are not assigned in this class; they are passed through from
        // the parent activity.
        adapter = new TemplateAdapter2(templates, this, templateListener, prefs, databaseInitializer, adMobInterstitial);
        rvVideo.setAdapter(adapter);
        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A next page is considered only when the list cannot scroll further down and
                // scrolling has stopped, so the check runs once per settle at the bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Log.d("-----", "================>>>>end");

                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        int[] firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
                        // When no positions come back, firstVisibleItem keeps its previous value,
                        // which is 0 at first.
                        if(firstVisibleItems != null && firstVisibleItems.length > 0) {
                            firstVisibleItem = firstVisibleItems[0];
                        }

                        // The next page is requested when the visible count plus the first visible
                        // position reach the item count.
                        if (canLoadMore && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            canLoadMore = false;
                            Log.d("tag", "LOAD NEXT ITEM==============????");
                            progressbar.setVisibility(View.VISIBLE);

                            String ids = TextUtils.join(",", loadedIds);
                            Log.d("HomeFragment", "onScrolled: =================>>> " + ids);

                            // The joined ids are sent so the server can leave out items already
                            // loaded; the category id stays the same as on the first page.
                            videoApi.getCategoryVideos(AppConstants.sort_by, ids, catId)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .unsubscribeOn(Schedulers.io())
                                    .subscribe(new Observer<MvVideo>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                            disposables.add(d);
                                        }

                                        @Override
                                        public void onNext(MvVideo mvVideo) {
                                            if(mvVideo != null && mvVideo.status){
                                                // New items are appended, not replaced, and the loop
                                                // then runs over the whole list.
                                                templates.addAll(mvVideo.data.templates);
                                                for (int i=0;i<templates.size();i++){
                                                    // Slots that already hold a null are skipped, so
                                                    // existing placeholders are not doubled. Example:
                                                    // with nulls at 5 and 10, the loop skips both and
                                                    // inserts the next null at 15.
                                                    if(templates.get(i) !=null && i != 0 && i %5 == 0){
                                                        templates.add(i,null);
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // The guard is reopened on failure so the next scroll
                                            // to the end can retry.
                                            canLoadMore = true;
                                            swipetorefresh.setRefreshing(false);
                                            progressbar.setVisibility(View.GONE);
                                            Log.e("HomeFragment", "onFailure: " + e.getMessage());
                                        }

                                        @Override
                                        public void onComplete() {
                                            canLoadMore = true;
                                            progressbar.setVisibility(View.GONE);
                                            adapter.notifyDataSetChanged();
                                            swipetorefresh.setRefreshing(false);
                                        }
                                    });
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        swipetorefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorPrimary));
        // On success, a swipe refresh replaces the list with the first page. Offline, it only
        // stops the spinner and shows a toast.
        swipetorefresh.setOnRefreshListener(() -> {
            if (isNetworkConnected()) {
                fetchVideos();
            } else {
                swipetorefresh.setRefreshing(false);
                Toast.makeText(CategoryVideoActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

        refreshData();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Both the back icon and the error-action text arrive here, and the view id picks the action.
     * Retry goes through refreshData, so it checks connectivity again.
     */
    @OnClick({R.id.iv_back,R.id.txt_errorAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.txt_errorAction:
                refreshData();
                break;
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, and templates must exist before setupViews,
        // because the fetch and the adapter both use the list.
        setContentView(R.layout.jfjdfbvbv);
        ButterKnife.bind(this);

        this.templates = new ArrayList<>();

        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing stops pending requests, so their callbacks do not touch views after the
        // activity is destroyed.
        if (!disposables.isDisposed()) disposables.dispose();

        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, around the
        // activity's own lifecycle handling.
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
