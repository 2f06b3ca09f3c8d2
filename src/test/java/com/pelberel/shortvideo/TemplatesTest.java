/*
 * Robolectric tests for the template maker: the videostatusmaker HomeActivity with its three-page
 * ViewPager, the home list fragment, the category and search lists, the upload screen and
 * pull-to-refresh. @Before points base URLs and ad ids in AppConstants at stub values for every
 * test. Lists are read through each adapter's templates field, where every fifth cell after 0 is a
 * null ad cell. Paging is driven by scrolling the grid to its end and waiting for the list to
 * grow. The expected id ranges come from the stub server's data.
 */
package com.pelberel.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.pelberel.shortvideo.videostatusmaker.CategoryVideoActivity;
import com.pelberel.shortvideo.videostatusmaker.HomeActivity;
import com.pelberel.shortvideo.videostatusmaker.MyCreationActivity;
import com.pelberel.shortvideo.videostatusmaker.SearchActivity;
import com.pelberel.shortvideo.videostatusmaker.SlideshowMusicTest;
import com.pelberel.shortvideo.videostatusmaker.UploadActivity;
import com.pelberel.shortvideo.videostatusmaker.VideoPreviewActivity;
import com.pelberel.shortvideo.videostatusmaker.KKWSXCTRY.template.Template;
import com.pelberel.shortvideo.videostatusmaker.adapter2.TemplateAdapter;
import com.pelberel.shortvideo.videostatusmaker.adapter2.TemplateAdapter2;
import com.pelberel.shortvideo.videostatusmaker.data.AppConstants;
import com.pelberel.shortvideo.videostatusmaker.fragment.VideoListFragment2;
import com.pelberel.stubserver.StubServer;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    /**
     * The AppConstants fields are static and outlive each test, so they are reset here. One test
     * below points base_url at its own server.
     */
    @Before
    public void settings() {
        // What StartActivity takes from the remote settings.
        AppConstants.base_url = AppConstants.base_url_two = StubServer.start();
        // With "latest" the server returns newest ids first, which range() and the expected lists
        // assume.
        AppConstants.sort_by = "latest";
        AppConstants.adsCount = 3;
        AppConstants.ads_banner_id = "stub-banner";
        AppConstants.ads_interstitial_id = "stub-interstitial";
        AppConstants.ads_native_id = "stub-native";
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A 60 s wall-clock limit. Each round advances the main looper by 50 ms of simulated time
        // and sleeps 10 ms so network threads can post results.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static void idle() {
        // Runs the tasks due within half a second of simulated time, such as posted click handlers
        // and page changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Scrolls the grid from its top to its end (the next page request fires when it settles) and waits for the list to grow. */
    private static void pageOnce(RecyclerView rv, List<Template> list) throws InterruptedException {
        // The size is read first, so the wait ends only once a new page has been appended.
        int before = list.size();
        // Starting at the top means the smooth scroll to the last cell really moves the grid, so
        // it passes through settling and ends idle.
        rv.scrollToPosition(0);
        idle();
        rv.smoothScrollToPosition(before - 1);
        waitFor(() -> list.size() > before);
    }

    /** Template ids in list order, checking that exactly the cells at every fifth position (not 0) are ads. */
    private static List<String> idsCheckingAdCells(List<Template> list, RecyclerView.Adapter<?> adapter) {
        List<String> ids = new ArrayList<>();
        for (int p = 0; p < list.size(); p++) {
            // Ads sit at 5, 10, 15 and so on. For example, ten templates fill 12 cells: ids at 0
            // to 4, an ad at 5, ids at 6 to 9, an ad at 10, an id at 11.
            boolean ad = p > 0 && p % 5 == 0;
            assertEquals("cell " + p, ad, list.get(p) == null);
            // The adapter reports view type 0 for an ad cell and 1 for a template cell.
            assertEquals("cell " + p, ad ? 0 : 1, adapter.getItemViewType(p));
            if (!ad) ids.add(list.get(p).id);
        }
        return ids;
    }

    /**
     * Inclusive and descending: range(306, 301) gives 306, 305, 304, 303, 302, 301, six ids.
     */
    private static List<String> range(int from, int to) {
        List<String> ids = new ArrayList<>();
        for (int i = from; i >= to; i--) ids.add(String.valueOf(i));
        return ids;
    }

    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static VideoListFragment2 homeList(HomeActivity home) {
        // Searches the fragments attached to the activity and fails if none is the home list.
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof VideoListFragment2) return (VideoListFragment2) f;
        throw new AssertionError("no home list");
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network; offline is modelled by a null active network instead.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(online ? info : null);
    }

    private static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Consumes the next started intent; returns null when nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void makerHomeTabsSearchBoxAndDrawer() {
        HomeActivity home = home();
        ViewPager pager = home.findViewById(R.id.videoPager);
        TextView title = home.findViewById(R.id.txt_title);
        EditText search = home.findViewById(R.id.et_search);
        // The screen opens on page 1, the home list; page 0 is favorites and page 2 templates.
        assertEquals(1, pager.getCurrentItem());
        // No VPN network at all: the list fragments leave the screen open.
        assertTrue("closed without a VPN", !home.isFinishing());

        home.findViewById(R.id.favorites).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("My Favorite", title.getText().toString());
        // The search box is hidden on the favorites page.
        assertEquals(View.GONE, search.getVisibility());
        home.findViewById(R.id.templates).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("My Template", title.getText().toString());
        home.findViewById(R.id.homeall).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, search.getVisibility());
        // On the home page the search box shows in place of the title.
        assertEquals(View.GONE, title.getVisibility());

        // Text made only of spaces starts nothing.
        search.setText("   ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(started(home));
        search.setText(" love ");
        // The query is trimmed before it goes to SearchActivity, and the box is cleared
        // afterwards.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("love", next.getStringExtra("search"));
        assertEquals("", search.getText().toString());

        home.findViewById(R.id.ll_upload).performClick();
        idle();
        assertEquals(UploadActivity.class.getName(), started(home));
        home.findViewById(R.id.ll_mycreation).performClick();
        idle();
        assertEquals(MyCreationActivity.class.getName(), started(home));
    }

    @Test
    public void homeListPagesWithoutShownIdsAndRefreshStartsOver() throws Exception {
        VideoListFragment2 list = homeList(home());
        RecyclerView rv = list.getView().findViewById(R.id.rv_video);
        TemplateAdapter2 adapter = (TemplateAdapter2) rv.getAdapter();
        waitFor(() -> adapter.templates.size() > 0);
        RecyclerView cats = list.getView().findViewById(R.id.rv_cate);
        assertEquals(3, cats.getAdapter().getItemCount());
        // sort_by "latest": newest ids first.
        List<String> firstPage = range(306, 301);
        // The first page is ten ids, 306 to 301 then 208 to 205, laid out as 12 cells with ads at
        // 5 and 10.
        firstPage.addAll(range(208, 205));
        assertEquals(firstPage, idsCheckingAdCells(adapter.templates, adapter));

        // The second page adds 204 to 201 and 112 to 107, ten more ids, none of them repeated from
        // page one.
        pageOnce(rv, adapter.templates);
        List<String> twoPages = new ArrayList<>(firstPage);
        twoPages.addAll(range(204, 201));
        twoPages.addAll(range(112, 107));
        assertEquals(twoPages, idsCheckingAdCells(adapter.templates, adapter));

        SwipeRefreshLayout swipe = list.getView().findViewById(R.id.swipetorefresh);
        // SwipeRefreshLayout keeps its listener in the private mListener field of the androidx
        // class. Reflection reads it so the refresh runs without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Two pages fill 24 cells (20 ids and ads at 5, 10, 15 and 20), so a size below 20 means
        // the list was replaced.
        waitFor(() -> adapter.templates.size() < 20);
        assertEquals(firstPage, idsCheckingAdCells(adapter.templates, adapter));
        // The ids shown before the refresh are no longer excluded: page two comes again.
        pageOnce(rv, adapter.templates);
        assertEquals(twoPages, idsCheckingAdCells(adapter.templates, adapter));
    }

    @Test
    public void offlineHomeShowsPanelWhoseActionRetries() throws Exception {
        // Set offline before the activity is built, so the fragment's first check shows the panel.
        setOnline(false);
        VideoListFragment2 list = homeList(home());
        View data = list.getView().findViewById(R.id.ll_data);
        View panel = list.getView().findViewById(R.id.ll_errorInfo);
        assertEquals(View.GONE, data.getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());

        setOnline(true);
        list.getView().findViewById(R.id.txt_errorAction).performClick();
        // The retry swaps the panel for the data view at once.
        assertEquals(View.VISIBLE, data.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
        TemplateAdapter2 adapter = (TemplateAdapter2) ((RecyclerView) list.getView().findViewById(R.id.rv_video)).getAdapter();
        // Twelve cells: ten templates and two ad cells.
        waitFor(() -> adapter.templates.size() == 12);
    }

    @Test
    public void categoryOpensItsOwnListWhichPages() throws Exception {
        VideoListFragment2 list = homeList(home());
        RecyclerView cats = list.getView().findViewById(R.id.rv_cate);
        // Waits for category rows to be laid out as child views, not just counted, so
        // getChildAt(0) exists.
        waitFor(() -> cats.getAdapter().getItemCount() > 0 && cats.getChildCount() > 0);
        cats.getChildAt(0).performClick();
        Intent open = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(CategoryVideoActivity.class.getName(), open.getComponent().getClassName());
        // The first category is passed by its id as a string extra.
        assertEquals("1", open.getStringExtra("catId"));

        CategoryVideoActivity category = Robolectric.buildActivity(CategoryVideoActivity.class, open).setup().get();
        // The category's name becomes the screen title.
        assertEquals("Love", ((TextView) category.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView rv = category.findViewById(R.id.rv_video);
        TemplateAdapter2 adapter = (TemplateAdapter2) rv.getAdapter();
        waitFor(() -> adapter.templates.size() > 0);
        // A category page holds ten ids, 112 down to 103.
        assertEquals(range(112, 103), idsCheckingAdCells(adapter.templates, adapter));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = shadowOf(category).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the clicked template as JSON in videoInfo; row 0 is id 112.
        assertEquals("112", new Gson().fromJson(preview.getStringExtra("videoInfo"), Template.class).id);
        pageOnce(rv, adapter.templates);
        // One more page completes the run from 112 down to 101, twelve ids.
        assertEquals(range(112, 101), idsCheckingAdCells(adapter.templates, adapter));
    }

    @Test
    public void searchListsMatchesPagesAndSaysWhenNothingMatches() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("search", "love 1");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView rv = search.findViewById(R.id.rv_video);
        TemplateAdapter adapter = (TemplateAdapter) rv.getAdapter();
        waitFor(() -> adapter.templates.size() > 0);
        // The matches for "love 1" are these four, in ascending id order.
        assertEquals(Arrays.asList("101", "110", "111", "112"), idsCheckingAdCells(adapter.templates, adapter));

        EditText box = search.findViewById(R.id.et_search);
        box.setText("e");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A broader query fills a whole first page of 12 cells.
        waitFor(() -> adapter.templates.size() == 12);
        pageOnce(rv, adapter.templates);
        // After one more page, 18 templates are listed.
        assertEquals(18, idsCheckingAdCells(adapter.templates, adapter).size());

        box.setText("zzz");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View panel = search.findViewById(R.id.ll_errorInfo);
        // The no-results panel shows only once the answer has arrived.
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("No Search Found", ((TextView) search.findViewById(R.id.txt_errorTitle)).getText().toString());
        // The list container is hidden while the no-results panel shows.
        assertEquals(View.GONE, search.findViewById(R.id.rl_view).getVisibility());

        search.findViewById(R.id.img_cancel).performClick();
        // Cancel clears the search box.
        assertEquals("", box.getText().toString());
    }

    @Test
    public void uploadSendsThePickedVideo() throws Exception {
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class).setup().get();
        upload.findViewById(R.id.btn_pick).performClick();
        // The pick goes through a chooser started for result; its EXTRA_INTENT is the actual
        // GET_CONTENT request.
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());

        // The picker answers with a content URI that ends in the video's id, as MediaStore's do.
        SlideshowMusicTest.DeviceMusic.rows = new Object[][]{{1, "Kite", "bar_upload_kite.mp4", "", 1000}};
        // Serves "media" queries from the DeviceMusic test provider with one row whose id, 1,
        // matches the URI below. The uploaded filename comes from that row.
        ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(SlideshowMusicTest.DeviceMusic.class));
        Uri picked = Uri.parse("content://media/external/video/media/1");
        // Supplies 1234 bytes of content, checked later against the size the server recorded.
        shadowOf(upload.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[1234]));
        // The position of this upload in the server's record, since earlier tests may already have
        // uploaded.
        int before = StubServer.uploads().size();
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        TextView status = upload.findViewById(R.id.txt_status);
        waitFor(() -> status.getText().toString().startsWith("Uploaded"));
        assertEquals("1234", StubServer.uploads().get(before).get("bytes"));
        // The same status text also appears as a toast.
        assertEquals(status.getText().toString(), ShadowToast.getTextOfLatestToast());
        assertEquals("bar_upload_kite.mp4", StubServer.uploads().get(before).get("filename"));
    }

    /** What the pull gesture does: the spinner shows, then the screen's refresh listener runs. */
    private static boolean pull(SwipeRefreshLayout swipe) throws Exception {
        // The spinner is set first, as the gesture would, so the returned state shows whether the
        // listener turned it off.
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle();
        return swipe.isRefreshing();
    }

    @Test
    public void refreshThatCannotRunStopsTheSpinner() throws Exception {
        VideoListFragment2 list = homeList(home());
        TemplateAdapter2 homeAdapter = (TemplateAdapter2) ((RecyclerView) list.getView().findViewById(R.id.rv_video)).getAdapter();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CategoryVideoActivity.class)
                .putExtra("catId", "1").putExtra("catName", "Love");
        CategoryVideoActivity category = Robolectric.buildActivity(CategoryVideoActivity.class, open).setup().get();
        TemplateAdapter2 categoryAdapter = (TemplateAdapter2) ((RecyclerView) category.findViewById(R.id.rv_video)).getAdapter();
        // Both lists must have loaded, so a later refresh has something to redo.
        waitFor(() -> homeAdapter.templates.size() > 0 && categoryAdapter.templates.size() > 0);
        // Built without a search extra, so there is no query to refresh.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // false means the listener stopped the spinner rather than leaving it running.
        assertFalse("search, nothing searched yet", pull(search.findViewById(R.id.swipetorefresh)));

        // Once offline, each screen's refresh must also stop its spinner.
        setOnline(false);
        assertFalse("search offline", pull(search.findViewById(R.id.swipetorefresh)));
        assertFalse("category offline", pull(category.findViewById(R.id.swipetorefresh)));
        assertFalse("home list offline", pull(list.getView().findViewById(R.id.swipetorefresh)));
    }

    @Test
    public void homeListPagesAgainAfterItsViewIsRebuiltWhileAPageLoads() throws Exception {
        HomeActivity home = home();
        VideoListFragment2 list = homeList(home);
        RecyclerView rv = list.getView().findViewById(R.id.rv_video);
        TemplateAdapter2 adapter = (TemplateAdapter2) rv.getAdapter();
        waitFor(() -> adapter.templates.size() > 0);
        // At the end of the grid, the idle scroll state sends the next page request.
        rv.scrollBy(0, 100000);
        // No real fling ends here, so each scroll listener is called directly with IDLE.
        // mScrollListeners is a private RecyclerView field.
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        for (Object l : (List<?>) listeners.get(rv))
            ((RecyclerView.OnScrollListener) l).onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        // A visible progress bar means the page request is in flight.
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.progressbar).getVisibility());
        // The view goes before the page arrives, and comes back.
        FragmentManager fm = home.getSupportFragmentManager();
        // Detaching and then attaching with commitNow destroys and recreates the fragment's view
        // at once, while the request is still pending.
        fm.beginTransaction().detach(list).commitNow();
        fm.beginTransaction().attach(list).commitNow();
        // Looked up again, because the old view was replaced.
        SwipeRefreshLayout swipe = list.getView().findViewById(R.id.swipetorefresh);
        waitFor(() -> !swipe.isRefreshing());
        // Once the rebuilt view settles, the list holds 12 cells, one page.
        assertEquals(12, adapter.templates.size());
        // Paging must still work through the new view's grid.
        pageOnce(list.getView().findViewById(R.id.rv_video), adapter.templates);
    }

    @Test
    public void homeListWithoutCategoriesStillShowsTheTemplates() throws Exception {
        // A single template whose URLs point at the stub server's static files.
        String template = "{\"id\":\"1\",\"title\":\"Love\",\"thumb_url\":\"" + StubServer.url() + "static/love.jpg\","
                + "\"video_url\":\"" + StubServer.url() + "static/love.mp4\",\"zip_url\":\"" + StubServer.url() + "static/love.zip\","
                + "\"width\":720,\"height\":1280}";
        // The answer carries an empty categories array next to the one template.
        byte[] answer = ("{\"status\":true,\"message\":\"ok\",\"data\":{\"page_size\":\"10\",\"categories\":[],"
                + "\"templates\":[" + template + "]}}").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free loopback port, read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            // Drains the request body before replying; every path gets the same answer.
            ex.getRequestBody().readAllBytes();
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        try {
            // Only this test uses the custom server; @Before sets base_url back for the next test.
            AppConstants.base_url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            VideoListFragment2 list = homeList(home());
            TemplateAdapter2 adapter = (TemplateAdapter2) ((RecyclerView) list.getView().findViewById(R.id.rv_video)).getAdapter();
            SwipeRefreshLayout swipe = list.getView().findViewById(R.id.swipetorefresh);
            waitFor(() -> !swipe.isRefreshing());
            // One template and no ad cell, since the first ad sits at position 5.
            assertEquals(1, adapter.templates.size());
            assertEquals(0, ((RecyclerView) list.getView().findViewById(R.id.rv_cate)).getAdapter().getItemCount());
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running.
            server.stop(0);
        }
    }
}
