// Stand-in for the ad SDK's internal seek point: a time and the byte position to read from.
package com.google.android.gms.internal.ads;

public final class r0_2 {
    public final long timeUs;
    public final long position;

    public r0_2(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }
}
