/*
 * Counts calls to tick and, once at least a second has passed, stores that count as the frame rate
 * that getAverage reads.
 */
package fr.alnotor.video360.utils;

public class FPSCounter {

    private volatile int frames;
    private volatile int fps;
    private long start;

    public FPSCounter() {
        start = System.nanoTime();
    }

    public boolean tick() {
        frames++;
        long now = System.nanoTime();
        if (now - start >= 1000 * 1000 * 1000) {
            start = System.nanoTime();
            fps = frames;
            frames = 0;
            return true;
        }
        return false;
    }

    /**
     * Returns the count from the last full window, or zero before the first window ends.
     */
    public float getAverage() {
        return fps;
    }
}
