package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root view of fragment_image, one carousel page. The pager adapters shrink and grow it while a
 * swipe is in progress. The page fragments cast it to RelativeLayout and give its image
 * RelativeLayout.LayoutParams, so it is a RelativeLayout despite its name.
 */
public class Carousel2020LinearLayout extends RelativeLayout {

    public Carousel2020LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scales the page about its centre by the same factor on both axes, 1.0 being full size.
     */
    public void setScaleBoth(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
