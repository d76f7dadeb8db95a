/*
 * A TextPaint that remembers the last color, brush, draw style, shadow and decoration applied to
 * it, so each setter skips the work when the new value equals the stored one. Most changes go
 * through getPaint, a PaintWrapper around this same paint that is created on first use. A
 * solid-color brush writes its color straight to the paint. A ShaderBrush gets a lazily built
 * shader, which is reused while the brush and size stay the same.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

public final class StyledTextPaint extends TextPaint {

	public PaintWrapper paint;
	public DrawStyle drawStyle;
	public int color;
	public LazyShader shaderLazy;
	public Brush brush;
	public ShaderSize shaderSize;
	public Shadow shadow;
	public TextDecoration decoration;

	public final PaintWrapper getPaint() {
		final PaintWrapper paint = this.paint;
		if (paint != null) {
			return paint;
		}
		return this.paint = new PaintWrapper((Paint)this);
	}

	/**
	 * The color is compared with ColorUtils2.isSameColor rather than ==, and it is recorded only
	 * after it has been applied.
	 */
	public final void setTextColor(final int newColor) {
		if (!ColorUtils2.isSameColor(newColor, this.color)) {
			getPaint().setColor(newColor);
			this.color = newColor;
		}
	}

	public final void setBrush(final Brush brush, final long size, final float alpha) {
		// A null brush removes any shader and forgets the cached brush, size and lazy shader.
		if (brush == null) {
			this.shaderLazy = null;
			this.brush = null;
			this.shaderSize = null;
			this.setShader((Shader)null);
		}
		else {
			if (brush instanceof SolidColor) {
				// Alpha is folded into the solid color, which replaces any shader; the shader
				// steps below are skipped.
				this.setSolidColor(ColorUtils2.scaleAlpha(((SolidColor)brush).value, alpha));
				return;
			}
			if (brush instanceof ShaderBrush) {
				sameShader: {
					if (AppUtils.areEqual(this.brush, brush)) {
						final ShaderSize shaderSize = this.shaderSize;
						// The cached lazy shader is reused only when both the brush and the size
						// are unchanged.
						if ((shaderSize != null ? ShaderSize.equalsSize(shaderSize.size, size) : false)) {
							break sameShader;
						}
					}
					// For size 9205357640488583168L no new shader is built, and whatever lazy
					// shader is already cached gets applied below.
					if (size != 9205357640488583168L) {
						this.brush = brush;
						this.shaderSize = new ShaderSize(size);
						final ShaderFactory factory = new ShaderFactory(0, size, brush);
						final SnapshotMutationPolicy policy = SnapshotStateKt.structuralEqualityPolicy();
						this.shaderLazy = new LazyShader(factory, null);
					}
				}
				final PaintWrapper paint = this.getPaint();
				final LazyShader shaderLazy = this.shaderLazy;
				// The shader is set both on the wrapper's field and on the underlying Paint, so
				// the two stay in step; the text alpha is applied afterwards.
				final Shader shader = (shaderLazy != null) ? ((Shader)shaderLazy.getValue()) : null;
				paint.shader = shader;
				((Paint)paint.paint).setShader(shader);
				NameFormatter.applyTextAlpha((TextPaint)this, alpha);
			}
		}
	}

	public final void setSolidColor(final long color) {
		// The value 16L leaves both color and shader untouched.
		if (color != 16L) {
			this.setColor(ColorUtils2.toArgb(color));
			this.shaderLazy = null;
			this.brush = null;
			this.shaderSize = null;
			this.setShader((Shader)null);
		}
	}

	public final void setDrawStyle(final DrawStyle drawStyle) {
		if (drawStyle == null) {
			return;
		}
		if (!AppUtils.areEqual(this.drawStyle, drawStyle)) {
			this.drawStyle = drawStyle;
			// Fill only switches the style. Stroke width, miter, cap and join are set only for
			// StrokeStyle, and any other style is merely recorded.
			if (drawStyle.equals(DrawStyles.fill)) {
				this.setStyle(Paint.Style.FILL);
			}
			else if (drawStyle instanceof StrokeStyle) {
				this.getPaint().setStyle(1);
				final PaintWrapper paint = this.getPaint();
				final StrokeStyle strokeStyle = (StrokeStyle)drawStyle;
				((Paint)paint.paint).setStrokeWidth(strokeStyle.width);
				((Paint)this.getPaint().paint).setStrokeMiter(strokeStyle.miter);
				this.getPaint().setStrokeCap(strokeStyle.cap);
				this.getPaint().setStrokeJoin(strokeStyle.join);
				((Paint)this.getPaint().paint).setPathEffect(null);
			}
		}
	}

	public final void setShadowStyle(final Shadow shadow) {
		if (shadow == null) {
			return;
		}
		if (!AppUtils.areEqual(this.shadow, shadow)) {
			this.shadow = shadow;
			if (shadow.equals(Shadow.None)) {
				this.clearShadowLayer();
			}
			else {
				final Shadow shadow2 = this.shadow;
				float radius = shadow2.blurRadius;
				// setShadowLayer removes the shadow when the radius is zero, so the smallest
				// positive float is used to keep a sharp shadow.
				if (radius == 0.0f) {
					radius = Float.MIN_VALUE;
				}
				this.setShadowLayer(radius, VelocityValue.getX(shadow2.offset), VelocityValue.getY(this.shadow.offset), ColorUtils2.toArgb(this.shadow.color));
			}
		}
	}

	public final void setTextDecoration(final TextDecoration decoration) {
		if (decoration == null) {
			return;
		}
		if (!AppUtils.areEqual(this.decoration, decoration)) {
			this.decoration = decoration;
			int mask = decoration.mask;
			// (mask | bit) == mask holds only when that bit is set: mask 3 turns on both underline
			// (0x1) and strike-through (0x2), while mask 2 turns on strike-through only.
			this.setUnderlineText((mask | 0x1) == mask);
			mask = this.decoration.mask;
			this.setStrikeThruText((mask | 0x2) == mask);
		}
	}

	public StyledTextPaint(final int flags) {
		super(flags);
	}
}
