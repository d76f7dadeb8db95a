package unnamed;

import android.media.MediaCodecInfo;

/** Whether a platform codec can handle a MIME type at the required size. */
public final class CodecSupport {
    public static boolean isSupported(MediaCodecInfo info, String mimeType, FormatRequirements requirements) {
        for (String type : info.getSupportedTypes()) {
            // Types compare ignoring case; the first match decides and later types are not
            // checked.
            if (!type.equalsIgnoreCase(mimeType)) continue;
            MediaCodecInfo.VideoCapabilities video = info.getCapabilitiesForType(type).getVideoCapabilities();
            // Audio and other non-video codecs have no size to check.
            return video == null || video.isSizeSupported(requirements.width, requirements.height);
        }
        // No type of this codec matches mimeType.
        return false;
    }
}
