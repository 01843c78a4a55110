/*
 * Checks the member timeline. Entries made over HTTP for watching, commenting and liking show
 * newest first, paging loads older ones, and a refresh puts newer ones on top. A live entry opens
 * the video as live while a follow opens nothing, and a refresh after a failed first load
 * recovers. Entries come from act, which posts a video's detail record to an api path under the id
 * of the member that loginAs stored.
 */
package com.ad.mediamuslimtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ad.mediamuslimtv.activity.DetailVideoActivity;
import com.ad.mediamuslimtv.activity.TimelineActivity;
import com.ad.mediamuslimtv.adapter.TimelineAdapter;
import com.ad.mediamuslimtv.utils.Variabel;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class TimelineTest extends ServerTestCase {
    private JSONObject member;
    private TimelineActivity activity;
    private RecyclerView list;

    /** Sends what the detail screen sends for a video: the whole record, as the media API has it. */
    private void act(String api, String mediaid, String extra) throws Exception {
        // A GET of the video's record; its keys are then appended as they are, with values
        // URL-encoded. extra must start with & when not empty.
        JSONObject video = new JSONObject(http("media/detail/" + mediaid, null));
        StringBuilder form = new StringBuilder("id_user=" + member.getString("id_user") + "&mediaid=" + mediaid + extra);
        for (Iterator<String> keys = video.keys(); keys.hasNext(); ) {
            String key = keys.next();
            form.append('&').append(key).append('=').append(URLEncoder.encode(video.getString(key), "UTF-8"));
        }
        http("api/" + api, form.toString());
    }

    private void open() {
        activity = Robolectric.buildActivity(TimelineActivity.class,
                new Intent().putExtra("reveal_start_location", new int[2])).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.grid_view);
    }

    private void start() throws Exception {
        open();
        waitFor(() -> list.getChildCount() > 0);
    }

    /** Twelve videos watched, the last one "Relawan Bencana". */
    private void watchTwelve() throws Exception {
        // Sent oldest first, so inspirasi-06 is the newest and heads the list.
        for (String video : new String[] {"kajian-01", "kajian-02", "kajian-03", "kajian-04", "kajian-05", "kajian-06",
                "inspirasi-01", "inspirasi-02", "inspirasi-03", "inspirasi-04", "inspirasi-05", "inspirasi-06"}) {
            act("insert_view_timeline", video, "");
        }
    }

    private String row(int row) {
        // Row text can hold no-break spaces; turning them into plain spaces lets contains and
        // equals match.
        return ((TextView) list.getChildAt(row).findViewById(R.id.timeline)).getText().toString().replace('\u00a0', ' ');
    }

    @Test
    public void showsWhatTheMemberWatchedCommentedAndLikedNewestFirst() throws Exception {
        member = loginAs("ali");
        act("insert_view_timeline", "kajian-01", "");
        act("submit_komentar", "kajian-02", "&isi_komentar_video=Bagus");
        act("suka_video", "kajian-03", "");
        start();
        // Newest first: the like of kajian-03, then the comment on kajian-02 with its text, then
        // the view of kajian-01.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(row(0).contains("menyukai video Tafsir Surat Al-Ashr"));
        assertTrue(row(1).contains("mengomentari video Keutamaan Sholat Berjamaah"));
        assertTrue(row(1).contains("Bagus"));
        assertTrue(row(2).contains("menonton video Adab Menuntut Ilmu"));
    }

    @Test
    public void loadMoreAppendsOlderEntriesAndPullToRefreshPutsNewerOnTop() throws Exception {
        member = loginAs("ali");
        watchTwelve();
        start();
        // The first page is ten entries; scrolling loads the other two.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(row(0).contains("Relawan Bencana"));
        list.scrollBy(0, 10000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        act("insert_view_timeline", "tausyah-01", "");
        act("insert_view_timeline", "tausyah-02", "");
        activity.onRefresh();
        // 12 plus the 2 new entries makes 14, so the refresh adds the newer rows on top without
        // dropping the loaded ones.
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        // The list was scrolled to the end; scrolling back makes child 0 the newest entry.
        list.scrollToPosition(0);
        waitFor(() -> row(0).contains("Menjaga Lisan"));
        assertTrue(row(1).contains("Nasihat untuk Pemuda"));
    }

    @Test
    public void aTapOpensTheVideoLiveForLiveStreamingButNotAFollow() throws Exception {
        member = loginAs("ali");
        // The live entry is posted with its fields written out (mediaid live, type LIVE) instead
        // of a fetched record.
        http("api/insert_view_timeline", "id_user=" + member.getString("id_user")
                + "&mediaid=live&key=live&title=Live+Streaming&description=null&referenceId=live&status=live"
                + "&thumbnail=null&type=LIVE&durationMs=0&publishDate=null&createdDate=null&totalViews=0"
                + "&channelRank=0&timeZoneLabel=null&actualStartDate=null");
        start();
        list.getChildAt(0).performClick();
        // This takes the intent off, so the null checked later concerns only the second click.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra(Variabel.isLive, false));
        DetailVideoActivity detail = Robolectric.buildActivity(DetailVideoActivity.class, intent).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.publishDate).getVisibility());

        // Turns the first entry into a follow (type_timeline 4) in the adapter's own list, then
        // redraws it.
        HashMap<String, String> follow = ((TimelineAdapter) list.getAdapter()).dataTimeline.get(0);
        follow.put(Variabel.type_timeline, "4");
        follow.put(Variabel.nama_following, "Umar");
        list.getAdapter().notifyDataSetChanged();
        waitFor(() -> row(0).trim().equals("Anda  mengikuti Umar"));
        list.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPullAfterAFailedFirstLoadLoadsItAndThenOlderPages() throws Exception {
        loginAs("ali");
        // With the server stopped the first load fails; the wait ends once the swipe container is
        // enabled, so a pull is possible after the failure.
        server.stop();
        open();
        waitFor(activity.findViewById(R.id.swipe_container)::isEnabled);

        // A fresh server knows no member, so ali is registered again and Prefs are rewritten;
        // server is replaced, so @After stops this one.
        server = new StubServer();
        server.start();
        member = loginAs("ali");
        watchTwelve();
        // The pull must load the first page newest first, and paging must still work after it,
        // taking the count from 10 to 12.
        activity.onRefresh();
        waitFor(() -> list.getChildCount() > 0);
        assertTrue(row(0).contains("Relawan Bencana"));
        list.scrollBy(0, 10000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }
}
