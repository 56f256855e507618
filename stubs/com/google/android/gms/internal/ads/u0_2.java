// Stand-in for the ad SDK's internal track output, to which l1 hands sample bytes and metadata.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public interface u0_2 {
    /** Takes up to length sample bytes from input; returns how many it took. */
    int e(r_2 input, int length, boolean allowEndOfInput) throws IOException;

    /** Ends a sample: its time, flags (1 = key sample), size, offset from the end, extra data. */
    void b(long timeUs, int flags, int size, int offset, Object extra);
}
