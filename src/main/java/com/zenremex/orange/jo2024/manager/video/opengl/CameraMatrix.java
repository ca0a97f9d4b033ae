/*
 * Builds an OpenGL view matrix and a perspective projection, and combines them with model matrices
 * for drawing. The view matrix is rebuilt from fixed eye, look and up vectors, then premultiplied
 * by the remapped device rotation each time the orientation listener reports a change.
 * recountProjection must run with the viewport size before the combined matrices are usable, and a
 * new fov takes effect only on the next recountProjection.
 */
package com.zenremex.orange.jo2024.manager.video.opengl;

import android.opengl.Matrix;

import com.zenremex.orange.jo2024.manager.OrientationManager;
import com.zenremex.orange.jo2024.util.RotationUtils;

public class CameraMatrix implements OrientationManager.MatrixListener {
	private final float[] eye = {0, 0, 0};
	private final float[] up = {0, 1, 0};
	private final float[] look = {0, 0, -5};
	
	private float fov = 60;
	private float[] viewMatrix = new float[16];
	private float[] projectionMatrix = new float[16];
	
	CameraMatrix() {
		recount();
	}
	
	private void recount() {
		Matrix.setLookAtM(viewMatrix, 0, eye[0], eye[1], eye[2], look[0], look[1], look[2], up[0], up[1], up[2]);
	}
	
	// Get the current field of view of camera
	public float getFov() {
		return fov;
	}
	
	// Define a field of view of camera
	public void setFov(float fov) {
		this.fov = fov;
	}
	
	public void recountProjection(int width, int height) {
		float ratio = (width * 1.0f) / height;
		
		Matrix.perspectiveM(projectionMatrix, 0, fov, ratio, 1, 200);
	}
	
	public void getMatrix(float[] matrix) {
		Matrix.multiplyMM(matrix, 0, projectionMatrix, 0, viewMatrix, 0);
	}
	
	public void getResultMatrix(float[] resultMatrix, float[] modelMatrix) {
		Matrix.multiplyMM(resultMatrix, 0, viewMatrix, 0, modelMatrix, 0);
		// multiplyMM's result must not overlap its inputs, so the view-model product is cloned
		// before being multiplied in place.
		Matrix.multiplyMM(resultMatrix, 0, projectionMatrix, 0, resultMatrix.clone(), 0);
	}
	
	@Override
	public void onRotationMatrixChanged(float[] rotationMatrix) {
		// Resetting the view first keeps rotations from piling up across callbacks.
		recount();
		Matrix.multiplyMM(viewMatrix, 0, RotationUtils.remapOriToOpenGl(rotationMatrix), 0, viewMatrix.clone(), 0);
	}
	
}
