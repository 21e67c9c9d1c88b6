/*
 * Holds the asset handle that Texture(TextureData) reads and decodes; only the file is kept from
 * the constructor's arguments.
 */
package core;

import files.TextureHandle;
import graphics.Pixmap;

/**
 * What a Texture is made from: the image file to decode.
 */
public class TextureData {
	public final TextureHandle file;

	public TextureData(TextureHandle file, Pixmap pixmap, Pixmap.Format format, boolean useMipMaps, int flags) {
		this.file = file;
	}
}
