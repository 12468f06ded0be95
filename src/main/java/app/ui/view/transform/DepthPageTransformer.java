/*
 * Page transformer that scales and fades each page by its distance from the centre, then shifts it
 * by offset and by a term that closes the gap the shrink leaves.
 */
package app.ui.view.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages off centre shrink and fade; pageWidth follows the pager's width and offset is the shift
 * of the centred page.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    public int pageWidth;
    public float offset;

    @Override
    public void transformPage(View page, float position) {
        // Example: position 0.5 gives scale 0.925 and alpha 0.75; position 1 or beyond reaches the
        // floors of 0.85 and 0.5.
        float scale = Math.max(0.85f, 1 - Math.abs(position) * 0.15f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(Math.max(0.5f, 1 - Math.abs(position) * 0.5f));
        // Example: pageWidth 1000, position 1 and scale 0.85 give offset - 1000 * 0.15 / 2 =
        // offset - 75, pulling the right-hand page towards the centre.
        page.setTranslationX(offset - position * pageWidth * (1 - scale) / 2);
    }
}
