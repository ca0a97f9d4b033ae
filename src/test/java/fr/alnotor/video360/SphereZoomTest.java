/*
 * Feeds SphereGLSurfaceView synthetic two-finger MotionEvents under Robolectric and reads its
 * scale field. A widening pinch should raise the scale only slightly. With the scale forced to
 * 1.7, lifting a finger and running the main looper for 500 ms should bring it to exactly 1.4.
 * Every event is built from the two shared arrays, so a coordinate set before event() shapes the
 * next event built.
 */
package fr.alnotor.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Pinch zoom on the sphere: each pinch is damped, and lifting the fingers brings a zoom past the
 * soft range back to its bound.
 */
@RunWith(RobolectricTestRunner.class)
public class SphereZoomTest {
    /**
     * Entry i describes the pointer with id i, and event() always passes both arrays.
     */
    private final MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[2];
    private final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];

    @Test
    public void pinchIsDampedAndLiftingReturnsToTheSoftRange() throws Exception {
        SphereGLSurfaceView view = new SphereGLSurfaceView(RuntimeEnvironment.getApplication());
        // Pointer 0 sits at x=100 and pointer 1 at x=200, both at y=0, so the pinch starts 100 px
        // wide.
        for (int i = 0; i < 2; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            pointers[i].id = i;
            pointers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 100 * i;
        }
        // The fingers spread from 100 to 1000 px apart: 5% of that tenfold change is about 12%.
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 0));
        // Puts pointer index 1 into the action's index bits, marking the second finger as the one
        // that went down.
        view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 0));
        for (int step = 1; step <= 9; step++) {
            // Step 1 puts pointer 1 at x=300 and step 9 at x=1100, with event times 20 ms apart,
            // from 20 to 180.
            coords[1].x = 200 + 100 * step;
            view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 2, 20 * step));
        }
        // Scale is read only after this wait, so any work the touches queued on the render thread
        // has run.
        waitForGlThread(view);
        assertTrue("scale " + view.scale, view.scale > 1.1f && view.scale < 1.3f);

        // Earlier pinches left the zoom past the soft range.
        view.scale = 1.7f;
        // Lifts pointer index 1 at time 200, after the last move at 180.
        view.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 200));
        // Advances Robolectric's main-looper clock by 500 ms, running whatever the lift posted
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1.4f, view.scale, 1e-6f);
    }

    private MotionEvent event(int action, int pointerCount, long time) {
        // The arguments after the coordinates are metaState 0, buttonState 0, x and y precision 1,
        // and deviceId, edgeFlags, source and flags 0. A pointerCount of 1 reads only the first
        // entry of each array.
        return MotionEvent.obtain(0, time, action, pointerCount, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void waitForGlThread(SphereGLSurfaceView view) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // queueEvent runs the runnable on GLSurfaceView's render thread after anything queued
        // there earlier. A countdown within 5 seconds therefore shows the earlier work is done.
        view.queueEvent(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
