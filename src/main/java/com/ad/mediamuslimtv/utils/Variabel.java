/*
 * Everything here is a constant string. The endpoint addresses join BASE_URL with a path, and the
 * rest are field, extra and form names that other code and the tests look up; for example, Prefs
 * keys its values by id_user and photo.
 */
package com.ad.mediamuslimtv.utils;

/**
 * The keys of the servers' JSON answers, of the intent extras and of the POST forms, and the
 * addresses of the media API and of the app's server. Both addresses hang off BASE_URL, the
 * servers on this machine.
 */
public class Variabel {
    public static final String BASE_URL = "http://localhost:8765/";
    /**
     * Both prefixes are private, so other code sees only the finished endpoint strings below.
     */
    private static final String MEDIA_API = BASE_URL + "media/";
    private static final String SERVER_API = BASE_URL + "api/";

    // media API: the page number, then optionally "&channels=" and a channel id, is appended
    public static final String api_get_playlist = MEDIA_API + "playlist?page=";
    /**
     * The video id follows the slash, as in media/detail/tausyah-06, which the tests read.
     */
    public static final String api_get_detail_media = MEDIA_API + "detail/";
    /**
     * CustomVolley joins this pair with a colon and sends it Base64-encoded as a Basic
     * Authorization header on every request.
     */
    public static final String user_key = "mediamuslimtv";
    public static final String pass_key = "m3d14-mu5l1m";

    // app server
    public static final String api_get_media_populer = SERVER_API + "media_populer";
    /**
     * The tests read a video's comments at this path with the media id and a count appended, as in
     * komentar_video/tausyah-06/10, the same count as value_limit.
     */
    public static final String api_get_detail_media_server = SERVER_API + "komentar_video";
    public static final String api_get_submit_komentar = SERVER_API + "submit_komentar";
    public static final String api_suka_video = SERVER_API + "suka_video";
    public static final String api_insert_view_timeline = SERVER_API + "insert_view_timeline";
    public static final String api_timeline = SERVER_API + "timeline";
    public static final String api_login = SERVER_API + "login";
    public static final String api_register = SERVER_API + "register";
    public static final String api_forgot_password = SERVER_API + "forgot_password";
    public static final String value_limit = "10";

    // answers
    public static final String isSuccess = "isSuccess";
    public static final String message = "message";
    public static final String listResult = "listResult";
    public static final String items = "items";
    /**
     * Names the array in the popular answer; the tests send {"popular_video":[]} for an empty one.
     */
    public static final String popular_video = "popular_video";
    public static final String hls = "hls";
    public static final String url = "url";
    public static final String user_suka_video = "user_suka_video";
    public static final String clike = "clike";

    // a video
    public static final String id = "id";
    /**
     * Also the form name of the video in a comment post, as the tests send mediaid=tausyah-06.
     */
    public static final String mediaid = "mediaid";
    public static final String key = "key";
    public static final String title = "title";
    public static final String description = "description";
    public static final String referenceId = "referenceId";
    public static final String status = "status";
    public static final String thumbnail = "thumbnail";
    public static final String type = "type";
    public static final String durationMs = "durationMs";
    public static final String publishDate = "publishDate";
    public static final String createdDate = "createdDate";
    /**
     * The media API's detail answer gives this count as a string, "1" after one view in the tests.
     */
    public static final String totalViews = "totalViews";
    public static final String channelRank = "channelRank";
    public static final String tags = "tags";
    public static final String timeZoneLabel = "timeZoneLabel";
    public static final String actualStartDate = "actualStartDate";
    public static final String isLive = "isLive";

    // comments
    public static final String komentar_video = "komentar_video";
    public static final String id_komentar_video = "id_komentar_video";
    /**
     * Form name of a comment's text in a post to submit_komentar, as the tests send it.
     */
    public static final String isi_komentar_video = "isi_komentar_video";
    public static final String waktu_komentar_video = "waktu_komentar_video";
    public static final String id_status_publish = "id_status_publish";
    public static final String id_komentar_video_terbaru = "id_komentar_video_terbaru";

    // members
    public static final String id_user = "id_user";
    /**
     * The server's stored comments carry the writer's username under this key.
     */
    public static final String username = "username";
    public static final String email = "email";
    public static final String password = "password";
    public static final String photo = "photo";

    // timeline
    public static final String timeline = "timeline";
    public static final String id_timeline = "id_timeline";
    public static final String type_timeline = "type_timeline";
    public static final String waktu_timeline = "waktu_timeline";
    public static final String isi_komentar = "isi_komentar";
    public static final String id_following = "id_following";
    public static final String nama_following = "nama_following";
    public static final String photo_following = "photo_following";
    public static final String id_timeline_terbaru = "id_timeline_terbaru";
    public static final String id_timeline_terlama = "id_timeline_terlama";
}
