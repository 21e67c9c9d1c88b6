/*
 * Drifts a sprite-drawn actor across the virtual screen, wrapping at its edges, while a separate
 * fade value ramps between two levels. move() adds a per-axis sine sway to the velocity,
 * updateFade() advances the ramp, and draw() tints the sprite with alpha times fade. The caller
 * runs move and updateFade each frame, before draw.
 */
package app.wallpaper;

import core.Actor;
import core.ViewportUtil;
import math.Vector2;
import sprites.Sprite;
import sprites.SpriteBatch;

public class Bubble extends Actor {
	/** Pixels per second that the sway adds at its peak, on each axis. */
	public static final float SWAY = 20.0f;

	/**
	 * Offset in cycles, so 0.25 and 0.75 put the two axes half a cycle apart and make their sways
	 * opposite.
	 */
	public final Vector2 phase = new Vector2();
	public float alpha = 1.0f;
	public float time = 0;

	public float fade = 1.0f;
	public float fadeFrom = 1.0f;
	public float fadeTo = 1.0f;
	public float fadeSeconds = 1.0f;
	public float fadeTime = 0;
	public boolean fadeLoop = false;

	public Bubble(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	/**
	 * fade runs from `from` to `to` over seconds; with loop it then runs back, and so on.
	 */
	public void setFade(float from, float to, float seconds, boolean loop) {
		this.fadeFrom = from;
		this.fadeTo = to;
		this.fadeSeconds = seconds;
		this.fadeLoop = loop;
		this.fadeTime = 0;
		this.fade = from;
	}

	public void updateFade(float dt) {
		this.fadeTime += dt;
		if (this.fadeTime >= this.fadeSeconds) {
			if (this.fadeLoop) {
				// Looping carries the overshoot into the return run: with 0 to 1 over 2 s, a
				// fadeTime of 2.5 becomes 0.5, the ends swap, and fade is 1 − 0.5 / 2 = 0.75.
				this.fadeTime %= this.fadeSeconds;
				float from = this.fadeFrom;
				this.fadeFrom = this.fadeTo;
				this.fadeTo = from;
			} else {
				// Without loop, fade stays at `to` once the ramp ends.
				this.fadeTime = this.fadeSeconds;
			}
		}
		this.fade = this.fadeFrom + (this.fadeTo - this.fadeFrom) * this.fadeTime / this.fadeSeconds;
	}

	/**
	 * Moves by velocity plus a sine sway of one cycle a second that starts at phase (in cycles) on
	 * each axis. Once past an edge it re-enters from the opposite one.
	 */
	public void move(float dt) {
		this.time += dt;
		// The sway is added to the speed, so the position swings only about SWAY / 2π ≈ 3.2 pixels
		// either side.
		float swayX = (float) Math.sin(2 * Math.PI * (this.phase.x + this.time)) * SWAY;
		float swayY = (float) Math.sin(2 * Math.PI * (this.phase.y + this.time)) * SWAY;
		this.location.add((this.velocity.x + swayX) * dt, (this.velocity.y + swayY) * dt);

		// Wrapping uses ViewportUtil's virtual size, which is 0 until setVirtualSize runs. On an
		// 800x480 screen, a bubble at (-9, 479) moving (-100, 100) px/s for 0.1 s passes both
		// edges and lands at (800, -10).
		if (this.location.x > ViewportUtil.getWidth()) {
			this.location.x = -this.bounds.width;
		} else if (this.location.x < -this.bounds.width) {
			this.location.x = ViewportUtil.getWidth();
		}
		if (this.location.y > ViewportUtil.getHeight()) {
			this.location.y = -this.bounds.height;
		} else if (this.location.y < -this.bounds.height) {
			this.location.y = ViewportUtil.getHeight();
		}
	}

	public void draw(SpriteBatch spriteBatch, Sprite sprite) {
		spriteBatch.setColor(1.0f, 1.0f, 1.0f, this.alpha * this.fade);
		spriteBatch.draw(sprite, this.location.x, this.location.y, this.bounds.width, this.bounds.height);
	}
}
