/*
 * Names one asset file and reads it on demand through the AssetManager, wrapping any I/O failure
 * in an UncheckedIOException.
 */
package files;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * A file of the app's assets, by its path there.
 */
public class TextureHandle {
	public final AssetManager assets;
	public final String path;

	public TextureHandle(AssetManager assets, String path) {
		this.assets = assets;
		this.path = path;
	}

	public byte[] readBytes() {
		// Opens the asset afresh on every call and closes it before returning, so the whole file
		// is read each time.
		try (InputStream in = this.assets.open(this.path)) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The size in bytes, as bundled. */
	public long length() {
		// openFd throws for an asset stored compressed, and that failure comes out wrapped like
		// the others.
		try (AssetFileDescriptor fd = this.assets.openFd(this.path)) {
			return fd.getLength();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
