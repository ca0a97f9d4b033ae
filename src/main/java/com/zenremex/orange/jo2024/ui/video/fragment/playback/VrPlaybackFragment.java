/*
 * Plays a VR video in a VrVideoView and connects it to the shared PlaybackController through a
 * media source and a control view holder. The fragment builds the source from the bound view,
 * turns off the widget's own buttons and touch tracking, and sends load errors to the base class.
 * The source loads the video on an I/O thread with retries, leaves it paused and marks itself
 * ready. It also installs a listener that sizes the seek bar from the duration, moves it on each
 * frame and posts a completion event. Rendering pauses and resumes with the fragment's lifecycle.
 */
package com.zenremex.orange.jo2024.ui.video.fragment.playback;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.vr.sdk.widgets.video.VrVideoEventListener;
import com.google.vr.sdk.widgets.video.VrVideoView;
import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.manager.Analytics;
import com.zenremex.orange.jo2024.manager.video.PlaybackController;
import com.zenremex.orange.jo2024.model.event.VideoCompletedEvent;
import com.zenremex.orange.jo2024.model.local.VideoDescriptor;
import com.zenremex.orange.jo2024.ui.video.PlaybackActivity;
import com.zenremex.orange.jo2024.util.ViewUtils;

import java.io.IOException;
import java.util.Formatter;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VrPlaybackFragment extends BasePlaybackFragment {

    /**
     * The same view instance is passed to the media source and read by the event listener, so both
     * always act on one player.
     */
    @BindView(R.id.video_view)
    VrVideoView videoView;

    @BindView(R.id.play_btn)
    View     playButton;
    @BindView(R.id.seek_bar)
    SeekBar  seekBar;
    @BindView(R.id.timeSpent)
    TextView timeSpent;
    @BindView(R.id.totalDuration)
    TextView totalDuration;
    @BindView(R.id.timeline)
    RelativeLayout timeline;

    /**
     * Arguments are packed by the base class's makeBundle, so the base fragment can read the video
     * and preview back after re-creation.
     */
    public static VrPlaybackFragment newInstance(
            VideoDescriptor video, String previewUri) {
        VrPlaybackFragment fragment = new VrPlaybackFragment();
        fragment.setArguments(makeBundle(video, previewUri));
        return fragment;
    }

    /**
     * Receives the bound videoView, so it must run after view binding has filled that field.
     */
    @Override
    protected PlaybackController.MediaSource createSource(Uri videoUri) {
        return new VrVideoViewSource(videoView, videoUri);
    }

    @Override
    protected PlaybackController.ViewHolder createControlHolder(View view) {
        return new PlaybackControlHolder(view);
    }

    /**
     * getSource() is used only after the super call. Every source error goes to the base class's
     * onLoadingError.
     */
    @Override
    protected void onPostViewCreate(View root, Bundle savedInstanceState) {
        super.onPostViewCreate(root, savedInstanceState);
        videoView.setTouchTrackingEnabled(false);
        videoView.setStereoModeButtonEnabled(false);
        videoView.setFullscreenButtonEnabled(false);
        videoView.setInfoButtonEnabled(false);

        getSource().setErrorListener(new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                onLoadingError(e);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_playback_vr;
    }

    @Override
    protected void setVideoVisibility(boolean visible) {
        ViewUtils.changeViewVisibility(visible, videoView);
    }

    /**
     * The video and rendering are paused only when the base class reports isTargetingFinished().
     * Otherwise playback keeps running across the pause.
     */
    @Override public void onPause() {
        super.onPause();
        if (isTargetingFinished()) {
            videoView.pauseVideo();
            videoView.pauseRendering();
        }
    }

    /**
     * Rendering is resumed on every resume, whether or not onPause paused it.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        videoView.resumeRendering();
    }

    /**
     * Seek bar units are milliseconds, so the duration set as its max and the position set as its
     * progress compare directly.
     */
    private class ActivityEventListener extends VrVideoEventListener {

        /**
         * A single builder and formatter are reused for each call to formatTime, so the text is
         * not built from scratch each time.
         */
        private final StringBuilder FORMAT_BUILDER = new StringBuilder();
        private final Formatter FORMATTER  = new Formatter(
                FORMAT_BUILDER, Locale.getDefault());
        private final String TIME_FORMAT   = "%01d:%02d";

        /**
         * Called when the VR video view has finished loading metadata about the loaded video.
         */
        @Override
        public void onLoadSuccess() {
            if (videoView != null) {
                // The long millisecond duration is cast to int, because SeekBar only takes int
                // values.
                int videoDuration = (int) videoView.getDuration();
                seekBar.setMax(videoDuration);
                totalDuration.setText(formatTime(videoDuration));
            }
        }

        /**
         * Called for each new video frame; keeps the seek bar in sync with the playback position.
         */
        @Override
        public void onNewFrame() {
            if (videoView != null) {
                // Runs once per rendered frame, so the seek bar moves as smoothly as the frame
                // rate allows.
                int videoPosition = (int) videoView.getCurrentPosition();
                seekBar.setProgress(videoPosition);
            }
        }

        /**
         * Called when the video playback is complete.
         */
        @Override
        public void onCompletion() {
            // Completion is posted on the default EventBus rather than handled here, so any
            // subscriber can react to it.
            EventBus.getDefault().post(new VideoCompletedEvent());
        }

        /**
         * Example: 125000 ms gives 125 s, then 5 s and 2 min, which formats as "2:05". Minutes are
         * not wrapped, so 3725000 ms becomes "62:05".
         */
        private String formatTime(long timeMs) {
            long totalSeconds  = timeMs / 1000;
            long seconds       = totalSeconds % 60;
            long minutes       = totalSeconds / 60;

            // The formatter appends to the shared builder, so without this reset each call would
            // return the earlier times as well.
            FORMAT_BUILDER.setLength(0);

            return FORMATTER.format(TIME_FORMAT, minutes, seconds).toString();
        }
    }

    /**
     * Each getter returns a field of the enclosing fragment, so the holder is only valid while
     * those bindings are set.
     */
    private class PlaybackControlHolder extends PlaybackController.ViewHolder {

        PlaybackControlHolder(View parentRoot) {
            ButterKnife.bind(this, parentRoot);
        }

        @Override
        public View getPlayButton() {
            return playButton;
        }

        @Override
        public TextView getTimeTextView() {
            return timeSpent;
        }

        @Override
        public TextView getMaxTimeTextView() {
            return totalDuration;
        }

        @Override
        public SeekBar getSeekBar() {
            return seekBar;
        }

        @Override
        protected View getTimelineLayout() {
            return timeline;
        }

        @Nullable @Override protected View getVideoView() { return videoView; }

        @Override
        public void setVisibility(boolean visible) {
            // GONE removes the timeline from layout space, not just from view.
            timeline.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    class VrVideoViewSource extends PlaybackController.MediaSource {

        private final VrVideoView videoView;
        private final Uri videoUri;

        private VrVideoViewSource(VrVideoView videoView, Uri videoUri) {
            this.videoView = videoView;
            this.videoUri = videoUri;
        }

        /**
         * loadVideo runs on an io() thread. If it fails, retry(5) subscribes again up to five more
         * times, six attempts in all, before the error reaches the main thread.
         */
        @Override public void prepare() {
            Observable.just(videoView)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<VrVideoView, Object>() {
                        @Override
                        public Object call(VrVideoView v) {
                            // The checked IOException is wrapped so it travels down the stream,
                            // where retry and the error callback can handle it.
                            try { v.loadVideo(videoUri, null); } catch (IOException e) { throw Exceptions.propagate(e); }
                            return null;
                        }
                    })
                    .retry(5)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override public void call(Object o) {
                            // При загрузке данных, видео не запускаем автоматически
                            videoView.pauseVideo();
                            // Runs on the main thread after a successful load.
                            setReady(true);
                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable error) {
                            // Passes the final failure to the base source's error path, which the
                            // fragment routes to onLoadingError.
                            error(error);
                        }
                    });

            // The listener is installed right away on the calling thread, while the load may still
            // be running on the I/O thread.
            videoView.setEventListener(new ActivityEventListener());
        }

        /**
         * Nothing is released here. Rendering is stopped by the fragment's onPause instead.
         */
        @Override public void release() { }

        /**
         * Measures the timeline against the default display's width and height and returns the
         * height it measured.
         */
        @Override
        protected int getTimelineHeight() {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            timeline.measure(display.getWidth(), display.getHeight());
            return timeline.getMeasuredHeight();
        }

        @Override public void pauseVideo()             { videoView.pauseVideo(); }
        @Override public void resumeVideo()            { videoView.playVideo(); }
        /**
         * Positions are in milliseconds, the same units as the seek bar.
         */
        @Override public void seekTo(int positionMs)   { videoView.seekTo(positionMs); }
        @Override public int getPosition()             { return (int) videoView.getCurrentPosition(); }
        @Override public int getDuration()             { return (int) videoView.getDuration(); }

    }

    /**
     * Records a terminated video in analytics before asking the hosting PlaybackActivity to close.
     * This cast requires that activity as the host.
     */
    @OnClick(R.id.close_button) void onNavigationCloseClick() {
        analytics.sendEvent(Analytics.Name.VIDEO, Analytics.Action.TERMINATED);
        ((PlaybackActivity) getActivity()).onCloseVideoClicked();
    }

    @OnClick(R.id.back_button) void onBackClicked() {
        getActivity().onBackPressed();
    }
}
