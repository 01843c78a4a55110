/*
 * Shows one video and its comment thread: it plays the stream with GiraffePlayer, shows the title,
 * date and description, loads comments, and lets a logged-in user comment or like. Media values
 * arrive as intent extras in the s_* fields. A non-live item's fields are then replaced from a
 * detail request, and the whole set is sent with each view, comment and like post. Every request
 * goes through CustomVolley with a tag constant, and the four onVolley* callbacks route each event
 * by that tag. Comment rows are kept in KomentarVideoList, which the adapter shares, together with
 * the newest and oldest comment ids.
 */
package com.ad.mediamuslimtv.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ad.mediamuslimtv.R;
import com.ad.mediamuslimtv.adapter.KomentarVideoAdapter;
import com.ad.mediamuslimtv.utils.CustomVolley;
import com.ad.mediamuslimtv.utils.Prefs;
import com.ad.mediamuslimtv.utils.RevealBackgroundView;
import com.ad.mediamuslimtv.utils.SnackBar;
import com.ad.mediamuslimtv.utils.Utils;
import com.ad.mediamuslimtv.utils.Variabel;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;
import com.subinkrishna.widget.CircularImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tcking.github.com.giraffeplayer.GiraffePlayer;

/**
 * Acts as the reveal-state, refresh, Volley-callback and comment-click listener. Only the Volley
 * and reveal callbacks carry logic, and each network event comes back through the same four
 * methods.
 */
public class DetailVideoActivity extends AppCompatActivity implements RevealBackgroundView.OnStateChangeListener, SwipeRefreshLayout.OnRefreshListener, CustomVolley.OnCallbackResponse, KomentarVideoAdapter.OnKomentarVideoItemClickListener {
    private static final String TAG = DetailVideoActivity.class.getSimpleName();
    @BindView(R.id.vRevealBackground)
    RevealBackgroundView vRevealBackground;
    @BindView(R.id.judul_acara)
    TextView judulAcara;
    @BindView(R.id.publishDate)
    RelativeTimeTextView publishDate;
    @BindView(R.id.deskripsi_acara)
    IconTextView deskripsiAcara;
    @BindView(R.id.totalViews)
    IconTextView totalViews;

    @BindView(R.id.love)
    IconButton love;
    @BindView(R.id.share)
    IconButton share;
    @BindView(R.id.restart)
    IconButton restart;

