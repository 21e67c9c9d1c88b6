/*
 * Drives a whole wallpaper engine through a short session on a 1280x720 surface: show, touch, drag
 * and an offset change, with ten frames after each input. After each step it prints a one-line
 * summary of the scene's state.
 */
package app.wallpaper;

import static app.wallpaper.WallpaperServiceTest.frames;
import static app.wallpaper.WallpaperServiceTest.offsets;
import static app.wallpaper.WallpaperServiceTest.start;
import static app.wallpaper.WallpaperServiceTest.touch;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: does the system's part for the wallpaper on a 1280x720 surface and prints what the
 * scene holds after each step. `mvn -q test -Dtest=WallpaperExample` runs it; `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperExample {

	@Test
	public void run() {
		LiveWallpaperService.GLEngine engine = start(1280, 720);
		print("shown", engine);
		touch(engine, MotionEvent.ACTION_DOWN, 640, 360);
		// Frames run after each input so that its effect shows in the next print.
		frames(10);
		print("touch", engine);
		touch(engine, MotionEvent.ACTION_MOVE, 900, 300);
		touch(engine, MotionEvent.ACTION_UP, 900, 300);
		frames(10);
		print("drag", engine);
		offsets(engine, 6, 1);
		frames(10);
		print("offsets", engine);
	}

	static void print(String step, LiveWallpaperService.GLEngine engine) {
		WallpaperEngine scene = engine.renderer;
		// Reads the scene's public fields directly; only the first cloud's position is printed.
		System.out.printf("%-8s state=%s sliderX=%.1f balloonAngle=%.1f cloudX=%.1f bubbles=%d particles=%d%n", step,
				scene.state, scene.slider.location.x, scene.balloon.angle, scene.clouds[0].location.x,
				scene.bubbles.length, scene.particleEffect.particles.size());
	}
}
