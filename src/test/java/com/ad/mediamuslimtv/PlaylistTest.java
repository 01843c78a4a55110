package com.ad.mediamuslimtv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ad.mediamuslimtv.activity.PlaylistActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class PlaylistTest extends ServerTestCase {

    private static PlaylistActivity start() {
        return Robolectric.buildActivity(PlaylistActivity.class,
                new Intent().putExtra("reveal_start_location", new int[2])).setup().get();
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.judul_acara)).getText().toString();
    }

    @Test
    public void loadMoreAddsTheNextPageAndPullToRefreshReplacesTheList() throws Exception {
        PlaylistActivity activity = start();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.grid_view);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(5, list.getAdapter().getItemCount());
        list.scrollBy(0, 10000);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        activity.onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        list.scrollToPosition(0);
        waitFor(() -> list.getChildCount() > 0 && title(list, 0).equals("Muhasabah Diri"));
    }

    @Test
    public void anEmptyAnswerShowsNoPlaylist() throws Exception {
        server.stop();
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), StubServer.PORT), 0);
        empty.createContext("/", ex -> {
            byte[] body = "{\"listResult\":{\"items\":[]}}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        empty.start();
        try {
            PlaylistActivity activity = start();
            final TextView nodata = (TextView) activity.findViewById(R.id.NoData);
            waitFor(() -> nodata.getVisibility() == View.VISIBLE);
            assertEquals("Tidak ada playlist", nodata.getText().toString());
        } finally {
            empty.stop(0);
            server = new StubServer();
            server.start();
        }
    }
}
