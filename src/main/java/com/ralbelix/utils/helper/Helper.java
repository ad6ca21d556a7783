/*
 * Writes one debug log line under the tag "Helper" with each text field, image URL and star rating
 * of a native ad; the tests read that line back from the log.
 */
package com.ralbelix.utils.helper;

import android.util.Log;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class Helper {
    /* Logs what an ad holds before it is rendered. */
    public static void DebugNativeAd(CustomNativeAd ad) {
        Log.d("Helper", "title=" + ad.getTitle() + " desc=" + ad.getDescriptionText()
                + " cta=" + ad.getCallToActionText() + " icon=" + ad.getIconImageUrl()
                + " image=" + ad.getMainImageUrl() + " adChoice=" + ad.getAdChoiceIconUrl()
                + " rating=" + ad.getStarRating());
    }
}
