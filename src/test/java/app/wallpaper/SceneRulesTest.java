/*
 * Checks the scene's core rules one at a time: touch translation in InputHandler, the Bubble fade
 * ramp, sway and edge wrap, and ParticleEffect emission and expiry. It runs under Robolectric so
 * the Android classes work.
 */
package app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Gdx;
import core.InputHandler;
import core.ViewportUtil;

/** The rules the scene rests on: touch translation, bubble fade, sway and wrap, particle emission. */
@RunWith(RobolectricTestRunner.class)
public class SceneRulesTest {

	@Test
	public void inputHandlerReportsDragChangesAndTapsWithinTheSlop() {
		List<String> calls = new ArrayList<>();
		// A dynamic proxy records every listener call as its name and arguments, and reports each
		// call as unhandled.
		InputHandler input = new InputHandler((InputHandler.InputListener) Proxy.newProxyInstance(
				InputHandler.InputListener.class.getClassLoader(), new Class<?>[] { InputHandler.InputListener.class },
				(proxy, method, args) -> {
					calls.add(method.getName() + Arrays.toString(args));
					return method.getReturnType() == boolean.class ? false : null;
				}));
		int[][] events = { { MotionEvent.ACTION_DOWN, 10, 20 }, { MotionEvent.ACTION_MOVE, 15, 18 },
				{ MotionEvent.ACTION_MOVE, 12, 18 }, { MotionEvent.ACTION_UP, 12, 18 }, { MotionEvent.ACTION_DOWN, 0, 0 },
				{ MotionEvent.ACTION_UP, 100, 0 }, { MotionEvent.ACTION_CANCEL, 100, 0 } };
		for (int[] e : events) {
			// MotionEvent.obtain takes down time, event time, action, x, y and meta state, so
			// every event here has a single pointer.
			input.onTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], e[2], 0));
		}
		assertEquals(List.of("onTouchDown[10.0, 20.0, 0, 0]", "onTouchDragged[15.0, 18.0, 5.0, -2.0]",
				"onTouchDragged[12.0, 18.0, -3.0, 0.0]", "onTouchUp[12.0, 18.0, 0, 0]", "onTap[12.0, 18.0, 1]",
				"onTouchDown[0.0, 0.0, 0, 0]", "onTouchUp[100.0, 0.0, 0, 0]", "onCancelnull"), calls);
	}

	@Test
	public void bubbleFadeRunsBackOnlyWhenLooping() {
		Bubble bubble = new Bubble(0, 0, 10, 10);
		bubble.setFade(0, 1, 2, true);
		bubble.updateFade(1);
		assertEquals(0.5, bubble.fade, 0.001);
		// Overshoots the 2-second ramp by 0.5 s, so the loop turns back and fade is 1 − 0.5 / 2.
		bubble.updateFade(1.5f);
		assertEquals(0.75, bubble.fade, 0.001);
		bubble.setFade(0, 1, 2, false);
		// Without loop the ramp clamps at its end, however far time overshoots.
		bubble.updateFade(5);
		assertEquals(1, bubble.fade, 0);
	}

	@Test
	public void bubbleSwaysFromItsPhaseAndReentersFromTheOppositeEdge() {
		Gdx.graphics = new Gdx.Graphics();
		Gdx.graphics.width = 1280;
		Gdx.graphics.height = 720;
		// Wrapping reads the virtual size, so the 1280x720 surface is set first to make it
		// 800x480.
		ViewportUtil.setVirtualSize(800, 480);
		Bubble bubble = new Bubble(100, 100, 10, 10);
		bubble.phase.set(0.25f, 0.75f);
		bubble.move(0.01f);
		assertEquals(100 + Bubble.SWAY * 0.01 * Math.sin(2 * Math.PI * 0.26), bubble.location.x, 1e-4);
		// Phases half a cycle apart make the y sway the negative of the x sway after 0.01 s.
		assertEquals(100 - Bubble.SWAY * 0.01 * Math.sin(2 * Math.PI * 0.26), bubble.location.y, 1e-4);

		bubble.location.set(-9, 479);
		bubble.velocity.set(-100, 100);
		bubble.move(0.1f);
		assertEquals(800, bubble.location.x, 0);
		assertEquals(-10, bubble.location.y, 0);
	}

	@Test
	public void particlesEmitOnlyWhileStartedAndFinishTheirLives() {
		ParticleEffect effect = new ParticleEffect(50, 60);
		effect.rate = 10;
		effect.life = 1;
		effect.speed = 100;
		// Not started yet, so a full second emits nothing.
		effect.update(1);
		assertTrue(effect.particles.isEmpty());
		effect.start();
		effect.update(0.5f);
		assertEquals(5, effect.particles.size());
		ParticleEffect.Particle particle = effect.particles.get(0);
		// Each particle has moved speed times 0.5 s, which is 50 pixels, from the emitter in a
		// random direction.
		assertEquals(50, Math.hypot(particle.x - 50, particle.y - 60), 0.01);
		effect.stop();
		effect.update(0.4f);
		assertEquals(5, effect.particles.size());
		effect.update(0.2f);
		// After 0.6 s more, every particle is 1.1 s old, past its life of 1.
		assertTrue(effect.particles.isEmpty());
	}
}
