/*
 * Wraps a non-null Drawable as a held resource whose behaviour is chosen by wrappedType. Type 0
 * treats the drawable as a FrameAnimationDrawable backed by a FrameSequenceLoader and its
 * FrameDecoder; any other value treats it as an ordinary Drawable. getType and getSize report the
 * class and a size estimate, prepareForDraw warms the bitmap before drawing, get hands out a
 * separate instance when the drawable has constant state, and release stops a type 0 animation and
 * returns its bitmaps and arrays to their pools.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Objects;

public final class DrawableResource implements HeldResource, Preparable {
	public final int wrappedType;

	public final Drawable drawable;

	public DrawableResource(Drawable drawable, int wrappedType) {
		this.wrappedType = wrappedType;
		Objects.requireNonNull(drawable, "Argument must not be null");
		this.drawable = drawable;
	}

	@Override
	public final Class getType() {
		switch (wrappedType) {
			case 0:
				return FrameAnimationDrawable.class;
			default:
				return drawable.getClass();
		}
	}

	@Override
	public final int getSize() {
		switch (wrappedType) {
			case 0:
				FrameSequenceLoader frameData = (FrameSequenceLoader) ((FrameAnimationDrawable) drawable).state.frameLoader;
				FrameDecoder frameReader = frameData.decoder;
				// Type 0 sums the raw data limit, the block buffer length, four per pixel buffer
				// entry and frameSize; e.g. limit 1000, block 256, 100 pixels and frameSize 400
				// give 1000 + 256 + 400 + 400 = 2056.
				int size = frameReader.rawData.limit() + frameReader.blockBuffer.length;
				size += frameReader.pixelBuffer.length*4;
				size += frameData.frameSize;
				return size;
			default:
				Drawable drawable = this.drawable;
				int width = drawable.getIntrinsicWidth();
				int height = drawable.getIntrinsicHeight();
				// Four per pixel of the intrinsic size, floored at 1 so unknown or zero dimensions
				// never give zero or a negative size; e.g. 10x20 gives 800, while width -1 with
				// height 5 gives -20 and so 1.
				return Math.max(1, height * (width*4));
		}
	}

	@Override
	public void prepareForDraw() {
		switch (wrappedType) {
			case 0:
				Drawable target = drawable;
				((FrameSequenceLoader) ((FrameAnimationDrawable) target).state.frameLoader).firstFrame.prepareToDraw();
				return;
			default:
				prepareDrawable();
				return;
		}
	}

	private final void clearState() {
	}

	/**
	 * Unlike prepareForDraw, this checks the actual drawable class, so a BitmapDrawable warms its
	 * bitmap and an animation warms its first frame; other drawables are left untouched.
	 */
	public final void prepareDrawable() {
		Drawable target = drawable;

		if (target instanceof BitmapDrawable) {
			((BitmapDrawable) target).getBitmap().prepareToDraw();
		} else if (target instanceof FrameAnimationDrawable) {
			((FrameSequenceLoader) ((FrameAnimationDrawable) target).state.frameLoader).firstFrame.prepareToDraw();
		}
	}

	@Override
	public final Object get() {
		Drawable target = drawable;
		// A new drawable from the constant state gives each caller its own instance; without
		// constant state the held drawable itself is returned and is shared.
		Drawable.ConstantState state = target.getConstantState();
		if (state == null) {
			return target;
		} else {
			return state.newDrawable();
		}
	}

	@Override
	public final void release() {
		switch (wrappedType) {
			case 0:
				// Stops the animation and marks it recycled before tearing down the loader, then
				// drops callbacks and hands the first frame and each non-null current, next and
				// pending FrameTarget back, nulling those fields.
				FrameAnimationDrawable target = (FrameAnimationDrawable) drawable;
				target.stop();
				target.recycled = true;
				FrameSequenceLoader frameData = (FrameSequenceLoader) target.state.frameLoader;
				frameData.callbacks.clear();
				Bitmap frameBitmap = frameData.firstFrame;
				if (frameBitmap != null) {
					frameData.bitmapPool.put(frameBitmap);
					frameData.firstFrame = null;
				}
				frameData.running = false;
				FrameTarget currentFrameInfo = frameData.currentFrame;
				ImageRequestManager frameBufferProvider = frameData.requestManager;
				if (currentFrameInfo != null) {
					frameBufferProvider.clear(currentFrameInfo);
					frameData.currentFrame = null;
				}
				FrameTarget loadingFrameInfo = frameData.nextFrame;
				if (loadingFrameInfo != null) {
					frameBufferProvider.clear(loadingFrameInfo);
					frameData.nextFrame = null;
				}
				FrameTarget pendingFrameInfo = frameData.pendingFrame;
				if (pendingFrameInfo != null) {
					frameBufferProvider.clear(pendingFrameInfo);
					frameData.pendingFrame = null;
				}
				FrameDecoder frameAsset = frameData.decoder;
				frameAsset.header = null;
				byte[] bytes = frameAsset.blockBuffer;
				BufferProvider bitmapProvider = frameAsset.bitmapProvider;
				if (bytes != null) {
					// Arrays go back only when the provider has an array pool; otherwise they are
					// simply dropped.
					ReusableArrayPool byteArrayPool = (ReusableArrayPool) bitmapProvider.arrayPool;
					if (byteArrayPool != null) {
						byteArrayPool.put(bytes);
					}
				}
				int[] pixels = frameAsset.pixelBuffer;
				if (pixels != null) {
					ReusableArrayPool byteArrayPool = (ReusableArrayPool) bitmapProvider.arrayPool;
					if (byteArrayPool != null) {
						byteArrayPool.put(pixels);
					}
				}
				Bitmap newBitmap = frameAsset.previousImage;
				if (newBitmap != null) {
					((BitmapPool) bitmapProvider.bitmapPool).put(newBitmap);
				}
				frameAsset.previousImage = null;
				frameAsset.rawData = null;
				frameAsset.previousFrame = null;
				byte[] imageBytes = frameAsset.workBuffer;
				if (imageBytes != null) {
					ReusableArrayPool byteArrayPool = (ReusableArrayPool) bitmapProvider.arrayPool;
					if (byteArrayPool != null) {
						byteArrayPool.put(imageBytes);
					}
				}
				frameData.cleared = true;
				return;
			default:
				// Ordinary drawables hold nothing pooled, so there is nothing to return.
				return;
		}
	}
}
