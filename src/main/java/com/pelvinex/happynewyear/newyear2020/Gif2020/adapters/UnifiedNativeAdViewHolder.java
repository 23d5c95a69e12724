/*
 * Wraps a native ad row. The constructor finds the NativeAdView with ID ad_view and registers each
 * asset view it finds inside it (media, headline, body, call to action, icon, price, stars, store,
 * advertiser), so the ad view knows which child shows which asset. Each asset is looked up and
 * registered on its own, so a layout that lacks some of them still gets the rest registered. This
 * holder sets no ad content itself.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pelvinex.happynewyear.newyear2020.Gif2020.R;

public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

    private NativeAdView adView;

    public UnifiedNativeAdViewHolder(View view) {
        super(view);
        // This is null when the layout has no ad_view, and then no asset view is registered. Asset
        // views are searched for only under adView, so they must sit inside it.
        adView = (NativeAdView )view.findViewById(R.id.ad_view);

        if(adView != null )
        {
            // media
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            if(mediaView != null )
            {
                adView.setMediaView( mediaView );
            }

            // headline
            View headlineView  = adView.findViewById(R.id.ad_headline);
            if( headlineView != null )
                adView.setHeadlineView( headlineView );

            // body
            View bodyView   = adView.findViewById(R.id.ad_body);
            if(bodyView != null )
                adView.setBodyView( bodyView );

            // callToAction
            View callToActionView   = adView.findViewById(R.id.ad_call_to_action);
            if(callToActionView != null )
                adView.setCallToActionView( callToActionView );

            // iconView
            View iconView   = adView. findViewById(R.id.ad_icon);
            if( iconView != null )
                adView.setIconView( iconView );

            // priceView
            View priceView   = adView.findViewById(R.id.ad_price);
            if( priceView != null )
                adView.setPriceView(priceView );

            // starRatingView
            View starRatingView   = adView.findViewById(R.id.ad_stars);

            if( starRatingView != null )
                adView.setStarRatingView(starRatingView );

            // storeView
            View storeView = adView.findViewById( R.id.ad_store );

            if( storeView != null )
                adView.setStoreView(storeView );

            // advertiser
            View advertiserView = adView.findViewById( R.id.ad_advertiser );
            if( advertiserView != null )
                adView.setAdvertiserView(advertiserView );



        }



    }

    /**
     * @return Returns The  AdView.
     */
    public NativeAdView getAdView()
    {
        // Null if the inflated layout lacked ad_view.
        return  adView;
    }
}
