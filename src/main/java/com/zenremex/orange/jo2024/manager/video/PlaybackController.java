/*
 * Connects an abstract MediaSource, the player side, to an abstract ViewHolder, the widget side.
 * The constructor queues onMediaSourceReady on the source. When the source reports ready, that
 * callback sets up the view, wires the seekbar, play button and touch callbacks back into this
 * controller, and shows the paused state. start and stop do nothing until the source is ready.
 * While playing, a Handler task reads the source position every second and moves the seekbar. The
 * Handler is created at construction, so those updates run on the constructing thread's Looper.
 */
package com.zenremex.orange.jo2024.manager.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenremex.orange.jo2024.util.ListenerList;
import com.zenremex.orange.jo2024.util.PreferencesUtils;

import java.util.Formatter;
import java.util.Locale;

import rx.functions.Action0;
import rx.functions.Action1;

public class PlaybackController {
    /**
     * Delay in milliseconds between position polls while playing.
     */
    private static final int PROGRESS_INTERVAL = 1000;

    /**
     * Tracks whether the source was last told to resume, so setPlaying can detect a real change.
     */
    private boolean isPlaying = false;
    private Action0 onCompleteListener;
    private Handler handler = new Handler();

    private final MediaSource source;
    private final ViewHolder viewHolder;

