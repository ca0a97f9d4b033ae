/*
 * Draws a video stream onto the inside of a unit sphere with OpenGL ES 2.0 and aims the camera
 * from the rotation-vector sensor, a one-finger drag with fling, and a pinch zoom. Video frames
 * arrive through a SurfaceTexture that onSurfaceCreated builds and hands to the registered
 * listener, and each new frame is latched on the GL thread. Touch, sensor, scale and frame
 * callbacks come in on other threads, so they copy what they need and use queueEvent to change the
 * shared matrices on the GL thread. Each onDrawFrame advances any fling, rebuilds the model, view
 * and projection matrices, multiplies them into matrixMVP and draws the sphere. The video and
 * render frame counters report to the FPS listener through a main-thread Handler.
 */
package fr.alnotor.video360;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.VelocityTracker;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import com.zenremex.orange.jo2024.manager.OrientationManager;
import com.zenremex.orange.jo2024.model.local.Displacement;
import com.zenremex.orange.jo2024.model.local.Quaternion;
import com.zenremex.orange.jo2024.util.OpenglUtils;
import com.zenremex.orange.jo2024.util.RotationUtils;

import fr.alnotor.video360.utils.DeviceUtils;
import fr.alnotor.video360.utils.FPSCounter;
import fr.alnotor.video360.utils.GLES20Utils;
import fr.alnotor.video360.utils.TouchUtils;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The view is its own renderer, frame listener and sensor listener, so all three callbacks work on
 * the same matrix fields, and those fields are written only from the GL thread.
 */
