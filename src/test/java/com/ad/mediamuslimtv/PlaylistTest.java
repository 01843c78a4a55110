/*
 * Checks the playlist screen: paging on scroll, replacing the list on refresh, the no-data message
 * for an empty answer, and that leaving the screen ends its Volley network threads.
 */
package com.ad.mediamuslimtv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ad.mediamuslimtv.activity.PlaylistActivity;
import com.android.volley.NetworkDispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PlaylistTest extends ServerTestCase {

    private static ActivityController<PlaylistActivity> controller() {
        return Robolectric.buildActivity(PlaylistActivity.class,
                new Intent().putExtra("reveal_start_location", new int[2])).setup();
    }

    private static PlaylistActivity start() {
        return controller().get();
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.judul_acara)).getText().toString();
    }

    /**
     * Counts live Volley NetworkDispatcher threads in the whole JVM. Each running request queue
     * keeps its own, so the count returns to a baseline only once the queues started since then
     * have stopped.
     */
    private static int networkThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetworkDispatcher && thread.isAlive()) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void loadMoreAddsTheNextPageAndPullToRefreshReplacesTheList() throws Exception {
        PlaylistActivity activity = start();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.grid_view);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(5, list.getAdapter().getItemCount());
        list.scrollBy(0, 10000);
        // Load more appends a page of five, taking the count from 5 to 10.
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        activity.onRefresh();
        // A refresh replaces the list with the first page, from 10 back to 5, rather than adding
        // to it.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // The list is still scrolled down; position 0 is brought back so that child 0 is the first
        // item.
        list.scrollToPosition(0);
        waitFor(() -> list.getChildCount() > 0 && title(list, 0).equals("Muhasabah Diri"));
    }

    @Test
    public void anEmptyAnswerShowsNoPlaylistAndPullToRefreshAsksForTheFirstPageAgain() throws Exception {
        replaceServer(null, "/media/playlist", NO_VIDEOS);
        PlaylistActivity activity = start();
        final TextView nodata = (TextView) activity.findViewById(R.id.NoData);
        waitFor(() -> nodata.getVisibility() == View.VISIBLE);
        assertEquals("Tidak ada playlist", nodata.getText().toString());

        restoreServer();
        activity.onRefresh();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.grid_view);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("Muhasabah Diri", title(list, 0));
    }

    @Test
    public void leavingTheScreenStopsItsRequestThreads() throws Exception {
        // Taken before the screen opens, so it is the level the count must return to after
        // destroy.
        final int before = networkThreads();
        ActivityController<PlaylistActivity> controller = controller();
        final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.grid_view);
        waitFor(() -> list.getChildCount() > 0);
        controller.pause().stop().destroy();
        waitFor(() -> networkThreads() == before);
    }
}
