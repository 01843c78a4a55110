/*
 * Keeps the login flag and the member's id and photo in one private preferences file. Every getter
 * and setter opens that file through get, and each setter saves with apply, which writes in the
 * background.
 */
package com.ad.mediamuslimtv.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in member, kept in SharedPreferences by the login page.
 */
public class Prefs {
    private static final String PREFS_NAME = "mediamuslimtv";
    private static final String LOGIN_STATUS = "login_status";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getLoginStatus(Context context) {
        return get(context).getBoolean(LOGIN_STATUS, false);
    }

    public static void setLoginStatus(Context context, boolean loginStatus) {
        get(context).edit().putBoolean(LOGIN_STATUS, loginStatus).apply();
    }

    /**
     * Null while nobody is logged in.
     */
    public static String getIdUser(Context context) {
        // The key is Variabel.id_user, the same name as the id field in the server's JSON, and the
        // photo uses Variabel.photo in the same way.
        return get(context).getString(Variabel.id_user, null);
    }

    public static void setIdUser(Context context, String idUser) {
        get(context).edit().putString(Variabel.id_user, idUser).apply();
    }

    public static String getPhoto(Context context) {
        return get(context).getString(Variabel.photo, null);
    }

    public static void setPhoto(Context context, String photo) {
        get(context).edit().putString(Variabel.photo, photo).apply();
    }
}
