// Stand-in for Facebook Audience Network's AdView: there is no ad server here, so a banner request
// never fills, no listener is called and the view stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    // An unfilled banner takes no room unless its layout gives it a size.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    // No ad ever loads, so the listener is never called.
    public void setAdListener(AdListener adListener) {
    }

    public void loadAd() {
        // No server: nothing is loaded and no listener is called.
    }

    // Nothing was loaded, so there is nothing to release.
    public void destroy() {
    }
}
