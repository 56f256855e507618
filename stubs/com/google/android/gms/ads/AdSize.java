// Stand-in for the ad SDK's banner size.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // Ignores context and widthDp; the SDK derives the size from them.
        return new AdSize();
    }
}
