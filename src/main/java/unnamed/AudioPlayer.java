/*
 * Wraps a MediaPlayer supplied by the caller and turns its events into listener calls, reporting
 * each event under both of its names. play starts playback and posts progressTask on the main
 * thread. That task reports position and length every 200 ms and reposts itself only while the
 * player is playing. Pause, completion, errors and stop all remove it. The completion and error
 * listeners are set in the constructor, and stop releases the player, so an instance serves one
 * playback session.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * One prepared MediaPlayer for a voice mail or audio message, reporting its progress to a
 * listener while it plays.
 */
public final class AudioPlayer {

    public static final String TAG = "AudioPlayer";
    /**
     * Delay between progress reports; a 10-second clip gets about 50 of them.
     */
    public static final long PROGRESS_INTERVAL_MS = 200L;

    /**
     * Playback events. Every method has an empty default, so a screen overrides only the ones it
     * shows; both the short (onStarted) and the long (onPlaybackStarted) names are called.
     */
    public interface AudioPlayerListener {
        default void onPrepared() {
        }

        default void onStarted() {
        }

        default void onPlaybackStarted() {
        }

        default void onPaused() {
        }

        default void onPlaybackPaused() {
        }

        default void onProgress(int currentDuration, int totalDuration) {
        }

        default void onProgressUpdate(int current, int duration) {
        }

        default void onCompleted() {
        }

        default void onPlaybackCompleted() {
        }

        default void onError() {
        }
    }

    private final String name;
    private final AudioPlayerListener listener;
    private final MediaPlayer mediaPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once playback stops or the player is released, since
            // isPlaying then returns false or its IllegalStateException is caught as false.
            if (isPlaying()) {
                int current = mediaPlayer.getCurrentPosition();
                int duration = getDuration();
                listener.onProgress(current, duration);
                listener.onProgressUpdate(current, duration);
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public AudioPlayer(String name, AudioPlayerListener listener, MediaPlayer mediaPlayer) {
        this.name = name;
        this.listener = listener;
        this.mediaPlayer = mediaPlayer;
        mediaPlayer.setOnCompletionListener(player -> {
            handler.removeCallbacks(progressTask);
            listener.onCompleted();
            listener.onPlaybackCompleted();
        });
        mediaPlayer.setOnErrorListener((player, what, extra) -> {
            Log.e(TAG, name + " failed: " + what + "/" + extra);
            handler.removeCallbacks(progressTask);
            listener.onError();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener afterwards.
            return true;
        });
    }

    public String getName() {
        return name;
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * The length in milliseconds, or 0 while it is not known yet.
     */
    public int getDuration() {
        try {
            // MediaPlayer reports -1 when the length is unknown; max turns that into 0.
            return Math.max(0, mediaPlayer.getDuration());
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void play() {
        try {
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            Log.e(TAG, name + " cannot start", e);
            listener.onError();
            return;
        }
        listener.onStarted();
        listener.onPlaybackStarted();
        // Removing any pending task first keeps a second play call from running two progress loops
        // at once.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        handler.removeCallbacks(progressTask);
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        // Listeners are told of the pause even when the player was not playing.
        listener.onPaused();
        listener.onPlaybackPaused();
    }

    public void seekTo(int position) {
        try {
            // A failed seek is only logged; the listener hears nothing.
            mediaPlayer.seekTo(position);
        } catch (IllegalStateException e) {
            Log.e(TAG, name + " cannot seek", e);
        }
    }

    /**
     * Stops playback and frees the player; it cannot be played again.
     */
    public void stop() {
        handler.removeCallbacks(progressTask);
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            Log.e(TAG, name + " was not playing", e);
        }
        // Runs even when stop threw, so the native player is freed in every case.
        mediaPlayer.release();
    }
}
