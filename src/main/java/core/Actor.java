/*
 * Gives each scene object a movable location, a velocity and a size. location and bounds start at
 * the same point, but Bubble.move updates only location, so bounds.x and bounds.y stay at the
 * start.
 */
package core;

import math.Vector2;

/**
 * A scene object: where it is, how fast it moves in pixels per second, and its rectangle.
 */
public class Actor {
	public final Vector2 location;
	public final Vector2 velocity = new Vector2();
	public final Bounds bounds = new Bounds();

	public Actor(float x, float y, float width, float height) {
		this.location = new Vector2(x, y);
		this.bounds.x = x;
		this.bounds.y = y;
		this.bounds.width = width;
		this.bounds.height = height;
	}

	public static class Bounds {
		public float x;
		public float y;
		public float width;
		public float height;
	}
}
