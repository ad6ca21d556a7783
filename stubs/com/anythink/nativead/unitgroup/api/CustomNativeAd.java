// Stand-in for the AnyThink ad SDK: an empty ad; network adapters override these methods.
package com.anythink.nativead.unitgroup.api;

import android.view.View;
import android.view.ViewGroup;

public class CustomNativeAd {
    public View getAdMediaView(ViewGroup parent, int width, int height) {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getDescriptionText() {
        return null;
    }

    public String getCallToActionText() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public Double getStarRating() {
        return 0.0;
    }
}
