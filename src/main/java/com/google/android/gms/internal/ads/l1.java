/*
 * Keeps an index of sample positions and passes one chunk's bytes on to a. b records a position
 * together with the sample counter that d advances, growing both arrays by half when they are
 * full, and c trims them to the j entries in use. a turns a time into the surrounding index
 * entries, and f picks the starting sample number for a position. e sets a chunk's size, then h is
 * called until it returns true, passing timing and a flag to a once the last byte arrives.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.util.Arrays;

final class l1 {
    protected final u0_2 a;
    private final long d;
    private int[] l;
    private final int b;
    private final int e;
    private long[] k;
    private final int c;
    private int h;
    private int g;
    private int f;
    private int i;
    private int j;

    public l1(int fourCC, int framedFourCC, long durationUs, int timescale, u0_2 output) {
        // Any mode other than 1 becomes 2. With mode 1, c stays -1, so g matches b alone.
        if (framedFourCC != 1) {
            framedFourCC = 2;
        }
        this.d = durationUs;
        this.e = timescale;
        this.a = output;
        this.b = i(fourCC, framedFourCC == 2 ? 1667497984 : 1651965952);
        this.c = framedFourCC == 2 ? i(fourCC, 1650720768) : -1;
        this.k = new long[512];
        this.l = new int[512];
    }

    // Combines the two ASCII digits of the track number with the chunk type.
    private static int i(int track, int type) {
        // Track 7 gives (55 << 8) | 48 = 14128, and type is then ORed in.
        int tens = track / 10;
        return track % 10 + 48 << 8 | tens + 48 | type;
    }

    private final long j(int sampleNumber) {
        // Uses long arithmetic and multiplies before dividing: d = 1000000 and e = 30 give j(1) =
        // 33333.
        return (this.d * sampleNumber) / ((long) this.e);
    }

    private final r0_2 k(int index) {
        return new r0_2(((long) this.l[index]) * j(1), this.k[index]);
    }

    public final o0_2 a(long timeUs) {
        // j(1) must be nonzero. With j(1) = 33333, time 100000 maps to sample 3.
        int target = (int) (timeUs / j(1));
        int precedingIndex = i43.j(this.l, target, true, true);
        if (this.l[precedingIndex] == target) {
            r0_2 point = k(precedingIndex);
            return new o0_2(point, point);
        }
        r0_2 first = k(precedingIndex);
        if (precedingIndex + 1 < this.k.length) {
            return new o0_2(first, k(precedingIndex + 1));
        }
        return new o0_2(first, first);
    }

    public final void b(long sampleTime) {
        if (this.j == this.l.length) {
            // Grows by half, so 512 becomes 768.
            this.k = Arrays.copyOf(this.k, (this.k.length * 3) / 2);
            this.l = Arrays.copyOf(this.l, (this.l.length * 3) / 2);
        }
        this.k[this.j] = sampleTime;
        this.l[this.j] = this.i;
        this.j++;
    }

    public final void c() {
        this.k = Arrays.copyOf(this.k, this.j);
        this.l = Arrays.copyOf(this.l, this.j);
    }

    public final void d() {
        this.i++;
    }

    public final void e(int size) {
        this.f = size;
        this.g = size;
    }

    public final void f(long sampleTime) {
        int match = this.j == 0 ? 0 : this.l[i43.k(this.k, sampleTime, true, true)];
        this.h = match;
    }

    public final boolean g(int code) {
        return this.b == code || this.c == code;
    }

    public final boolean h(r_2 input) throws IOException {
        boolean done = true;
        int bytesRead = this.a.e(input, this.g, false);
        int remaining = this.g - bytesRead;
        this.g = remaining;
        if (remaining != 0) {
            done = false;
        }
        if (done) {
            // A zero size skips the call to a but still advances h. The flag is 1 only when h is a
            // recorded sample number.
            if (this.f > 0) {
                this.a.b(j(this.h), Arrays.binarySearch(this.l, this.h) >= 0 ? 1 : 0, this.f, 0, null);
            }
            this.h++;
        }
        return done;
    }
}
