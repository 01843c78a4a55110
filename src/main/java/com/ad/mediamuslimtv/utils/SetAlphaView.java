/*
 * Sets a view's opacity, where 0 is see-through and 1 is opaque.
 */
package com.ad.mediamuslimtv.utils;

import android.view.View;

public class SetAlphaView {
    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
