/*
 * Checks the category screen's tabs against the server started for each test. Each tab's list
 * loads its own channel page by page, and a pull to refresh after an empty first answer asks for
 * the first page again. The helpers reach a tab's fragment through the pager's adapter and read
 * rows by their place among the list's laid-out children.
 */
package com.ad.mediamuslimtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ad.mediamuslimtv.activity.KategoryActivity;
import com.ad.mediamuslimtv.utils.Variabel;

import org.junit.Test;
import org.robolectric.Robolectric;

public class KategoryTest extends ServerTestCase {

    /**
     * Asks the pager's adapter for the fragment at position tab; callers then read its view, so
     * that fragment must already have one.
     */
    private static Fragment tab(KategoryActivity activity, int tab) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.container);
        return (Fragment) pager.getAdapter().instantiateItem(pager, tab);
    }

    private static RecyclerView tabList(KategoryActivity activity, int tab) {
        return (RecyclerView) tab(activity, tab).getView().findViewById(R.id.grid_view);
    }

    /**
     * row counts laid-out children, not adapter positions, so after a scroll child 0 can be a
     * later item.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabListsItsOwnChannelPageByPage() throws Exception {
        KategoryActivity activity = Robolectric.buildActivity(KategoryActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals("KAJIAN", tabs.getTabAt(0).getText().toString());
        assertEquals("TAUSYAH", tabs.getTabAt(2).getText().toString());

        final RecyclerView kajian = tabList(activity, 0);
        waitFor(() -> kajian.getChildCount() > 0);
        assertEquals(5, kajian.getAdapter().getItemCount());
        assertEquals("Hak Tetangga dalam Islam", text(kajian, 0, R.id.judul_acara));
        // Scrolling far past the end asks for the next page, which here adds one item, taking the
        // count from 5 to 6.
        kajian.scrollBy(0, 10000);
        waitFor(() -> kajian.getAdapter().getItemCount() == 6);
        // Brings item 5 into view so that it is the last laid-out child read below.
        kajian.scrollToPosition(5);
        waitFor(() -> text(kajian, kajian.getChildCount() - 1, R.id.judul_acara).equals("Adab Menuntut Ilmu"));
        // 3725 seconds is 1 h, 2 min and 5 s, the form Utils.convertSecondsToHMmSs gives from an
        // hour up.
        assertEquals("1:02:05", text(kajian, kajian.getChildCount() - 1, R.id.durasi_acara));

        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(2);
        final RecyclerView tausyah = tabList(activity, 2);
        waitFor(() -> tausyah.getChildCount() > 0);
        for (int row = 0; row < tausyah.getChildCount(); row++) {
            // getNextStartedActivity takes each started intent off, so each click is checked on
            // its own; a click that starts nothing gives null and fails.
            tausyah.getChildAt(row).performClick();
            assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(Variabel.id).startsWith("tausyah-"));
        }
    }

    @Test
    public void pullToRefreshAfterAnEmptyFirstPageAsksForTheFirstPageAgain() throws Exception {
        // No path is held; the playlist path answers with no items and every other path with {}.
        replaceServer(null, "/media/playlist", NO_VIDEOS);
        KategoryActivity activity = Robolectric.buildActivity(KategoryActivity.class).setup().get();
        final View nodata = tab(activity, 0).getView().findViewById(R.id.NoData);
        waitFor(() -> nodata.getVisibility() == View.VISIBLE);

        restoreServer();
        ((SwipeRefreshLayout.OnRefreshListener) tab(activity, 0)).onRefresh();
        final RecyclerView kajian = tabList(activity, 0);
        waitFor(() -> kajian.getChildCount() > 0);
        assertEquals(5, kajian.getAdapter().getItemCount());
        assertEquals("Hak Tetangga dalam Islam", text(kajian, 0, R.id.judul_acara));
    }
}
