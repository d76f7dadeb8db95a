/*
 * Adapts either a ByteBuffer or another InputStream to the InputStream API, with kind fixed by the
 * constructor (0 for the buffer, 1 for the stream) and every override switching on it. In buffer
 * mode, reads, skips and mark/reset move the buffer's own position, so the stream consumes the
 * buffer it was given. In stream mode, calls pass through to the wrapped stream, and mark doubles
 * as the available() figure, which drops to 0 once any read returns -1.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class BufferInputStream extends InputStream {
   public final int kind;
   public final Object source;
   // buffer mode: marked position (-1 when unset); stream mode: the value reported by available()
   public int mark;

   public BufferInputStream(InputStream ins) {
      super();
      this.kind = 1;
      this.source = ins;
      // Stream mode starts available() at this fixed positive value instead of asking the wrapped
      // stream, and keeps it until a read returns -1.
      this.mark = 1073741824;
   }

   public BufferInputStream(ByteBuffer buf) {
      super();
      this.kind = 0;
      // -1 means no mark has been set yet, which reset() rejects.
      this.mark = -1;
      this.source = buf;
   }

    @Override
   public final int read() throws IOException {
      switch (this.kind) {
           default: {
               ByteBuffer bb = (ByteBuffer) this.source;
               // Masking with 255 turns the signed byte into 0..255, so a stored byte of -1 reads
               // as 255 and stays distinct from the -1 end-of-stream result.
               return !bb.hasRemaining() ? -1 : bb.get() & 255;
           }
           case 1:
           {
               InputStream ins = (InputStream)this.source;
               int result = ins.read();
               if (result == -1) {
           this.mark = 0;
        }

        return result;
         }
      }
   }

    @Override
   public final int read(byte[] bytes, int off, int len) throws IOException {
      switch (this.kind) {
          default: {
              ByteBuffer bb = (ByteBuffer) this.source;
              if (!bb.hasRemaining()) {
                  return -1;
              } else {
                  // Clamped to what is left: with 10 bytes remaining and len 64, 10 bytes are
                  // copied and 10 returned; a len of 0 with bytes remaining returns 0, not -1.
                  len = Math.min(len, bb.remaining());
                  bb.get(bytes, off, len);
                  return len;
              }
          }
          case 1: {
              InputStream ins = (InputStream) this.source;
              int result = ins.read(bytes, off, len);
              if (result == -1) {
                  this.mark = 0;
              }

              return result;
          }
      }
   }

    @Override
   public final long skip(long n) throws IOException {
      switch (this.kind) {
          default: {
              ByteBuffer bb = (ByteBuffer) this.source;
              if (!bb.hasRemaining()) {
                  return -1;
              } else {
                  // Skips by moving the position directly, at most the remaining count: n of 100
                  // with 30 remaining moves 30 and returns 30.
                  n = Math.min(n, bb.remaining());
                  ((Buffer) bb).position((int) ((long) bb.position() + n));
                  return n;
              }
          }
          case 1: {
              InputStream ins = (InputStream) this.source;
              return ins.skip(n);
          }
      }
   }

    @Override
   public final int available() {
      switch (this.kind) {
          default: {
              ByteBuffer bb = (ByteBuffer) this.source;
              return bb.remaining();
          }
          case 1: {
              // Reports the stored figure rather than asking the wrapped stream.
              return this.mark;
          }
      }
   }

    @Override
   public void close() throws IOException {
      switch (this.kind) {
          default:
              // A buffer holds nothing to release, so only the base close runs.
              super.close();
              break;
          case 1: {
              InputStream ins = (InputStream) this.source;
              ins.close();
          }
      }
   }

    @Override
   public void mark(int readLimit) {
      switch (this.kind) {
          default: {
              synchronized (this) {
                  // readLimit is ignored, because rewinding a buffer's position works however many
                  // bytes were read since; the lock is shared with reset().
                  this.mark = ((ByteBuffer) this.source).position();
                  return;
              }
          }
          case 1: {
              // The base mark does nothing, and markSupported reports false for this mode.
              super.mark(readLimit);
          }
      }
   }

    @Override
   public boolean markSupported() {
      switch (this.kind) {
          default:
              return true;
          case 1: {
              return super.markSupported();
          }
      }
   }

    @Override
   public void reset() throws IOException {
      switch (this.kind) {
          default:
              // The base reset throws IOException, in line with stream mode not supporting marks.
              super.reset();
              break;
          // Restores the position saved by mark(); the mark is kept, so reset can be repeated.
          case 0: {
              synchronized (this) {
                  if (this.mark == -1) {
                      throw new IOException("Cannot reset to unset mark position");
                  }

                  ((Buffer) this.source).position(this.mark);
              }
          }
      }
   }

    @Override
   public int read(byte[] bytes) throws IOException {
      switch (this.kind) {
          default:
              // The base version forwards to the three-argument read over the whole array, which
              // handles the buffer.
              return super.read(bytes);
          case 1: {
              int res = ((InputStream) this.source).read(bytes);
              if (res == -1) {
                  this.mark = 0;
              }

              return res;
          }
      }
   }

}
