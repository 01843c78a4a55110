/*
 * Shows the message in a Snackbar on the given CoordinatorLayout, for the long duration.
 */
package com.ad.mediamuslimtv.utils;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;

public class SnackBar {
    public static void showSnackBar(CoordinatorLayout coordinatorLayout, String message) {
        Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
    }
}
