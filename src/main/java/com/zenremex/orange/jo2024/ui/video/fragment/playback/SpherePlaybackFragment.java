/*
 * Shows a video on a GL surface view steered by the gyroscope, using an Android MediaPlayer as the
 * source behind the base playback fragment's controller. The base class asks for a MediaSource and
 * a control ViewHolder. MediaPlayerSource prepares the player asynchronously and reports
 * readiness, completion and errors back. PlaybackControlHolder hands over the fragment's bound
 * timeline widgets. One MediaPlayerBinder receives the view's surface texture from a listener and
 * the prepared player from onPrepared, so the two meet only through it. Pause and resume are
 * forwarded to the GL view.
 */
package com.zenremex.orange.jo2024.ui.video.fragment.playback;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.manager.Analytics;
import com.zenremex.orange.jo2024.manager.video.PlaybackController;
import com.zenremex.orange.jo2024.manager.video.opengl.binder.MediaPlayerBinder;
import com.zenremex.orange.jo2024.model.local.VideoDescriptor;
import com.zenremex.orange.jo2024.ui.video.PlaybackActivity;
import com.zenremex.orange.jo2024.ui.video.view.ZenremexSphereGLSurfaceView;
import com.zenremex.orange.jo2024.util.ViewUtils;

import java.io.IOException;

public class SpherePlaybackFragment extends BasePlaybackFragment {

    // region BIND VIEWS
    @BindView(R.id.play_btn) View playButton;
    @BindView(R.id.timeSpent) TextView timeSpent;
    @BindView(R.id.seek_bar) SeekBar seekBar;
    @BindView(R.id.totalDuration) TextView totalDuration;
    @BindView(R.id.timeline) RelativeLayout timeline;
    @BindView(R.id.video_view) ZenremexSphereGLSurfaceView videoView;
    // end region

    private MediaPlayerBinder binder = new MediaPlayerBinder();

    /**
     * The descriptor and preview URI are packed into the fragment arguments, which Android keeps
     * when it recreates the fragment.
     */
    public static SpherePlaybackFragment newInstance(VideoDescriptor descriptor, String previewUri) {
        SpherePlaybackFragment fragment = new SpherePlaybackFragment();
        fragment.setArguments(makeBundle(descriptor, previewUri));
        return fragment;
    }

    @Override
    protected @LayoutRes int getLayoutId() {
        return R.layout.fragment_playback_sphere;
    }

    @Override
    protected PlaybackController.MediaSource createSource(Uri videoUri) {
        // The fragment's own binder is passed in so that the source and the GL view share the same
        // instance.
        return new MediaPlayerSource(videoUri, binder, getContext());
    }

    @Override
    protected PlaybackController.ViewHolder createControlHolder(View view) {
        return new PlaybackControlHolder(view);
    }

    @Override
    protected void setVideoVisibility(boolean visibility) {
        ViewUtils.changeViewVisibility(visibility, videoView);
        // Rendering is started or stopped together with the visibility change.
        if(visibility) videoView.start();
        else           videoView.stop();
    }

