/*
 * Uploads a decoded or blank Android bitmap into a new GL texture. Every public constructor
 * funnels into the private Bitmap one, which needs a GL context current on the calling thread. The
 * pixel size kept in width and height lets Sprite regions become texture coordinates.
 */
package graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import core.TextureData;
import files.TextureHandle;

/**
 * An image uploaded as an OpenGL ES texture.
 */
public class Texture {
	public enum TextureFilter {
		Linear(GLES20.GL_LINEAR), Nearest(GLES20.GL_NEAREST);

		public final int glEnum;

		TextureFilter(int glEnum) {
			this.glEnum = glEnum;
		}
	}

	public final int width;
	public final int height;
	public TextureFilter minFilter;
	public TextureFilter magFilter;
	private final int handle;

	public Texture(TextureData data) {
		this(data.file);
	}

	public Texture(TextureHandle file) {
		this(decode(file.readBytes()));
	}

	/** A blank texture. */
	public Texture(int width, int height, Pixmap.Format format) {
		this(Bitmap.createBitmap(width, height, format.config));
	}

	private Texture(Bitmap bitmap) {
		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();
		int[] handles = new int[1];
		GLES20.glGenTextures(1, handles, 0);
		this.handle = handles[0];
		this.bind();
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		// GLUtils has copied the pixels to GL, so the bitmap's memory is freed at once.
		bitmap.recycle();
		// Without mipmaps GL's default minifying filter leaves the texture incomplete.
		this.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	private static Bitmap decode(byte[] bytes) {
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	public void bind() {
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.handle);
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		// glTexParameteri affects whichever texture is bound, so this one is bound first.
		this.bind();
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter.glEnum);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter.glEnum);
	}

	public void dispose() {
		// Frees the GL name; the texture is not to be drawn afterwards.
		GLES20.glDeleteTextures(1, new int[] { this.handle }, 0);
	}
}
