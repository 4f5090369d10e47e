/* Stand-in for the native ad templates' style: it holds nothing, as no native ad is shown here. */
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
