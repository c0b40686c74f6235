/*
 * Holds one lazily created shared instance that wraps asynchronously prepared MediaPlayer objects
 * in AudioPlayer objects and stops the players kept in its players map. createPlayer calls
 * preparePlayer, which points a new MediaPlayer at the given source on the music stream at full
 * volume and starts async preparation; when preparation ends, onPlayerPrepared forwards to the
 * listener's onPrepared. stopAll and releaseAll both walk the players map, and only releaseAll
 * empties it.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class MediaPlayerManager {
    public Map<String, AudioPlayer> players = new HashMap<>();

    public static volatile MediaPlayerManager instance;
    public static final Object LOCK = new Object();

    public static MediaPlayerManager getInstance() {
        // The volatile field plus a second null check under LOCK keep two racing threads from each
        // building an instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new MediaPlayerManager();
                }
            }
        }
        return instance;
    }

    public void releaseAll() {
        Log.i(TAG, "All media players stopped and removed");
        for (AudioPlayer player : players.values()) {
            if (player.isPlaying()) {
                player.stop();
            }
        }
        // Clearing after the loop drops idle players too, without calling stop on them.
        players.clear();
    }

    public static final String TAG = "MediaPlayerManager";

    /**
     * Stops and drops every player, as releaseAll does.
     */
    public void release() {
        releaseAll();
    }

    public AudioPlayer createPlayer(String audio, AudioPlayer.AudioPlayerListener listener) {
        // Preparation completes later, so the returned AudioPlayer may not be ready until the
        // listener hears onPrepared.
        MediaPlayer mediaPlayer = preparePlayer(audio, player -> onPlayerPrepared(listener, player));
        AudioPlayer audioPlayer = new AudioPlayer(audio, listener, mediaPlayer);
        Log.i(TAG, audioPlayer.getName() + " media player is initialized");
        return audioPlayer;
    }

    public final MediaPlayer preparePlayer(String url, MediaPlayer.OnPreparedListener preparedListener) {
        MediaPlayer mediaPlayer = new MediaPlayer();

        // If any caught exception occurs, it is only logged and the unprepared MediaPlayer is
        // still returned.
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(preparedListener);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "initPlayer failed with IllegalArgumentException", e);
        } catch (SecurityException e) {
            Log.e(TAG, "initPlayer failed with SecurityException", e);
        } catch (IllegalStateException e) {
            Log.e(TAG, "initPlayer failed with IllegalStateException", e);
        } catch (IOException e) {
            Log.e(TAG, "initPlayer failed with IOException", e);
        }

        return mediaPlayer;
    }

    public void stopAll() {
        for (AudioPlayer player : players.values()) {
            if (player.isPlaying()) {
                Log.i(TAG, player.getName() + " is stopped");
                player.stop();
            }
        }
    }

    public static void onPlayerPrepared(AudioPlayer.AudioPlayerListener listener, MediaPlayer player) {
        listener.onPrepared();
    }
}
