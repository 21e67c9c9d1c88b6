/*
 * Holds a mutable 2D point; set and add change it in place and return it, so calls can be chained.
 */
package math;

public class Vector2 {
	public float x;
	public float y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set(Vector2 other) {
		return this.set(other.x, other.y);
	}

	public Vector2 add(float x, float y) {
		return this.set(this.x + x, this.y + y);
	}
}
