/*
 * Lists the scene callbacks GLEngine makes: start on create, drawFrame per frame, the resize pair
 * on surface change, pause when hidden and dispose on destroy.
 */
package backend;

/**
 * The calls the wallpaper service makes on the scene, each at its moment.
 */
public interface Renderer {
	void start();

	void drawFrame();

	void onViewportChanged(int width, int height);

	void onResize(int width, int height);

	void onPause();

	void onDispose();
}
