/*
 * Maps the supported pixel format to the Bitmap config used by Texture's blank constructor.
 */
package graphics;

import android.graphics.Bitmap;

public class Pixmap {
	public enum Format {
		RGB565(Bitmap.Config.RGB_565);

		public final Bitmap.Config config;

		Format(Bitmap.Config config) {
			this.config = config;
		}
	}
}
