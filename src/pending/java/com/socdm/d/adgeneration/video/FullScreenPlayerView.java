/*
 * Builds and runs a full-screen VAST video ad view. showFullScreenPlayerAd constructs the view,
 * stores the three caller listeners, hands the ad to the VastPlayer and lays the view over the
 * activity's content. The constructor places the centered player with its dimmed end-credit
 * overlay, plus close, mute and link buttons in three corners. The player reports back through the
 * VastMediaEventListener methods, which keep the mute icons in step, show the overlay on
 * completion and tear the view down on error. User taps route to the close and click-through
 * listeners.
 */
package com.socdm.d.adgeneration.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.socdm.d.adgeneration.ADGLogger;
import com.socdm.d.adgeneration.Measurement.MeasurementConsts;
import com.socdm.d.adgeneration.video.utils.DeviceUtils;
import com.socdm.d.adgeneration.video.utils.Dips;
import com.socdm.d.adgeneration.video.utils.Views;
import com.socdm.d.adgeneration.video.vast.VastAd;
import com.socdm.d.adgeneration.video.view.VastPlayer;
import com.socdm.d.adgeneration.video.view.VideoView;

import java.io.IOException;

public final class FullScreenPlayerView extends FrameLayout implements VastPlayer.VastMediaEventListener {

    /**
     * Dim layer over the player, hidden until onCompletion; it holds the replay and end-credit
     * detail buttons.
     */
    @NonNull
    private final FrameLayout endCreditOverlay;

    /**
     * volumeOnButton and volumeOffButton share one corner frame; the handlers keep one visible and
     * the other invisible to show the current sound state.
     */
    @NonNull
    private final ImageView volumeOnButton;

    @NonNull
    private final ImageView volumeOffButton;

    @NonNull
    private final VastPlayer player;

    /**
     * All three listeners are assigned only in showFullScreenPlayerAd after the constructor
     * returns and may be null; the close and click-through ones are checked before each call.
     */
    private OnCloseListener closeListener;

    private OnClickThroughListener clickThroughListener;

    private OnVideoEventListener videoEventListener;

