/*
 * Character Reader over an okio BufferedSource. The InputStreamReader that does the decoding is
 * created on the first read, using the charset that a byte-order mark names or the given charset
 * when there is none. Closing marks the reader closed and closes the decoder if one exists,
 * otherwise the source directly.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.Util;
import okio.BufferedSource;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

public final class SourceReader extends Reader {
    public final BufferedSource source;
    public final Charset charset;
    /**
     * Once set, every later read throws "Stream closed".
     */
    public boolean closed;
    public InputStreamReader streamReader;

    public SourceReader(BufferedSource bufferedSource, Charset charset) {
        super();
        Intrinsics.checkNotNullParameter(bufferedSource, "source");
        Intrinsics.checkNotNullParameter(charset, "charset");
        this.source = bufferedSource;
        this.charset = charset;
    }

    @Override
    public final void close() throws IOException {
        this.closed = true;
        InputStreamReader inputStreamReader = this.streamReader;
        Unit unit;
        if (inputStreamReader != null) {
            inputStreamReader.close();
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        // A non-null unit means the stream reader existed and was closed along with its underlying
        // stream, so the source is not closed a second time here.
        if (unit != null) {
            return;
        }
        this.source.close();
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        Intrinsics.checkNotNullParameter(cbuf, "cbuf");
        if (this.closed) {
            throw new IOException("Stream closed");
        }
        InputStreamReader inputStreamReader = this.streamReader;
        if (inputStreamReader == null) {
            BufferedSource bufferedSource = this.source;
            // readBomAsCharset checks for a byte-order mark first, so a BOM overrides
            // this.charset.
            inputStreamReader = new InputStreamReader(bufferedSource.inputStream(), Util.readBomAsCharset(bufferedSource, this.charset));
            this.streamReader = inputStreamReader;
        }
        return inputStreamReader.read(cbuf, off, len);
    }
}
