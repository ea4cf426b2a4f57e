// Stand-in for libGDX's native Matrix4 math (libgdx.so): column-major 4x4, val[col * 4 + row].
package gdxdevice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.math.Matrix4", isInAndroidSdk = false)
public class ShadowMatrix4 {
	/** a = a * b */
	@Implementation
	protected static void mul(float[] a, float[] b) {
		float[] r = new float[16];
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++)
				for (int k = 0; k < 4; k++)
					r[j * 4 + i] += a[k * 4 + i] * b[j * 4 + k];
		System.arraycopy(r, 0, a, 0, 16);
	}

	@Implementation
	protected static void mulVec(float[] m, float[] v) {
		mulVec(m, v, 0, 1, 3);
	}

	@Implementation
	protected static void mulVec(float[] m, float[] v, int offset, int count, int stride) {
		transform(m, v, offset, count, stride, 1, false);
	}

	@Implementation
	protected static void prj(float[] m, float[] v) {
		prj(m, v, 0, 1, 3);
	}

	@Implementation
	protected static void prj(float[] m, float[] v, int offset, int count, int stride) {
		transform(m, v, offset, count, stride, 1, true);
	}

	@Implementation
	protected static void rot(float[] m, float[] v) {
		rot(m, v, 0, 1, 3);
	}

	@Implementation
	protected static void rot(float[] m, float[] v, int offset, int count, int stride) {
		transform(m, v, offset, count, stride, 0, false);
	}

	/** w is 1 for points, 0 for directions; divide applies the projective divide. */
	private static void transform(float[] m, float[] v, int offset, int count, int stride, int w, boolean divide) {
		for (int n = 0, o = offset; n < count; n++, o += stride) {
			float x = v[o], y = v[o + 1], z = v[o + 2];
			float d = divide ? m[3] * x + m[7] * y + m[11] * z + m[15] : 1;
			for (int r = 0; r < 3; r++)
				v[o + r] = (m[r] * x + m[4 + r] * y + m[8 + r] * z + m[12 + r] * w) / d;
		}
	}

	/**
	 * Works in double with partial pivoting rather than libGDX's float cofactor formulas, so inv
	 * and det can differ from libGDX in the last bits, and inv fails only when a pivot is exactly
	 * 0, not when a float determinant rounds to 0.
	 */
	@Implementation
	protected static boolean inv(float[] m) {
		double[][] a = new double[4][8];
		if (eliminate(m, a) == 0) return false;
		for (int r = 0; r < 4; r++)
			for (int c = 0; c < 4; c++)
				m[c * 4 + r] = (float) a[r][c + 4];
		return true;
	}

	@Implementation
	protected static float det(float[] m) {
		return (float) eliminate(m, new double[4][8]);
	}

	/** Gauss-Jordan on [m | I]: returns the determinant; when it is not 0, the right half holds the inverse. */
	private static double eliminate(float[] m, double[][] a) {
		for (int r = 0; r < 4; r++)
			for (int c = 0; c < 4; c++) {
				a[r][c] = m[c * 4 + r];
				a[r][c + 4] = r == c ? 1 : 0;
			}
		double det = 1;
		for (int c = 0; c < 4; c++) {
			int p = c;
			for (int r = c + 1; r < 4; r++)
				if (Math.abs(a[r][c]) > Math.abs(a[p][c])) p = r;
			if (a[p][c] == 0) return 0;
			if (p != c) {
				double[] t = a[p]; a[p] = a[c]; a[c] = t;
				det = -det;
			}
			double pivot = a[c][c];
			det *= pivot;
			for (int k = 0; k < 8; k++) a[c][k] /= pivot;
			for (int r = 0; r < 4; r++) {
				double f = a[r][c];
				if (r != c && f != 0)
					for (int k = 0; k < 8; k++) a[r][k] -= f * a[c][k];
			}
		}
		return det;
	}
}
