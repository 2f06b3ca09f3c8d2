/*
 * Shows template search results in a two-column staggered grid and fetches them page by page from
 * VideoApi.searchTemplates. onCreate binds the views and calls setupViews, which builds the API
 * client, adapter and listeners. A query from the launching intent, the keyboard search action or
 * a pull to refresh all go through search(), which replaces the list with page 1. Scrolling to the
 * bottom while the list is idle fetches the next page and appends it to the same templates list
 * the adapter holds. search() and the paging listener share searchQuery, pageNumber and
 * canLoadMore, and every request's subscription goes into disposables, so a new search or
 * onDestroy can cancel it.
 */
package com.pelberel.shortvideo.videostatusmaker;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.data.DatabaseInitializer;
import com.pelberel.shortvideo.videostatusmaker.adapter2.TemplateAdapter;
import com.pelberel.shortvideo.videostatusmaker.listener.TemplateCallback;
import com.pelberel.shortvideo.videostatusmaker.api.ServiceFactory2;
import com.pelberel.shortvideo.videostatusmaker.api.VideoApi;
import com.pelberel.shortvideo.videostatusmaker.model.search.SearchTemplate;
import com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.template.Template;
import com.wang.avi.AVLoadingIndicatorView;

import com.bumptech.glide.Glide;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends MainActivity, from which it uses prefs, adMobInterstitial, isNetworkConnected,
 * hideKeyboard and getBannerAdSize.
 */
