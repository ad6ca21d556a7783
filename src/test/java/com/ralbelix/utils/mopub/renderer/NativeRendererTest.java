/*
 * Robolectric tests of NativeRenderer with the native_ad layout and the Ad double. Each test
 * renders into one reused root and calls loaded to run the main looper until the bitmaps that
 * ImageLoaderManager posts arrive. They cover root reuse, texts, views driven by the rating, image
 * fallbacks, network views, clickable views and the mode that shows an image instead of video.
 */
package com.ralbelix.utils.mopub.renderer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralbelix.utils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeRendererTest {
    /**
     * A file URL relative to the working directory, which URL.openStream reads like a download, so
     * the tests get a real picture.
     */
    static final String PNG = "file:src/main/res/drawable/link.png";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so ad and renderer start empty; tests then change
     * ad fields between renders.
     */
    private final Ad ad = new Ad();
    private NativeRenderer renderer = new NativeRenderer(context, R.layout.native_ad);
    private View root;

    /**
     * createView returns the same root each time, so views found earlier stay valid across
     * renders.
     */
    private <T extends View> T render(int id) {
        root = renderer.createView(context, 0);
        renderer.renderAdView(root, ad);
        return root.findViewById(id);
    }

    /* Runs the main looper until v shows a picture, or 2 s pass. */
    static ImageView loaded(View v) throws InterruptedException {
        ImageView image = (ImageView) v;
        // 200 rounds of 10 ms; idle runs the setImageBitmap calls posted by the loader thread.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return image;
    }

    @Test
    public void createViewInflatesOnceAndDetachesTheRoot() {
        root = renderer.createView(context, 0);
        new FrameLayout(context).addView(root);
        // The same root comes back, detached from its FrameLayout so it can be attached again.
        assertSame(root, renderer.createView(context, 0));
        assertNull(root.getParent());
    }

    @Test
    public void rendersTextsAndLogsTheAd() {
        ad.title = "Title";
        ad.text = "Text";
        ad.cta = "Install";
        assertEquals("Title", ((TextView) render(R.id.native_title)).getText().toString());
        assertEquals("Text", ((TextView) root.findViewById(R.id.native_text)).getText().toString());
        assertEquals("Install", ((TextView) root.findViewById(R.id.native_cta_txt)).getText().toString());
        // A count in brackets, for example "(123)", which Ad has no field for.
        assertTrue(((TextView) root.findViewById(R.id.native_ad_install)).getText().toString().matches("\\(\\d+\\)"));
        assertTrue(ShadowLog.getLogsForTag("Helper").get(0).msg.contains("title=Title"));
    }

    @Test
    public void ratingPicksBarLogoAndCtaIconAndAdChoicesShowsWithUrl() throws Exception {
        ad.rating = 4;
        ad.adChoice = PNG;
        RatingBar bar = render(R.id.native_star_rating);
        assertEquals(4f, bar.getRating(), 0);
        // The listener returns true and so consumes touches, which keeps the user from changing
        // the bar.
        assertTrue(shadowOf(bar).getOnTouchListener().onTouch(bar, null));
        // A nonzero rating shows the store logo and the download CTA icon.
        assertEquals(View.VISIBLE, root.findViewById(R.id.native_gp_logo).getVisibility());
        assertNotNull(loaded(root.findViewById(R.id.native_privacy_information_icon_image)).getDrawable());
        ImageView cta = root.findViewById(R.id.native_cta_icon);
        assertEquals(R.drawable.download, shadowOf(cta.getDrawable()).getCreatedFromResId());

        // Rating 0 and no AdChoices URL hide the AdChoices image and the extra bar and switch the
        // CTA icon to link.
        ad.rating = 0;
        ad.adChoice = null;
        assertEquals(View.GONE, render(R.id.native_privacy_information_icon_image).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ad_extraBar).getVisibility());
        assertEquals(R.drawable.link, shadowOf(cta.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void iconLoadsFromItsUrlOrTheMainImageAndAFailedLoadChangesNothing() throws Exception {
        ad.icon = "file:/no/such.png";
        ad.image = PNG;
        ViewGroup area = render(R.id.native_media_layout);
        // One loader thread: once the image shows, the icon's load has ended.
        assertNotNull(loaded(area.getChildAt(0)).getDrawable());
        assertNull(((ImageView) root.findViewById(R.id.native_icon_image)).getDrawable());

        // An empty icon URL falls back to the main image.
        ad.icon = "";
        assertNotNull(loaded(render(R.id.native_icon_image)).getDrawable());
    }

    @Test
    public void networkViewsTakeTheirPlacesAndAreClickable() {
        ad.iconView = new View(context);
        ad.media = new View(context);
        ViewGroup area = render(R.id.native_media_layout);
        View icon = root.findViewById(R.id.native_icon_image);
        // A network icon hides the layout's icon while keeping its space and takes a place in the
        // same parent; the media area holds only the network view.
        assertEquals(View.INVISIBLE, icon.getVisibility());
        assertSame(icon.getParent(), ad.iconView.getParent());
        assertEquals(1, area.getChildCount());
        assertSame(ad.media, area.getChildAt(0));

        List<View> views = renderer.GetClickableViews(false);
        assertTrue(views.contains(ad.media) && views.contains(area) && views.contains(root.findViewById(R.id.native_cta_txt)));
        assertEquals(new HashSet<>(views).size(), views.size());
        views = renderer.GetClickableViews(true);
        assertFalse(views.contains(ad.media) || views.contains(area));

        // Rendering again with a new network icon must drop the previous one from the layout.
        View first = ad.iconView;
        render(R.id.native_icon_image);
        ad.iconView = new View(context);
        render(R.id.native_icon_image);
        assertNull(first.getParent());
    }

    @Test
    public void notShowVideoShowsTheMainImageInstead() throws Exception {
        // The third argument shows the main image, clickable, in place of the ad's media view.
        renderer = new NativeRenderer(context, R.layout.native_ad, true);
        ad.media = new View(context);
        ad.image = PNG;
        ImageView image = loaded(((ViewGroup) render(R.id.native_media_layout)).getChildAt(0));
        assertNotNull(image.getDrawable());
        assertTrue(renderer.GetClickableViews(false).contains(image));
    }
}
