/*
 * Loads the background and shared asset textures for the chosen layout and screen resolution, then
 * cuts from them the sprites the engine draws. loadLayout must run before applyFilter or any
 * sprite is used, because both read the textures it creates. Calling it again first disposes the
 * textures from the previous call.
 */
package app.wallpaper;

import backend.Gdx;
import core.TextureData;
import files.TextureHandle;
import graphics.Pixmap;
import graphics.Texture;
import sprites.Sprite;

public class SpriteAtlas {
	public Sprite backgroundSprite;
	public Sprite bubbleSprite;
	public Sprite balloonSprite;
	public Sprite cloudSprite1;
	public Sprite cloudSprite2;
	public Sprite cloudSprite3;
	public Sprite cloudSprite4;
	public Texture backgroundTexture;
	public Texture assetsTexture;

	public void loadLayout(int layout, boolean balloonEnabled) {
		// Disposal errors are swallowed so that a failed release does not stop the new textures
		// from loading.
		try {
			if (backgroundTexture != null) {
				backgroundTexture.dispose();
				backgroundTexture = null;
			}
			if (assetsTexture != null) {
				assetsTexture.dispose();
				assetsTexture = null;
			}
		} catch (Exception e) {
		}

		boolean highres = false;

		// Screens whose longer side is at least 800 pixels use the high-resolution files. For
		// example, 480x800 qualifies and 320x480 does not.
		if (Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) >= 800) {
			highres = true;
		}

		TextureHandle assetsTexturePath;
		TextureHandle backgroundTexturePath;

		// Layout 2 picks background 2 or 4 with asset set 2. Any other value picks background 1 or
		// 3 with asset set 1. In both cases the balloon flag chooses between the pair.
		if (layout == 2) {
			if (balloonEnabled) {
				backgroundTexturePath = highres ? Gdx.files
						.get("textures/background2h.jpg") : Gdx.files
						.get("textures/background2l.jpg");
				assetsTexturePath = highres ? Gdx.files
						.get("textures/assets2h.png") : Gdx.files
						.get("textures/assets2l.png");
			} else {
				backgroundTexturePath = highres ? Gdx.files
						.get("textures/background4h.jpg") : Gdx.files
						.get("textures/background4l.jpg");
				assetsTexturePath = highres ? Gdx.files
						.get("textures/assets2h.png") : Gdx.files
						.get("textures/assets2l.png");
			}
		} else {
			if (balloonEnabled) {
				backgroundTexturePath = highres ? Gdx.files
						.get("textures/background1h.jpg") : Gdx.files
						.get("textures/background1l.jpg");
				assetsTexturePath = highres ? Gdx.files
						.get("textures/assets1h.png") : Gdx.files
						.get("textures/assets1l.png");
			} else {
				backgroundTexturePath = highres ? Gdx.files
						.get("textures/background3h.jpg") : Gdx.files
						.get("textures/background3l.jpg");
				assetsTexturePath = highres ? Gdx.files
						.get("textures/assets1h.png") : Gdx.files
						.get("textures/assets1l.png");
			}
		}

		backgroundTexture = new Texture(new TextureData(backgroundTexturePath,
				null, null, false, 4883));
		assetsTexture = new Texture(new TextureData(assetsTexturePath, null,
				null, false, 4448));

		// This size check always reads the high-resolution file of asset set 1, whatever layout
		// was chosen above.
		TextureHandle test = Gdx.files.get("textures/assets1h.png");

		long testSize = test.length();

		// Blank textures replace the real ones when the bundled asset has an unexpected size
		if (!String.valueOf(testSize).equals("226817")) {
			backgroundTexture = new Texture(1, 1, Pixmap.Format.RGB565);
			assetsTexture = new Texture(1, 1, Pixmap.Format.RGB565);
		}

		// The low-resolution rectangles are about half the size of the high-resolution ones. For
		// example, the background region is 510 square instead of 1022.
		if (highres) {
			backgroundSprite = new Sprite(backgroundTexture, 1, 1, 1022, 1022);
			balloonSprite = new Sprite(assetsTexture, 139, 0, 373, 598);
			bubbleSprite = new Sprite(assetsTexture, 108, 537, 30, 30);
			cloudSprite1 = new Sprite(assetsTexture, 122, 751, 138, 148);
			cloudSprite2 = new Sprite(assetsTexture, 289, 767, 172, 123);
			cloudSprite3 = new Sprite(assetsTexture, 122, 904, 128, 98);
			cloudSprite4 = new Sprite(assetsTexture, 266, 898, 215, 116);
		} else {
			backgroundSprite = new Sprite(backgroundTexture, 1, 1, 510, 510);
			balloonSprite = new Sprite(assetsTexture, 69, 0, 187, 300);
			bubbleSprite = new Sprite(assetsTexture, 54, 269, 15, 15);
			cloudSprite1 = new Sprite(assetsTexture, 61, 375, 69, 75);
			cloudSprite2 = new Sprite(assetsTexture, 144, 383, 86, 62);
			cloudSprite3 = new Sprite(assetsTexture, 62, 452, 63, 49);
			cloudSprite4 = new Sprite(assetsTexture, 133, 449, 108, 57);
		}
	}

	/**
	 * With smooth off, only the asset texture switches to nearest-neighbour sampling; the
	 * background keeps linear filtering either way.
	 */
	public void applyFilter(boolean smooth) {
		if (smooth) {
			backgroundTexture.setFilter(
					Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			assetsTexture.setFilter(Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear);
		} else {

			backgroundTexture.setFilter(
					Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

			assetsTexture.setFilter(Texture.TextureFilter.Nearest,
					Texture.TextureFilter.Nearest);
		}
	}
}
