/*
 * Shows a horizontal strip of categories and a two-column staggered grid of templates fetched
 * through VideoApi, with pull-to-refresh, paging at the bottom of the grid and an offline error
 * panel. onViewCreated calls setupViews, which builds the API client, adapters and listeners over
 * the categories and templates lists and then calls showContentOrError to show either the data or
 * the error panel. Responses are observed on the main thread: onNext edits the lists in place and
 * onComplete notifies the adapters. Every request's Disposable goes into one CompositeDisposable
 * that onDestroyView disposes, and canLoadMore stops a second page request from starting while one
 * is running.
 */
package com.pelberel.shortvideo.videostatusmaker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelberel.shortvideo.R;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.data.DatabaseInitializer;
import com.pelberel.shortvideo.videostatusmaker.adapter2.CategoryAdapter;
import com.pelberel.shortvideo.videostatusmaker.adapter2.TemplateAdapter2;
import com.pelberel.shortvideo.videostatusmaker.api.ServiceFactory2;
import com.pelberel.shortvideo.videostatusmaker.api.VideoApi;
import com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.template.Category;
import com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.template.MvVideo;
import com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.template.Template;
import com.pelberel.shortvideo.videostatusmaker.CategoryVideoActivity;
import com.pelberel.shortvideo.videostatusmaker.BaseAdFragment;
import com.pelberel.shortvideo.videostatusmaker.listener.CategoryClickListener;
import com.pelberel.shortvideo.videostatusmaker.listener.TemplateCallback;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment2 extends BaseAdFragment {
    /**
     * Static, so it is shared by every instance. It is joined with commas into the ids of the
     * next-page request.
     */
    public static List<String> loadedIds = new ArrayList<String>();
    /**
     * Created and initialised in setupViews before it is passed to TemplateAdapter2.
     */
    private DatabaseInitializer databaseInitializer;
    /**
     * A disposed CompositeDisposable also disposes anything added to it later, so setupViews
     * builds a new one for each view.
     */
    private CompositeDisposable disposables;
    private VideoApi videoApi;
    /**
     * This list and templates are changed only with clear, add and addAll and are never
     * reassigned, because the same references were passed to the adapters.
     */
    private List<Category> categories = new ArrayList<>();
    /**
     * May hold null entries, which are inserted as placeholder slots among the real templates.
     */
    private List<Template> templates = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private TemplateAdapter2 templateAdapter;
    private TemplateCallback templateCallback;
    /**
     * Set to false when a page request starts; onError, onComplete and onDestroyView set it back
     * to true.
     */
    private boolean canLoadMore = true;
    /**
     * Written only by the scroll listener when the grid stops at the bottom.
     */
    private int visibleItemCount, firstVisibleItem, totalItemCount;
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


    /**
     * The Unbinder returned by ButterKnife.bind; onDestroyView uses it to null the bound views.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.egvehnwl, container, false);
        // The bound view fields are null until this call, and setupViews depends on them.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has bound the views, because setupViews uses them right away.
        setupViews();


    }

    /**
     * Called at the end of setupViews and from the retry text. When online it starts the refresh
     * spinner and reloads the first page; when offline it only swaps the data panel for the error
     * panel.
     */
    private void showContentOrError() {
        if (isOnline()) {
            swipetorefresh.setRefreshing(true);

            llData.setVisibility(View.VISIBLE);
            llErrorInfo.setVisibility(View.GONE);
            loadVideos();
        } else {
            llData.setVisibility(View.GONE);
            llErrorInfo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Requests the first page with empty ids, then replaces the categories and templates instead
     * of appending to them.
     */
    private void loadVideos() {
        videoApi.getVideos(AppConstants.sort_by, "", "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<MvVideo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding d here lets onDestroyView cancel this request.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MvVideo mvVideo) {
                        // A null response or a false status leaves both lists as they were, but
                        // onComplete still notifies the adapters.
                        if (null != mvVideo && mvVideo.status) {

                            categories.clear();
                            categories.addAll(mvVideo.data.categories);
                            // The first category starts selected, if there is one.
                            if (!categories.isEmpty()) categories.get(0).isSelect = true;
                            templates.clear();
                            // Resets the shared id list that the next-page request sends, so
                            // paging starts again from the first page.
                            loadedIds.clear();
                            templates.addAll(mvVideo.data.templates);
                            // Insert a null placeholder slot at every fifth position
                            for (int i = 0; i < templates.size(); i++) {
                                // The size is read again after each insert, so indices shift. With
                                // 12 templates, nulls land at 5 and 10, giving t0–t4, null, t5–t8,
                                // null, t9–t11 (14 slots).
                                if (i != 0 && i % 5 == 0) {
                                    templates.add(i, null);
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the spinner stops; the lists and adapters keep their
                        // previous state.
                        swipetorefresh.setRefreshing(false);
                        Log.e("HomeFragment", "onFailure: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        swipetorefresh.setRefreshing(false);
                        // Only position 0 is reported as changed, which is the category whose
                        // isSelect was just set.
                        categoryAdapter.notifyItemChanged(0);
                        // The whole grid is refreshed because items were cleared, replaced and had
                        // null slots inserted.
                        templateAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Order matters. Disposables are created first so onDestroyView works even if setup stops
     * early. The database is initialised before its initializer is handed to the template adapter.
     */
    private void setupViews() {

        disposables = new CompositeDisposable();
        databaseInitializer = new DatabaseInitializer(getActivity());
        databaseInitializer.initDatabase();
        // With no base URL the host activity is closed and setup stops here, so no listeners are
        // attached and showContentOrError never runs.
        if (AppConstants.base_url == null) {
            getActivity().finish();
            return;
        }

        videoApi = ServiceFactory2.getClient().create(VideoApi.class);

        fbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floating button scrolls the template grid back to its first item.
                rvVideo.smoothScrollToPosition(0);
            }
        });


        // This compiles with an empty body, so TemplateCallback declares no abstract methods; the
        // object is only passed to TemplateAdapter2.
        templateCallback = new TemplateCallback() {
        };
        // A category click opens CategoryVideoActivity with the category's id and name as the
        // "catId" and "catName" extras; prefs and adMobInterstitial are inherited fields, not
        // declared in this class.
        categoryAdapter = new CategoryAdapter(categories, getActivity(), new CategoryClickListener() {
            @Override
            public void onCategoryClick(String key_id, String category_name) {
                Intent intent = new Intent(getActivity(), CategoryVideoActivity.class);
                intent.putExtra("catId", key_id);
                intent.putExtra("catName", category_name);
                startActivity(intent);

            }
        },prefs,adMobInterstitial);

        rvCate.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The category adapter is wrapped so that items animate with a scale-in effect.
        rvCate.setAdapter(new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(categoryAdapter));

        StaggeredGridLayoutManager staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // 0 is GAP_HANDLING_NONE, so the layout manager does not move items around to fill gaps
        // between the two columns.
        staggeredLayoutManager.setGapStrategy(0);
        rvVideo.setLayoutManager(staggeredLayoutManager);
        templateAdapter = new TemplateAdapter2(templates, getActivity(), templateCallback,prefs,databaseInitializer,adMobInterstitial);
        rvVideo.setAdapter(templateAdapter);

        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once the list has stopped at the bottom
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    visibleItemCount = staggeredLayoutManager.getChildCount();
                    totalItemCount = staggeredLayoutManager.getItemCount();
                    // firstVisibleItem keeps its previous value when this array is null or empty.
                    int[] firstPositions = staggeredLayoutManager.findFirstVisibleItemPositions(null);
                    if (firstPositions != null && firstPositions.length > 0) {
                        // Only the first column's first visible position is used.
                        firstVisibleItem = firstPositions[0];
                    }

                    if (canLoadMore) {
                        // For example, 6 visible + first 20 >= total 26 starts a load. Because the
                        // bottom was already reached, this test usually passes.
                        if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                            // Cleared before the request so that later idle events at the bottom
                            // do not send a second request while this one is running.
                            canLoadMore = false;
                            progressbar.setVisibility(View.VISIBLE);

                            // For example, ["a","b"] joins to "a,b"; an empty list gives "".
                            String ids=TextUtils.join(",",loadedIds);
                            videoApi.getVideos(AppConstants.sort_by, ids, "")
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
                                            if (null != mvVideo && mvVideo.status) {
                                                // Appends the page after the existing items,
                                                // placeholders included.
                                                templates.addAll(mvVideo.data.templates);
                                                for (int i = 0; i < templates.size(); i++) {
                                                    // Slots that already hold null are skipped. With the
                                                    // 14-slot first page (nulls at 5 and 10) plus 3 new
                                                    // items, only index 15 gets a new null.
                                                    if (null != templates.get(i))
                                                        if (i != 0 && i % 5 == 0) {
                                                            templates.add(i, null);
                                                        }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Allows a retry on the next scroll to the bottom; the
                                            // adapter is not notified because the list did not
                                            // change.
                                            canLoadMore = true;
                                            swipetorefresh.setRefreshing(false);
                                            progressbar.setVisibility(View.GONE);
                                            Log.e("HomeFragment", "onFailure: " + e.getMessage());
                                        }

                                        @Override
                                        public void onComplete() {
                                            canLoadMore = true;
                                            progressbar.setVisibility(View.GONE);
                                            // Refreshes the whole grid because new items and nulls
                                            // were inserted at several positions.
                                            templateAdapter.notifyDataSetChanged();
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

        // Sets the colours of the refresh spinner.
        swipetorefresh.setColorSchemeColors(getResources().getColor(R.color.maintabc1),
                getResources().getColor(R.color.maintabc2));
        swipetorefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline refreshes only stop the spinner and show a toast; no request starts.
                if(isOnline())
                {
                    // Reloads the first page, which clears and replaces the templates already
                    // loaded.
                    loadVideos();
                }else{
                    swipetorefresh.setRefreshing(false);
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Runs the first load once all adapters and listeners are in place.
        showContentOrError();


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops any running request from calling onNext or onComplete, which would use
        // views that are nulled below.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        // A page request disposed here never ends, so paging is allowed again for the next view.
        canLoadMore = true;
        // Comes after dispose, so no request callback can run once the view fields are null.
        unbinder.unbind();
    }


    /**
     * The retry text in the error panel repeats the online check and, if online, loads the first
     * page.
     */
    @OnClick(R.id.txt_errorAction)
    public void onViewClicked() {
        showContentOrError();
    }

}
