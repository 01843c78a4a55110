/*
 * Checks the launcher: its two home lists fill from the server, and its menu opens categories, and
 * then either the login pages for a guest or the timeline for a logged-in member.
 */
package com.ad.mediamuslimtv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ad.mediamuslimtv.activity.KategoryActivity;
import com.ad.mediamuslimtv.activity.LoginRegisterForgotActivity;
import com.ad.mediamuslimtv.activity.MainActivity;
import com.ad.mediamuslimtv.activity.TimelineActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class StartTest extends ServerTestCase {

    @Test
    public void launcherShowsHomeListsFromServer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView popular = (RecyclerView) activity.findViewById(R.id.grid_view_horizontal);
        final RecyclerView playlist = (RecyclerView) activity.findViewById(R.id.grid_view);
        waitFor(() -> popular.getChildCount() > 0 && playlist.getChildCount() > 0);
        assertEquals(5, popular.getAdapter().getItemCount());
        assertEquals(5, playlist.getAdapter().getItemCount());
        // the most viewed first; the newest first
        assertEquals("Adab Menuntut Ilmu", ((TextView) popular.getChildAt(0).findViewById(R.id.judul_acara)).getText().toString());
        assertEquals("Muhasabah Diri", ((TextView) playlist.getChildAt(0).findViewById(R.id.judul_acara)).getText().toString());
        // Under an hour only minutes and seconds show, as Utils.convertSecondsToHMmSs gives them:
        // 957 seconds is 15 min 57 s, so "15:57".
        assertEquals("15:57", ((TextView) playlist.getChildAt(0).findViewById(R.id.durasi_acara)).getText().toString());
    }

    @Test
    public void menuLeadsToCategoriesAndToTimelineOrLoginForAGuest() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.action_kategory);
        // getNextStartedActivity removes the intent it returns, so each check sees only the click
        // before it.
        assertEquals(KategoryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_timeline);
        assertEquals(LoginRegisterForgotActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // loginAs registers ali and writes the login to the application's Prefs, after which the
        // same menu item must lead to the timeline.
        loginAs("ali");
        shadow.clickMenuItem(R.id.action_timeline);
        assertEquals(TimelineActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
