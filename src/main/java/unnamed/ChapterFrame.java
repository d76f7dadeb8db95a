/*
 * Holds an ID3 chapter frame: an id, start and end times, byte offsets and nested sub-frames. The
 * constructor rejects a start time after the end time and scans the sub-frames for a title.
 * Equality covers every field including the sub-frame array, while the hash leaves sub-frames out,
 * which still keeps equal frames hashing alike. Parcel output writes the fields in a fixed order,
 * then the sub-frame count and each sub-frame.
 */
package unnamed;

import android.os.Parcel;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.Assertions;
import androidx.media3.extractor.metadata.id3.Id3Frame;
import androidx.media3.extractor.metadata.id3.TextInformationFrame;

import java.util.Arrays;
import java.util.Objects;

public final class ChapterFrame extends Id3Frame implements Metadata.Entry {
    public final String chapterId;
    public final long endOffset;
    public final int endTime;
    public final long startOffset;
    public final int startTime;
    public final Id3Frame[] subFrames;

    public ChapterFrame(String chapterId, int startTime, int endTime, long startOffset, long endOffset, Id3Frame[] subFrames) {
        super("CHAP");
        // checkArgument throws IllegalArgumentException when false; equal times pass, so a
        // zero-length chapter is allowed.
        Assertions.checkArgument(startTime <= endTime);
        this.chapterId = chapterId;
        this.startTime = startTime;
        this.endTime = endTime;
        String title = null;
        int length = subFrames.length;
        int i = 0;
        // first non-empty TIT2 sub-frame
        while (true) {
            if (i >= length) {
                break;
            }
            Id3Frame subFrame = subFrames[i];
            if ((subFrame instanceof TextInformationFrame) && ((TextInformationFrame) subFrame).id.equals("TIT2")) {
                TextInformationFrame textInformationFrame = (TextInformationFrame) subFrame;
                // A TIT2 frame with an empty value list is passed over and the scan goes on to
                // later sub-frames.
                if (!textInformationFrame.values.isEmpty()) {
                    title = (String) textInformationFrame.values.get(0);
                    break;
                }
            }
            i++;
        }
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.subFrames = subFrames;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ChapterFrame.class != o.getClass()) {
            return false;
        }
        ChapterFrame chapterFrame = (ChapterFrame) o;
        return this.startTime == chapterFrame.startTime && this.endTime == chapterFrame.endTime && this.startOffset == chapterFrame.startOffset && this.endOffset == chapterFrame.endOffset && Objects.equals(this.chapterId, chapterFrame.chapterId) && Arrays.equals(this.subFrames, chapterFrame.subFrames);
    }

    @Override
    public final int hashCode() {
        // Starts at 527 and multiplies by 31 per field: startTime 0 and endTime 10 give (527*31 +
        // 10)*31 = 506757 before the offsets, which are cast to int and so contribute only their
        // low 32 bits.
        int iHashCode = (((527 + this.startTime) * 31) + this.endTime) * 31;
        int i = (iHashCode + (int) this.startOffset) * 31;
        return ((i + (int) this.endOffset) * 31) + (this.chapterId != null ? this.chapterId.hashCode() : 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chapterId);
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        dest.writeLong(this.startOffset);
        dest.writeLong(this.endOffset);
        // The count goes first so a reader knows how many parcelables follow.
        dest.writeInt(this.subFrames.length);
        for (Id3Frame subFrame : this.subFrames) {
            dest.writeParcelable(subFrame, 0);
        }
    }
}
