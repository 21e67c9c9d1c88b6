/*
 * A sprite actor that hangs under the scrolling background and swings with device tilt. Each frame
 * the engine calls updateAngle, then followPoint with the slider's location, then draw.
 */
package app.wallpaper;

import core.Actor;
import math.Vector2;
import sprites.Sprite;
import sprites.SpriteBatch;

public class Balloon extends Actor {
  public float scaleX = 1.0f;
  public float scaleY = 1.0f;

  public float baseScale = 1.0f;

  public float angle = 90;

  public float targetAngle = 90;

  public Vector2 offset = new Vector2();
  public Vector2 position = new Vector2();

  public boolean dragging = false;
  public float pivotX = 1.0f;
  public float pivotY = 1.0f;
  public final Vector2 origin;
  public float zoom = 1.0f;

  public float velocityX = 0f;
  public float velocityY = 0f;
  public float accelX = 0f;
  public float accelY = 0f;

  public Balloon(float x, float y, float width, float height) {
    super(x, y, width, height);
    this.offset.set(x, y);
    this.origin = new Vector2(x, y);
  }

  public void setPosition(float x, float y) {
    this.position.x = x;
    this.position.y = y;
  }

  /**
   * Places the balloon at the given point plus the offset taken from the constructor's x and y, so
   * it keeps a fixed spot on the moving background.
   */
  public void followPoint(Vector2 point) {
    this.location.x = point.x + this.offset.x;
    this.location.y = point.y + this.offset.y;
  }

  public void updateAngle(float tilt) {
    this.targetAngle = 90.0f + (tilt * 1.2f);

    // The target is clamped to 60..100 degrees. For example, a tilt of 25 gives 120, which becomes
    // 100.
    if (this.targetAngle <= 60) {
      this.targetAngle = 60;
    } else if (this.targetAngle >= 100) {
      this.targetAngle = 100;
    }

    // Each call closes a fifth of the remaining gap, so the angle eases toward the target over
    // several frames.
    this.angle += (this.targetAngle - this.angle) * 0.2f;
  }

  public void draw(SpriteBatch spriteBatch, Sprite sprite) {
    spriteBatch.draw(sprite, this.location.x, this.location.y,
      this.position.x, this.position.y, this.bounds.width, this.bounds.height, 1f, 1f,
      this.angle);
  }
  
}
