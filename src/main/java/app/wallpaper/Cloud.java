/*
 * A horizontally drifting cloud that first waits out its delay and then moves by its velocity on
 * each update. When it leaves the screen it wraps to the opposite edge, restoring its starting
 * height and the velocity saved in resetPosition.
 */
package app.wallpaper;

import core.Actor;
import core.ViewportUtil;
import math.Vector2;
import sprites.Sprite;
import sprites.SpriteBatch;

public class Cloud extends Actor {
	public float scale = 1.0f;
	public float rotation = 0;
	public int index = 0;
	public Sprite sprite;
	public final Vector2 startPosition;
	public final Vector2 resetPosition;
	public float timer = 0;
	public float delay = 0;

	public Cloud(float x, float y, float width, float height) {
		super(x, y, width, height);
		this.startPosition = new Vector2(x, y);
		this.resetPosition = new Vector2(0, 0);
	}
	
	public void wrapAround() {
		// A cloud more than 32 units past the left edge re-enters at the right edge. The mirror
		// check below sends one past the right edge back to just beyond the left.
		if (this.location.x < -this.bounds.width - 32) {
			this.location.x = ViewportUtil.getWidth();
			this.location.y = this.startPosition.y;
			this.velocity.x = resetPosition.x;
			this.velocity.y = resetPosition.y;
		}
		if (this.location.x> ViewportUtil.getWidth() + 32) {
			this.location.x = -this.bounds.width;
			this.location.y = this.startPosition.y;
			this.velocity.x = resetPosition.x;
			this.velocity.y = resetPosition.y;
		}
	}

	public void update(float dt) {
		// The cloud stays still until timer reaches delay; with the default delay of 0 it moves on
		// the first call.
		if(this.timer<this.delay){
			this.timer+=dt;
			return;
		}
		
		this.location.add(this.velocity.x * dt, this.velocity.y * dt);
		
		// Bounds are kept equal to location so the box and the drawn sprite stay together.
		this.bounds.x = this.location.x;
		this.bounds.y = this.location.y;
		
		this.wrapAround();
	}

	public void draw(SpriteBatch spriteBatch) {
		spriteBatch.draw(this.sprite, this.location.x, this.location.y, this.bounds.width, this.bounds.height);
	}
	
}
