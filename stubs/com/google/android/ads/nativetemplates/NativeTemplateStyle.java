// Stand-in for the native-ad templates (com.google.android.ads.nativetemplates): how a template
// view draws its ad.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    private NativeTemplateStyle() {
    }

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
