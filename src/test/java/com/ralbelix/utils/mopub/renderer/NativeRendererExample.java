/*
 * Runs under Robolectric with the native_ad layout. It asserts nothing, so it fails only when
 * something throws, such as a missing view, a cast to the wrong widget or a rating that is not a
 * number.
 */
package com.ralbelix.utils.mopub.renderer;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralbelix.utils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/* The ad SDK's part: renders an ad from -D properties and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class NativeRendererExample {
    @Test
    public void render() throws Exception {
        Ad ad = new Ad();
        // An unset property leaves its field null.
        ad.title = System.getProperty("title");
        ad.text = System.getProperty("text");
        ad.cta = System.getProperty("cta");
        // Rating defaults to "0", which the tests expect to hide the extra bar and show the link
        // CTA icon; for example, -Drating=4 should give the download icon and a visible store
        // logo.
        ad.rating = Double.parseDouble(System.getProperty("rating", "0"));
        ad.icon = System.getProperty("icon");
        ad.image = System.getProperty("image");
        ad.adChoice = System.getProperty("adChoice");
        NativeRenderer renderer = new NativeRenderer(RuntimeEnvironment.getApplication(), R.layout.native_ad);
        View root = renderer.createView(RuntimeEnvironment.getApplication(), 0);
        renderer.renderAdView(root, ad);
        ViewGroup area = root.findViewById(R.id.native_media_layout);
        ImageView cta = root.findViewById(R.id.native_cta_icon);
        // Prints each text view under its resource entry name, for example "native_title: ...".
        for (int id : new int[] {R.id.native_title, R.id.native_text, R.id.native_cta_txt, R.id.native_ad_install}) {
            System.out.println(root.getResources().getResourceEntryName(id) + ": " + ((TextView) root.findViewById(id)).getText());
        }
        System.out.println("rating: " + ((RatingBar) root.findViewById(R.id.native_star_rating)).getRating()
                + "\nextra bar, store logo, AdChoices visible: " + (root.findViewById(R.id.ad_extraBar).getVisibility() == View.VISIBLE)
                + ", " + (root.findViewById(R.id.native_gp_logo).getVisibility() == View.VISIBLE)
                + ", " + (root.findViewById(R.id.native_privacy_information_icon_image).getVisibility() == View.VISIBLE)
                + "\nCTA icon: " + root.getResources().getResourceEntryName(shadowOf(cta.getDrawable()).getCreatedFromResId())
                + "\nicon, media image show a picture: " + (NativeRendererTest.loaded(root.findViewById(R.id.native_icon_image)).getDrawable() != null)
                + ", " + (NativeRendererTest.loaded((ImageView) area.getChildAt(0)).getDrawable() != null)
                + "\nclickable views, without media: " + renderer.GetClickableViews(false).size() + ", " + renderer.GetClickableViews(true).size());
    }
}
