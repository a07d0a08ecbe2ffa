// Stand-in for the Audience Network SDK (com.facebook.ads): renders a native ad into a view. With
// no inventory nothing is ever loaded, so the view it gives is empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class NativeAdView {
    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd) {
        return new LinearLayout(context);
    }
}
