/*
 * A background panel that eases horizontally toward target.x. Its callers set the target, and
 * update moves the panel a tenth of the remaining distance per call, e.g. from 0 toward 100 it
 * goes to 10, then 19.
 */
package app.wallpaper;

import core.Actor;
import math.Vector2;
import sprites.Sprite;
import sprites.SpriteBatch;

public class Slider extends Actor
{
	public final Vector2 target;

	public Slider(float x, float y, float width, float height)
	{
		super(x, y, width, height);
		this.target=new Vector2(x, y);
	}

	public void draw(SpriteBatch spriteBatch, Sprite sprite)
	{
		spriteBatch.draw(sprite, this.location.x, this.location.y, this.bounds.width, this.bounds.height);
	}

	public void update()
	{
		this.location.x += (this.target.x - this.location.x) * 0.1f;
	}
	
}