public class SphereGLSurfaceView extends GLSurfaceView implements
		SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer,
		SensorEventListener {

	static final Logger LOGGER = LoggerFactory.getLogger(SphereGLSurfaceView.class.getSimpleName());

	/**
	 * Vertical field of view in degrees at scale 1; updateProjectionMatrix divides it by the
	 * current scale.
	 */
	private static final int INITIAL_FOV_Y = 50;
	private static final float SPHERE_RADIUS = 1.0f;

	/**
	 * A pinch clamps scale to the hard range [0.68, 1.8], and onScaleEnd animates it back into the
	 * soft range [0.7, 1.4].
	 */
	private static final float SCALE_DEFAULT = 1.1f;
	private static final float SCALE_FACTOR = 0.05f;
	private static final float SCALE_MIN_SOFT = 0.7f;
	private static final float SCALE_MAX_SOFT = 1.4f;
	private static final float SCALE_MIN_HARD = 0.68f;
	private static final float SCALE_MAX_HARD = 1.8f;

	private static final int SCALE_ANIMATION_DURATION = 400;

	private static final float ROTATE_FACTOR = 0.1f;

	private int screenWidth, screenHeight;

	private final float[] matrixModel = GLES20Utils.identityM();
	private final float[] matrixView = GLES20Utils.identityM();
	private final float[] matrixProjection = GLES20Utils.identityM();

	private final float[] matrixMVP = GLES20Utils.identityM();
	private final float[] matrixTexture = GLES20Utils.identityM();
	private final float[] matrixSensor = GLES20Utils.identityM();
	/**
	 * Shared scratch matrix: the update methods and onDrawFrame each write it and use it before
	 * the next step overwrites it, so the call order in onDrawFrame matters.
	 */
	private final float[] matrixTemp = GLES20Utils.identityM();
	private final float[] matrixCopy = GLES20Utils.identityM();
	/**
	 * The drag rotation now shown; matrixUserPrevious is the base that each drag step multiplies
	 * onto.
	 */
	private final float[] matrixUserCurrent = GLES20Utils.identityM();
	private final float[] matrixUserPrevious = GLES20Utils.identityM();

	private int slotMatrixST, slotMatrixMVP, slotXYScale;
	private int slotPositionXY, slotPositionUV;
	private int slotTexture;

	private float videoAzimuth = 0;
	private float videoPitch = 0;
	private float videoRoll = 0;

	private float currentAzimuth;

	/**
	 * Last touch or fling point already turned into rotation; each MOVE measures its delta from
	 * here.
	 */
	private volatile float touchX = 0, touchY = 0;
	/**
	 * Set when a finger lifts or a second finger lands, cleared on a new single-finger down; while
	 * set, finger moves are not queued, so a pinch never turns into a jump of rotation.
	 */
	private volatile boolean touchDirty;

	/**
	 * Volatile because the GL thread changes it during a pinch while the zoom-back ObjectAnimator
	 * sets it from the UI thread.
	 */
	volatile float scale = SCALE_DEFAULT;

	private final SphereShape sphere = new SphereShape(20, 48);
	private SurfaceTexture texture;
	private Surface surface;

	private volatile OnTextureSurfaceChangeListener onTextureSurfaceChangeListener;

	private volatile OnFPSChangeListener onFPSChangeListener;

	private volatile boolean gyroscopeEnabled = true;

	public static interface OnTextureSurfaceChangeListener {
		void onTextureSurfaceChanged(SurfaceTexture surfaceTexture, Surface surface);
	}

	private final FPSCounter counterVideo = new FPSCounter();
	private final FPSCounter counterRender = new FPSCounter();

	/**
	 * Angles in degrees, passed as given to Matrix.rotateM in updateModelMatrix.
	 */
	private float displacementVertical = 0.0f;
	private float displacementHorizontal = 0.0f;
	private long startTime = 0;

	/**
	 * Bound to the looper of the thread that builds the view, so the FPS listener is called there
	 * and not on the GL thread.
	 */
	private final Handler handler = new Handler();
	private final Runnable onFPSChangedRunnable = new Runnable() {

		@Override
		public void run() {
			if (onFPSChangeListener != null) {
				onFPSChangeListener.onFPSChanged(counterVideo.getAverage(), counterRender.getAverage());
			}
		}
	};

	private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
		@Override
		public boolean onScale(final ScaleGestureDetector detector) {
			// Read here: the detector keeps changing while the GL thread runs the update.
			final float scaleFactor = detector.getScaleFactor();
			queueEvent(new Runnable() {
				@Override
				public void run() {
					// The change is damped to 5%: a detector factor of 1.2 multiplies scale by 1 +
					// 0.2 * 0.05 = 1.01, so scale 1.1 becomes 1.111.
					scale *= (scaleFactor - 1.0f) * SCALE_FACTOR + 1.0f;
					scale = Math.max(SCALE_MIN_HARD, Math.min(SCALE_MAX_HARD, scale));
				}
			});
			// Consumed, so each factor is the change since the last event and not since the start.
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			if (scale > SCALE_MAX_SOFT) {
				// ObjectAnimator finds the "scale" property through setScale, so the value eases
				// back to the soft limit over 400 ms.
				ObjectAnimator.ofFloat(SphereGLSurfaceView.this, "scale", scale, SCALE_MAX_SOFT).setDuration(SCALE_ANIMATION_DURATION).start();
			}
			if (scale < SCALE_MIN_SOFT) {
				ObjectAnimator.ofFloat(SphereGLSurfaceView.this, "scale", scale, SCALE_MIN_SOFT).setDuration(SCALE_ANIMATION_DURATION).start();
			}

			LOGGER.debug("Scale {}", scale);
		}
	};

	private OrientationManager mOrientationManager = new OrientationManager();
	private boolean fingerMoveEnabled = false;

	private final SensorManager sensors;
	private final Sensor rotation;
	private final ScaleGestureDetector scaleDetector;
	private final float density;
	private final OverScroller scroller;
	private final VelocityTracker velocity;

	public SphereGLSurfaceView(Context context) {
		this(context, null);
	}

	public SphereGLSurfaceView(Context context, AttributeSet attrs) {
		// The super versions of setEGLContextClientVersion and setRenderer are called below
		// because this class overrides both to throw, which keeps the GLES 2 context and this
		// renderer fixed.
		super(context, attrs);

		// Init gl context
		super.setEGLContextClientVersion(2);

		// Init eglConfig
		super.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

		// Init holder
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		// With the translucent format, the 8-bit alpha config and a clear color of alpha 0, areas
		// that are not drawn stay see-through above the window below.
		this.setZOrderMediaOverlay(true);

		// Init renderer
		super.setRenderer(this);

		// Init sensors
		sensors = isInEditMode() ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Null in the layout editor or when the device has no rotation-vector sensor; then no
		// listener is registered and matrixSensor keeps its starting value.
		rotation = !isInEditMode() ? sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) : null;

		final OrientationManager.OrientationListener orientationListener = new OrientationManager.OrientationListener() {
			@Override
			public void onRotationChanged(float azimuth, float pitch, float roll) {
				onOrientationChanged(azimuth, pitch, roll);
			}
		};

		// Listen to orientation changes and create a ScaleGestureDetector using the View context and scaleListener
		mOrientationManager.addOrientationListener(orientationListener);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
		density = context.getResources().getDisplayMetrics().density;
		scroller = new OverScroller(context, new Interpolator() {
			@Override
			public float getInterpolation(float input) {
				// Exponential ease-out 1 - 2^(-10t): t = 0.5 gives about 0.969, so a fling covers
				// most of its distance early; t = 1 returns exactly 1 because the formula alone
				// stops near 0.999.
				return input != 1.0f ? 1.0f + (float) -Math.pow(2.0f, -10.0f * input) : 1.0f;
			}
		}, 0, 0, false);
		velocity = VelocityTracker.obtain();

		// Starting sensor orientation, a 90° turn about Y, used until the first sensor reading
		// replaces it.
		Matrix.rotateM(matrixSensor, 0, 90.0f, 0, 1.0f, 0);
	}

	/**
	 * Only the azimuth is kept; centerVideo reads it to point the video at the device's current
	 * heading.
	 */
	final void onOrientationChanged(float azimuth, float pitch, float roll) {
		currentAzimuth = azimuth;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (rotation != null) {
			// This view and the orientation manager listen to the same sensor at game rate;
			// onPause removes both before the GL thread pauses.
			sensors.registerListener(this, rotation, SensorManager.SENSOR_DELAY_GAME);
			sensors.registerListener(mOrientationManager, rotation, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	protected void startTime()
	{
		// Only the first call records a time, and onDrawFrame passes it to the fade animation.
		if(startTime == 0)
		{
			startTime = System.currentTimeMillis();
		}
	}

	@Override
	public void onPause() {
		if (rotation != null) {
			sensors.unregisterListener(this, rotation);
			sensors.unregisterListener(mOrientationManager, rotation);
		}
		super.onPause();
	}

	public void setVideoQuaternion(Quaternion q) {
		// The orientation values are converted from radians to degrees, and pitch is negated; only
		// the azimuth is used by updateModelMatrix.
		final float[] orientation = q.toOrientation();
		videoAzimuth = (float) Math.toDegrees(orientation[0]);
		videoPitch = (float) Math.toDegrees(orientation[1]) * -1f;
		videoRoll = (float) Math.toDegrees(orientation[2]);

		LOGGER.info("video rotation set {}" , RotationUtils.formatOrientation(orientation));
	}

	/**
	 * Set by the zoom-back animation of onScaleEnd.
	 */
	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setOnFPSChangeListener(OnFPSChangeListener listener) {
		this.onFPSChangeListener = listener;
	}

	public void setOnTextureSurfaceChangeListener(
			OnTextureSurfaceChangeListener listener) {
		this.onTextureSurfaceChangeListener = listener;
	}

	@Override
	public void setRenderer(Renderer renderer) {
		// Always throws; the constructor has already installed this view as its own renderer.
		throw new IllegalStateException("setRenderer is not supported by SphereGLSurfaceView");
	}

	@Override
	public void setEGLContextClientVersion(int version) {
		throw new IllegalStateException("setEGLContextClientVersion is not supported by SphereGLSurfaceView");
	}

	public void setGyroscopeEnabled(boolean gyroscopeEnabled) {
		this.gyroscopeEnabled = gyroscopeEnabled;

		if (this.gyroscopeEnabled) {

			// Queued so the reset happens on the GL thread, which owns the user matrices.
			queueEvent(new Runnable() {

				@Override
				public void run() {
					GLES20Utils.copyM(matrixUserPrevious, 0, GLES20Utils.identityM(), 0);
				}
			});
		}
	}

	public boolean isGyroscopeEnabled() {
		return this.gyroscopeEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// The scale detector sees every event first, so pinches are tracked even when finger drag
		// is off.
		scaleDetector.onTouchEvent(e);
		switch (e.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_CANCEL:
				velocity.clear();
				break;
			case MotionEvent.ACTION_UP:
				// Velocity in pixels per second, read on the GL thread when the queued ACTION_UP
				// starts a fling.
				velocity.computeCurrentVelocity(1000);
				break;
			case MotionEvent.ACTION_MOVE:
				velocity.addMovement(e);
				break;
		}

		if (fingerMoveEnabled && TouchUtils.isSingle(e)) {
			// A down is always let through, even if touchDirty is still set, because it sets the
			// new start point; other single-finger events pass only while the gesture is clean.
			if(!touchDirty || TouchUtils.isDown(e)) {
				final float x = e.getX();
				final float y = e.getY();
				final int action = e.getAction();
				queueEvent(new Runnable() {
					@Override
					public void run() {
						onTouchEvent(x, y, action, false);
					}
				});

			}

		}

		// Cleared after the check above, so this down was already queued with the dirty flag still
		// set.
		if (TouchUtils.isDown(e) && TouchUtils.isSingle(e) && touchDirty) {
			touchDirty = false;
		}

		// An ACTION_UP is queued before this sets the flag, so it still reaches the fling code.
		if ((TouchUtils.isUp(e) || e.getPointerCount() > 1) && !touchDirty) {
			touchDirty = true;
		}

		// Always consumed, so this view gets the rest of each gesture.
		return true;
	}

	public void setFingerMoveEnabled(boolean fingerMoveEnabled) {
		this.fingerMoveEnabled = fingerMoveEnabled;
	}

	private void onTouchEvent(final float touchEventX, final float touchEventY, int action, boolean isScroller) {
		if (action == MotionEvent.ACTION_DOWN) {
			// A new drag starts from the current rotation and stops any fling still running.
			GLES20Utils.copyM(matrixUserPrevious, 0, matrixUserCurrent, 0);
			touchX = touchEventX;
			touchY = touchEventY;

			scroller.forceFinished(true);
		}

		if (action == MotionEvent.ACTION_UP) {
			final int startX = Math.round(touchEventX);
			final int startY = Math.round(touchEventY);
			final int velocityX = Math.round(velocity.getXVelocity());
			final int velocityY = Math.round(velocity.getYVelocity());
			// The fling travels one fifth of the lift-off velocity over 3 s: at 1500 px/s in X,
			// the point moves 300 px from the lift point.
			scroller.startScroll(startX, startY, velocityX / 5, velocityY / 5, 3000);
		}

		// Fling steps pass isScroller = true and bypass touchDirty, so they keep running after the
		// finger is lifted.
		if (action == MotionEvent.ACTION_MOVE && (!touchDirty || isScroller)) {
			final float dx = touchEventX - touchX;
			final float dy = touchEventY - touchY;
			// Screen Y grows downward, so only X is negated to get the axis direction.
			final float[] dv = {-dx, dy, 0, 1};
			final float[] dt = new float[4];
			// On devices whose natural orientation is landscape, the axes are swapped and the step
			// is cut to a quarter.
			int display = DeviceUtils.getDefaultOrientation(getContext());
			if(display == Configuration.ORIENTATION_LANDSCAPE) {
				dv[0] = -dy/4f;
				dv[1] = -dx/4f;
			}
			// The inverse of sensor times user rotation brings the screen vector into the sphere's
			// frame, so a drag turns the view the same way whatever the device pose.
			Matrix.multiplyMM(matrixTemp, 0, matrixSensor, 0, matrixUserPrevious, 0);
			Matrix.invertM(matrixTemp, 0, matrixTemp, 0);
			Matrix.multiplyMV(dt, 0, matrixTemp, 0, dv, 0);
			// Angle in degrees, independent of screen density: a 30 px move at density 3 gives 0.1
			// * 30 / 3 = 1°.
			float theta = ROTATE_FACTOR * (float) Math.sqrt(dx * dx + dy * dy) / density;
			final float l = Matrix.length(dt[0], dt[1], dt[2]);
			if (Float.isNaN(l) || Float.isInfinite(l)) {
				return;
			}
			// Small or invalid axes return before touchX and touchY are updated, so tiny moves add
			// up into the next delta.
			if (Math.abs(l) < 0.5f) {
				return;
			}
			for (int i = 0; i < dt.length; i++) {
				dt[i] = dt[i] / l;
			}
			// The unit axis and theta give one step, added to the base; the base then moves
			// forward so the next MOVE is also incremental.
			Matrix.setRotateM(matrixTemp, 0, theta, dt[0], dt[1], dt[2]);
			Matrix.multiplyMM(matrixUserCurrent, 0, matrixUserPrevious, 0, matrixTemp, 0);
			GLES20Utils.copyM(matrixUserPrevious, 0, matrixUserCurrent, 0);
			touchX = touchEventX;
			touchY = touchEventY;
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Clears to alpha 0 so the transparent format shows through; culling drops the triangles
		// that face away from the camera.
		GLES20.glClearColor(0f, 0f, 0f, 0f);
		GLES20.glEnable(GLES20.GL_CULL_FACE);

		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);

		// External textures don't support mipmapping
		GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		// Clamp to edge is the only option
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		final SurfaceTexture oldTexture = texture;
		final Surface oldSurface = surface;
		// A SurfaceTexture and Surface are made on each surface creation, because a new GL context
		// makes the old texture name useless.
		texture = new SurfaceTexture(textures[0]);
		texture.setOnFrameAvailableListener(this);
		surface = new Surface(texture);
		final OnTextureSurfaceChangeListener listener = onTextureSurfaceChangeListener;
		if (listener != null) {
			listener.onTextureSurfaceChanged(texture, surface);
		}
		// A recreated surface releases the old pair once the listener has the new one.
		if (oldTexture != null) {
			oldTexture.release();
			oldSurface.release();
		}

		// The uniforms are read by location from this program, and uTexture is set to texture unit
		// 0, the unit the external texture is bound to.
		final int program = GLES20Utils.newProgramFromAssets(getContext(), "shaders/vertex.glsl", "shaders/fragment.glsl");
		slotTexture = GLES20.glGetUniformLocation(program, "uTexture");
		slotMatrixMVP = GLES20.glGetUniformLocation(program, "uMatrixMVP");
		slotMatrixST = GLES20.glGetUniformLocation(program, "uMatrixST");
		slotPositionXY = GLES20.glGetAttribLocation(program, "aPositionXY");
		slotPositionUV = GLES20.glGetAttribLocation(program, "aPositionUV");
		slotXYScale = GLES20.glGetUniformLocation(program, "xyScale");

		// Starts unmirrored; updateViewMatrix sets it again on every frame.
		GLES20.glUniform1f(slotXYScale, 1.0f);

		GLES20.glUniform1i(slotTexture, 0);
		GLES20.glUseProgram(program);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Kept for the aspect ratio in updateProjectionMatrix.
		screenWidth = width;
		screenHeight = height;
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		final FloatBuffer fbVerticesXY = sphere.getVertexBuffer();
		final FloatBuffer fbVerticesUV = sphere.getTextureBuffer();

		// Each frame moves an active fling one step, sent as a MOVE through the same rotation code
		// as a drag.
		if (!scroller.isFinished()) {
			scroller.computeScrollOffset();
			onTouchEvent(scroller.getCurrX(), scroller.getCurrY(), MotionEvent.ACTION_MOVE, true);
		}

		OpenglUtils.animateFade(System.currentTimeMillis(), startTime);

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		// This uploads matrixMVP as it stood at the end of the previous draw; the product built
		// below is used by the next frame.
		GLES20.glUniformMatrix4fv(slotMatrixMVP, 1, false, matrixMVP, 0);
		GLES20.glUniformMatrix4fv(slotMatrixST, 1, false, matrixTexture, 0);

		GLES20.glEnableVertexAttribArray(slotPositionXY);
		GLES20.glVertexAttribPointer(slotPositionXY, 3, GLES20.GL_FLOAT, false, 0, fbVerticesXY);

		GLES20.glEnableVertexAttribArray(slotPositionUV);
		GLES20.glVertexAttribPointer(slotPositionUV, 2, GLES20.GL_FLOAT, false, 0, fbVerticesUV);

		// Order matters: each of these reuses matrixTemp, and the view update needs the sensor
		// matrix written by queued sensor events.
		updateModelMatrix();
		updateViewMatrix();
		updateProjectionMatrix();
		updateRenderingFPS();

		// P * V * M; the projection already contains the zoom translation.
		Matrix.multiplyMM(matrixTemp, 0, matrixView, 0, matrixModel, 0);
		Matrix.multiplyMM(matrixMVP, 0, matrixProjection, 0, matrixTemp, 0);

		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, sphere.getVertexCount());
	}

	@Override
	public void onSensorChanged(final SensorEvent event) {
		// Copied now: the system reuses the event object for later readings.
		final float[] values = event.values.clone();
		// Only the copy is read later; the sensor type check and the gyroscope flag are checked on
		// the GL thread when the event runs.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR && gyroscopeEnabled) {
					try {
						// Given a 16-float array, the platform call fills a 4x4 matrix that
						// updateViewMatrix remaps.
						SensorManager.getRotationMatrixFromVector(matrixSensor, values);
					} catch (IllegalArgumentException e) {
						// Fall back to our own conversion when the platform rejects the vector
						GLES20Utils.getRotationMatrixFromVector(matrixSensor, values);
					}
				}
			}
		});
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onFrameAvailable(final SurfaceTexture texture) {
		// This callback can come on any thread, but updateTexImage must run on the thread that
		// owns the GL context.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				try {
					texture.updateTexImage();
					// The frame's texture transform goes to uMatrixST on the next draw.
					texture.getTransformMatrix(matrixTexture);
					updateVideoFPS();
				} catch (Exception e) {
					// Update failures are ignored
				}
			}
		});
	}

	private void updateModelMatrix() {
		// Built from scratch each frame; with Matrix.rotateM the last rotation listed is the first
		// one applied to the vertices.
		Matrix.setIdentityM(matrixModel, 0);
		Matrix.scaleM(matrixModel, 0, SPHERE_RADIUS, SPHERE_RADIUS, SPHERE_RADIUS);
		Matrix.rotateM(matrixModel, 0, videoAzimuth, 0.0f, 1.0f, 0.0f);
		Matrix.rotateM(matrixModel, 0, displacementVertical, 1.0f, 0.0f, 0.0f);
		Matrix.rotateM(matrixModel, 0, displacementHorizontal, 0.0f, 1.0f, 0.0f);
	}

	private void updateViewMatrix() {

		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int screenRotation = display.getRotation();
		switch (screenRotation) {
			case Surface.ROTATION_0:
				// The sensor axes are remapped to the current screen rotation into matrixTemp, so
				// the view stays level when the display turns.
				SensorManager.remapCoordinateSystem(matrixSensor, SensorManager.AXIS_X, SensorManager.AXIS_Y, matrixTemp);
				break;
			case Surface.ROTATION_90:
				SensorManager.remapCoordinateSystem(matrixSensor, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, matrixTemp);
				break;
			case Surface.ROTATION_180:
				SensorManager.remapCoordinateSystem(matrixSensor, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, matrixTemp);
				break;
			case Surface.ROTATION_270:
				SensorManager.remapCoordinateSystem(matrixSensor, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, matrixTemp);
				break;
		}
		// Mirror the shader output in reverse landscape without gyroscope
		if(screenRotation == Surface.ROTATION_270 && !isGyroscopeEnabled()) {
			GLES20.glUniform1f(slotXYScale, -1.0f);
		} else {
			GLES20.glUniform1f(slotXYScale, 1.0f);
		}

		// The device pose comes first, then the drag rotation in the sphere's frame; the -90° turn
		// about X then lines the sphere's axis up with the sensor frame.
		Matrix.multiplyMM(matrixView, 0, matrixTemp, 0, matrixUserCurrent, 0);
		Matrix.rotateM(matrixView, 0, -90.0f, 1.0f, 0.0f, 0.0f);
	}

	public void setDisplacement(Displacement displacement) {

		// A null displacement leaves the last values in place; both angles are negated before use.
		if (displacement != null)
		{
			displacementHorizontal = displacement.getHorizontal() * -1f;
			displacementVertical = displacement.getVertical() * -1f;
		}
	}

	public void centerVideo()
	{
		LOGGER.debug("Force video recentering");
		// currentAzimuth is in radians, and the model rotation needs degrees.
		videoAzimuth = (float) Math.toDegrees(currentAzimuth);
	}

	private void updateProjectionMatrix() {

		final float aspectRatio = (float) screenWidth / screenHeight;
		// The camera moves back as the view zooms out: scale 1.1 gives distance (1.8 - 1.1) / 1.12
		// = 0.625 and fovY 50 / 1.1 ≈ 45.5°, while scale 1.8 gives distance 0 and fovY ≈ 27.8°.
		final float distance = (SCALE_MAX_HARD - scale) / (SCALE_MAX_HARD - SCALE_MIN_HARD);
		final float fovY = INITIAL_FOV_Y / scale;

		// Move the camera back according to the zoom level
		Matrix.setIdentityM(matrixTemp, 0);
		Matrix.translateM(matrixTemp, 0, 0f, 0f, -distance);

		// Copied first because multiplyMM must not write into one of its own inputs, and
		// matrixTemp is overwritten just below.
		GLES20Utils.copyM(matrixCopy, 0, matrixTemp, 0);
		// With radius 1 and a distance of at most 1, the farthest sphere point is 2 units away,
		// inside the far plane of 2.1.
		Matrix.perspectiveM(matrixProjection, 0, fovY, aspectRatio, 0.1f, 2.1f);
		Matrix.multiplyMM(matrixTemp, 0, matrixProjection, 0, matrixCopy, 0);
		GLES20Utils.copyM(matrixProjection, 0, matrixTemp, 0);
	}

	private void updateVideoFPS() {
		// notifyFPSChanged runs only when tick() returns true.
		if (counterVideo.tick()) {
			notifyFPSChanged();
		}
	}

	private void updateRenderingFPS() {
		if (counterRender.tick()) {
			notifyFPSChanged();
		}
	}

	private void notifyFPSChanged() {
		// Removing before posting keeps at most one report pending, carrying both averages as they
		// are when it runs.
		handler.removeCallbacks(onFPSChangedRunnable);
		handler.post(onFPSChangedRunnable);
	}

	public static interface OnFPSChangeListener {
		void onFPSChanged(float videoFps, float renderFps);
	}

}
