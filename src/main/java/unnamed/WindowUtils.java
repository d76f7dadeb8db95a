package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.core.provider.FontRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static helpers shared by windows, initializers and background set-up.
 */
public final class WindowUtils {
    private WindowUtils() {
    }

    /**
     * The emoji set-up of this device: the system app that provides the emoji font, with the
     * certificates it is signed with; null when no system font provider is installed.
     */
    public static EmojiConfig buildEmojiConfig(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // With flags 0, every provider answering the emoji font action is listed, in the order the
        // system returns.
        List<ResolveInfo> providers = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo resolveInfo : providers) {
            ProviderInfo provider = resolveInfo.providerInfo;
            // Only system apps count; a provider from a user-installed app is skipped.
            if (provider == null || provider.applicationInfo == null
                    || (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            try {
                Signature[] signatures = packageManager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures;
                List<byte[]> certificates = new ArrayList<>();
                // Null signatures give an empty certificate list, not a failure.
                if (signatures != null) {
                    for (Signature signature : signatures) {
                        certificates.add(signature.toByteArray());
                    }
                }
                // All the signatures form one certificate set. The first system provider that
                // resolves is used, and later ones are never checked.
                FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", Collections.singletonList(certificates));
                return new EmojiConfig(new FontMetadataLoader(context, request));
            } catch (PackageManager.NameNotFoundException e) {
                // The provider went away meanwhile; try the next one.
            }
        }
        // Also reached when every system provider disappeared before its package info could be
        // read.
        return null;
    }

    /** A new anti-aliased paint. */
    public static PaintHolder createPaint() {
        return new PaintHolder(new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG));
    }
}