    /**
     * Reads the source position into the view; its first run is posted with no delay by
     * setPlaying(true).
     */
    private final Runnable updateProgressTask = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself every PROGRESS_INTERVAL ms; only removeCallbacks in
            // setPlaying(false) or release() ends the loop.
            handler.postDelayed(this, PROGRESS_INTERVAL);
            updateProgress();
        }
    };

    public PlaybackController(ViewHolder viewHolder, MediaSource source) {
        this.viewHolder = viewHolder;
        this.source = source;
        // If the source is already ready, onMediaSourceReady runs right away, inside this
        // constructor; otherwise it waits for setReady(true).
        source.addOnReadyListener(this::onMediaSourceReady);
    }

    public void start() {
        // A start before ready is dropped, not remembered, so autoplay has to be requested again
        // after the ready callback.
        if (source.isReady()) {
            setPlaying(true);
        }
    }

    public void stop() {
        if (source.isReady()) {
            setPlaying(false);
        }
    }

    public void seekTo(int time) {
        source.seekTo(time);
        // The view only moves its widgets if the timeline is currently visible.
        viewHolder.seekTo(time);
    }

    public void release() {
        // The polling task is removed first, so it cannot read the position of a source that has
        // been released.
        handler.removeCallbacks(updateProgressTask);
        source.release();
    }

    public void prepare() {
        // tryPrepare is private to MediaSource but reachable here because both are nested in this
        // class; it calls prepare only while not ready.
        source.tryPrepare();
    }

    public void rewind() {
        // stop does nothing before ready, but the seek to 0 still runs.
        stop();
        seekTo(0);
    }

    public void setOnCompleteListener(Action0 onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    final void onMediaSourceReady() {
        viewHolder.init();
        // The seekbar max has to be set before the seekTo below, because ViewHolder.seekTo ignores
        // times above the max.
        viewHolder.setMaxTime(source.getDuration());
        viewHolder.setTimelineHeight(source.getTimelineHeight());
        viewHolder.seekTo(source.getPosition());

        viewHolder.setSeekbarListener(this::onSeekbarMove);
        viewHolder.setPlayButtonListener(this::onPlayButtonClick);
        viewHolder.setVideoTouchListener(this::onVideoTouched);
        source.setOnCompleteListener(this::onMediaSourceComplete);

        // Shows the paused button; because isPlaying starts false, pauseVideo is not called here.
        setPlaying(false);
    }

    final void onMediaSourceComplete() {
        stop();
        // Only the source goes back to 0; the seekbar keeps its last polled position until polling
        // starts again.
        source.seekTo(0);

        if (onCompleteListener != null) {
            onCompleteListener.call();
        }
    }

    final void onSeekbarMove(int time) {
        // The ViewHolder has already updated the time label before calling this.
        source.seekTo(time);
    }

    final void onPlayButtonClick() {
        setPlaying(!isPlaying);
    }

    final void onVideoTouched() {
        viewHolder.switchTimeLineVisibility();
    }

    private void setPlaying(boolean isPlaying) {
        viewHolder.setMode(isPlaying);
        // setMode above runs on every call; the rest runs only on a real change, so
        // updateProgressTask is never posted twice, which would double the polling.
        if (this.isPlaying != isPlaying) {
            this.isPlaying = isPlaying;
            if (isPlaying) {
                // Saves that the user watched the video each time playback starts.
                PreferencesUtils.saveUserWatchedVideo(true);
                source.resumeVideo();
                handler.post(updateProgressTask);
            } else {
                handler.removeCallbacks(updateProgressTask);
                source.pauseVideo();
            }
        }
    }

    private void updateProgress() {
        viewHolder.seekTo(source.getPosition());
    }

    /**
     * View half of the controller: subclasses supply the widgets, any of which may be null, and
     * each use checks for null.
     */
    public abstract static class ViewHolder {
        private final static int ANIMATIONS_DURATION = 300;
        private final static String TIME_FORMAT = "%01d:%02d";
        private final static StringBuilder FORMAT_BUILDER = new StringBuilder();
        /**
         * Shared by all instances; formatTime clears the builder before each use because Formatter
         * appends to it.
         */
        private final static Formatter FORMATTER = new Formatter(FORMAT_BUILDER, Locale.getDefault());

        private Action1<Integer> seekbarListener;
        private Action0 playButtonListener;
        private Action0 videoTouchedListener;
        private int timelineHeight;
        /**
         * True while the timeline slide runs; user seekbar changes are ignored during that time.
         */
        private boolean timelineAnimationRunning = false;

        /**
         * Starts false, so seekTo changes nothing until the first tap on the video shows the
         * timeline.
         */
        private boolean isTimelineVisible = false;

        public void init() {

            SeekBar seekBar = getSeekBar();

            if (seekBar != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    seekBar.setSplitTrack(false);
                }
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only user drags are forwarded; setProgress called from seekTo reports
                        // fromUser false, so polling does not feed back into the source.
                        if (fromUser && seekbarListener != null) {
                            if (!timelineAnimationRunning) {
                                TextView timeLabel = getTimeTextView();
                                if (timeLabel != null) {
                                    timeLabel.setText(formatTime(progress));
                                }
                                seekbarListener.call(progress);
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
            }

            View playButton = getPlayButton();
            if (playButton != null) {
                // Not activated means the paused look, matching setMode(false).
                playButton.setActivated(false);
                playButton.setOnClickListener(v -> {
                    if (playButtonListener != null) {
                        playButtonListener.call();
                    }
                });
            }

            View videoView = getVideoView();
            if (videoView != null) {
                videoView.setOnTouchListener((view, event) -> {
                    if (videoTouchedListener != null) {
                        // Only ACTION_DOWN toggles the timeline, so one tap toggles it once and
                        // not again on move or up.
                        int action = event.getActionMasked();
                        if (action == MotionEvent.ACTION_DOWN) {
                            videoTouchedListener.call();
                        }
                    }
                    // Every touch is consumed, including when no listener is set.
                    return true;
                });
            }
        }

        private static String formatTime(long timeMs) {
            // Example: 65000 ms gives 65 s, so 1 minute and 5 seconds, shown as "1:05".
            long totalSeconds = timeMs / 1000;

            long seconds = totalSeconds % 60;
            // Minutes go past 60: 3725000 ms (1h 2m 5s) shows as "62:05".
            long minutes = totalSeconds / 60;

            FORMAT_BUILDER.setLength(0);
            return FORMATTER.format(TIME_FORMAT, minutes, seconds).toString();
        }

        public void setMaxTime(int maxTime) {
            SeekBar seekBar = getSeekBar();
            TextView maxTimeLabel = getMaxTimeTextView();
            if (seekBar != null) {
                // The max is in milliseconds, the same unit as the progress passed to seekTo.
                seekBar.setMax(maxTime);
            }
            if (maxTimeLabel != null) {
                maxTimeLabel.setText(formatTime(maxTime));
            }
        }

        public void seekTo(int time) {
            if (isTimelineVisible) {
                SeekBar seekBar = getSeekBar();
                // Example: with max 120000, a time of 130000 or -1 is skipped; without a seekbar,
                // only negative times are rejected.
                if (time >= 0 && (seekBar == null || time <= seekBar.getMax())) {
                    if (seekBar != null) {
                        seekBar.setProgress(time);
                    }

                    TextView timeLabel = getTimeTextView();

                    if (timeLabel != null) {
                        timeLabel.setText(formatTime(time));
                    }
                }
            }
        }

        public void setMode(boolean isPlaying) {
            View button = getPlayButton();
            if (button != null) {
                button.setActivated(isPlaying);
            }
        }

        public abstract void setVisibility(boolean visible);

        @Nullable
        protected abstract SeekBar getSeekBar();

        @Nullable
        protected abstract View getPlayButton();

        @Nullable
        protected abstract View getVideoView();

        @Nullable
        protected abstract TextView getTimeTextView();

        @Nullable
        protected abstract TextView getMaxTimeTextView();

        @Nullable
        protected abstract View getTimelineLayout();

        void setSeekbarListener(Action1<Integer> listener) {
            this.seekbarListener = listener;
        }

        void setPlayButtonListener(Action0 listener) {
            this.playButtonListener = listener;
        }

        void setVideoTouchListener(Action0 listener) {
            this.videoTouchedListener = listener;
        }

        public void setTimelineHeight(int height) {
            this.timelineHeight = height;
        }

        public void switchTimeLineVisibility() {
            isTimelineVisible = !isTimelineVisible;
            View timeline = getTimelineLayout();
            if (timeline != null) {
                // The timeline always stays VISIBLE; it is hidden by moving it down by
                // timelineHeight, out of its area.
                timeline.setVisibility(View.VISIBLE);
                // Example: with a height of 200, showing animates translationY from 200 to 0 and
                // hiding from 0 to 200.
                float startY = isTimelineVisible ? timelineHeight : 0;
                float endY = isTimelineVisible ? 0 : timelineHeight;
                ObjectAnimator objectAnimatorTimeline = ObjectAnimator.ofFloat(timeline, "translationY", startY, endY);
                objectAnimatorTimeline.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        timelineAnimationRunning = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        timelineAnimationRunning = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        timelineAnimationRunning = false;
                    }
                });
                objectAnimatorTimeline.setDuration(ANIMATIONS_DURATION);
                objectAnimatorTimeline.start();
            }
        }
    }

    /**
     * Player half of the controller: subclasses implement playback and report back through
     * setReady, complete and error.
     */
    public abstract static class MediaSource {
        /**
         * Callbacks waiting for the first change to ready; they run once and are then cleared.
         */
        private ListenerList<Action0> onReadyListener = new ListenerList<>();
        private Action0 onCompleteListener;
        private Action1<Throwable> errorListener;
        private boolean ready;

        public boolean isReady() {
            return ready;
        }

        private void tryPrepare() {
            if (!ready) {
                prepare();
            }
        }

        public abstract int getDuration();

        public abstract int getPosition();

        protected abstract int getTimelineHeight();

        protected abstract void prepare();

        public abstract void release();

        public abstract void resumeVideo();

        public abstract void seekTo(int time);

        public abstract void pauseVideo();

        public void addOnReadyListener(Action0 action) {
            // Once ready, a new callback runs at once instead of waiting for a change that already
            // happened.
            if (isReady()) {
                action.call();
            } else {
                onReadyListener.add(action);
            }
        }

        void setOnCompleteListener(Action0 onCompleteListener) {
            this.onCompleteListener = onCompleteListener;
        }

        public void setErrorListener(Action1<Throwable> errorListener) {
            this.errorListener = errorListener;
        }

        public void error(Throwable e) {
            // Errors are dropped when no listener is set.
            if (errorListener != null) {
                errorListener.call(e);
            }
        }

        protected void setReady(boolean isReady) {
            // Fires only on a change from not ready to ready; ready is set first so callbacks that
            // check isReady, such as start, see true.
            if (!isReady() && isReady && onReadyListener != null) {
                ready = true;
                onReadyListener.call(Action0::call);
                onReadyListener.clear();
            }
            // setReady(false) resets the flag, and a later setReady(true) runs only the callbacks
            // queued since the last clear.
            ready = isReady;
        }

        protected void complete() {
            // Wired by the controller to onMediaSourceComplete, which pauses and rewinds the
            // source.
            if (onCompleteListener != null) {
                onCompleteListener.call();
            }
        }
    }
}
