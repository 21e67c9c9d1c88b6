/*
 * Declares the offset callback that GLEngine forwards unchanged from the system to its renderer.
 */
package service;

/**
 * Takes the launcher's wallpaper offsets: xOffset runs 0..1 across the home screens.
 */
public interface OffsetListener {
	void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset);
}
