package io;

import com.google.android.gms.internal.ads.ew;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads the puzzle database asset: exact byte counts from the stream an ew holds (n), keeping its
 * position counter (m) in step.
 */
public final class StreamUtils {
    // Text in the database (shared characters, table, levels) is UTF-8.
    public static final Charset charset = StandardCharsets.UTF_8;

    // Fails with EOFException when the stream ends before count bytes.
    public static byte[] readBytes(ew source, int count) throws IOException {
        // A count of 0 returns an empty array without reading.
        byte[] bytes = new byte[count];
        InputStream stream = source.n;
        int done = 0;
        // read may return fewer bytes than asked, so loop until all count bytes are in.
        while (done < count) {
            int read = stream.read(bytes, done, count - done);
            if (read < 0) {
                throw new EOFException();
            }
            done += read;
        }
        // m moves only after the full count is read. On EOFException it stays where it was.
        source.m += count;
        return bytes;
    }
}
