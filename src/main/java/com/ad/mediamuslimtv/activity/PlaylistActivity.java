/*
 * Shows a paged, pull-to-refresh list of playlist videos, fetched from a server with Basic-auth
 * Volley GET requests, behind a reveal background that starts at a screen point given by the
 * launching activity. Every fetch goes through getPlaylistFromServer with a status string: "awal"
 * for the first page or a refresh, "more" for the next page. That status is also the request tag.
 * DrawDataAllPlaylist parses the answer, and setDataObject and AddAndSetMapPlaylist turn each JSON
 * item into a string map row. The page counter, isRefresh and the loading flags are shared by
 * these steps and the scroll callback, and decide which page comes next and whether load-more may
 * fire; tapping a row opens DetailVideoActivity with that row's fields.
 */
package com.ad.mediamuslimtv.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ad.mediamuslimtv.R;
import com.ad.mediamuslimtv.adapter.VideoAdapter;
import com.ad.mediamuslimtv.utils.RevealBackgroundView;
import com.ad.mediamuslimtv.utils.SnackBar;
import com.ad.mediamuslimtv.utils.Variabel;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.joanzapata.iconify.widget.IconButton;
import com.mugen.Mugen;
import com.mugen.MugenCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh listener, row-click listener and reveal-state listener, so every
 * callback runs on this one instance and shares its fields.
 */
