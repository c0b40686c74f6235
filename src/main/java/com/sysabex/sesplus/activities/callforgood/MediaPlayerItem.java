package com.sysabex.sesplus.activities.callforgood;

import android.media.MediaPlayer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Wraps one MediaPlayer with its own PLAYING, PAUSED or STOPPED state. Ordering uses the path
 * only.
 */
public class MediaPlayerItem implements Comparable<MediaPlayerItem> {
    public String path;
    public PlaybackState state;
    public PlayerListener listener;
    public MediaPlayer mediaPlayer;
    public Timer progressTimer;

    public MediaPlayerItem(String path, final PlayerListener listener, MediaPlayer mediaPlayer) {
        this.path = path;
        this.state = PlaybackState.STOPPED;
        this.mediaPlayer = mediaPlayer;
        this.listener = listener;
        // On completion, the player is rewound and paused rather than stopped, so it stays
        // prepared for the next start.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                MediaPlayerItem.this.state = PlaybackState.STOPPED;
                if (MediaPlayerItem.this.progressTimer != null) {
                    MediaPlayerItem.this.progressTimer.cancel();
                }
                listener.onStopped();
                mp.seekTo(0);
                mp.pause();
            }
        });
    }

    public void pause() {
        if (this.state == PlaybackState.PLAYING) {
            this.state = PlaybackState.PAUSED;
            this.mediaPlayer.pause();
            // progressTimer is created only in play(), so the PLAYING check guards this cancel.
            this.progressTimer.cancel();
            this.listener.onPaused();
            this.listener.onProgress(this.mediaPlayer.getCurrentPosition(), this.mediaPlayer.getDuration());
        }
    }

    public void play() {
        if (this.state == PlaybackState.STOPPED || this.state == PlaybackState.PAUSED) {
            // Keeps a single item playing. Others are stopped before this state becomes PLAYING,
            // so stopAllPlaying does not stop this item.
            CallForGoodPlayerManager.getInstance().stopAllPlaying();
            this.state = PlaybackState.PLAYING;
            this.mediaPlayer.start();

            // A fresh timer on every play, ticking immediately and then every 250 ms on the
            // timer's own thread, not the UI thread.
            this.progressTimer = new Timer();
            this.progressTimer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    // Skips ticks that arrive after a pause or stop.
                    if (state == PlaybackState.PLAYING) {
                        listener.onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                    }
                }
            }, 0, 250);

            this.listener.onPlaying();
        }
    }

    public void seekTo(int progress) {
        this.mediaPlayer.seekTo(progress);
        // Reports the requested position, not one read back, and does so in any state.
        this.listener.onProgress(progress, this.mediaPlayer.getDuration());
    }

    public void stop() {
        if (this.state == PlaybackState.PLAYING || this.state == PlaybackState.PAUSED) {
            this.state = PlaybackState.STOPPED;
            // Rewound and paused rather than stopped, so the player stays prepared for the next start.
            this.mediaPlayer.pause();
            this.mediaPlayer.seekTo(0);
            this.progressTimer.cancel();
            this.listener.onStopped();
            // Progress reads 0 after a stop, whatever position playback had reached.
            this.listener.onProgress(0, this.mediaPlayer.getDuration());
        }
    }

    public void resume() {
        this.play();
    }

    /**
     * Equal paths compare as 0 even for different players. A null argument sorts before this item.
     */
    public int compareTo(MediaPlayerItem another) {
        int result;
        if (another != null) {
            result = this.path.compareTo(another.getPath());
        } else {
            result = 1;
        }

        return result;
    }

    public int getDuration() {
        return this.mediaPlayer.getDuration();
    }

    public String getPath() {
        return this.path;
    }

    public PlaybackState getState() {
        return this.state;
    }

    public boolean isPlaying() {
        return this.state == PlaybackState.PLAYING;
    }

    public interface PlayerListener {
        /**
         * Called when playback is progressing.
         *
         * @param currentPosition Current playback position in milliseconds.
         * @param duration        Total duration of the media content in milliseconds.
         */
        void onProgress(int currentPosition, int duration);

        /**
         * Called when playback is stopped.
         */
        void onStopped();

        /**
         * Called when playback has started.
         */
        void onPlaying();

        /**
         * Called when playback is paused.
         */
        void onPaused();

        /**
         * Called when playback has been released.
         */
        void onReleased();
    }

    public enum PlaybackState {
        /**
         * Indicates that the playback is currently active.
         */
        PLAYING,

        /**
         * Indicates that the playback is currently paused.
         */
        PAUSED,

        /**
         * Indicates that the playback is currently stopped.
         * This should be the default state when the player is initialized.
         */
        STOPPED
    }
}
