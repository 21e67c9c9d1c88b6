/*
 * Translates one stream of MotionEvents into InputListener calls, remembering where the gesture
 * went down and the last reported point. A down resets both points, a move reports the change
 * since the last point, and an up reports a lift plus a tap when it lands close to the down point.
 * Only the coordinates of the event's first pointer are used.
 */
package core;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import math.Vector2;

/**
 * Turns the wallpaper's MotionEvents into listener calls, in surface pixels with y down.
 */
public class InputHandler {

	public interface InputListener {
		boolean onTouchDown(float x, float y, int pointer, int button);

		boolean onTouchUp(float x, float y, int pointer, int button);

		boolean onTouchDragged(float x, float y, float dx, float dy);

		boolean onScroll(float dx, float dy);

		boolean onLongPress(float x, float y);

		void onCancel();

		boolean onKeyTyped(float x, float y, int pointer, int character);

		boolean onTap(float x, float y, int count);

		boolean onPinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);

		boolean onMouseMoved(float x, float y, int initialPointer1, int initialPointer2);
	}

	public final InputListener listener;
	private final Vector2 down = new Vector2();
	private final Vector2 last = new Vector2();

	public InputHandler(InputListener listener) {
		this.listener = listener;
	}

	/**
	 * A move reports the change since the previous point; a lift within the touch slop of the
	 * down point is also a tap.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Positions come from the first pointer, while the id comes from the pointer that
		// triggered the action.
		int pointer = event.getPointerId(event.getActionIndex());

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			this.down.set(x, y);
			this.last.set(x, y);
			return this.listener.onTouchDown(x, y, pointer, 0);
		case MotionEvent.ACTION_MOVE:
			float dx = x - this.last.x;
			float dy = y - this.last.y;
			this.last.set(x, y);
			return this.listener.onTouchDragged(x, y, dx, dy);
		case MotionEvent.ACTION_UP:
			boolean handled = this.listener.onTouchUp(x, y, pointer, 0);
			// In the test, a lift at (12, 18) after a down at (10, 20) is 2.8 pixels away and also
			// counts as a tap; a lift 100 pixels away does not.
			if (Math.hypot(x - this.down.x, y - this.down.y) <= ViewConfiguration.getTouchSlop()) {
				handled |= this.listener.onTap(x, y, 1);
			}
			return handled;
		case MotionEvent.ACTION_CANCEL:
			this.listener.onCancel();
			break;
		}
		return false;
	}
}
