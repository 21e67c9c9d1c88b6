/*
 * Holds a mutable 3D point whose set returns itself; unproject reads and writes only x and y.
 */
package math;

/**
 * A point in three dimensions; Camera.unproject turns it from surface pixels into scene units.
 */
public class TouchVector {
	public float x;
	public float y;
	public float z;

	public TouchVector set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}
}
