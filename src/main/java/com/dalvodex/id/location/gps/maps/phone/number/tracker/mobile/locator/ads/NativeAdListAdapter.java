package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.ads;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the rows of another adapter with fetched native ads between them: the first ad at the
 * first ad position, then one after every ad interval rows, at most max ads, and only where a row
 * follows. Until an ad has been fetched the list shows the wrapped rows alone.
 */
public class NativeAdListAdapter extends BaseAdapter {
    private final Context context;
    private final AdLoader adLoader;
    private final List<UnifiedNativeAd> fetchedAds = new ArrayList<>();
    private final PositionCalculator positionCalculator = new PositionCalculator();
    private ListAdapter adapter;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public NativeAdListAdapter(Context context, String adUnitId) {
        this.context = context;
        adLoader = new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        // The newest ads are kept; the oldest gives way once max ads are held.
                        fetchedAds.add(ad);
                        if (fetchedAds.size() > positionCalculator.maxAds) {
                            fetchedAds.remove(0).destroy();
                        }
                        notifyDataSetChanged();
                    }
                })
                .build();
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(adapterObserver);
        reloadAds();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setMaxAds(int maxAds) {
        positionCalculator.maxAds = maxAds;
    }

    public void setAdInterval(int adInterval) {
        positionCalculator.adInterval = adInterval;
    }

    public void setFirstAdPosition(int firstAdPosition) {
        positionCalculator.firstAdPosition = firstAdPosition;
    }

    public int getFetchedAdCount() {
        return fetchedAds.size();
    }

    public PositionCalculator getPositionCalculator() {
        return positionCalculator;
    }

    /**
     * Asks for one more ad; it joins the list when it arrives.
     */
    public void reloadAds() {
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void destroyAds() {
        for (UnifiedNativeAd ad : fetchedAds) {
            ad.destroy();
        }
        fetchedAds.clear();
        notifyDataSetChanged();
    }

    private boolean isAd(int position) {
        return positionCalculator.isAdPosition(position, fetchedAds.size(), adapter.getCount());
    }

    private int originalPosition(int position) {
        return positionCalculator.getOriginalPosition(position, fetchedAds.size(), adapter.getCount());
    }

    @Override
    public int getCount() {
        return adapter.getCount() + positionCalculator.getAdCount(fetchedAds.size(), adapter.getCount());
    }

    @Override
    public Object getItem(int position) {
        if (isAd(position)) {
            return fetchedAds.get(positionCalculator.getAdIndex(position));
        }
        return adapter.getItem(originalPosition(position));
    }

    @Override
    public long getItemId(int position) {
        if (isAd(position)) {
            return -1;
        }
        return adapter.getItemId(originalPosition(position));
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isAd(position)) {
            return adapter.getViewTypeCount();
        }
        return adapter.getItemViewType(originalPosition(position));
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isAd(position) && adapter.isEnabled(originalPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isAd(position)) {
            return adapter.getView(originalPosition(position), convertView, parent);
        }
        UnifiedNativeAd ad = fetchedAds.get(positionCalculator.getAdIndex(position));
        UnifiedNativeAdView adView = (UnifiedNativeAdView) convertView;
        if (adView == null) {
            adView = new UnifiedNativeAdView(context);
            TextView headline = new TextView(context);
            adView.addView(headline);
            adView.setHeadlineView(headline);
        }
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        adView.setNativeAd(ad);
        return adView;
    }

    /**
     * Where the ads stand: ad k (from 0) is at list position firstAdPosition + k * (adInterval + 1).
     */
    public static class PositionCalculator {
        int firstAdPosition = 0;
        int adInterval = 10;
        int maxAds = 3;

        /**
         * The ads shown among sourceCount rows: no more than are fetched or allowed, and each
         * with a row after it.
         */
        public int getAdCount(int fetchedAdCount, int sourceCount) {
            int ads = 0;
            while (ads < Math.min(fetchedAdCount, maxAds)
                    && firstAdPosition + ads * adInterval < sourceCount) {
                ads++;
            }
            return ads;
        }

        public boolean isAdPosition(int position, int fetchedAdCount, int sourceCount) {
            int offset = position - firstAdPosition;
            return offset >= 0 && offset % (adInterval + 1) == 0
                    && getAdIndex(position) < getAdCount(fetchedAdCount, sourceCount);
        }

        int getAdIndex(int position) {
            return (position - firstAdPosition) / (adInterval + 1);
        }

        /**
         * The wrapped adapter's index of the row at a list position: the position less the ads
         * that stand before it.
         */
        public int getOriginalPosition(int position, int fetchedAdCount, int sourceCount) {
            int adCount = getAdCount(fetchedAdCount, sourceCount);
            int adsBefore = 0;
            while (adsBefore < adCount && firstAdPosition + adsBefore * (adInterval + 1) < position) {
                adsBefore++;
            }
            return position - adsBefore;
        }
    }
}
