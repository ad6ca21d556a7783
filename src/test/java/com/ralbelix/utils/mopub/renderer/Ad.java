/*
 * Test double of a native ad whose getters return package-visible fields, so a test sets a field
 * and the renderer reads it through the usual ad methods.
 */
package com.ralbelix.utils.mopub.renderer;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/* An ad as a network adapter fills one. */
class Ad extends CustomNativeAd {
    String title, text, cta, icon, image, adChoice;
    double rating;
    View media, iconView;

    /**
     * Parent and size are ignored; the same view comes back on each call.
     */
    @Override public View getAdMediaView(ViewGroup parent, int width, int height) { return media; }
    @Override public View getAdIconView() { return iconView; }
    @Override public String getTitle() { return title; }
    @Override public String getDescriptionText() { return text; }
    @Override public String getCallToActionText() { return cta; }
    @Override public String getIconImageUrl() { return icon; }
    @Override public String getMainImageUrl() { return image; }
    @Override public String getAdChoiceIconUrl() { return adChoice; }
    /**
     * Because the field is a primitive, the rating is never null and is 0 when unset.
     */
    @Override public Double getStarRating() { return rating; }
}
