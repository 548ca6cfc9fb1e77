/*
 * Stand-in for a part of the phone's renderer: Robolectric's Camera ignores its moves. This one
 * keeps the translations (the home carousel moves its pictures with one) and gives them as a flat
 * matrix; depth and rotation are left out. Every Robolectric run uses it (robolectric.properties).
 */
package stubs;

import android.graphics.Camera;
import android.graphics.Matrix;

import java.util.ArrayDeque;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Camera.class)
public class ShadowCamera {
	private float x;
	private float y;
	private ArrayDeque<float[]> saved = new ArrayDeque<float[]>();

	@Implementation
	protected void save() {
		saved.push(new float[] { x, y });
	}

	@Implementation
	protected void restore() {
		float[] last = saved.pop();
		x = last[0];
		y = last[1];
	}

	@Implementation
	protected void translate(float dx, float dy, float dz) {
		x += dx;
		y += dy;
	}

	@Implementation
	protected void getMatrix(Matrix matrix) {
		// The camera's y axis points up, the screen's down.
		matrix.setTranslate(x, -y);
	}
}
