// Stand-in for libGDX's native BufferUtils (libgdx.so): direct buffers and byte copies between
// arrays and buffers. Offsets and counts are in bytes, as the native code takes them.
package gdxdevice;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.utils.BufferUtils", isInAndroidSdk = false)
public class ShadowBufferUtils {
	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
	}

	/**
	 * Does nothing here, unlike libGDX, whose native code frees the memory newDisposableByteBuffer
	 * allocated; here the direct buffer is left to the garbage collector.
	 */
	@Implementation
	protected static void freeMemory(ByteBuffer buffer) {
	}

	@Implementation
	protected static void clear(ByteBuffer buffer, int numBytes) {
		for (int i = 0; i < numBytes; i++) buffer.put(i, (byte) 0);
	}

	/** numFloats floats from src[offset] to the start of dst. */
	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
		copyJni(src, offset << 2, dst, 0, numFloats << 2);
	}

	@Implementation
	protected static void copyJni(byte[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		write(ByteBuffer.wrap(src, srcOffset, numBytes).slice(), dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(char[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		copyJni(CharBuffer.wrap(src), srcOffset, dst, dstOffset, numBytes);
	}

	@Implementation
	protected static void copyJni(short[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		copyJni(ShortBuffer.wrap(src), srcOffset, dst, dstOffset, numBytes);
	}

	@Implementation
	protected static void copyJni(int[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		copyJni(IntBuffer.wrap(src), srcOffset, dst, dstOffset, numBytes);
	}

	@Implementation
	protected static void copyJni(long[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		copyJni(LongBuffer.wrap(src), srcOffset, dst, dstOffset, numBytes);
	}

	@Implementation
	protected static void copyJni(float[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		copyJni(FloatBuffer.wrap(src), srcOffset, dst, dstOffset, numBytes);
	}

	@Implementation
	protected static void copyJni(double[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		copyJni(DoubleBuffer.wrap(src), srcOffset, dst, dstOffset, numBytes);
	}

	/** Copies numBytes from src's start + srcOffset to dst's start + dstOffset, in native byte order. */
	@Implementation
	protected static void copyJni(Buffer src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer bytes = ByteBuffer.allocate(numBytes).order(ByteOrder.nativeOrder());
		if (src instanceof ByteBuffer) {
			ByteBuffer s = ((ByteBuffer) src).duplicate();
			s.clear().position(srcOffset);
			s.limit(srcOffset + numBytes);
			bytes.put(s);
		} else {
			Buffer s = src.duplicate().clear().position(srcOffset / size(src));
			int n = numBytes / size(src);
			if (s instanceof FloatBuffer) bytes.asFloatBuffer().put(((FloatBuffer) s).slice().limit(n));
			else if (s instanceof ShortBuffer) bytes.asShortBuffer().put(((ShortBuffer) s).slice().limit(n));
			else if (s instanceof IntBuffer) bytes.asIntBuffer().put(((IntBuffer) s).slice().limit(n));
			else if (s instanceof CharBuffer) bytes.asCharBuffer().put(((CharBuffer) s).slice().limit(n));
			else if (s instanceof LongBuffer) bytes.asLongBuffer().put(((LongBuffer) s).slice().limit(n));
			else bytes.asDoubleBuffer().put(((DoubleBuffer) s).slice().limit(n));
		}
		bytes.clear();
		write(bytes, dst, dstOffset);
	}

	private static void write(ByteBuffer bytes, Buffer dst, int dstOffset) {
		bytes.order(ByteOrder.nativeOrder());
		Buffer d = dst.duplicate().clear().position(dstOffset / size(dst));
		if (d instanceof ByteBuffer) ((ByteBuffer) d).put(bytes);
		else if (d instanceof FloatBuffer) ((FloatBuffer) d).put(bytes.asFloatBuffer());
		else if (d instanceof ShortBuffer) ((ShortBuffer) d).put(bytes.asShortBuffer());
		else if (d instanceof IntBuffer) ((IntBuffer) d).put(bytes.asIntBuffer());
		else if (d instanceof CharBuffer) ((CharBuffer) d).put(bytes.asCharBuffer());
		else if (d instanceof LongBuffer) ((LongBuffer) d).put(bytes.asLongBuffer());
		else ((DoubleBuffer) d).put(bytes.asDoubleBuffer());
	}

	private static int size(Buffer b) {
		if (b instanceof ByteBuffer) return 1;
		if (b instanceof ShortBuffer || b instanceof CharBuffer) return 2;
		if (b instanceof LongBuffer || b instanceof DoubleBuffer) return 8;
		return 4;
	}
}
