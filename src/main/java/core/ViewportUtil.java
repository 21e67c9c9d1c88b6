/*
 * Keeps the scene's virtual width and height as static state shared by all code. Both are 0 until
 * setVirtualSize runs, and that call needs Gdx.graphics to hold the surface size already.
 */
package core;

import backend.Gdx;

/**
 * The virtual screen that the scene is laid out on, whatever the surface's pixel size.
 */
public class ViewportUtil {
	public static boolean landscape = false;
	public static int rotation = 0;

	private static int width = 0;
	private static int height = 0;

	/**
	 * The longer virtual side follows the surface's longer side: 800x480 gives 800x480 on a wide
	 * surface and 480x800 on a tall one.
	 */
	public static void setVirtualSize(int longSide, int shortSide) {
		// A square surface counts as tall, so its width is shortSide.
		boolean wide = Gdx.graphics.getWidth() > Gdx.graphics.getHeight();
		width = wide ? longSide : shortSide;
		height = wide ? shortSide : longSide;
	}

	public static int getWidth() {
		return width;
	}

	public static int getHeight() {
		return height;
	}

	/** The side of the square background: the longer virtual side. */
	public static int getSize() {
		// 800x480 gives 800 in either orientation.
		return Math.max(width, height);
	}

	public static void setRotation(int rotation) {
		ViewportUtil.rotation = rotation;
	}

	public static void setLandscape(boolean landscape) {
		ViewportUtil.landscape = landscape;
	}
}
