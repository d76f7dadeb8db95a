package unnamed;

import androidx.media3.extractor.SeekMap;

import java.io.IOException;

/**
 * Extracts a whole file as one sample of one image track, for formats known by a signature at the
 * start of the file (2 bytes, read big-endian).
 */
public final class ImageSampleExtractor implements Extractor {
    private static final int TRACK_ID = 1024;
    private static final int TRACK_TYPE_IMAGE = 4;
    private static final int READ_LENGTH = 1024;
    private static final int STATE_READING = 1;
    private static final int STATE_ENDED = 2;

    public final int fileSignature;
    public final int fileSignatureLength;
    public final String mimeType;
    private StreamTracker track;
    private int state;
    private int size;

    public ImageSampleExtractor(int fileSignature, int fileSignatureLength, String mimeType) {
        this.fileSignature = fileSignature;
        this.fileSignatureLength = fileSignatureLength;
        this.mimeType = mimeType;
    }

    @Override
    public boolean sniff(ReadableSource input) throws IOException {
        BitReader scratch = new BitReader(fileSignatureLength);
        input.peekFully(scratch.data, 0, fileSignatureLength);
        int signature = 0;
        for (int i = 0; i < fileSignatureLength; i++) {
            signature = (signature << 8) | scratch.readUnsignedByte();
        }
        return signature == fileSignature;
    }

    @Override
    public void init(WritableTrack output) {
        track = output.track(TRACK_ID, TRACK_TYPE_IMAGE);
        FormatBuilder format = new FormatBuilder();
        format.setSampleMimeType(mimeType);
        track.format(format.build());
        output.endTracks();
        output.setSeekMap(new SeekMap.Unseekable(-9223372036854775807L));
        state = STATE_READING;
    }

    @Override
    public int read(ReadableSource input, SeekPosition seekPosition) throws IOException {
        if (state == STATE_ENDED) {
            return -1;
        }
        int read = track.consumeSampleData(input::read, READ_LENGTH, true);
        if (read == -1) {
            state = STATE_ENDED;
            // the whole file is one key frame
            track.sampleMetadata(0, 1, size, 0, null);
            size = 0;
        } else {
            size += read;
        }
        return 0;
    }

    @Override
    public void seek(long position, long timeUs) {
        if (position == 0) {
            state = STATE_READING;
        }
        size = 0;
    }

    @Override
    public void release() {
    }
}