    /**
     * Builds the whole view tree; children of a FrameLayout draw in the order they are added, so
     * later additions sit on top of the centered video.
     */
    private FullScreenPlayerView(Context context, int unused) {
        super(context, null, 0);

        this.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        this.setBackgroundColor(Color.BLACK);

        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // Keeps the player and the overlay from taking focus.
        layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        this.addView(layout);

        player = new VastPlayer(context);
        // This view receives the media events; the second listener registered next is built around
        // this same view.
        player.setVastMediaEventListener(this);

        player.setVastMediaEventListenerForManger(new FullScreenPlayerManagerListener(this));
        // Tapping the video is one of three click-through routes, alongside the end-credit detail
        // button and the bottom-right link button.
        player.setOnClickListener(this::onPlayerClick);
        layout.addView(player);

        // 5 dp of padding around each corner button frame, converted to pixels for this display.
        int paddingPixels = Dips.asIntPixels(5, context);

        FrameLayout detailButtonLayout = new FrameLayout(context);
        detailButtonLayout.setBackgroundColor(Color.TRANSPARENT);
        detailButtonLayout.setPadding(paddingPixels, paddingPixels, paddingPixels, paddingPixels);
        detailButtonLayout.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.TOP));
        // Added after the video layout, so the top-right close button draws above it.
        this.addView(detailButtonLayout);

        ImageView closeButton = new ImageView(context);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        closeButton.setOnClickListener(this::onCloseClick);
        detailButtonLayout.addView(closeButton);

        endCreditOverlay = new FrameLayout(context);
        // Alpha 0x50 is 80 of 255, so the overlay is black at about 31 percent opacity.
        endCreditOverlay.setBackgroundColor(Color.argb(0x50, 0x00, 0x00, 0x00));
        endCreditOverlay.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        endCreditOverlay.setVisibility(View.INVISIBLE);
        // Added to the centered layout after the player, so it covers the same area as the video
        // rather than the whole screen.
        layout.addView(endCreditOverlay);

        LinearLayout linkLayout = new LinearLayout(context);
        linkLayout.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        linkLayout.setOrientation(LinearLayout.HORIZONTAL);
        endCreditOverlay.addView(linkLayout);

        ImageView replayButton = new ImageView(context);
        replayButton.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams detailButtonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A 20 dp margin to the right of the replay button separates it from the detail button.
        detailButtonParams.rightMargin = Dips.asIntPixels(20, context);
        replayButton.setLayoutParams(detailButtonParams);
        replayButton.setOnClickListener(this::onReplayClick);
        linkLayout.addView(replayButton);

        ImageView detailButton = new ImageView(context);
        detailButton.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams endCreditButtonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        endCreditButtonParams.rightMargin = Dips.asIntPixels(20, context);
        detailButton.setLayoutParams(endCreditButtonParams);
        detailButton.setOnClickListener(this::onEndCreditLinkClick);
        linkLayout.addView(detailButton);

        FrameLayout muteButtonLayout = new FrameLayout(context);
        muteButtonLayout.setBackgroundColor(Color.TRANSPARENT);
        muteButtonLayout.setPadding(paddingPixels, paddingPixels, paddingPixels, paddingPixels);
        muteButtonLayout.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.BOTTOM));
        this.addView(muteButtonLayout);

        volumeOnButton = new ImageView(context);
        volumeOnButton.setBackgroundColor(Color.TRANSPARENT);
        volumeOnButton.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        volumeOnButton.setOnClickListener(this::onMuteClick);
        muteButtonLayout.addView(volumeOnButton);

        volumeOffButton = new ImageView(context);
        volumeOffButton.setBackgroundColor(Color.TRANSPARENT);
        volumeOffButton.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        volumeOffButton.setOnClickListener(this::onUnmuteClick);
        muteButtonLayout.addView(volumeOffButton);

        FrameLayout linkButtonLayout = new FrameLayout(context);
        linkButtonLayout.setBackgroundColor(Color.TRANSPARENT);
        linkButtonLayout.setPadding(paddingPixels, paddingPixels, paddingPixels, paddingPixels);
        linkButtonLayout.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.BOTTOM));
        this.addView(linkButtonLayout);

        ImageView linkButton = new ImageView(context);
        linkButton.setBackgroundColor(Color.TRANSPARENT);
        linkButton.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        linkButton.setOnClickListener(this::onLinkClick);
        linkButtonLayout.addView(linkButton);

        // Buttons scale with the screen's short side, and these params replace the wrap-content
        // ones set above. Example: a 1080 x 1920 screen gives square icons of (int)(1080 x
        // 0.09375) = 101 px and a link button (int)(1080 x 0.3125) = 337 px wide by 101 px tall.
        Point deviceDimensions = DeviceUtils.getDeviceDimensions(context);
        double shortSide = Math.min(deviceDimensions.x, deviceDimensions.y);
        int iconSize = (int) (shortSide * 0.09375);
        volumeOnButton.setLayoutParams(new LayoutParams(iconSize, iconSize));
        volumeOffButton.setLayoutParams(new LayoutParams(iconSize, iconSize));
        linkButton.setLayoutParams(new LayoutParams((int) (shortSide * 0.3125), iconSize));
        closeButton.setLayoutParams(new LayoutParams(iconSize, iconSize));

        // The first asset that fails to load skips the rest and goes to onError. At this point no
        // listener is assigned and the view has no parent, so onError only logs and mutes the
        // player.
        try {
            Views.setImageFromAssets(context, closeButton, "adg_video_button_close.png");
            Views.setImageFromAssets(context, volumeOnButton, "adg_video_button_volume_on.png");
            Views.setImageFromAssets(context, volumeOffButton, "adg_video_button_volume_off.png");
            Views.setImageFromAssets(context, linkButton, "adg_video_button_detail2.png");
            Views.setImageFromAssets(context, replayButton, "adg_video_button_replay.png");
            Views.setImageFromAssets(context, detailButton, "adg_video_button_detail.png");

        } catch (IOException e) {
            onError(ADGPlayerError.UNSPECIFIED);
        }
    }

    private void onPlayerClick(View view) {
        ADGLogger.getDefault().e("Click through action with the player.");
        if (clickThroughListener != null) {
            clickThroughListener.onFullScreenPlayerViewClickThrough();
        }
    }

    /**
     * Mutes, detaches this view from its parent if attached, then notifies the close listener, so
     * the listener runs with the view already removed.
     */
    private void onCloseClick(View view) {
        ADGLogger.getDefault().e("Close action.");
        player.mute();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (closeListener != null) {
            closeListener.onFullScreenPlayerViewClosed();
        }
    }

    private void onReplayClick(View view) {
        ADGLogger.getDefault().e("Replay action.");
        // Replay runs only when the player reports a playback state; otherwise the overlay stays
        // up.
        if (player.isInPlaybackState()) {
            player.replay();
            endCreditOverlay.setVisibility(View.INVISIBLE);
        }
    }

    private void onEndCreditLinkClick(View view) {
        ADGLogger.getDefault().e("Click through action with the end credit link button.");
        if (clickThroughListener != null) {
            clickThroughListener.onFullScreenPlayerViewClickThrough();
        }
    }

    /**
     * Flips the corner icon to volume-off before muting; onUnmuteClick is the mirror image.
     */
    private void onMuteClick(View view) {
        ADGLogger.getDefault().e("Mute action.");
        volumeOffButton.setVisibility(View.VISIBLE);
        volumeOnButton.setVisibility(View.INVISIBLE);
        player.mute();
    }

    private void onUnmuteClick(View view) {
        ADGLogger.getDefault().e("Unmute action.");
        volumeOffButton.setVisibility(View.INVISIBLE);
        volumeOnButton.setVisibility(View.VISIBLE);
        player.unmute();
    }

    private void onLinkClick(View view) {
        ADGLogger.getDefault().e("Click through action with the link button.");
        if (clickThroughListener != null) {
            clickThroughListener.onFullScreenPlayerViewClickThrough();
        }
    }

    // Gives other classes access to the video event listener of a view.
    public static OnVideoEventListener getVideoEventListener(FullScreenPlayerView view) {
        // Returns whatever showFullScreenPlayerAd stored, which may be null.
        return view.videoEventListener;
    }

    /**
     * The returned view is already attached to the activity's content and has been handed the ad
     * to load.
     */
    @NonNull
    public static FullScreenPlayerView showFullScreenPlayerAd(
            @NonNull Activity activity,
            @NonNull VastAd vastAd,
            OnCloseListener closeListener,
            OnClickThroughListener clickThroughListener,
            OnVideoEventListener videoEventListener
    ) {
        FullScreenPlayerView videoView = new FullScreenPlayerView(activity, 0);
        // Listeners are set before the ad is given to the player, so they are in place for any
        // callback that follows.
        videoView.closeListener = closeListener;
        videoView.clickThroughListener = clickThroughListener;
        videoView.videoEventListener = videoEventListener;
        videoView.player.setVastAdThenLoadVideo(vastAd);

        LayoutParams pageViewLayout = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // addContentView lays the full-screen view over the activity's existing content instead of
        // replacing it.
        activity.addContentView(videoView, pageViewLayout);

        return videoView;
    }

    @Override
    public void onStartVideo() {
    }

    /**
     * Each time playback starts, the sound is turned on and the icon reset, regardless of an
     * earlier mute tap.
     */
    @Override
    public void onPlaying(VideoView videoView) {
        volumeOffButton.setVisibility(View.INVISIBLE);
        volumeOnButton.setVisibility(View.VISIBLE);
        player.unmute();

    }

    @Override
    public void onOutView() {

    }

    @Override
    public void onInView() {

    }

    /**
     * Only syncs the icons with the reported volume state; it does not call the player.
     */
    @Override
    public void onChangeAudioVolume(boolean isEnableVolume, VideoView playerView) {
        if (isEnableVolume) {
            volumeOffButton.setVisibility(View.INVISIBLE);
            volumeOnButton.setVisibility(View.VISIBLE);
        } else {
            volumeOffButton.setVisibility(View.VISIBLE);
            volumeOnButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same teardown as the close button, so the caller learns of an error only through
     * onFullScreenPlayerViewClosed.
     */
    @Override
    public void onError(ADGPlayerError error) {
        ADGLogger.getDefault().f("Error occurred during video playback: " + error);
        player.mute();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (closeListener != null) {
            closeListener.onFullScreenPlayerViewClosed();
        }
    }

    /**
     * Same reset as onPlaying, applied once the video is prepared.
     */
    @Override
    public void onPrepared(VideoView videoView) {
        volumeOffButton.setVisibility(View.INVISIBLE);
        volumeOnButton.setVisibility(View.VISIBLE);
        player.unmute();
    }

    /**
     * Shows the replay and detail buttons over the video; onReplayClick hides them again.
     */
    @Override
    public void onCompletion(VideoView videoView) {
        endCreditOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Called after the view has removed itself, both on a close tap and on a playback error.
     */
    public interface OnCloseListener {

        void onFullScreenPlayerViewClosed();
    }

    /**
     * Called with no argument for all three click-through taps, so the receiver cannot tell which
     * one fired.
     */
    public interface OnClickThroughListener {

        void onFullScreenPlayerViewClickThrough();
    }

    /**
     * Never called by this class; it is only stored and exposed through getVideoEventListener.
     */
    public interface OnVideoEventListener {

        void onVideoLoadEvent(VideoView videoView);

        void onVideoTrackingEvent(@NonNull MeasurementConsts.mediaEvents event);
    }
}
