// Stand-in for the native-ad templates (com.google.android.ads.nativetemplates), which no registry
// serves: the view a native ad is shown in. It stays empty, as no ad ever arrives.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    /**
     * The ad is ignored, so the view stays empty.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
