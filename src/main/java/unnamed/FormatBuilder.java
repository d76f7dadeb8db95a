/*
 * Mutable collector of media format fields, filled through setters or direct field writes and
 * turned into a FormatWrapper by build, which passes this builder in. The no-argument constructor
 * seeds unset values: -1 for most numeric fields, Long.MAX_VALUE for subsampleOffsetUs, 1 for
 * pixelWidthHeightRatio and pcmEncodingScale, and an empty initialization list. The int
 * constructor skips all of that, so every field keeps the Java default of zero, false or null.
 */
package unnamed;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.MimeTypes;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class FormatBuilder {
	public int cryptoType;
	public boolean encrypted;
	public byte[] encryptionKey;
	public DrmInitData drmInitData;
	public int rotationDegrees;
	public int sampleRate;
	public String id;
	public String label;
	public String containerMimeType;
	public int selectionFlags;
	public int roleFlags;
	public String inputFormat;
	public ColorInfo colorInfo;
	public Object metadata;
	public String drmFormat;
	public String codecs;
	public String sampleMimeType;
	public List dependencies;
	public LanguageInfo language;
	public boolean isDefault;
	public List initializationData;
	public float displayAspectRatio;
	public int channelMask;
	public int bitrate;
	public int maxInputSize;
	public int peakBitrate;
	public long subsampleOffsetUs;
	public int width;
	public int channelCount;
	public int stereoMode;
	public int encoderDelay;
	public int encoderPadding;
	public float frameRate;
	public float pixelWidthHeightRatio;
	public int tileCountHorizontal;
	public int tileCountVertical;
	public int pcmEncoding;
	public int pixelWidth;
	public int height;
	public int pixelHeight;
	public int bufferSize;
	public int pcmEncodingScale;
	public int outputFlags;
	public int encryptionFlags;
	public int referenceCount;
	public int encoderFlags;
	public int accessibilityChannel;

	public FormatBuilder() {
		ImmutableList sharedDefault = ImmutableList.of();
		initializationData = ImmutableList.of();
		// -1 marks a value as not yet known; setFrameRate explicitly accepts -1 for that reason.
		displayAspectRatio = -1.0F;
		channelMask = -1;
		bitrate = -1;
		maxInputSize = -1;
		peakBitrate = -1;
		// The offset uses Long.MAX_VALUE rather than -1 as its unset value.
		subsampleOffsetUs = Long.MAX_VALUE;
		width = -1;
		channelCount = -1;
		stereoMode = -1;
		encoderDelay = -1;
		encoderPadding = -1;
		frameRate = -1.0F;
		// 1.0 means square pixels, so an unset ratio leaves dimensions unscaled.
		pixelWidthHeightRatio = 1.0F;
		tileCountHorizontal = -1;
		tileCountVertical = -1;
		pcmEncoding = -1;
		pixelWidth = -1;
		height = -1;
		pixelHeight = -1;
		bufferSize = -1;
		pcmEncodingScale = 1;
		outputFlags = -1;
		encryptionFlags = -1;
		referenceCount = 0;
		encoderFlags = 0;
		accessibilityChannel = -1;
	}

	public FormatBuilder(int marker) {
	}

	public final void clearEncryption() {
		// Only cryptoType is reset; encrypted, encryptionKey and drmInitData keep whatever they
		// held.
		cryptoType = 0;
	}

	public final void setChannelMask(int channelMask) {
		this.channelMask = channelMask;
	}

	public final void setPcmEncoding(int n) {
		pcmEncoding = n;
	}

	public final void setRotationDegrees(int rotationDegrees) {
		this.rotationDegrees = rotationDegrees;
	}

	public final void setCodecs(String string) {
		// Codecs and sampleMimeType are both passed through MimeTypes.normalizeMimeType, so the
		// stored value can differ from the argument.
		codecs = MimeTypes.normalizeMimeType(string);
	}

	public final void setDrmInitData(DrmInitData drmInitData) {
		this.drmInitData = drmInitData;
	}

	public final void setSampleMimeType(String string) {
		sampleMimeType = MimeTypes.normalizeMimeType(string);
	}

	public final void setSampleRate(int n) {
		sampleRate = n;
	}

	public final void setChannelCount(int n) {
		channelCount = n;
	}

	public final void setHeight(int n) {
		height = n;
	}

	public final void setColorInfo(ColorInfo colorInfo) {
		this.colorInfo = colorInfo;
	}

	public final void setWidth(int n) {
		width = n;
	}

	// accepts -1 (unset) or a positive rate
	public final void setFrameRate(float f) {
		Assertions.check(f == -1.0F || f > 0.0F);
		frameRate = f;
	}

	public final void setDefaultMaxInputSize() {
		// Sets a fixed 4096 regardless of the format's other fields.
		maxInputSize = 4096;
	}

	public final FormatWrapper build() {
		return new FormatWrapper(this);
	}
}
