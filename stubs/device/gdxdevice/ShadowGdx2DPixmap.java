// Stand-in for libGDX's native pixmap code (gdx2d in libgdx.so): images are decoded with
// javax.imageio into direct buffers; pixels are read and written in the pixmap's own format.
package gdxdevice;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.graphics.g2d.Gdx2DPixmap", isInAndroidSdk = false)
public class ShadowGdx2DPixmap {
	/** Bytes per pixel of ALPHA(1), LUMINANCE_ALPHA(2), RGB888(3), RGBA8888(4), RGB565(5), RGBA4444(6). */
	private static final int[] BPP = { 0, 1, 2, 3, 4, 2, 2 };
	private static final Map<Long, ShadowGdx2DPixmap> PIXMAPS = new HashMap<Long, ShadowGdx2DPixmap>();
	private static long nextAddress = 1;
	private static boolean blend = true;
	private static String failure;

	private ByteBuffer pixels;
	private int width, height, format;

	/** Allocates a pixmap's pixels and keeps them under a new native address, filled into nativeData. */
	private static ByteBuffer create(long[] nativeData, int width, int height, int format) {
		ShadowGdx2DPixmap p = new ShadowGdx2DPixmap();
		p.pixels = ByteBuffer.allocateDirect(width * height * BPP[format]).order(ByteOrder.nativeOrder());
		p.width = width;
		p.height = height;
		p.format = format;
		long address = nextAddress++;
		PIXMAPS.put(address, p);
		nativeData[0] = address;
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = format;
		return p.pixels;
	}

	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int format) {
		BufferedImage image;
		try {
			image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		} catch (Exception e) {
			image = null;
		}
		if (image == null) {
			failure = "unsupported image";
			return null;
		}
		// With no format asked for, the image becomes RGB888 or RGBA8888 here, while libGDX's
		// native loader keeps the file's channel count, so a grayscale file loads there as ALPHA
		// or LUMINANCE_ALPHA.
		if (format == 0) format = image.getColorModel().hasAlpha() ? 4 : 3;
		ByteBuffer pixels = create(nativeData, image.getWidth(), image.getHeight(), format);
		ShadowGdx2DPixmap p = PIXMAPS.get(nativeData[0]);
		for (int y = 0; y < p.height; y++)
			for (int x = 0; x < p.width; x++) {
				int argb = image.getRGB(x, y);
				p.put(x, y, argb << 8 | argb >>> 24);
			}
		return pixels;
	}

	@Implementation
	protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		return create(nativeData, width, height, format);
	}

	@Implementation
	protected static void free(long address) {
		PIXMAPS.remove(address);
	}

	@Implementation
	protected static void clear(long address, int color) {
		ShadowGdx2DPixmap p = PIXMAPS.get(address);
		for (int y = 0; y < p.height; y++)
			for (int x = 0; x < p.width; x++)
				p.put(x, y, color);
	}

	@Implementation
	protected static void setPixel(long address, int x, int y, int color) {
		PIXMAPS.get(address).draw(x, y, color);
	}

	@Implementation
	protected static int getPixel(long address, int x, int y) {
		return PIXMAPS.get(address).get(x, y);
	}

	@Implementation
	protected static void fillRect(long address, int x, int y, int width, int height, int color) {
		ShadowGdx2DPixmap p = PIXMAPS.get(address);
		for (int j = y; j < y + height; j++)
			for (int i = x; i < x + width; i++)
				p.draw(i, j, color);
	}

	/** Nearest-neighbour copy of a source rectangle into a destination rectangle. */
	@Implementation
	protected static void drawPixmap(long src, long dst, int srcX, int srcY, int srcWidth, int srcHeight, int dstX,
			int dstY, int dstWidth, int dstHeight) {
		ShadowGdx2DPixmap s = PIXMAPS.get(src), d = PIXMAPS.get(dst);
		for (int j = 0; j < dstHeight; j++)
			for (int i = 0; i < dstWidth; i++) {
				int sx = srcX + i * srcWidth / dstWidth, sy = srcY + j * srcHeight / dstHeight;
				if (sx >= 0 && sy >= 0 && sx < s.width && sy < s.height) d.draw(dstX + i, dstY + j, s.get(sx, sy));
			}
	}

	@Implementation
	protected static void setBlend(int blending) {
		blend = blending != 0;
	}

	/**
	 * Ignored here, so drawPixmap always scales nearest-neighbour, unlike libGDX's native code,
	 * which filters linearly once the scale is set to linear.
	 */
	@Implementation
	protected static void setScale(int scale) {
	}

	@Implementation
	protected static String getFailureReason() {
		return failure;
	}

	/** Writes an RGBA8888 color, blended over the pixel when blending is on. */
	private void draw(int x, int y, int color) {
		if (x < 0 || y < 0 || x >= width || y >= height) return;
		if (blend) {
			int dst = get(x, y), a = color & 0xff, r = 0;
			for (int shift = 8; shift < 32; shift += 8) {
				int sc = color >>> shift & 0xff, dc = dst >>> shift & 0xff;
				r |= (dc + a * (sc - dc) / 255) << shift;
			}
			color = r | 255 - (255 - a) * (255 - (dst & 0xff)) / 255;
		}
		put(x, y, color);
	}

	private void put(int x, int y, int c) {
		int i = (y * width + x) * BPP[format];
		int r = c >>> 24, g = c >>> 16 & 0xff, b = c >>> 8 & 0xff, a = c & 0xff;
		switch (format) {
		case 1: pixels.put(i, (byte) a); break;
		case 2: pixels.put(i, (byte) ((r * 2126 + g * 7152 + b * 722) / 10000)).put(i + 1, (byte) a); break;
		case 3: pixels.put(i, (byte) r).put(i + 1, (byte) g).put(i + 2, (byte) b); break;
		case 4: pixels.put(i, (byte) r).put(i + 1, (byte) g).put(i + 2, (byte) b).put(i + 3, (byte) a); break;
		case 5: pixels.putShort(i, (short) ((r >> 3) << 11 | (g >> 2) << 5 | b >> 3)); break;
		default: pixels.putShort(i, (short) ((r >> 4) << 12 | (g >> 4) << 8 | (b >> 4) << 4 | a >> 4));
		}
	}

	/** The pixel as RGBA8888, 0 outside the pixmap. */
	private int get(int x, int y) {
		if (x < 0 || y < 0 || x >= width || y >= height) return 0;
		int i = (y * width + x) * BPP[format];
		switch (format) {
		case 1: return 0xffffff00 | pixels.get(i) & 0xff;
		case 2: { int l = pixels.get(i) & 0xff; return l << 24 | l << 16 | l << 8 | pixels.get(i + 1) & 0xff; }
		case 3: return (pixels.get(i) & 0xff) << 24 | (pixels.get(i + 1) & 0xff) << 16 | (pixels.get(i + 2) & 0xff) << 8 | 0xff;
		case 4: return (pixels.get(i) & 0xff) << 24 | (pixels.get(i + 1) & 0xff) << 16 | (pixels.get(i + 2) & 0xff) << 8 | pixels.get(i + 3) & 0xff;
		case 5: { int v = pixels.getShort(i) & 0xffff; return (v >> 11) * 255 / 31 << 24 | (v >> 5 & 63) * 255 / 63 << 16 | (v & 31) * 255 / 31 << 8 | 0xff; }
		default: { int v = pixels.getShort(i) & 0xffff; return (v >> 12) * 17 << 24 | (v >> 8 & 15) * 17 << 16 | (v >> 4 & 15) * 17 << 8 | (v & 15) * 17; }
		}
	}
}