    @BindView(R.id.komentar)
    EditText komentar;
    @BindView(R.id.ava_komentar)
    CircularImageView ava_user;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.grid_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.bottom_layout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.NoData)
    IconButton nodata;
    @BindView(R.id.LoadBar)
    ProgressBar LoadBar;
    @BindView(R.id.LoadAwal)
    ProgressBar LoadAwal;
    /**
     * Created in onCreate before setInit configures it; the lifecycle overrides below pass their
     * calls on to it whenever it is non-null.
     */
    private GiraffePlayer player;
    /**
     * The request tags are compared with equals in every onVolley* callback. Each value is
     * distinct, so an event runs at most one branch.
     */
    private static final String TAG_SUKA_VIDEO = "TAG_SUKA_VIDEO";
    private static final String TAG_INSERT_VIEW_TIMELINE = "TAG_INSERT_VIEW_TIMELINE";
    private static final String TAG_DETAIL_MEDIA = "TAG_DETAIL_MEDIA";
    private static final String TAG_DETAIL_MEDIA_FROM_SERVER = "TAG_DETAIL_MEDIA_FROM_SERVER";
    /**
     * Only "1" counts as liked in cekThumbs; any other value, including this starting "2", gives
     * the grey heart until a like response replaces it.
     */
    private String user_suka_video = "2";
    /**
     * Set by setDataObject to the last row of each bottom-appended page.
     */
    private String id_komentar_video_terlama;
    /**
     * Stays null until the first comment is parsed; submitKomentar adds it to the post only once
     * it is set.
     */
    private String id_komentar_video_terbaru;
    private static final String TAG_SUBMIT_KOMENTAR = "TAG_SUBMIT_KOMENTAR";
    /**
     * The same list object is handed to the adapter, so rows are added here and then shown with
     * notifyDataSetChanged rather than by passing a new list.
     */
    private ArrayList<HashMap<String, String>> KomentarVideoList = new ArrayList<HashMap<String, String>>();
    private ProgressDialog dialogProgress;
    private KomentarVideoAdapter adapter;
    /**
     * Holds the literal text "null" until either the fixed live stream or the hls url from the
     * detail response is assigned.
     */
    private String urlVideo = "null";
    private Boolean isLive;
    /**
     * Filled from intent extras in onCreate and overwritten by ResultDetailVideo for non-live
     * items; every field is sent again in the view, comment and like posts.
     */
    private String s_id, s_key, s_title, s_description, s_referenceId, s_status, s_thumbnail, s_type, s_durationMs;
    private String s_publishDate, s_createdDate, s_totalViews, s_channelRank, s_timeZoneLabel, s_actualStartDate;
    /**
     * Only the queue from the most recent Rest call is kept; onDestroy stops that one.
     */
    private RequestQueue mQueue;
    private CustomVolley customVolley;


    /**
     * Packs every media field into extras under the Variabel keys that onCreate reads back. The
     * starting location is stored under "reveal_start_location", which setupRevealBackground uses
     * as the origin of the reveal animation.
     */
    public static void startDetailVideoActivity(int[] startingLocation,
                                                boolean isLive,
                                                String s_id,
                                                String s_key,
                                                String s_title,
                                                String s_description,
                                                String s_referenceId,
                                                String s_status,
                                                String s_thumbnail,
                                                String s_type,
                                                String s_durationMs,
                                                String s_publishDate,
                                                String s_createdDate,
                                                String s_totalViews,
                                                String s_channelRank,
                                                String s_timeZoneLabel,
                                                String s_actualStartDate,
                                                Activity s_Activity) {
        Intent intent = new Intent(s_Activity, DetailVideoActivity.class);
        // If this activity is already in the task, CLEAR_TOP removes the activities above it
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("reveal_start_location", startingLocation);
        intent.putExtra(Variabel.isLive, isLive);
        intent.putExtra(Variabel.id, s_id);
        intent.putExtra(Variabel.key, s_key);
        intent.putExtra(Variabel.title, s_title);
        intent.putExtra(Variabel.description, s_description);
        intent.putExtra(Variabel.referenceId, s_referenceId);
        intent.putExtra(Variabel.status, s_status);
        intent.putExtra(Variabel.thumbnail, s_thumbnail);
        intent.putExtra(Variabel.type, s_type);
        intent.putExtra(Variabel.durationMs, s_durationMs);
        intent.putExtra(Variabel.publishDate, s_publishDate);
        intent.putExtra(Variabel.createdDate, s_createdDate);
        intent.putExtra(Variabel.totalViews, s_totalViews);
        intent.putExtra(Variabel.channelRank, s_channelRank);
        intent.putExtra(Variabel.timeZoneLabel, s_timeZoneLabel);
        intent.putExtra(Variabel.actualStartDate, s_actualStartDate);
        s_Activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound and the player exists before setInit touches them,
        // and the extras are read first because setInit needs s_thumbnail and setDetailVideo needs
        // the title.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_video);
        ButterKnife.bind(this);
        player = new GiraffePlayer(this);
        customVolley = new CustomVolley(this);
        // The listener is registered before the first Rest call so no callback is lost.
        customVolley.setOnCallbackResponse(this);
        Intent intent = getIntent();
        isLive = intent.getBooleanExtra(Variabel.isLive, false);
        s_id = intent.getStringExtra(Variabel.id);
        s_key = intent.getStringExtra(Variabel.key);
        s_title = intent.getStringExtra(Variabel.title);
        s_description = intent.getStringExtra(Variabel.description);
        s_referenceId = intent.getStringExtra(Variabel.referenceId);
        s_status = intent.getStringExtra(Variabel.status);
        s_thumbnail = intent.getStringExtra(Variabel.thumbnail);
        s_type = intent.getStringExtra(Variabel.type);
        s_durationMs = intent.getStringExtra(Variabel.durationMs);
        s_publishDate = intent.getStringExtra(Variabel.publishDate);
        s_createdDate = intent.getStringExtra(Variabel.createdDate);
        s_totalViews = intent.getStringExtra(Variabel.totalViews);
        s_channelRank = intent.getStringExtra(Variabel.channelRank);
        s_timeZoneLabel = intent.getStringExtra(Variabel.timeZoneLabel);
        s_actualStartDate = intent.getStringExtra(Variabel.actualStartDate);
        setInit();
        setupRevealBackground(savedInstanceState);
        setDataUser();
        setDetailVideo();
        // A live item plays a fixed stream at once; any other item waits for the detail response,
        // which then calls playVideo.
        if(isLive){
            urlVideo = "http://mayawebdavprod-vh.akamaihd.net/i/39aa32db-6f50-4da1-8fd5-a5b001135b98/0758354d-3d2d-4b9a-82e9-744aa5370b2a/,ae5c26d1-c291-48b4-a92b-a547ab6f1daa,19eb66c6-0a22-494f-b5ab-babe6e4692d9,.mp4.csmil/master.m3u8";
            playVideo();
        }else{
            getDetailVideoMaya();
        }
        // Both calls run for live and non-live items. The view record is posted right away, so it
        // carries the intent values, not the fetched ones.
        getDetailVideoFromServer();
        InsertViewTimelineToServer();

    }

    private void setDataUser(){
        // Skipping both the disk and the memory cache makes a changed profile photo appear on the
        // next visit; the placeholder shows until the load finishes.
        Glide.with(this)
                .load(Prefs.getPhoto(this))
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_user)
                .fitCenter()
                .into(ava_user);
    }

    /**
     * Called only after urlVideo holds a real address: straight from onCreate for live items, or
     * from ResultDetailVideo otherwise.
     */
    private void playVideo(){
        player.play(urlVideo);
        player.setTitle(s_title);
    }

    /**
     * On first creation the animation waits for the pre-draw pass so the view has its size. After
     * recreation it jumps to the finished frame and does not replay.
     */
    private void setupRevealBackground(Bundle savedInstanceState) {
        vRevealBackground.setOnStateChangeListener(this);
        vRevealBackground.setFillPaintColor(Color.parseColor("#e5e5e5"));
        if (savedInstanceState == null) {
            final int[] startingLocation = getIntent().getIntArrayExtra("reveal_start_location");
            vRevealBackground.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener first makes the reveal start once; returning true lets
                    // that frame draw.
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
        // The follow-up runs only once the reveal has reached STATE_FINISHED, not at its start.
        if (state == RevealBackgroundView.STATE_FINISHED) {
            animateTollbar();
        }
    }

    private void animateTollbar(){
    }

    private void setInit(){
        // The thumbnail is set before any play call, so the player has an image while the stream
        // is being fetched.
        this.player.setThumbnail(s_thumbnail);
        this.player.onComplete(new Runnable() {
                    @Override
                    public void run() {
                    }
                })
                .onInfo(new GiraffePlayer.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                        switch (what) {
                            // video rendering started
                            case 3:
                                // The speed label stays visible while the stream buffers and is
                                // hidden once rendering begins.
                                findViewById(R.id.tv_speed).setVisibility(View.GONE);
                                break;
                            // network download rate update
                            case 703:
                                ((TextView) findViewById(R.id.tv_speed)).setText(Formatter.formatFileSize(getApplicationContext(), extra) + "/s");
                                break;
                        }
                    }
                })
                .onError(new GiraffePlayer.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {
                        // A playback error only shows a toast; nothing retries or reloads the
                        // stream.
                        Toast.makeText(getApplicationContext(), "video play error", Toast.LENGTH_SHORT).show();
                    }
                });
        share.setTextColor(Color.parseColor("#999999"));
        // user_suka_video is still "2" here, so the heart starts grey.
        cekThumbs();
        // The adapter gets the shared list and this activity as its click listener before it is
        // attached to the RecyclerView.
        adapter = new KomentarVideoAdapter(this, KomentarVideoList);
        adapter.setOnKomentarVideoItemClickListener(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // The empty-state text is set once here; DrawDetailVideoFromServer shows or hides the view
        // according to how many comments arrive.
        nodata.setText("{fa-comments} tidak ada komentar video");

        komentar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // A guest never keeps focus in the comment box: focus is cleared and the login
                    // screen opens instead.
                    if(!Prefs.getLoginStatus(DetailVideoActivity.this))
                    {
                        v.clearFocus();
                        int[] startingLocation=new int[2];
                        v.getLocationOnScreen(startingLocation);
                        // The reveal origin is the top edge at the field's horizontal middle. A
                        // field at x 40 with width 600 gives 340.
                        startingLocation[0]+=v.getWidth()/2;
                        LoginRegisterForgotActivity.startLoginActivity(startingLocation, DetailVideoActivity.this);
                        overridePendingTransition(0,0);
                    }
                }
            }
        });
    }

    /**
     * Runs from onCreate and again after the detail response, so it must cope with both intent
     * values and fetched values.
     */
    private void setDetailVideo(){
        judulAcara.setText(s_title);
        if(!isLive){
            // The publish date string is converted to milliseconds so the relative-time view can
            // show elapsed time.
            publishDate.setReferenceTime(Utils.converStringtoMS(s_publishDate));
            deskripsiAcara.setText(s_description);
            // The description is hidden when its text is the literal word "null", not only when it
            // is empty.
            if(s_description.equals("null")){
                deskripsiAcara.setVisibility(View.GONE);
            }
        }else{
            publishDate.setVisibility(View.GONE);
            deskripsiAcara.setVisibility(View.GONE);
        }
    }


    /**
     * Recolors the heart only; the like count text is set separately in responSukaVideo.
     */
    private void cekThumbs(){
        if (user_suka_video.equals("1")){
            love.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }else{
            love.setTextColor(Color.parseColor("#999999"));
        }
    }

    public void getDetailVideoMaya(){
        // s_id is appended straight to the endpoint, and the answer comes back under
        // TAG_DETAIL_MEDIA to ResultDetailVideo.
        mQueue = customVolley.Rest(Request.Method.GET, Variabel.api_get_detail_media + s_id, null, TAG_DETAIL_MEDIA);
    }

    /**
     * The stream address is read from the url inside the hls object. The s_* fields are then
     * reassigned in order, the labels are redrawn and playback starts. If any key is missing, the
     * JSONException stops the method at that point: later fields keep their old values and
     * playVideo is not reached.
     */
    private void ResultDetailVideo(String response){
        try {
            JSONObject json = new JSONObject(response);
            JSONObject jhls = json.getJSONObject(Variabel.hls);
            urlVideo = jhls.getString(Variabel.url);
            s_id = json.getString(Variabel.id);
            s_key = json.getString(Variabel.key);
            s_title = json.getString(Variabel.title);
            s_description = json.getString(Variabel.description);
            s_referenceId = json.getString(Variabel.referenceId);
            s_status = json.getString(Variabel.status);
            s_thumbnail = json.getString(Variabel.thumbnail);
            s_type = json.getString(Variabel.type);
            s_durationMs = json.getString(Variabel.durationMs);
            s_publishDate = json.getString(Variabel.publishDate);
            s_createdDate = json.getString(Variabel.createdDate);
            s_totalViews = json.getString(Variabel.totalViews);
            s_channelRank = json.getString(Variabel.channelRank);
            s_timeZoneLabel = json.getString(Variabel.timeZoneLabel);
            s_actualStartDate = json.getString(Variabel.actualStartDate);
            setDetailVideo();
            playVideo();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getDetailVideoFromServer() {
        // The path is built from the base, the media id and the limit. For id "abc" it becomes
        // base + "/abc/" + limit.
        String url = Variabel.api_get_detail_media_server + "/" + s_id + "/" + Variabel.value_limit;
        mQueue = customVolley.Rest(Request.Method.GET, url, null, TAG_DETAIL_MEDIA_FROM_SERVER);
    }

    public void InsertViewTimelineToServer(){
        final String id_user = Prefs.getIdUser(this);
        Map<String, String> jsonParams = new HashMap<String, String>();
        // For a guest, Prefs returns no user id, so the view is posted without the id_user key;
        // the media fields are always included.
        if (id_user != null) {
            jsonParams.put(Variabel.id_user, id_user);
        }
        jsonParams.put(Variabel.mediaid, s_id);
        jsonParams.put(Variabel.key, s_key);
        jsonParams.put(Variabel.title, s_title);
        jsonParams.put(Variabel.description, s_description);
        jsonParams.put(Variabel.referenceId, s_referenceId);
        jsonParams.put(Variabel.status, s_status);
        jsonParams.put(Variabel.thumbnail, s_thumbnail);
        jsonParams.put(Variabel.type, s_type);
        jsonParams.put(Variabel.durationMs, s_durationMs);
        jsonParams.put(Variabel.publishDate, s_publishDate);
        jsonParams.put(Variabel.createdDate, s_createdDate);
        jsonParams.put(Variabel.totalViews, s_totalViews);
        jsonParams.put(Variabel.channelRank, s_channelRank);
        jsonParams.put(Variabel.timeZoneLabel, s_timeZoneLabel);
        jsonParams.put(Variabel.actualStartDate, s_actualStartDate);
        String url = Variabel.api_insert_view_timeline;
        mQueue = customVolley.Rest(Request.Method.POST, url, jsonParams, TAG_INSERT_VIEW_TIMELINE);
    }

    /**
     * position "bawah" is used for the first load and for restart, and adds rows at the bottom;
     * any other value, as with the "atas" submit response, adds rows at the top. Boolean.valueOf
     * is true only for "true" in any letter case, so any other isSuccess text shows the server
     * message in a snackbar.
     */
    protected void DrawDetailVideoFromServer(String position, String response) {
        try {
            JSONObject json = new JSONObject(response);
            String res = json.getString(Variabel.isSuccess);
            String message = json.getString(Variabel.message);
            if (Boolean.valueOf(res)) {
                // jika isi komentar di klik submit
                if (!position.equals("bawah")) {
                    komentar.setText("");
                }
                JSONArray komentar_video_list_obj = json.getJSONArray(Variabel.komentar_video);
                int jumlah_list_data = komentar_video_list_obj.length();
                if (jumlah_list_data > 0) {
                    nodata.setVisibility(View.GONE);
                    for (int i = 0; i < jumlah_list_data; i++) {
                        JSONObject obj = komentar_video_list_obj.getJSONObject(i);
                        // Rows are handled in array order, and setDataObject depends on that order
                        // when it records ids and picks positions.
                        setDataObject(position, i, obj);
                    }
                } else {
                    // An empty page shows the empty-state view, even when the list already holds
                    // rows from earlier loads.
                    nodata.setVisibility(View.VISIBLE);
                }
                // One notification follows the whole batch, not one per row.
                adapter.notifyDataSetChanged();
            } else {
                messageRespone(message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_submit_komentar)
    public void btn_submit_komentar() {
        // Trimming means input made only of spaces is ignored like an empty box.
        String isi_komentar_video = komentar.getText().toString().trim();
        // Guests and empty input are dropped with no message; the keyboard is hidden only when a
        // post is actually sent.
        if (Prefs.getLoginStatus(this) && isi_komentar_video.length() > 0) {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            submitKomentar(isi_komentar_video);
        }
    }

    private void submitKomentar(String isi_komentar_video) {
        // preparing post params
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(Variabel.mediaid, s_id);
        jsonParams.put(Variabel.id_user, Prefs.getIdUser(this));
        jsonParams.put(Variabel.key, s_key);
        jsonParams.put(Variabel.title, s_title);
        jsonParams.put(Variabel.description, s_description);
        jsonParams.put(Variabel.referenceId, s_referenceId);
        jsonParams.put(Variabel.status, s_status);
        jsonParams.put(Variabel.thumbnail, s_thumbnail);
        jsonParams.put(Variabel.type, s_type);
        jsonParams.put(Variabel.durationMs, s_durationMs);
        jsonParams.put(Variabel.publishDate, s_publishDate);
        jsonParams.put(Variabel.createdDate, s_createdDate);
        jsonParams.put(Variabel.totalViews, s_totalViews);
        jsonParams.put(Variabel.channelRank, s_channelRank);
        jsonParams.put(Variabel.timeZoneLabel, s_timeZoneLabel);
        jsonParams.put(Variabel.actualStartDate, s_actualStartDate);
        jsonParams.put(Variabel.isi_komentar_video, isi_komentar_video);
        // The newest id is added only once setDataObject has recorded one, so a comment on a
        // thread that has shown no rows yet is posted without it.
        if (id_komentar_video_terbaru != null) {
            jsonParams.put(Variabel.id_komentar_video_terbaru, id_komentar_video_terbaru);
        }
        mQueue = customVolley.Rest(Request.Method.POST, Variabel.api_get_submit_komentar, jsonParams, TAG_SUBMIT_KOMENTAR);
    }

    private void setDataObject(String position, int i, JSONObject obj) throws JSONException {
        String id_komentar_video = obj.getString(Variabel.id_komentar_video);
        String isi_komentar_video = obj.getString(Variabel.isi_komentar_video);
        String waktu_komentar_video = obj.getString(Variabel.waktu_komentar_video);
        String id_user = obj.getString(Variabel.id_user);
        String id_status_publish = obj.getString(Variabel.id_status_publish);
        String username = obj.getString(Variabel.username);
        String photo = obj.getString(Variabel.photo);
        // menyimpan id_komentar terbaru dan terlama
        if (position.equals("bawah")) {
            if (i == 0) {
                id_komentar_video_terbaru = id_komentar_video;
            }
            id_komentar_video_terlama = id_komentar_video;
        } else {
            // For a top batch each element overwrites the newest, so the last element wins. This
            // matches AddAndSetMapKomentarVideo, where that element ends up first in the list.
            id_komentar_video_terbaru = id_komentar_video;
        }
        AddAndSetMapKomentarVideo(position, id_komentar_video, isi_komentar_video, waktu_komentar_video, id_user, id_status_publish,
                username, photo);
    }

    /**
     * Builds one row map with the same Variabel keys that the adapter receives through the shared
     * list.
     */
    private void AddAndSetMapKomentarVideo(String position, String id_komentar_video, String isi_komentar_video,
                                           String waktu_komentar_video, String id_user, String id_status_publish, String username,
                                           String photo) {
        HashMap<String, String> map_komentar_video = new HashMap<String, String>();
        map_komentar_video.put(Variabel.id_komentar_video, id_komentar_video);
        map_komentar_video.put(Variabel.isi_komentar_video, isi_komentar_video);
        map_komentar_video.put(Variabel.waktu_komentar_video, waktu_komentar_video);
        map_komentar_video.put(Variabel.id_user, id_user);
        map_komentar_video.put(Variabel.id_status_publish, id_status_publish);
        map_komentar_video.put(Variabel.username, username);
        map_komentar_video.put(Variabel.photo, photo);
        if (position.equals("bawah")) {
            KomentarVideoList.add(map_komentar_video);
        } else {
            // Inserting each row at index 0 reverses a batch: for [a, b] the list begins b, a, and
            // the older rows follow.
            KomentarVideoList.add(0, map_komentar_video);
        }
    }

    /**
     * Only a logged-in user's like is sent, as with a comment.
     */
    @OnClick(R.id.love)
    public void love(){
        // Unlike the comment box, a guest's tap gives no login prompt and no message.
        if (Prefs.getLoginStatus(this)) {
            SukaVideo();
        }
    }

    @OnClick(R.id.share)
    public void share(){
        // A plain-text send intent goes through a chooser, so the user picks the target app; the
        // chooser title comes from a string resource.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Streaming Video "+s_title+" via Media Muslim TV\n\nDownload dan install https://goo.gl/N0YLWU");
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
    }

    @OnClick(R.id.restart)
    public void restart(){
        // The restart button is shown only after a failed comment load. This reloads with "bawah",
        // so rows are added below any already in the list.
        getDetailVideoFromServer();
    }

    /**
     * Posts the user id with every media field; the reply is handled in responSukaVideo through
     * TAG_SUKA_VIDEO.
     */
    public void SukaVideo() {
        // preparing post params
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(Variabel.id_user, Prefs.getIdUser(this));
        jsonParams.put(Variabel.mediaid, s_id);
        jsonParams.put(Variabel.key, s_key);
        jsonParams.put(Variabel.title, s_title);
        jsonParams.put(Variabel.description, s_description);
        jsonParams.put(Variabel.referenceId, s_referenceId);
        jsonParams.put(Variabel.status, s_status);
        jsonParams.put(Variabel.thumbnail, s_thumbnail);
        jsonParams.put(Variabel.type, s_type);
        jsonParams.put(Variabel.durationMs, s_durationMs);
        jsonParams.put(Variabel.publishDate, s_publishDate);
        jsonParams.put(Variabel.createdDate, s_createdDate);
        jsonParams.put(Variabel.totalViews, s_totalViews);
        jsonParams.put(Variabel.channelRank, s_channelRank);
        jsonParams.put(Variabel.timeZoneLabel, s_timeZoneLabel);
        jsonParams.put(Variabel.actualStartDate, s_actualStartDate);
        mQueue = customVolley.Rest(Request.Method.POST, Variabel.api_suka_video, jsonParams, TAG_SUKA_VIDEO);
    }

    /**
     * On success the user's like state and the like count both come from the response, so the
     * heart reflects the server's answer and not the local tap. The server message is shown
     * whether or not the call succeeded.
     */
    private void responSukaVideo(String response) {
        try {
            JSONObject json = new JSONObject(response);
            Boolean isSuccess = Boolean.valueOf(json.getString(Variabel.isSuccess));
            String message = json.getString(Variabel.message);
            if (isSuccess) {
                user_suka_video = json.getString(Variabel.user_suka_video);
                String clike = json.getString(Variabel.clike);
                // The label uses Iconify markup, so "{fa-heart} " followed by the count shows the
                // heart glyph and the number.
                love.setText("{fa-heart} " + clike);

                cekThumbs();
            }
            messageRespone(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActionClick(View v, int position) {

    }

    @Override
    public void onRootClick(View v, int position) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onVolleyStart(String TAG) {
        if (TAG.equals(TAG_DETAIL_MEDIA)) {

        }
        // For a comment load the retry button is hidden and the first-load spinner shown;
        // onVolleyEnd hides the spinner again.
        if (TAG.equals(TAG_DETAIL_MEDIA_FROM_SERVER)) {
            restart.setVisibility(View.GONE);
            LoadAwal.setVisibility(View.VISIBLE);
        }
        if (TAG.equals(TAG_SUBMIT_KOMENTAR)) {
            // The dialog is indeterminate and is stored so progressFinish can dismiss it when the
            // submit request ends.
            dialogProgress = ProgressDialog.show(this, "Submit Comment", "Please wait...", true);
        }
        if (TAG.equals(TAG_SUKA_VIDEO)) {

        }
    }

    @Override
    public void onVolleyEnd(String TAG) {
        if (TAG.equals(TAG_DETAIL_MEDIA)) {

        }
        // Undoes what onVolleyStart showed for the same tag: the spinner for a comment load and
        // the dialog for a submit.
        if (TAG.equals(TAG_DETAIL_MEDIA_FROM_SERVER)) {
            LoadAwal.setVisibility(View.GONE);
        }
        if (TAG.equals(TAG_SUBMIT_KOMENTAR)) {
            progressFinish();
        }
        if (TAG.equals(TAG_SUKA_VIDEO)) {

        }
        if(TAG.equals(TAG_INSERT_VIEW_TIMELINE)){

        }
    }

    @Override
    public void onVolleySuccessResponse(String TAG, String response) {
        if (TAG.equals(TAG_DETAIL_MEDIA)) {
            ResultDetailVideo(response);
        }
        if (TAG.equals(TAG_DETAIL_MEDIA_FROM_SERVER)) {
            // The first load and restart add rows at the bottom; a submit response adds its rows
            // at the top.
            restart.setVisibility(View.GONE);
            DrawDetailVideoFromServer("bawah", response);
        }
        if (TAG.equals(TAG_SUBMIT_KOMENTAR)) {
            DrawDetailVideoFromServer("atas", response);
        }
        if (TAG.equals(TAG_SUKA_VIDEO)) {
            responSukaVideo(response);
        }
        if(TAG.equals(TAG_INSERT_VIEW_TIMELINE)){

        }
    }

    @Override
    public void OnVolleyErrorResponse(String TAG, String response) {
        if (TAG.equals(TAG_DETAIL_MEDIA)) {
            // Detail and like errors show a short toast. A comment-load error shows the retry
            // button and a snackbar instead.
            Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
        }
        if (TAG.equals(TAG_DETAIL_MEDIA_FROM_SERVER)) {
            restart.setVisibility(View.VISIBLE);
            messageRespone(response);
        }
        if (TAG.equals(TAG_SUBMIT_KOMENTAR)) {
            messageRespone(response);
        }
        if (TAG.equals(TAG_SUKA_VIDEO)) {
            Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
        }
        if(TAG.equals(TAG_INSERT_VIEW_TIMELINE)){

        }
    }

    public void progressFinish() {
        // Dismisses only when the dialog is showing, so a second call does nothing.
        if (dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
    }

    private void messageRespone(String msg) {
        // The snackbar is anchored to the CoordinatorLayout so it sits within that layout.
        SnackBar.showSnackBar(coordinatorLayout, msg);
    }


    private void backActivity() {
        // No exit animation is played, the same as the zero transition used when opening the login
        // screen.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        // The player is paused and resumed with the activity, so playback stops while the screen
        // is not in front.
        super.onPause();
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and stops the last queue kept in mQueue.
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
        if (mQueue != null) {
            mQueue.stop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only for configuration changes the activity is declared to handle;
        // the player gets the new configuration so it can adjust its layout.
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; the activity closes only when no player exists or
        // the player returns false.
        if (player == null || !player.onBackPressed()) {
            backActivity();
        }
    }

}
