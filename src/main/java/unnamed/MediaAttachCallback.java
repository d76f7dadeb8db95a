/*
 * Serves two roles, chosen by kind, that reuse the same three generic fields. As a
 * video-optimization callback, target is a HomeFragment (kind 1) or a MyProductsFragment (any
 * other kind), payload is a File and userId is a size. onSuccess and onFailure then unlock the
 * fragment's save button, record the resulting file's URI and show a status line and a preview. As
 * a builder for MediaAttachment, payload is an ItemList, target is an optional element of it and
 * userId is set through setOriginalSize.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltatro.R;

import java.io.File;

public final class MediaAttachCallback {
    /**
     * Selects the onSuccess/onFailure branch, where 1 means HomeFragment and any other value means
     * MyProductsFragment, and, in the int constructor, whether 4 or the default initialization
     * runs.
     */
    public final int kind;
    public long userId;
    public Object payload;
    public Object target;


    /**
     * The callback constructor; the File in payload is deleted by onSuccess once the fragment
     * still has a context.
     */
    public MediaAttachCallback(BaseFragment target, long userId, File cacheDir, int kind) {
        this.kind = kind;
        this.target = target;
        this.userId = userId;
        this.payload = cacheDir;
    }

    public MediaAttachCallback(long userId, String payload, String target) {
        this.kind = 3;
        this.payload = payload;
        this.userId = userId;
        this.target = target;
    }

    /**
     * Leaves userId 0 and payload and target null; build would fail on the null payload cast.
     */
    public MediaAttachCallback(boolean flag) {
        this.kind = 0;
    }

    /**
     * Kind 4 gets two empty EntryMaps. Every other kind gets userId 0, the empty ItemList and no
     * target, which is the state build accepts.
     */
    public MediaAttachCallback(int i) {
        this.kind = i;
        switch (i) {
            case 4:
                this.payload = new EntryMap();
                this.target = new EntryMap();
                return;
            default:
                this.userId = 0;
                this.payload = ItemList.EMPTY;
                this.target = null;
                return;
        }
    }

    public final void setOriginalSize(long originalSize) {
        this.userId = originalSize;
    }

    public final MediaAttachment build() {
        // The membership check runs only for a non-empty list with a target set; an empty list
        // passes even when a target is present.
        if (!((ItemList) payload).isEmpty()) {
            Object obj = this.target;
            if (obj != null) {
                Assertions.check(((ItemList) payload).indexOf(obj) != -1);
            }
        }
        // The attachment is built from this object itself, so it reads the current field values.
        return new MediaAttachment(this);
    }

    /**
     * Each branch first clears the optimizing flag and re-enables saving, even when the fragment
     * has no context, so the UI is not left locked.
     */
    public final void onSuccess(File file) {
        switch (kind) {
            case 1:
                {
                    HomeFragment fragment = (HomeFragment) target;

                    fragment.videoOptimizing = false;
                    if (fragment.addProductSaveButton != null) {
                        fragment.addProductSaveButton.setEnabled(true);
                    }
                    if (fragment.getContext() != null) {
                        long originalSize = file.length();
                        // describeSizes receives the stored userId value and the output file's
                        // length; a null result selects the plain attached message instead of the
                        // sized one.
                        String sizeText = VideoHelper.describeSizes(userId, originalSize);
                        ((File) payload).delete();
                        fragment.selectedVideoUrl = Uri.fromFile(file).toString();
                        if (fragment.videoStatusText != null) {
                            if (sizeText != null) {
                                fragment.videoStatusText.setText(fragment.getString(R.string.video_attached_sizes, sizeText));
                            } else {
                                fragment.videoStatusText.setText(R.string.video_attached);
                            }
                        }
                        if (fragment.videoPreviewCard != null) {
                            fragment.videoPreviewCard.setVisibility(View.VISIBLE);
                            Context ctx = fragment.requireContext();
                            com.bumptech.glide.Glide.with(ctx)
                                    .load(fragment.selectedVideoUrl)
                                    .into(fragment.videoPreviewImage);
                        }
                    }
                }
                break;


            default:
                {
                    MyProductsFragment fragment = (MyProductsFragment) target;

                    fragment.isOptimizingVideo = false;
                    if (fragment.saveButton != null) {
                        fragment.saveButton.setEnabled(true);
                    }
                    if (fragment.getContext() != null) {
                        long originalSize = file.length();
                        String sizeText = VideoHelper.describeSizes(userId, originalSize);
                        ((File) payload).delete();

                        String uri = Uri.fromFile(file).toString();
                        // isEditing decides both which views are updated and whether videoUrl or
                        // addVideoUrl receives the URI.
                        TextView statusView = fragment.isEditing ? fragment.editVideoStatus : fragment.addVideoStatus;
                        View cardView = fragment.isEditing ? fragment.editVideoCard : fragment.addVideoCard;
                        ImageView preview = fragment.isEditing ? fragment.editVideoPreview : fragment.addVideoPreview;

                        if (fragment.isEditing) {
                            fragment.videoUrl = uri;
                        } else {
                            fragment.addVideoUrl = uri;
                        }
                        if (statusView != null) {
                            if (sizeText != null) {
                                statusView.setText(fragment.getString(R.string.video_attached_sizes, sizeText));
                            } else {
                                statusView.setText(R.string.video_attached);
                            }
                        }
                        // The preview loads only when both the card and the image view exist.
                        if (cardView != null && preview != null) {
                            cardView.setVisibility(View.VISIBLE);
                            Context c = fragment.requireContext();
                            com.bumptech.glide.Glide.with(c).load(uri).into(preview);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Failure still records and previews the given file, but shows the failure text; no size is
     * computed and the payload file is not deleted.
     */
    public final void onFailure(File file) {
        switch (kind) {
            case 1:
                {
                    HomeFragment fragment = (HomeFragment) target;

                    fragment.videoOptimizing = false;
                    if (fragment.addProductSaveButton != null) {
                        fragment.addProductSaveButton.setEnabled(true);
                    }
                    if (fragment.getContext() != null) {
                        fragment.selectedVideoUrl = Uri.fromFile(file).toString();
                        if (fragment.videoStatusText != null) {
                            fragment.videoStatusText.setText(R.string.video_attached_failed);
                        }
                        if (fragment.videoPreviewCard != null) {
                            fragment.videoPreviewCard.setVisibility(View.VISIBLE);
                            Context ctx = fragment.requireContext();
                            com.bumptech.glide.Glide.with(ctx)
                                    .load(fragment.selectedVideoUrl)
                                    .into(fragment.videoPreviewImage);
                        }
                    }
                }
                break;


            default:
                {
                    MyProductsFragment fragment = (MyProductsFragment) target;

                    fragment.isOptimizingVideo = false;
                    if (fragment.saveButton != null) {
                        fragment.saveButton.setEnabled(true);
                    }
                    if (fragment.getContext() != null) {
                        String uri = Uri.fromFile(file).toString();
                        TextView statusView = fragment.isEditing ? fragment.editVideoStatus : fragment.addVideoStatus;
                        View cardView = fragment.isEditing ? fragment.editVideoCard : fragment.addVideoCard;
                        ImageView preview = fragment.isEditing ? fragment.editVideoPreview : fragment.addVideoPreview;

                        if (fragment.isEditing) {
                            fragment.videoUrl = uri;
                        } else {
                            fragment.addVideoUrl = uri;
                        }
                        if (statusView != null) {
                            statusView.setText(R.string.video_attached_failed);
                        }
                        if (cardView != null && preview != null) {
                            cardView.setVisibility(View.VISIBLE);
                            Context c = fragment.requireContext();
                            com.bumptech.glide.Glide.with(c).load(uri).into(preview);
                        }
                    }
                }
                break;
        }
    }
}
