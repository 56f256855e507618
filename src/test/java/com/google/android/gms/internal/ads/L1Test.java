/*
 * Tests l1 end to end, with the nested Output standing in as the u0_2 sink that l1 writes to.
 * Output keeps every byte handed to its e, and its b overwrites four fields, so the final asserts
 * see the whole sample and the last b call. The test method calls l1 in a fixed order: g, then b
 * and d for each chunk, c once, a twice, then f, e and h twice, asserting the results of each
 * stage before going on.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.junit.Test;

public class L1Test {

    /** Takes at most 3 bytes per call and records the last sample's metadata. */
    static final class Output implements u0_2 {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        long timeUs = -1;
        int flags = -1;
        int size = -1;
        /**
         * Starts non-null, so the assertNull on extra passes only if b was really called with a
         * null extra.
         */
        Object extra = "unset";

        @Override
        public int e(r_2 input, int length, boolean allowEndOfInput) throws IOException {
            // A five-byte sample cannot arrive in one e call, because each call takes at most
            // three bytes.
            byte[] buf = new byte[Math.min(length, 3)];
            int n = input.a(buf, 0, buf.length);
            bytes.write(buf, 0, n);
            return n;
        }

        @Override
        public void b(long timeUs, int flags, int size, int offset, Object extra) {
            this.timeUs = timeUs;
            this.flags = flags;
            this.size = size;
            this.extra = extra;
        }
    }

    @Test
    public void indexesChunksSeeksAndReadsASample() throws IOException {
        Output out = new Output();
        // Track 0, video chunks ("00dc"), 25 frames a second: 40,000 us a frame.
        l1 index = new l1(0, 2, 1_000_000, 25, out);
        assertTrue(index.g(0x63643030));

        // Five chunks at 100, 200, ...; chunks 0 and 3 are key frames.
        for (int chunk = 0; chunk < 5; chunk++) {
            // The argument is 100 for chunk 0 and 400 for chunk 3, the positions the seek asserts
            // expect.
            if (chunk == 0 || chunk == 3) {
                index.b(100 + 100 * chunk);
            }
            index.d();
        }
        index.c();

        // 120,000 / 40,000 = 3, so the time falls exactly on a key frame. r0_2 does not override
        // equals, so the assert on first and second passes only if the same object fills both
        // slots.
        o0_2 exact = index.a(120_000); // frame 3 is a key frame
        assertEquals(120_000, exact.first.timeUs);
        assertEquals(400, exact.first.position);
        assertEquals(exact.first, exact.second);

        // 80,000 / 40,000 = 2. Key frame 0 (0 us, at 100) is the nearest at or before it, and key
        // frame 3 (120,000 us, at 400) is the next after it.
        o0_2 between = index.a(80_000); // frame 2 lies between key frames 0 and 3
        assertEquals(0, between.first.timeUs);
        assertEquals(100, between.first.position);
        assertEquals(120_000, between.second.timeUs);
        assertEquals(400, between.second.position);

        // Seek to the chunk at 400 (frame 3) and read its 5 bytes in two calls.
        index.f(400);
        index.e(5);
        // The sixth byte should stay unread; the array assert shows that reading stops at the five
        // bytes given to e.
        ByteArrayInputStream data = new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5, 6});
        // ByteArrayInputStream.read(byte[], int, int) has the shape of r_2.a and likewise returns
        // -1 at the end of the data.
        r_2 input = data::read;
        assertFalse(index.h(input));
        assertTrue(index.h(input));
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, out.bytes.toByteArray());
        assertEquals(120_000, out.timeUs);
        // In u0_2, flag 1 marks a key sample, which fits frame 3.
        assertEquals(1, out.flags);
        assertEquals(5, out.size);
        assertNull(out.extra);
    }
}