public class SearchActivity extends MainActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_cancel)
    ImageView imgCancel;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.img_Error)
    ImageView imgError;
    @BindView(R.id.txt_errorTitle)
    TextView txtErrorTitle;
    @BindView(R.id.txt_errorAction)
    TextView txtErrorAction;
    @BindView(R.id.ll_errorInfo)
    LinearLayout llErrorInfo;
    @BindView(R.id.fb_btn)
    FloatingActionButton fbBtn;
    @BindView(R.id.swipetorefresh)
    SwipeRefreshLayout swipetorefresh;
    @BindView(R.id.progressbar)
    AVLoadingIndicatorView progressbar;
    /**
     * Holds the subscription of whichever request is running; search() clears it and onDestroy
     * disposes it.
     */
    private CompositeDisposable disposables;
    private DatabaseInitializer databaseInitializer;
    private TemplateAdapter adapter;
    /**
     * False while a next-page request is in flight, so further end-of-list events don't start a
     * second one; set back to true on completion, on error and by search().
     */
    private boolean canLoadMore = true;
    /**
     * These three are read from the layout manager each time the list stops at its bottom, and are
     * compared in the load-more check.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    private TemplateCallback itemListener;
    private VideoApi searchApi;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps reading the same list. Besides templates it holds null
     * entries used as placeholders.
     */
    private List<Template> templates = new ArrayList<>();

    private String searchQuery = "";
    /**
     * Page number for the current query. search() resets it to 1, and each end-of-list fetch
     * raises it by one before sending (and lowers it again if the fetch fails).
     */
    private int pageNumber = 1;
    /**
     * Static, so it is shared by every instance; search() empties it for each new query.
     */
    public static List<String> loadedIds = new ArrayList<>();
    private AdView adView;

    /**
     * Adds a banner AdView inside the adMobView container; the cast requires that container to be
     * a RelativeLayout, and the size comes from getBannerAdSize.
     */
    private void loadBannerAd() {
        View adMobView = findViewById(R.id.adMobView);
        adView = new AdView(this);
        AdSize adSize = getBannerAdSize(adMobView);
        adView.setAdSize(adSize);
        adView.setAdUnitId(AppConstants.ads_banner_id);
        ((RelativeLayout) adMobView).addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    /**
     * With a connection, shows the content area and reruns the current query; without one, shows
     * the error panel with a Try Again action, whose click comes back here.
     */
    private void updateContentState() {
        if (isNetworkConnected()) {
            rlView.setVisibility(View.VISIBLE);
            llErrorInfo.setVisibility(View.GONE);
            search(searchQuery);
        } else {
            rlView.setVisibility(View.GONE);
            llErrorInfo.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(R.drawable.img_no_int)
                    .into(imgError);
            txtErrorTitle.setText("No Internet Connection");
            txtErrorAction.setText("Try Again");
            txtErrorAction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called once from onCreate after ButterKnife has bound the fields, since everything here uses
     * them.
     */
    private void setupViews() {
        loadBannerAd();
        // disposables is created before the base_url check, so onDestroy can dispose it even when
        // the activity finishes early.
        disposables = new CompositeDisposable();
        databaseInitializer = new DatabaseInitializer(this);
        databaseInitializer.initDatabase();
        // Without a base URL no client is built, so the activity closes without wiring any of the
        // views below.
        if (AppConstants.base_url == null) {
            finish();
        } else {
            searchApi = ServiceFactory2.getClient()
                    .create(VideoApi.class);
            swipetorefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorPrimary));

            // An empty implementation, passed to the adapter as its callback.
            itemListener = new TemplateCallback() {
            };
            // Two spans with orientation 1 (vertical); gap strategy 0 turns off the manager's gap
            // handling.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
            layoutManager.setGapStrategy(0);
            rvVideo.setLayoutManager(layoutManager);
            adapter = new TemplateAdapter(templates, this, itemListener, prefs, databaseInitializer,adMobInterstitial);
            rvVideo.setAdapter(adapter);
            rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, final int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Runs only once the list is idle (state 0) and can't scroll further down,
                    // that is, when the user has reached the end.
                    if (!recyclerView.canScrollVertically(1) && newState == 0) {
                        visibleItemCount = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();

                        // There is one first-visible position per span; the first span's value
                        // stands for the whole grid.
                        final int[] firstPositions = layoutManager.findFirstVisibleItemPositions(null);
                        if (firstPositions != null && firstPositions.length > 0) {
                            firstVisibleItem = firstPositions[0];
                        }
                        if (canLoadMore) {
                            // Example: 6 children on screen starting at position 14, with 20
                            // items, gives 14 + 6 = 20 >= 20, so the next page is requested.
                            if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                                pageNumber++;

                                canLoadMore = false;
                                progressbar.setVisibility(View.VISIBLE);
                                TextUtils.join(",", loadedIds);
                                // The request runs on the io scheduler and its callbacks arrive on
                                // the main thread, where the list and views are changed.
                                searchApi.searchTemplates(searchQuery, String.valueOf(pageNumber))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .unsubscribeOn(Schedulers.io())
                                        .subscribe(new Observer<SearchTemplate>() {
                                            @Override
                                            public void onNext(SearchTemplate searchTemplate) {
                                                if (searchTemplate != null && searchTemplate.status) {
                                                    // New results are appended after the current ones,
                                                    // and the placeholder pass then runs over the whole
                                                    // list.
                                                    templates.addAll(searchTemplate.data);
                                                    for (int i = 0; i < templates.size(); i++) {
                                                        // A slot that already holds a null is skipped, so
                                                        // earlier pages keep a single placeholder at each
                                                        // multiple-of-five position while the new page gets
                                                        // its own; each insertion shifts the later items by
                                                        // one.
                                                        if (templates.get(i) != null && i!= 0 && (i % 5 )==0) {
                                                            templates.add(i, null);
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                disposables.add(d);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // Re-enables paging so the next scroll to the end
                                                // can try the same page again.
                                                canLoadMore = true;
                                                pageNumber--;
                                                swipetorefresh.setRefreshing(false);
                                                progressbar.setVisibility(View.GONE);
                                                Log.e("Findactivity", "onFailure: " + e.getMessage());
                                            }

                                            @Override
                                            public void onComplete() {
                                                canLoadMore = true;
                                                progressbar.setVisibility(View.GONE);
                                                // The adapter is refreshed only here, after onNext
                                                // has finished changing the list.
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
           // Any extras start a search right away with the query passed in, shown in the field
           // along with its clear button.
           Intent intent=getIntent();
            if(intent.getExtras()!=null){
                searchQuery = intent.getStringExtra(AppConstants.search);
                etSearch.setText(searchQuery);
                imgCancel.setVisibility(View.VISIBLE);
                updateContentState();
            }
            etSearch.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The clear button shows only while the field has text.
                    imgCancel.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            });
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Only the keyboard's search action is handled; it is consumed even for a
                    // blank query, which then does nothing.
                    if (i == EditorInfo.IME_ACTION_SEARCH) {
                        searchQuery = etSearch.getText().toString().trim();

                        if (!searchQuery.isEmpty()) {
                             hideKeyboard(SearchActivity.this, etSearch);
                            search(searchQuery);
                        }
                        return true;
                    }
                    return false;
                }
            });
            fbBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scrolls back to the top of the results.
                    rvVideo.smoothScrollToPosition(0);
                }
            });
            swipetorefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh reruns the current query from page 1; with no query or no
                    // connection the spinner is stopped at once, since no request will stop it.
                    if (isNetworkConnected()) {
                        if (!searchQuery.isEmpty()) {
                            search(searchQuery);
                        } else {
                            swipetorefresh.setRefreshing(false);
                        }
                    } else {
                        swipetorefresh.setRefreshing(false);
                        Toast.makeText(SearchActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }


    /**
     * Replaces the results with page 1 of query. Clearing disposables drops a pending next-page
     * request before its onComplete runs, so canLoadMore and the paging progress bar are reset
     * here instead.
     */
    public void search(String query) {
        swipetorefresh.setRefreshing(true);
        // A page still loading for the previous query is dropped, so it is not added to the new results.
        disposables.clear();
        canLoadMore = true;
        progressbar.setVisibility(View.GONE);
        // pageNumber goes back to 1, so the next end-of-list fetch asks for page 2.
        searchQuery = query;
        loadedIds.clear();
        pageNumber = 1;
        TextUtils.join(",", loadedIds);
        searchApi.searchTemplates(searchQuery, String.valueOf(pageNumber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<SearchTemplate>() {
                    @Override
                    public void onNext(SearchTemplate searchTemplate) {
                        if (searchTemplate != null && searchTemplate.status) {
                            // The list is cleared only when the response arrives, so the old
                            // results stay on screen while loading.
                            templates.clear();
                            templates.addAll(searchTemplate.data);
                            // null placeholders are inserted at every fifth position
                            for (int i = 0; i < templates.size(); i++) {
                                // Example: with 12 results, a null goes in at 5 (size 13), then at
                                // 10, where original item 9 now sits (size 14); the loop ends at
                                // 14.
                                if (i!= 0 && (i % 5 )==0) {
                                    templates.add(i, null);
                                }
                            }
                        } else {
                            // A response with a false status clears the list, so onComplete shows
                            // the no-results panel.
                            templates.clear();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    // onComplete does not run after an error, so the views are not switched and
                    // only the spinner stops.
                    @Override
                    public void onError(Throwable e) {
                        swipetorefresh.setRefreshing(false);
                        Log.e("Findactivity", "onFailure: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        swipetorefresh.setRefreshing(false);
                        // An empty list, from no results or a false status, swaps the grid for the
                        // no-search panel with its action text hidden.
                        if (templates.size() > 0) {
                            adapter.notifyDataSetChanged();
                            rlView.setVisibility(View.VISIBLE);
                            llErrorInfo.setVisibility(View.GONE);
                        } else {
                            rlView.setVisibility(View.GONE);
                            llErrorInfo.setVisibility(View.VISIBLE);
                            Glide.with(SearchActivity.this)
                                    .load(R.drawable.ic_no_search)
                                    .into(imgError);
                            txtErrorTitle.setText("No Search Found");
                            txtErrorAction.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come after setContentView so ButterKnife can find the views, and before
        // setupViews, which uses them.
        setContentView(R.layout.sbnnnsm);
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * Clicks on et_search are routed here too but match no case, so they do nothing.
     */
    @OnClick({R.id.img_back, R.id.et_search, R.id.img_cancel, R.id.txt_errorAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_cancel:
                // Only the field is reset; the results shown stay until the next search.
                etSearch.setText("");
                imgCancel.setVisibility(View.INVISIBLE);
                break;
            case R.id.txt_errorAction:
                updateContentState();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed and any pending request disposed, so no request callback runs after
        // the activity is gone.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    protected void onPause() {
        // The ad is paused before the activity pauses, and resumed after it resumes.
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
