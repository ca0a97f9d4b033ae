/*
 * Splash screen that loads startup data and makes the video ready before the app moves on.
 * updateBaseInfo fetches base info and flawed-device lists together and saves them to
 * PreferencesUtils. downloadVideo then compares the saved checksums and the video file to choose
 * between a real download and a timed fake progress run. Each outcome reaches the host by casting
 * getActivity to MainActivity and calling changeState with INFO_UPDATED, VIDEO_READY,
 * DOWNLOAD_ERROR or NOT_ENOUGH_SPACE. The downloadStarted flag keeps more than one download flow
 * from running at a time.
 */
package com.zenremex.orange.jo2024.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.manager.SupportSubscriber;
import com.zenremex.orange.jo2024.manager.flaweddevice.FlawedDeviceDetector;
import com.zenremex.orange.jo2024.model.BaseInfo;
import com.zenremex.orange.jo2024.model.FlawedDeviceInfo;
import com.zenremex.orange.jo2024.network.DownloadHolder;
import com.zenremex.orange.jo2024.ui.common.BaseFragment;
import com.zenremex.orange.jo2024.ui.common.state.AppearanceType;
import com.zenremex.orange.jo2024.ui.main.activity.MainActivity;
import com.zenremex.orange.jo2024.util.IOUtils;
import com.zenremex.orange.jo2024.util.LocaleUtils;
import com.zenremex.orange.jo2024.util.NotEnoughSpaceException;
import com.zenremex.orange.jo2024.util.PreferencesUtils;
import com.zenremex.orange.jo2024.util.RxUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SplashFragment extends BaseFragment {

    @BindView(R.id.splash_brands)
    ImageView brandsLogo;

    @BindView(R.id.splash_progress_bar)
    ProgressBar progressBar;

    @Inject
    FlawedDeviceDetector flawedDeviceDetector;

    private int progress;
    /**
     * Set when downloadVideo starts a flow. It is cleared by onVideoDownloaded, by onErrorOccurred
     * and by the not-enough-space branch, so a later call can start again.
     */
    private boolean downloadStarted;
    private final Logger LOGGER = LoggerFactory.getLogger(getClass().getSimpleName());

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    public AppearanceType getFragmentAppearance() {
        return AppearanceType.FULLSCREEN_MODAL;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadStarted = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onPostViewCreate(View view, Bundle savedInstanceState) {
        super.onPostViewCreate(view, savedInstanceState);
        // Only the language is compared, so a locale such as fr_CA also gets the French artwork.
        // Every other language gets the English one.
        Locale currentLocale = LocaleUtils.getCurrentLocale(getActivity());
        if (currentLocale.getLanguage().equals(Locale.FRENCH.getLanguage())) {
            brandsLogo.setImageResource(R.drawable.logo_brands_splash_fr);
        } else {
            brandsLogo.setImageResource(R.drawable.logo_brands_splash_en);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the stored progress whenever the fragment becomes visible again.
        progressBar.setProgress(progress);
    }

    public void updateBaseInfo() {
        // zipWith pairs the first item of each request, so onNext runs only once both have
        // answered. A failure in either request goes to onError.
        subscribe(api.getBaseInfo()
                .zipWith(api.getFlawedDevices(), Pair::new),
            new SupportSubscriber<Pair<BaseInfo, FlawedDeviceInfo>>() {

                @Override
                public void onError(Throwable e) {
                    // A failed refresh still counts as INFO_UPDATED when both kinds of data were
                    // cached earlier. Otherwise there is nothing to work with, so it reports
                    // DOWNLOAD_ERROR.
                    if (PreferencesUtils.isBaseInfoCached() && PreferencesUtils.isFlawedDevicesCached()) {
                        ((MainActivity) getActivity()).changeState(MainActivity.State.INFO_UPDATED);
                    } else {
                        LOGGER.error("Error occurred while updating base info: ", e);
                        ((MainActivity) getActivity()).changeState(MainActivity.State.DOWNLOAD_ERROR);
                    }
                }

                @Override
                public void onNext(Pair<BaseInfo, FlawedDeviceInfo> pair) {
                    // saveBaseInfo stores the current checksum and video URL, which downloadVideo
                    // and isNeededToDownloadNewVideo read later.
                    saveBaseInfo(pair.first);
                    saveFlawedDeviceInfo(pair.second);
                    ((MainActivity) getActivity()).changeState(MainActivity.State.INFO_UPDATED);
                }
            }
        );
    }

    public void start() {
        updateBaseInfo();
    }

    /**
     * Only the first call runs until the flag is cleared, so repeated calls during a download are
     * ignored.
     */
    public void downloadVideo() {
        if (!downloadStarted) {
            downloadStarted = true;
            boolean isNeededToDownloadNewVideo = isNeededToDownloadNewVideo();
            if (isNeededToDownloadNewVideo) { // если нет видео на диске или изменилось значение чек суммы, то нужно заново скачать видео
                LOGGER.debug("download new video");
                String urlVideo = PreferencesUtils.getUrlVideo();
                // An empty URL skips both the video and the photo downloads and fails like a download.
                if (!urlVideo.isEmpty()) {
                    downloadNewVideos(urlVideo);
                    //Начинаем загружать статичные фото в кэш гилайда
                    String urlPhotoCalibration = PreferencesUtils.getCalibrationPhoto();
                    String urlInstPhoto = PreferencesUtils.getInstagramPhotoUrl();
                    updateImages(urlPhotoCalibration, urlInstPhoto);

                } else {
                    onErrorOccurred();
                }
            } else { // иначе видео уже скачено ранее, нет предпосылок скачивать его еще раз.
                LOGGER.debug("no reasons to download video again");
                imitateDownloading();
            }
        }
    }

    /**
     * A null BaseInfo leaves every stored value unchanged.
     */
    private void saveBaseInfo(BaseInfo baseInfo) {
        if (baseInfo != null) {
            PreferencesUtils.saveCurrentChecksum(baseInfo.getChecksum());
            PreferencesUtils.saveUrlVideo(baseInfo.getUrlVideo());
            PreferencesUtils.saveFBVideoUrl(baseInfo.getUrlFacebookVideo());
            PreferencesUtils.saveTwitterVideoUrl(baseInfo.getUrlTwitterVideo());
            PreferencesUtils.saveWeiboVideoUrl(baseInfo.getUrlWeiboVideo());
            PreferencesUtils.saveQy(baseInfo.getSpot().getParsedSpotPosition().getQuaternion().getY());
            PreferencesUtils.saveQw(baseInfo.getSpot().getParsedSpotPosition().getQuaternion().getW());
            PreferencesUtils.saveQz(baseInfo.getSpot().getParsedSpotPosition().getQuaternion().getZ());
            PreferencesUtils.saveQx(baseInfo.getSpot().getParsedSpotPosition().getQuaternion().getX());
            long currentChecksum = baseInfo.getChecksum();
            long lastChecksum = PreferencesUtils.getSavedChecksum();
            // The photo URLs are replaced only when the checksum changed. For example, with saved
            // 5 and current 7 they are overwritten, while with 7 and 7 the stored URLs stay.
            if (currentChecksum != lastChecksum) {
                PreferencesUtils.saveCalibrationPhoto(baseInfo.getUrlPhotoCalibration());
                PreferencesUtils.saveInstagramPhotoUrl(baseInfo.getUrlPhotoInstagram());
            }

        }
    }

    private void saveFlawedDeviceInfo(FlawedDeviceInfo flawedDeviceInfo) {
        // Copying the lists into HashSets drops duplicate entries before they are stored.
        PreferencesUtils.saveFlawedVrDevices(new HashSet<>(flawedDeviceInfo.getVrDevices()));
        PreferencesUtils.saveFlawedUnsupportedDevices(new HashSet<>(flawedDeviceInfo.getUnsupportedDevices()));
    }

    private void downloadNewVideos(String videoURL) {
        // The download writes to the fixed video path and reports byte counts to updateProgressBar
        // as it goes.
        final DownloadHolder downloadHolder = api.downloadFiles(videoURL, IOUtils.getVideoFilePath(),
            this::updateProgressBar);

        subscribe(downloadHolder
                .asObservable()
                .retry(3)
                .compose(RxUtils.applySchedulers()),

            new SupportSubscriber<Void>() {

                @Override
                public void onError(Throwable e) {
                    LOGGER.error("Error occurred while downloading video: ", e);
                    // A lack of space resets the flag itself and skips the cached-video fallback.
                    // Every other error goes through onErrorOccurred, which may still fall back.
                    if (e instanceof NotEnoughSpaceException) {
                        ((MainActivity) getActivity()).changeState(MainActivity.State.NOT_ENOUGH_SPACE);
                        downloadStarted = false;
                    } else {
                        onErrorOccurred();
                    }
                }

                @Override
                public void onNext(Void aVoid) {
                    // The current checksum is recorded as the last one and the downloaded flag is
                    // set before VIDEO_READY is announced.
                    PreferencesUtils.saveLastChecksum(PreferencesUtils.getCurrentChecksum());
                    PreferencesUtils.setVideoDownloaded(true);
                    onVideoDownloaded();
                }
            }
        );
    }

    private void updateImages(String urlPhotoCalibration, String urlInstPhoto) {
        String savedCalibrationPhotoPath = PreferencesUtils.getPhotoCalibrationPath();
        // удаляем фотографию которая не нужна по пути
        if (!savedCalibrationPhotoPath.isEmpty()) {
            boolean calibrationPhotoCacheIsDeleted = IOUtils.removeFile(savedCalibrationPhotoPath);
            LOGGER.debug("Calibration photo cache deleted? -> " + calibrationPhotoCacheIsDeleted);
        }

        glide.load(urlPhotoCalibration)
            .downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                    LOGGER.debug("PhotoCalibration downloaded");
                    // The stored path lets the next call to updateImages delete this cached file.
                    PreferencesUtils.savePhotoCalibrationPath(resource.getPath());
                }
            });
        glide.load(urlInstPhoto)
            .downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                    LOGGER.debug("PhotoLandmark downloaded");
                    // The Instagram photo is copied to its fixed path, and then Glide's downloaded
                    // file is removed.
                    IOUtils.copyFile(resource, IOUtils.getInstagramPhotoPath());
                    resource.delete();
                }
            });
    }

    final void updateProgressBar(long bytesRead, long contentLength, boolean done) {
        // 1F forces float division so that partial counts do not truncate to 0. For example, 512
        // of 2048 bytes gives 0.25 × 100 = 25.
        long progress = (long) ((1F * bytesRead / contentLength) * 100);
        updateProgress(progress);
    }

    private void imitateDownloading() {
        // Emits 0..99 every 30 ms on the main thread, about 3 seconds in all, so the bar ends at
        // 99 before onVideoDownloaded runs.
        subscribe(
            Observable.interval(0, 30, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).take(100)
                .doOnCompleted(this::onVideoDownloaded),
            new SupportSubscriber<Long>() {
                @Override
                public void onNext(Long aLong) {
                    updateProgress(aLong);
                }
            }
        );
    }

    private boolean isNeededToDownloadNewVideo() {
        long currentChecksum = PreferencesUtils.getCurrentChecksum();
        long savedChecksum = PreferencesUtils.getSavedChecksum();
        // A download is needed unless all four hold: the file exists, the saved checksum is not
        // -1, the downloaded flag is set and the checksums match. For example, a present file with
        // saved 7 and current 8 still returns true.
        return !(IOUtils.isVideoFileExist() && savedChecksum != -1 && PreferencesUtils.isVideoDownloaded() &&
            currentChecksum == savedChecksum);
    }

    /**
     * The check runs again here, so a still-valid cached video leads to the fake progress run and
     * VIDEO_READY instead of an error.
     */
    private void onErrorOccurred() {
        downloadStarted = false;
        if (isNeededToDownloadNewVideo()) {
            ((MainActivity) getActivity()).changeState(MainActivity.State.DOWNLOAD_ERROR);
        } else {
            imitateDownloading();
        }
    }

    final void onVideoDownloaded() {
        // Clearing the flag lets a later downloadVideo call start a new check.
        downloadStarted = false;
        ((MainActivity) getActivity()).changeState(MainActivity.State.VIDEO_READY);
    }

    private void updateProgress(Long progress) {
        int intProgress = progress.intValue();
        // Updates that arrive while the bar is not bound are dropped.
        if (progressBar != null) {
            progressBar.setProgress(intProgress);
        }
    }
}
