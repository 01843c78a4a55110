/*
 * Drives MainActivity against a stub server and reads its popular list and its playlist by view
 * id. One test pages the playlist by scrolling, and one follows taps to the playlist screen and to
 * videos. Another retries with a refresh after a failed first load, and the last lets answers and
 * a scroll arrive after the fragment is detached.
 */
package com.ad.mediamuslimtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.ad.mediamuslimtv.activity.DetailVideoActivity;
import com.ad.mediamuslimtv.activity.MainActivity;
import com.ad.mediamuslimtv.activity.PlaylistActivity;
import com.ad.mediamuslimtv.utils.Variabel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

public class HomeTest extends ServerTestCase {
    private MainActivity activity;
    private RecyclerView popular;
    private RecyclerView playlist;

    /**
     * Builds a fresh activity and takes both lists; tests that change the server do so before
     * calling it.
     */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        popular = (RecyclerView) activity.findViewById(R.id.grid_view_horizontal);
        playlist = (RecyclerView) activity.findViewById(R.id.grid_view);
    }

    @Test
    public void nextPageLoadsWhenTheScrollViewReachesItsBottom() throws Exception {
        start();
        waitFor(() -> playlist.getChildCount() == 5);
        NestedScrollView scroll = (NestedScrollView) activity.findViewById(R.id.scroll);
        // Scrolling by the child's whole height puts the view at its bottom, since scrollTo stops
        // at the end of the content.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // the framework reports scrolling at its next draw, which needs a surface; a second report
        // while the page is on its way asks for nothing more
        scrolled();
        scrolled();
        waitFor(() -> playlist.getAdapter().getItemCount() == 10);
        settle();
        // Still 10 after settling: the first page of 5 plus one more, and no third page.
        assertEquals(10, playlist.getAdapter().getItemCount());
    }

    private void scrolled() {
        // dispatchOnScrollChanged is not public API, so it is called by reflection to make the
        // decor view's observer tell its scroll listeners.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    @Test
    public void viewAllOpensThePlaylistAndATapOnEitherListOpensItsVideo() throws Exception {
        start();
        waitFor(() -> popular.getChildCount() > 0 && playlist.getChildCount() > 0);
        activity.findViewById(R.id.btn_view_all).performClick();
        assertEquals(PlaylistActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        popular.getChildAt(0).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailVideoActivity.class.getName(), video.getComponent().getClassName());
        // Each intent carries the tapped row's video id: kajian-01 is first in the popular list
        // and inspirasi-06 is second in the playlist.
        assertEquals("kajian-01", video.getStringExtra(Variabel.id));
        playlist.getChildAt(1).performClick();
        assertEquals("inspirasi-06", shadowOf(activity).getNextStartedActivity().getStringExtra(Variabel.id));
    }

    @Test
    public void afterAFailedLoadPullToRefreshRetries() throws Exception {
        server.stop();
        start();
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_container);
        // With the server stopped both loads fail; the test waits for the refresh layout to be
        // enabled, then expects a toast that starts with the no-connection text.
        waitFor(swipe::isEnabled);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Tidak ada koneksi"));
        assertEquals(0, playlist.getAdapter().getItemCount());

        server = new StubServer();
        server.start();
        ((SwipeRefreshLayout.OnRefreshListener) activity.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        // onRefresh on the container fragment, called just above as a pull would call it, must
        // bring both lists to 5 rows with the spinner off.
        waitFor(() -> popular.getAdapter().getItemCount() == 5 && playlist.getAdapter().getItemCount() == 5);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void answersAndScrollingAfterTheViewIsGoneAreLeftAlone() throws Exception {
        // Each round, for one of the two endpoints, detaches the fragment, reports a scroll and
        // only then counts release down. The test asserts nothing and passes if none of that
        // throws.
        for (String held : new String[] {"/api/media_populer", "/media/playlist"}) {
            replaceServer(held, "/api/media_populer", "{\"popular_video\":[]}", "/media/playlist", NO_VIDEOS);
            start();
            waitFor(() -> reached.getCount() == 0);
            FragmentManager fragments = activity.getSupportFragmentManager();
            fragments.beginTransaction().detach(fragments.findFragmentById(R.id.container)).commitNow();
            scrolled();
            release.countDown();
            settle();
            restoreServer();
        }
    }
}