    @Override
    protected void onPostViewCreate(View view, @Nullable Bundle savedInstanceState) {
        super.onPostViewCreate(view, savedInstanceState);
        LOGGER.debug("On post view create");
        // Orientation follows the device's gyroscope only, and touch drags do not move the view.
        videoView.setGyroscopeEnabled(true);
        videoView.setFingerMoveEnabled(false);
        // Runs each time the view's texture surface changes, so every new texture is handed to the
        // binder.
        videoView.setOnTextureSurfaceChangeListener((surfaceTexture, surface) -> {
            LOGGER.debug("Bind texture");
            binder.bindRight(surfaceTexture);
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The GL view is paused after the base fragment has handled its own pause.
        videoView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.onResume();
    }

    @Override
    protected void onTargetingFinished() {
        super.onTargetingFinished();
        // The view is recentred before it is made visible.
        videoView.centerVideo();
        videoView.setVisibility(View.VISIBLE);
    }

    // region CLICK LISTENERS
    @OnClick(R.id.close_button)
    void onNavigationCloseClick(){
        // The analytics event is sent before the activity is asked to close the video.
        analytics.sendEvent(Analytics.Name.VIDEO, Analytics.Action.TERMINATED);
        ((PlaybackActivity) getActivity()).onCloseVideoClicked();
    }

    @OnClick(R.id.back_button)
    void onBackClicked(){
        getActivity().onBackPressed();
    }
    // end region

    private class PlaybackControlHolder extends PlaybackController.ViewHolder {
        /**
         * The getters below return the fragment's views, which the fragment's own binding has
         * already set.
         */
        PlaybackControlHolder(View parentRoot){
            ButterKnife.bind(this, parentRoot);
        }

        @Override public View getPlayButton() { return playButton; }
        @Override public TextView getTimeTextView() { return timeSpent; }
        @Override public TextView getMaxTimeTextView() { return totalDuration; }
        @Override public SeekBar getSeekBar() { return seekBar; }
        /**
         * GONE rather than INVISIBLE, so the hidden timeline takes no layout space.
         */
        @Override public void setVisibility(boolean visibility) { timeline.setVisibility(visibility ? View.VISIBLE : View.GONE); }
        @Override protected View getVideoView() { return videoView; }
        @Override protected View getTimelineLayout(){ return timeline; }
    }

    class MediaPlayerSource extends PlaybackController.MediaSource {
        private final Uri videoUri;
        private final Context context;
        private final MediaPlayerBinder binder;
        /**
         * Null until prepare() runs and again after release(); the playback methods below use it
         * directly.
         */
        private MediaPlayer mediaPlayer;

        public MediaPlayerSource(Uri videoUri, MediaPlayerBinder binder, Context context ) {
            LOGGER.debug("Create source");
            this.videoUri = videoUri;
            this.binder = binder;
            this.context = context;
        }

        @Override
        protected void prepare() {
            LOGGER.debug("prepare()");
            try{
                // A new player is created on each prepare call.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(context, videoUri);
                // prepareAsync returns at once, so readiness is reported only from this callback.
                mediaPlayer.setOnPreparedListener(mp -> onPrepared(mp));
                mediaPlayer.setOnCompletionListener(mp -> complete());
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    LOGGER.debug("Error encountered");
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    error(new Exception("Media player error.\nWhat: " + what + " Extra: " + extra));
                    return true;
                });
                LOGGER.debug("Media player - start preparing");
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                // A failure in setDataSource is reported through error() rather than thrown to the
                // caller.
                error(e);
            }
        }

        @Override
        protected int getTimelineHeight() {
            // Measuring against the display size gives the timeline a height even before it has
            // been laid out.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            timeline.measure(display.getWidth(), display.getHeight());
            return timeline.getMeasuredHeight();
        }

        @Override
        public void release() {
            LOGGER.debug("release()");
            // The player is detached from the binder before it is released, so the binder does not
            // keep a released player.
            binder.bindLeft(null);
            mediaPlayer.release();
            mediaPlayer = null;
            setReady(false);
        }

        final void onPrepared(MediaPlayer mp) {
            LOGGER.debug("Prepare finished");
            binder.bindLeft(mp);
            // Ready is set only after the player is bound, so the controller never sees a ready
            // source without a bound player.
            setReady(true);
        }

        @Override
        public void pauseVideo() {
            LOGGER.debug("pause video");
            mediaPlayer.pause();
        }

        @Override
        public void resumeVideo() {
            LOGGER.debug("resume video");
            mediaPlayer.start();
        }

        @Override
        public void seekTo(int positionMs) {
            LOGGER.debug("seekto");
            // The position is in milliseconds, as MediaPlayer.seekTo expects.
            mediaPlayer.seekTo(positionMs);
        }

        @Override
        public int getPosition() {
            LOGGER.debug("get position");
            return mediaPlayer.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            LOGGER.debug("get duration");
            // Returns the MediaPlayer's duration in milliseconds.
            return mediaPlayer.getDuration();
        }
    }
}