public class PlaylistActivity extends AppCompatActivity implements RevealBackgroundView.OnStateChangeListener,VideoAdapter.OnVideoItemClickListener,SwipeRefreshLayout.OnRefreshListener{
    private VideoAdapter adapter;
    /**
     * Rows for the list, one string map per video keyed by the Variabel constants; pages are
     * appended, while rows drawn with position "atas" go to the top.
     */
    private ArrayList<HashMap<String,String>> playlist_data = new ArrayList<HashMap<String, String>>();
    /**
     * True while a "more" request is in flight; Mugen reads it through isLoading so it does not
     * ask for the same page twice.
     */
    private boolean isLoadingMore = false;
    /**
     * False while the first-page request is pending and also after it fails; load-more stays
     * blocked until an "awal" answer is drawn, so after a failed first load only a refresh
     * re-enables paging.
     */
    private boolean isFinishLoadingAwal = true;
    /**
     * Set once a "more" answer has no items, which stops further load-more calls until onRefresh
     * clears it.
     */
    private boolean isFinishMorePlaylist = false;
    /**
     * Page number appended to the request URL; raised by one after each parsed answer, even an
     * empty one, and reset to 1 by onRefresh.
     */
    private int page = 1;
    /**
     * Set by onRefresh so the next drawn answer first removes the old rows; cleared only after an
     * answer parses without error.
     */
    private boolean isRefresh = false;
    /**
     * One queue serves every request; onDestroy stops it.
     */
    private RequestQueue queue;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.vRevealBackground)
    RevealBackgroundView vRevealBackground;
    @BindView(R.id.toolbar)Toolbar toolbar;
    @BindView(R.id.grid_view) RecyclerView list;
    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.NoData)
    IconButton nodata;
    @BindView(R.id.LoadBar) ProgressBar loadProgressMore;

    /**
     * The startingLocation array travels as the "reveal_start_location" extra that
     * setupRevealBackground uses as the reveal origin; FLAG_ACTIVITY_CLEAR_TOP closes any
     * activities above an existing instance in the task.
     */
    public static void startPlaylistActivity(int[] startingLocation, Activity startingActivity) {
        Intent intent = new Intent(startingActivity, PlaylistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("reveal_start_location", startingLocation);
        startingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        // Views must be bound before setupRevealBackground and setInitView touch them.
        ButterKnife.bind(this);
        setupRevealBackground(savedInstanceState);
        setInitView();
    }

    private void setInitView(){
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionbar = getSupportActionBar();
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setHomeButtonEnabled(true);
            actionbar.setTitle(null);
        }

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue_light, R.color.green_light, R.color.orange_light, R.color.red_light);


        // Resolves the theme's action bar height and uses it as the refresh spinner's end offset,
        // so the spinner comes to rest below the toolbar.
        TypedValue typed_value = new TypedValue();
        getTheme().resolveAttribute(R.attr.actionBarSize, typed_value, true);
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(typed_value.resourceId));

        adapter = new VideoAdapter(this,playlist_data);
        adapter.setOnVideoItemClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(mLayoutManager);
        list.setAdapter(adapter);

        // Mugen calls onLoadMore as the list nears its end; since hasLoadedAllItems always returns
        // false, every stop condition lives in onLoadMore.
        Mugen.with(list, new MugenCallbacks() {
            @Override
            public void onLoadMore() {
                // Fetches the next page only when the first load has finished, the last "more"
                // page was not empty and at least one row is shown, so an empty or failed first
                // load never starts paging.
                if(isFinishLoadingAwal && !isFinishMorePlaylist && adapter.getItemCount()>0){
                    // loadmore, last data
                    getPlaylistFromServer("more");
                }
            }
            @Override
            public boolean isLoading() {
                return isLoadingMore;
            }
            @Override
            public boolean hasLoadedAllItems() {
                return false;
            }
        }).start();

        nodata.setText("Tidak ada playlist");
        Nodata(false);
        // First fetch; it also creates the request queue that onRefresh and onDestroy use without
        // a null check.
        getPlaylistFromServer("awal");
    }

    private void ProgresMore(boolean show){
        if(show)loadProgressMore.setVisibility(View.VISIBLE);
        else loadProgressMore.setVisibility(View.GONE);
    }

    private void Nodata(boolean show){
        if(show)nodata.setVisibility(View.VISIBLE);
        else nodata.setVisibility(View.GONE);
    }

    /**
     * While a refresh is shown the swipe gesture is disabled, so a second pull cannot start
     * another "awal" request until ProgresRefresh(false) runs.
     */
    private void ProgresRefresh(boolean show){
        if(show) {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
        }
        else {
            mSwipeRefreshLayout.setEnabled(true);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void getPlaylistFromServer(final String status){
        // Hides the footer spinner first; "awal" leaves it hidden and "more" turns it back on
        // below.
        ProgresMore(false);
        if(status.equals("awal")){
            ProgresRefresh(true);
            isFinishLoadingAwal=false;
        }else if(status.equals("more")){
            isLoadingMore=true;
            isFinishMorePlaylist=false;
            ProgresMore(true);
        }

        // Made on the first call and reused, so tagged requests can later be cancelled as a group.
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        // The URL is the playlist endpoint plus the current page, e.g. page 2 once the first page
        // has been drawn.
        StringRequest sr = new StringRequest(Request.Method.GET,
                Variabel.api_get_playlist+page,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Routes by status: "awal" and "more" append rows, "baru" inserts them at
                        // the top.
                        if(status.equals("awal")){
                            DrawDataAllPlaylist("bawah",status,response);
                        }else if(status.equals("baru")){
                            DrawDataAllPlaylist("atas",status,response);
                        }else if(status.equals("more")){
                            DrawDataAllPlaylist("bawah",status,response);
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError is a kind of NetworkError, so it is excluded here to reach its
                // own message below. Any other error type shows no message but still resets the
                // flags.
                if ( error instanceof NetworkError && !(error instanceof NoConnectionError)) {
                    messageRespone("Koneksi bermasalah");
                } else if ( error instanceof ServerError) {
                    messageRespone("Server Error");
                } else if ( error instanceof AuthFailureError) {
                    messageRespone("Autentifikasi Gagal");
                } else if ( error instanceof ParseError) {
                    messageRespone("Ada masalah dalam mengambil data");
                } else if ( error instanceof NoConnectionError) {
                    messageRespone("Tidak ada koneksi");
                } else if ( error instanceof TimeoutError) {
                    messageRespone("Koneksi Timeout");
                }
                // Runs whatever the error type. A failed "more" clears isLoadingMore so scrolling
                // can retry, and since page was not raised the same page is asked for again.
                if(status.equals("awal")){
                    isFinishLoadingAwal=false;
                }else if(status.equals("more")){
                    isFinishMorePlaylist=false;
                    isLoadingMore = false;
                    ProgresMore(false);
                }
                ProgresRefresh(false);
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> jsonParams = new HashMap<String, String>();
                return jsonParams;
            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");

                // Basic auth: the user and pass keys are joined by a colon and Base64-encoded;
                // NO_WRAP keeps line breaks out of the header value.
                String creds = String.format("%s:%s",Variabel.user_key,Variabel.pass_key);
                String auth = "Basic "+ Base64.encodeToString(creds.getBytes(),Base64.NO_WRAP);
                params.put("Authorization",auth);
                return params;
            }
        };
        // 60 s timeout with one retry; with Volley's default backoff multiplier of 1, the retry
        // waits up to 60000 + 60000 × 1 = 120000 ms.
        sr.setRetryPolicy(new DefaultRetryPolicy(60000, 1,  DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagging with the status lets onRefresh cancel a pending "more" request by name.
        sr.setTag(status);
        queue.add(sr);
    }

    /**
     * Expects an object holding a listResult object with an items array. A missing key raises
     * JSONException, which shows a parse message and skips the page increment, the redraw and the
     * clearing of isRefresh.
     */
    protected void DrawDataAllPlaylist(String position,String status,String response){
        try{
            // Old rows go before parsing, so a refresh replaces the list with the new first page
            // instead of appending to it.
            if(isRefresh){
                adapter.delete_all();
            }

            JSONObject json = new JSONObject(response);
            JSONObject listResult = json.getJSONObject(Variabel.listResult);
            JSONArray items_obj = listResult.getJSONArray(Variabel.items);
            int jumlah_list_data = items_obj.length();

            if(jumlah_list_data>0){
                //shows data
                Nodata(false);
                // Rows parsed before a bad item stay in playlist_data even when a later item
                // throws.
                for(int i=0;i<jumlah_list_data;i++){
                    JSONObject obj = items_obj.getJSONObject(i);
                    setDataObject(position, obj);
                }
            }else{
                // An empty answer means different things per status: for "more" it ends paging,
                // for "awal" it shows the empty-state button.
                if(status.equals("more")){
                    isFinishMorePlaylist = true;
                    messageRespone("tidak ada data lama...");
                }else if(status.equals("awal")){
                    messageRespone("tidak ada data ...");
                    Nodata(true);
                }else if(status.equals("baru")){
                    messageRespone("tidak ada data baru ...");
                }
            }
            // add page
            page = page + 1;
            // Reached only when parsing succeeded; page was just raised even for an empty answer,
            // so after page 1 is drawn the next "more" asks for page 2.
            adapter.notifyDataSetChanged();
            isRefresh = false;

        } catch (JSONException e) {
            e.printStackTrace();
            messageRespone("Parsing data error ...");
        }

        // Runs after success and after a parse failure alike, so the load-more gate and spinners
        // never stay stuck once an answer arrives.
        if(status.equals("awal")){
            isFinishLoadingAwal=true;
        }else if(status.equals("more")){
            isLoadingMore = false;
        }

        ProgresRefresh(false);
        ProgresMore(false);
    }

    /**
     * Reads every field with getString, which throws JSONException when a key is absent, so one
     * incomplete item aborts the rest of the answer.
     */
    private void setDataObject(String position, JSONObject obj) throws JSONException {
        String id = obj.getString(Variabel.id);
        String key = obj.getString(Variabel.key);
        String title = obj.getString(Variabel.title);
        String description = obj.getString(Variabel.description);
        String referenceId = obj.getString(Variabel.referenceId);
        String status = obj.getString(Variabel.status);
        String thumbnail = obj.getString(Variabel.thumbnail);
        String type = obj.getString(Variabel.type);

        String durationMs = obj.getString(Variabel.durationMs);

        String publishDate = obj.getString(Variabel.publishDate);
        String createdDate = obj.getString(Variabel.createdDate);
        String totalViews = obj.getString(Variabel.totalViews);
        String channelRank = obj.getString(Variabel.channelRank);
        String tags = obj.getString(Variabel.tags);

        String timeZoneLabel = obj.getString(Variabel.timeZoneLabel);
        String actualStartDate = obj.getString(Variabel.actualStartDate);

        AddAndSetMapPlaylist(position,id,key,title,description,referenceId,status,thumbnail,type,durationMs,publishDate,createdDate, totalViews, channelRank, tags,  timeZoneLabel, actualStartDate);
    }

    /**
     * Map keys are the same Variabel constants used to read the JSON, and onRootVideoClick reads
     * the fields back with them.
     */
    private void AddAndSetMapPlaylist(String position,String id,String key,String title,String description,String referenceId,
                                      String status,String thumbnail,String type,String durationMs,
                                      String publishDate,String createdDate,String totalViews,String channelRank,String tags,String timeZoneLabel,String actualStartDate){

        // create data map
        HashMap<String, String> map_playlist = new HashMap<String, String>();
        map_playlist.put(Variabel.id, id);
        map_playlist.put(Variabel.key, key);
        map_playlist.put(Variabel.title, title);
        map_playlist.put(Variabel.description, description);
        map_playlist.put(Variabel.referenceId, referenceId);
        map_playlist.put(Variabel.status, status);
        map_playlist.put(Variabel.thumbnail, thumbnail);
        map_playlist.put(Variabel.type, type);

        map_playlist.put(Variabel.durationMs, durationMs);

        map_playlist.put(Variabel.publishDate, publishDate);
        map_playlist.put(Variabel.createdDate, createdDate);
        map_playlist.put(Variabel.totalViews, totalViews);
        map_playlist.put(Variabel.channelRank, channelRank);
        map_playlist.put(Variabel.tags, tags);

        map_playlist.put(Variabel.timeZoneLabel, timeZoneLabel);
        map_playlist.put(Variabel.actualStartDate, actualStartDate);


        // Anything but "bawah" inserts at index 0, one item at a time, so a batch A, B, C ends up
        // at the top as C, B, A.
        if(position.equals("bawah")){
            playlist_data.add(map_playlist);
        }else{
            //add first
            playlist_data.add(0,map_playlist);
        }
    }

    @Override
    public void onRefresh() {
        // A full reset happens only when there is something to replace. With an empty list, the
        // flags are left as they are and "awal" is just retried from page 1. A "more" answer still
        // on its way is dropped.
        queue.cancelAll("more");
        // Volley calls neither listener for a cancelled request, which is why isLoadingMore is
        // cleared here by hand.
        if(adapter.getItemCount()>0){
            isRefresh = true;
            isLoadingMore = false;
            isFinishLoadingAwal = true;
            isFinishMorePlaylist = false;
            page = 1;
            Nodata(false);
        }else{
            isRefresh = false;
            page = 1;
        }

        getPlaylistFromServer("awal");

    }

    private void messageRespone(String msg){
        SnackBar.showSnackBar(coordinatorLayout,msg);
    }

    /**
     * On first creation the reveal starts from the launch point just before the view first draws,
     * when its size is known; after a recreation the view jumps straight to its finished frame.
     */
    private void setupRevealBackground(Bundle savedInstanceState) {
        vRevealBackground.setOnStateChangeListener(this);
        vRevealBackground.setFillPaintColor(Color.parseColor("#e5e5e5"));
        if (savedInstanceState == null) {
            final int[] startingLocation = getIntent().getIntArrayExtra("reveal_start_location");
            vRevealBackground.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener first makes the animation start only once; returning
                    // true lets this frame draw.
                    vRevealBackground.getViewTreeObserver().removeOnPreDrawListener(this);
                    vRevealBackground.startFromLocation(startingLocation);
                    return true;
                }
            });
        } else {
            vRevealBackground.setToFinishedFrame();
        }
    }

    @Override
    public void onStateChange(int state) {
        if (state == RevealBackgroundView.STATE_FINISHED) {
            animateTollbar();
        }
    }


    private void animateTollbar() {

    }



    /**
     * Home goes through backActivity like the back key, and every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                backActivity();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        backActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue was created by the first fetch in onCreate; stopping it shuts down its
        // dispatcher threads along with the activity.
        queue.stop();
    }

    private void backActivity(){
        finish();
        // Zero animation resources turn off the exit transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Copies the tapped row's fields out of the adapter's data and opens the detail screen with
     * them.
     */
    @Override
    public void onRootVideoClick(View v, int position) {
        // send detail
        String id = adapter.dataVideo.get(position).get(Variabel.id);
        String key = adapter.dataVideo.get(position).get(Variabel.key);
        String title = adapter.dataVideo.get(position).get(Variabel.title);
        String description = adapter.dataVideo.get(position).get(Variabel.description);
        String referenceId = adapter.dataVideo.get(position).get(Variabel.referenceId);
        String status = adapter.dataVideo.get(position).get(Variabel.status);
        String thumbnail = adapter.dataVideo.get(position).get(Variabel.thumbnail);
        String type = adapter.dataVideo.get(position).get(Variabel.type);

        String durationMs = adapter.dataVideo.get(position).get(Variabel.durationMs);

        String publishDate = adapter.dataVideo.get(position).get(Variabel.publishDate);
        String createdDate = adapter.dataVideo.get(position).get(Variabel.createdDate);
        String totalViews = adapter.dataVideo.get(position).get(Variabel.totalViews);
        String channelRank = adapter.dataVideo.get(position).get(Variabel.channelRank);
        String tags = adapter.dataVideo.get(position).get(Variabel.tags);

        String timeZoneLabel = adapter.dataVideo.get(position).get(Variabel.timeZoneLabel);
        String actualStartDate = adapter.dataVideo.get(position).get(Variabel.actualStartDate);

        int[] startingLocation = new int[2];
        v.getLocationOnScreen(startingLocation);
        // The reveal origin is the view's top edge at its horizontal centre: a row at x = 100 px
        // that is 300 px wide gives x = 250.
        startingLocation[0] += v.getWidth() / 2;
        DetailVideoActivity.startDetailVideoActivity(
                startingLocation,false, id,key,title,description,referenceId,status,thumbnail,
                type,durationMs,publishDate,createdDate,totalViews,channelRank,timeZoneLabel,actualStartDate,this);
        // Suppresses the default window animation for the newly started screen.
        overridePendingTransition(0, 0);
    }
}
