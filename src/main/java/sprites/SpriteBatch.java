/*
 * Renders textured quads with one shader program: the vertex shader applies the projection, and
 * the fragment shader multiplies each texel by the current colour. Calls run begin, any number of
 * draws, then end. begin uploads the projection, but the colour is sent with each draw, so
 * setColor between draws tints each sprite separately. Every method issues GL calls and needs the
 * context current.
 */
package sprites;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws sprites as textured quads with OpenGL ES 2, one draw call each, tinted by the colour set.
 */
public class SpriteBatch {
	private static final String VERTEX_SHADER = "uniform mat4 u_projection;\n"
			+ "attribute vec4 a_position;\n"
			+ "attribute vec2 a_texCoord;\n"
			+ "varying vec2 v_texCoord;\n"
			+ "void main() {\n"
			+ "  v_texCoord = a_texCoord;\n"
			+ "  gl_Position = u_projection * a_position;\n"
			+ "}\n";
	private static final String FRAGMENT_SHADER = "precision mediump float;\n"
			+ "uniform sampler2D u_texture;\n"
			+ "uniform vec4 u_color;\n"
			+ "varying vec2 v_texCoord;\n"
			+ "void main() {\n"
			+ "  gl_FragColor = texture2D(u_texture, v_texCoord) * u_color;\n"
			+ "}\n";

	private final int program;
	private final int positionLocation;
	private final int texCoordLocation;
	private final int projectionLocation;
	private final int colorLocation;
	private final float[] projection = new float[16];
	private final float[] color = { 1, 1, 1, 1 };
	/**
	 * Room for four vertices of x, y, u, v as 4-byte floats. GL reads the buffer directly, so it
	 * must be direct and in native byte order.
	 */
	private final FloatBuffer vertices = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

	public SpriteBatch() {
		this.program = GLES20.glCreateProgram();
		attach(this.program, GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
		attach(this.program, GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
		GLES20.glLinkProgram(this.program);
		// Locations are looked up after linking, when they become valid.
		this.positionLocation = GLES20.glGetAttribLocation(this.program, "a_position");
		this.texCoordLocation = GLES20.glGetAttribLocation(this.program, "a_texCoord");
		this.projectionLocation = GLES20.glGetUniformLocation(this.program, "u_projection");
		this.colorLocation = GLES20.glGetUniformLocation(this.program, "u_color");
	}

	/** The shader is flagged for deletion once attached, so deleting the program frees it too. */
	private static void attach(int program, int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		GLES20.glAttachShader(program, shader);
		GLES20.glDeleteShader(shader);
	}

	public void begin() {
		GLES20.glUseProgram(this.program);
		// The projection reaches GL only here, so setProjectionMatrix must come before begin to
		// affect this batch.
		GLES20.glUniformMatrix4fv(this.projectionLocation, 1, false, this.projection, 0);
		GLES20.glEnableVertexAttribArray(this.positionLocation);
		GLES20.glEnableVertexAttribArray(this.texCoordLocation);
	}

	public void end() {
		GLES20.glDisableVertexAttribArray(this.positionLocation);
		GLES20.glDisableVertexAttribArray(this.texCoordLocation);
	}

	public void dispose() {
		GLES20.glDeleteProgram(this.program);
	}

	public void enableBlending() {
		// This is global GL state; it stays enabled after end.
		GLES20.glEnable(GLES20.GL_BLEND);
	}

	public void setBlendFunction(int source, int destination) {
		GLES20.glBlendFunc(source, destination);
	}

	public void setColor(float r, float g, float b, float a) {
		this.color[0] = r;
		this.color[1] = g;
		this.color[2] = b;
		this.color[3] = a;
	}

	public void setProjectionMatrix(float[] matrix) {
		System.arraycopy(matrix, 0, this.projection, 0, 16);
	}

	public void draw(Sprite sprite, float x, float y, float width, float height) {
		this.draw(sprite, x, y, 0, 0, width, height, 1, 1, 0);
	}

	/**
	 * Scales and rotates the quad counter-clockwise by degrees about (x + originX, y + originY).
	 */
	public void draw(Sprite sprite, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float degrees) {
		double radians = Math.toRadians(degrees);
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		// A 64x64 sprite at (0, 0) of a 128x128 texture gives u = v = 0 and u2 = v2 = 0.5.
		float u = (float) sprite.x / sprite.texture.width;
		float v = (float) sprite.y / sprite.texture.height;
		float u2 = (float) (sprite.x + sprite.width) / sprite.texture.width;
		float v2 = (float) (sprite.y + sprite.height) / sprite.texture.height;

		// A triangle strip from the bottom-left corner; the image's top row is v.
		float[] quad = { 0, 0, u, v2, width, 0, u2, v2, 0, height, u, v, width, height, u2, v };
		for (int i = 0; i < quad.length; i += 4) {
			float cornerX = (quad[i] - originX) * scaleX;
			float cornerY = (quad[i + 1] - originY) * scaleY;
			// Standard rotation in y-up coordinates: with 90 degrees, origin 0 and scale 1, the
			// corner (10, 0) moves to (x, y + 10).
			quad[i] = x + originX + cornerX * cos - cornerY * sin;
			quad[i + 1] = y + originY + cornerX * sin + cornerY * cos;
		}
		// clear resets position and limit so the 16 floats overwrite the previous quad.
		this.vertices.clear();
		this.vertices.put(quad);

		sprite.texture.bind();
		GLES20.glUniform4fv(this.colorLocation, 1, this.color, 0);
		// Both attributes share the buffer with a 16-byte stride; moving its position to 2 makes
		// the texture coordinates start at the third float.
		this.vertices.position(0);
		GLES20.glVertexAttribPointer(this.positionLocation, 2, GLES20.GL_FLOAT, false, 16, this.vertices);
		this.vertices.position(2);
		GLES20.glVertexAttribPointer(this.texCoordLocation, 2, GLES20.GL_FLOAT, false, 16, this.vertices);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}
}
