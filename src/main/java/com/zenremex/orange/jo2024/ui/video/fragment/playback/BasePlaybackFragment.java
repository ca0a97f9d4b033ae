/*
 * Shows a camera viewfinder with an aiming preview image until the user presses either OK button,
 * then hides the camera and plays a video through a PlaybackController. Subclasses supply the
 * playback control views, the media source for the descriptor's video URI, and the way the video
 * view is shown or hidden. onPostViewCreate builds the source and controller from the
 * videoDescriptor that onHandleArguments read from the bundle made by makeBundle. Playback begins
 * in tryStart, which both the OK buttons and the source's ready listener call, so it starts
 * whichever of the two happens last. When the controller completes, a VideoCompletedEvent goes to
 * the default EventBus.
 */
package com.zenremex.orange.jo2024.ui.video.fragment.playback;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.manager.Analytics;
import com.zenremex.orange.jo2024.manager.video.PlaybackController;
import com.zenremex.orange.jo2024.model.event.VideoCompletedEvent;
import com.zenremex.orange.jo2024.model.local.VideoDescriptor;
import com.zenremex.orange.jo2024.ui.common.BaseFragment;
import com.zenremex.orange.jo2024.ui.video.view.CameraBackgroundSurfaceView;
import com.zenremex.orange.jo2024.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePlaybackFragment extends BaseFragment {
    private static final String ARGUMENT_VIDEO_DESCRIPTOR_KEY = "video.descriptor";
    private static final String ARGUMENT_VIDEO_PREVIEW_KEY = "video.preview";

    @BindView(R.id.camera_view) CameraBackgroundSurfaceView cameraView;

    private PlaybackController controller;
    private PlaybackController.MediaSource source;
    private PlaybackController.ViewHolder controlHolder;
    private TargetingHolder targetingHolder;
    /**
     * Reset in every onResume, so after any pause the user must aim and confirm again before the
     * video plays.
     */
    private boolean targetingFinished;
    private VideoDescriptor videoDescriptor;
    private String previewUri;

    /**
     * The keys must match the ones onHandleArguments reads. A null previewUri is stored as null.
     */
    static Bundle makeBundle(VideoDescriptor videoDescriptor, String previewUri) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGUMENT_VIDEO_DESCRIPTOR_KEY, videoDescriptor);
        bundle.putString(ARGUMENT_VIDEO_PREVIEW_KEY, previewUri);
        return bundle;
    }

    public VideoDescriptor getVideoDescriptor() {
        return videoDescriptor;
    }

    protected PlaybackController.MediaSource getSource() {
        return source;
    }

    public boolean isTargetingFinished() {
        return targetingFinished;
    }

    @Override
    protected void onHandleArguments(@NonNull Bundle arguments) {
        videoDescriptor = arguments.getParcelable(ARGUMENT_VIDEO_DESCRIPTOR_KEY);
        previewUri = arguments.getString(ARGUMENT_VIDEO_PREVIEW_KEY);
    }

    @Override
    protected void onPostViewCreate(View view, Bundle savedInstanceState) {
        super.onPostViewCreate(view, savedInstanceState);

        controlHolder = createControlHolder(view);
        // Throws if the arguments held no descriptor, since getVideoUri is called on it directly.
        source = createSource(videoDescriptor.getVideoUri());
        controller = new PlaybackController(controlHolder, source);
        controller.setOnCompleteListener(() -> EventBus.getDefault().post(new VideoCompletedEvent()));
        // If the user has already confirmed while the video is loading, this listener starts
        // playback as soon as the source is ready.
        source.addOnReadyListener(this::tryStart);
        source.setErrorListener(this::onLoadingError);

        targetingHolder = new TargetingHolder(view);
        targetingHolder.setPreviewUri(previewUri);
        // While aiming, the close button shows and the back button is hidden. tryStart swaps the
        // two once the video starts.
        targetingHolder.setBackButtonsVisibility(false, true);

        analytics.sendEvent(Analytics.Name.CALIBRATION, Analytics.Action.STARTED);
    }

    protected void onLoadingError(Throwable e) {
        Toast.makeText(getContext(), "Couldn't load video: " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        super.onStart();

        cameraView.onStart();
        // prepare here is paired with release in onStop, so the source is loaded again each time
        // the fragment starts.
        controller.prepare();
    }

    @Override
    public void onStop() {
        super.onStop();

        cameraView.onStop();
        controller.release();
    }

    @Override
    public void onPause() {
        super.onPause();

        cameraView.onPause();
        // Playback stops here, and onResume brings back the viewfinder instead of the video.
        controller.stop();
    }

    @Override
    public void onResume() {
        super.onResume();

        targetingFinished = false;

        // play viewfinder
        cameraView.onResume();
        cameraView.setVisibility(View.VISIBLE);
        setVideoVisibility(false);
        targetingHolder.setVisibility(true);
        controlHolder.setVisibility(false);
    }

    protected void onTargetingFinished() {
        targetingFinished = true;
        targetingHolder.setVisibility(false);
        tryStart();
    }

    /**
     * Handles three cases. Before confirmation it does nothing, even if the source is ready. After
     * confirmation with the source not ready, it shows the progress bar and waits for the ready
     * listener to call again. When both are true, it hides the progress bar, shows the back
     * button, pauses and hides the camera, and starts the video. For example, press OK at load
     * time, then the source becomes ready: the first call only shows progress, and the second call
     * plays.
     */
    protected void tryStart() {
        boolean sourceReady = source.isReady();

        if (targetingFinished && !sourceReady) {
            targetingHolder.setProgressBarVisibility(true);
        }

        if (targetingFinished && sourceReady) {
            targetingHolder.setProgressBarVisibility(false);
            targetingHolder.setBackButtonsVisibility(true, false);

            cameraView.onPause();
            cameraView.setVisibility(View.GONE);

            setVideoVisibility(true);
            // Rewinding before starting makes every confirmation, including one after a resume,
            // play from the beginning.
            controller.rewind();
            controller.start();

            analytics.sendEvent(Analytics.Name.CALIBRATION, Analytics.Action.COMPLETED);
        }
    }

    /**
     * A non-static inner class, so the button handlers can call the fragment's onTargetingFinished
     * and setPreviewUri can use the fragment's glide.
     */
    class TargetingHolder {
        @BindView(R.id.aim) ImageView aim;
        @BindView(R.id.button_ok_right) View okButtonRight;
        @BindView(R.id.button_ok_left) View okButtonLeft;
        @BindView(R.id.calibration_text) TextView calibrationText;

        @BindView(R.id.close_button) View closeButton;
        @BindView(R.id.back_button) View backButton;

        @BindView(R.id.progress_bar) View progressBar;

        public TargetingHolder(View root) {
            ButterKnife.bind(this, root);
        }

        @OnClick(R.id.button_ok_right)
        void onRightClick() {
            onTargetingFinished();
        }

        @OnClick(R.id.button_ok_left)
        void onLeftClick() {
            onTargetingFinished();
        }

        public void setPreviewUri(String uri) {
            // The preview image is drawn into the aim view. The SOURCE disk cache strategy caches
            // the original downloaded data instead of resized copies.
            glide.load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(aim);
        }

        /**
         * Leaves the close button, back button and progress bar untouched, since those are driven
         * separately.
         */
        public void setVisibility(boolean visibility) {
            ViewUtils.changeViewVisibility(visibility,
                    aim,
                    okButtonLeft, okButtonRight, calibrationText);
        }

        public void setCalibrationText(CharSequence text) {
            // Null or empty text hides the label, and any other text shows it.
            ViewUtils.changeViewVisibility(text != null && text.length() != 0, calibrationText);
            calibrationText.setText(text);
        }

        /**
         * A null argument leaves that button's visibility unchanged. For example, (true, false)
         * shows close and hides back.
         */
        public void setBackButtonsVisibility(@Nullable Boolean close, @Nullable Boolean back) {
            if (close != null) {
                ViewUtils.changeViewVisibility(close, closeButton);
            }

            if (back != null) {
                ViewUtils.changeViewVisibility(back, backButton);
            }
        }

        public void setProgressBarVisibility(boolean visibility) {
            ViewUtils.changeViewVisibility(visibility, progressBar);
        }
    }

    protected abstract PlaybackController.ViewHolder createControlHolder(View view);

    protected abstract PlaybackController.MediaSource createSource(Uri videoUri);

    protected abstract void setVideoVisibility(boolean visibility);
}
