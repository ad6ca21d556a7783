package com.ralbelix.utils.helper;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {
    /* Takes v out of its parent; null or no parent does nothing. */
    public static void removeFromParent(View v) {
        if (v != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
