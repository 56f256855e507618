// Stand-in for the ad SDK's internal pair of seek points around a time.
package com.google.android.gms.internal.ads;

public final class o0_2 {
    public final r0_2 first;
    public final r0_2 second;

    public o0_2(r0_2 first, r0_2 second) {
        this.first = first;
        this.second = second;
    }
}
