package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/** Decodes the frames of an animated image; the buffers are taken from and given back to bitmapProvider. */
public final class FrameDecoder {
    public final BufferProvider bitmapProvider;
    public ByteBuffer rawData;
    public Object header;
    public byte[] blockBuffer;
    public byte[] workBuffer;
    public int[] pixelBuffer;
    public Bitmap previousImage;
    public Object previousFrame;

    public FrameDecoder(BufferProvider bitmapProvider, ByteBuffer rawData, Object header) {
        this.bitmapProvider = bitmapProvider;
        this.rawData = rawData;
        this.header = header;
        // Only blockBuffer is allocated here. The other buffers and the frames stay null at this
        // point.
        this.blockBuffer = new byte[256];
    }
}
