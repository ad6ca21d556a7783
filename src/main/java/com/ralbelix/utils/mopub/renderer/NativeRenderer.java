/*
 * Renders a native ad into one inflated layout that is reused across ads and collects the views
 * that should react to clicks. createView inflates the layout once and detaches it from any
 * earlier parent; renderAdView then looks up the layout's views by id, caches them in fields,
 * fills them from the ad and puts a media view or a fallback image into the media container.
 * GetClickableViews reads those cached fields, so it only returns useful views after renderAdView
 * has run.
 */
package com.ralbelix.utils.mopub.renderer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.ralbelix.utils.R;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.helper.ImageLoaderManager;
import com.ralbelix.utils.helper.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class NativeRenderer implements ATNativeAdRenderer<CustomNativeAd> {

    private TextView titleView;
    private TextView descView;
    private ImageView imgView;
    private FrameLayout contentArea;
    private ImageView iconView;
    private View ctaView;
    private TextView ctaText;
    private Context mContext;
    private int mLayoutId;
    private View root;
    private int mNetworkType;
    private View mediaView;
    private View adIconView;
    /**
     * When true, renderAdView never asks the ad for a media view and always shows the main image
     * instead.
     */
    private boolean notShowVideo = false;

    /**
     * Leaves video enabled; the three-argument constructor lets callers turn it off.
     */
    public NativeRenderer(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        notShowVideo = false;
    }
    public NativeRenderer(Context context, int layoutId,boolean _notShowVideo) {
        mContext = context;
        mLayoutId = layoutId;
        notShowVideo = _notShowVideo;
    }
    /**
     * The contains check keeps each view in the list once, so a view reached both directly and as
     * a child of the call-to-action container is not added twice.
     */
    public void AddClickView(View v){
        if(v!=null && !clickableView.contains(v)){
            clickableView.add(v);
        }
    }
    /**
     * One list is reused: each GetClickableViews call clears and refills it and returns the same
     * instance, so an earlier returned reference changes too.
     */
    ArrayList<View> clickableView = new ArrayList<>();
    /**
     * When the flag is true the media view and media container are left out, so only the icon,
     * texts and call-to-action views are clickable.
     */
    public ArrayList<View> GetClickableViews(boolean isAdmob_or_Fan){
        clickableView.clear();

        AddClickView(iconView);
        AddClickView(ctaView);
        AddClickView(ctaText);
        AddClickView(titleView);
        AddClickView(descView);

        if(!isAdmob_or_Fan){
            AddClickView(mediaView);
            AddClickView(contentArea);
        }
        // Adds every descendant of the call-to-action container, not only the container itself, so
        // taps on its inner icon or text also count.
        if(ctaView!=null && ctaView instanceof ViewGroup){
            List<View> all = getAllChildViews(ctaView);
            for(int i = 0; i < all.size(); i ++) {
                AddClickView(all.get(i));
            }
        }
        return clickableView;
    }
    /* Collects all descendant views recursively. */
    private List<View> getAllChildViews(View view) {
        // Depth-first pre-order: each child comes just before its own descendants, and the
        // starting view itself is not included.
        List<View> allChildren = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                allChildren.add(child);
                allChildren.addAll(getAllChildViews(child));
            }
        }
        return allChildren;
    }
    @Override
    public View createView(Context context, int networkType) {
        mNetworkType = networkType;

        // The cached root may still be attached to the container of a previous ad; detaching it
        // first lets the caller add it again.
        RemoveViewFromParent(root);

        // Inflation happens only on the first call; later calls return the same root view.
        if(root == null) {
            root = LayoutInflater.from(context).inflate(mLayoutId, null);
        }
        return root;
    }

    public void RemoveViewFromParent(View v){
        ViewUtil.removeFromParent(v);
    }
    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        Helper.DebugNativeAd(ad);
        titleView = view.findViewById(R.id.native_title);
        descView = view.findViewById(R.id.native_text);
        ctaText = view.findViewById(R.id.native_cta_txt);
        TextView adInstall = view.findViewById(R.id.native_ad_install);
        View adExtraBar = view.findViewById(R.id.ad_extraBar);
        ctaView = view.findViewById(R.id.native_cta);
        View gplogo = view.findViewById(R.id.native_gp_logo);
        ImageView ctaIV = view.findViewById(R.id.native_cta_icon);
        RatingBar ratingBar = view.findViewById(R.id.native_star_rating);
            // The layout must contain this container, because its width and height are read on the
            // next line without a null check.
            contentArea = view.findViewById(R.id.native_media_layout);
            mediaView = notShowVideo ? null : ad.getAdMediaView(contentArea, contentArea.getWidth(), contentArea.getHeight());


        iconView = view.findViewById(R.id.native_icon_image);
        if (iconView != null) {
            // Removes the icon view left from the previous ad so icon views do not pile up in the
            // parent.
            RemoveViewFromParent(adIconView);
            adIconView = ad.getAdIconView();
            if (adIconView != null) {

                // INVISIBLE rather than GONE keeps the placeholder's space, and the ad's icon view
                // takes the same layout params and sits beside it in that parent.
                iconView.setVisibility(View.INVISIBLE);
                ViewGroup parent = (ViewGroup) iconView.getParent();
                parent.addView(adIconView, iconView.getLayoutParams());
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                String iconUrl;
                // With no icon URL the main image URL is used, so the icon slot still shows a
                // picture.
                if(ad.getIconImageUrl() == null || ad.getIconImageUrl().isEmpty()) {
                    iconUrl = ad.getMainImageUrl();
                } else {
                    iconUrl = ad.getIconImageUrl();
                }

                ImageLoaderManager.loadImage(iconUrl, iconView);
            }
        }
        if (ratingBar != null) {
            // Consume touches so the rating bar stays read-only.
            ratingBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            ratingBar.setRating(ad.getStarRating().floatValue());
        }
        ImageView adSourceIconView = view.findViewById(R.id.native_privacy_information_icon_image);
        if (adSourceIconView != null) {
            if(!TextUtils.isEmpty(ad.getAdChoiceIconUrl())) {
                adSourceIconView.setVisibility(View.VISIBLE);
                adSourceIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoaderManager.loadImage(ad.getAdChoiceIconUrl(), adSourceIconView);
            } else {
                adSourceIconView.setVisibility(View.GONE);
            }
        }
        if (mediaView != null) {
            contentArea.removeAllViews();
            contentArea.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            contentArea.removeAllViews();
            RemoveViewFromParent(imgView);
            imgView = new ImageView(mContext);
            ViewGroup.LayoutParams cParam = contentArea.getLayoutParams();
            // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are both negative, so a container width of
            // WRAP_CONTENT becomes MATCH_PARENT and a negative height becomes WRAP_CONTENT; fixed
            // sizes such as 200 are left alone.
            if (cParam.width < 0) cParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (cParam.height < 0) cParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mediaView = imgView;
            contentArea.addView(imgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);

            ImageLoaderManager.loadImage(ad.getMainImageUrl(), imgView);
        }
        if (titleView != null) {
            titleView.setText(ad.getTitle());
        }
        if (descView != null) {
            descView.setText(ad.getDescriptionText());
        }
        if (ctaText != null) {
            ctaText.setText(ad.getCallToActionText());
        }
        if (adInstall != null) {
            adInstall.setText("(" + ((int) (Math.random() * 8000000 + 1000000)) + ")");
        }
        if (adExtraBar != null) {
            // A positive star rating shows the extra bar and the store logo and picks the download
            // icon; zero or less hides both and picks the link icon.
            adExtraBar.setVisibility(ad.getStarRating() > 0 ? View.VISIBLE : View.GONE);
        }
        if (gplogo != null) {
            gplogo.setVisibility(ad.getStarRating() > 0 ? View.VISIBLE : View.GONE);
        }
        if (ctaIV != null) {
            ctaIV.setImageResource(ad.getStarRating() > 0 ? R.drawable.download : R.drawable.link);
        }

    }
}
