/*
 * Runs a simple particle emitter. load() reads rate, life, speed, size and an image; start() and
 * stop() gate emission; update() spawns, moves and retires particles; and draw() renders each one
 * faded by its age. update and draw share the particle list and run once per frame in that order.
 */
package app.wallpaper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Random;

import backend.Gdx;
import graphics.Texture;
import sprites.Sprite;
import sprites.SpriteBatch;

/**
 * Emits particles at its position while started. Each flies off in a random direction and fades
 * out over its life.
 */
public class ParticleEffect {
	public static class Particle {
		public float x;
		public float y;
		public float velocityX;
		public float velocityY;
		public float age;
	}

	public float x;
	public float y;
	public boolean emitting = false;
	public final ArrayList<Particle> particles = new ArrayList<>();

	/** Particles a second, seconds each lives, pixels a second and pixels across. */
	public float rate;
	public float life;
	public float speed;
	public float size;

	public Texture texture;
	public Sprite sprite;
	/**
	 * Fraction of a particle carried between updates. At rate 3 and 0.1 s frames, one particle
	 * comes out every third or fourth frame.
	 */
	private float pending = 0;
	private final Random random = new Random();

	public ParticleEffect(float x, float y) {
		this.setPosition(x, y);
	}

	/**
	 * Reads the effect's key=value lines, and the image it names from imagesDir.
	 */
	public void load(String effectFile, String imagesDir) {
		Properties effect = new Properties();
		try {
			effect.load(new ByteArrayInputStream(Gdx.files.get(effectFile).readBytes()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// The four numbers are required: a missing or malformed one makes parseFloat throw.
		this.rate = Float.parseFloat(effect.getProperty("rate"));
		this.life = Float.parseFloat(effect.getProperty("life"));
		this.speed = Float.parseFloat(effect.getProperty("speed"));
		this.size = Float.parseFloat(effect.getProperty("size"));

		// Creates a GL texture, so load must run while a GL context is current.
		this.texture = new Texture(Gdx.files.get(imagesDir + "/" + effect.getProperty("image")));
		this.sprite = new Sprite(this.texture, 0, 0, this.texture.width, this.texture.height);
	}

	public void start() {
		this.emitting = true;
	}

	/** No more are emitted; the live ones finish their lives. */
	public void stop() {
		this.emitting = false;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void update(float dt) {
		if (this.emitting) {
			// New particles start at the emitter and are aged by the loop below in this same
			// update. With rate 10, speed 100 and dt 0.5, five particles are already 50 pixels
			// out.
			for (this.pending += this.rate * dt; this.pending >= 1; this.pending--) {
				double angle = this.random.nextDouble() * 2 * Math.PI;
				Particle particle = new Particle();
				particle.x = this.x;
				particle.y = this.y;
				particle.velocityX = (float) Math.cos(angle) * this.speed;
				particle.velocityY = (float) Math.sin(angle) * this.speed;
				this.particles.add(particle);
			}
		}

		for (Particle particle : this.particles) {
			particle.age += dt;
			particle.x += particle.velocityX * dt;
			particle.y += particle.velocityY * dt;
		}
		// A particle lives until its age reaches life. With life 1, one emitted at age 0.5
		// survives a 0.4 update and is removed on the next 0.2.
		this.particles.removeIf(particle -> particle.age >= this.life);
	}

	public void draw(SpriteBatch spriteBatch) {
		for (Particle particle : this.particles) {
			spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f - particle.age / this.life);
			spriteBatch.draw(this.sprite, particle.x - this.size / 2, particle.y - this.size / 2, this.size, this.size);
		}
		// Restores opaque white so that later draws on the shared batch are not left tinted.
		spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	}

	public void dispose() {
		this.texture.dispose();
	}
}
