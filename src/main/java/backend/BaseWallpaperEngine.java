/*
 * Declares the lock-state and frame-counter hooks a scene implements; GLEngine calls both each
 * time the wallpaper is shown.
 */
package backend;

/**
 * What the wallpaper service tells the scene of the launcher and the lock screen.
 */
public abstract class BaseWallpaperEngine {
	public abstract void setLocked(boolean locked);

	/** Called when the wallpaper becomes visible, before offsets arrive again. */
	public abstract void resetFrameCounter();
}
