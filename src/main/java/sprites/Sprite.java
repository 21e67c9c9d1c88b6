/*
 * Names a fixed texel rectangle of a texture; SpriteBatch.draw divides it by the texture's pixel
 * size to get texture coordinates.
 */
package sprites;

import graphics.Texture;

/**
 * A rectangle of a texture, in texels from its top-left corner.
 */
public class Sprite {
	public final Texture texture;
	public final int x;
	public final int y;
	public final int width;
	public final int height;

	public Sprite(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
