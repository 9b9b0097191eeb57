// Stand-in for AdMob's banner (not served by the registry; ad services are not rebuilt here):
// an empty view of banner height that keeps the last request. No ad is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
    }
}
