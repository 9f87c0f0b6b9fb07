package ch.bruker.jac.servicegui;

import java.awt.Color;

/**
 * Color helpers. Luma is the Rec. 601 weighted sum of red, green and blue, on a scale of 0 (black)
 * to 1 (white).
 */
public final class Colors {

	private static final float R_WEIGHT = 0.299f;
	private static final float G_WEIGHT = 0.587f;
	private static final float B_WEIGHT = 0.114f;

	private Colors() {
	}

	/**
	 * A color whose hue follows from the hash code of the key, so equal keys always get the same
	 * color. The luma argument is used as the HSB brightness, so a luma of 1 gives the brightest
	 * color of that hue and saturation.
	 */
	public static Color getHashColor(final float saturation, final float luma, final Object key) {
		// The hash bits are mixed first, so keys with close hash codes still get distant hues.
		int h = key.hashCode() * 0x9E3779B9;
		// This folds the high bits into the low 16 bits that pick the hue.
		h ^= h >>> 16;
		// The hue lies in [0, 1), because 0xFFFF / 65536 is below 1.
		final float hue = (h & 0xFFFF) / 65536f;
		return Color.getHSBColor(hue, saturation, luma);
	}

	/**
	 * Luma of the color between 0 and 1; alpha is ignored.
	 */
	public static float getLuma(final Color c) {
		return (R_WEIGHT * c.getRed() + G_WEIGHT * c.getGreen() + B_WEIGHT * c.getBlue()) / 255f;
	}

	/**
	 * The color with the same hue and alpha and the given luma (0 to 1). A darker luma scales the
	 * channels down; a lighter one mixes the color with white.
	 */
	public static Color fixLuma(final Color c, final float luma) {
		final float target = Math.max(0f, Math.min(1f, luma));
		final float current = getLuma(c);
		float r = c.getRed() / 255f;
		float g = c.getGreen() / 255f;
		float b = c.getBlue() / 255f;
		if (target <= current) {
			// Black stays black. A current luma of 0 means the target is 0 too.
			final float f = current > 0f ? target / current : 0f;
			r *= f;
			g *= f;
			b *= f;
		} else {
			// Here current is below the target, which is at most 1, so the divisor is never zero.
			// Mixing with white moves luma linearly to the target. For example, current 0.5 and
			// target 0.75 give f 0.5, and red 0.2 becomes 0.6.
			final float f = (target - current) / (1f - current);
			r += (1f - r) * f;
			g += (1f - g) * f;
			b += (1f - b) * f;
		}
		return new Color(channel(r), channel(g), channel(b), c.getAlpha());
	}

	/**
	 * The opacity from 0 (transparent) to 1 (opaque) replaces the alpha of the color.
	 */
	public static Color fixOpacity(final Color c, final float opacity) {
		return new Color(c.getRed(), c.getGreen(), c.getBlue(), channel(opacity));
	}

	private static int channel(final float value) {
		// The opacity may lie outside 0 to 1, so the rounded value is clamped to 0..255.
		return Math.max(0, Math.min(255, Math.round(value * 255)));
	}

}
