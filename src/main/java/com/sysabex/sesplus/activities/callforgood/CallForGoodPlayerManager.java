/*
 * Keeps one process-wide registry of MediaPlayerItem objects so playback can be stopped across all
 * of them. createPlayer prepares an Android MediaPlayer, wraps it with the listener and stores it.
 * MediaPlayerItem.play calls stopAllPlaying before starting, so starting one item stops any others
 * that are playing. releaseAll stops the playing items and empties the registry.
 */
package com.sysabex.sesplus.activities.callforgood;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class CallForGoodPlayerManager {
    public static final Object LOCK = new Object();

    public static final String TAG = "CallForGoodActionableM";

    public static CallForGoodPlayerManager instance;

    public Map<String, MediaPlayerItem> players = new HashMap<>();

    public int playerCount = 0;

    /**
     * Creation is double-checked under LOCK: the first call makes the instance and later calls
     * return the same one.
     */
    public static CallForGoodPlayerManager getInstance() {
        if (null == instance) {
            synchronized (LOCK) {
                if (null == instance) {
                    instance = new CallForGoodPlayerManager();
                }
            }
        }

        return instance;
    }

    /**
     * Stops every playing item and forgets all created players.
     */
    public void releaseAll() {
        Log.i(TAG, "All media players stopped and removed");
        for (MediaPlayerItem playerItem : players.values()) {
            if (playerItem.isPlaying()) {
                playerItem.stop();
            }
        }

        players.clear();
    }

    public MediaPlayerItem createPlayer(String audioPath, MediaPlayerItem.PlayerListener listener) {
        // The counter is never reset, not even by releaseAll, so keys stay unique. For example, a
        // third player for /a.mp3 is stored as 3-/a.mp3, and the same path can be registered many
        // times.
        playerCount++;
        final MediaPlayer player = preparePlayer(audioPath);
        final MediaPlayerItem playerItem = new MediaPlayerItem(audioPath, listener, player);
        players.put(playerCount + "-" + audioPath, playerItem);
        Log.i(TAG, playerItem.getPath() + " media player is initialized");
        return playerItem;
    }

    /**
     * Creates a player for the given path; failures are only logged and the player is still returned.
     */
    public final MediaPlayer preparePlayer(String audioPath) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // The calls are ordered so that prepare runs last. An exception at any step skips the
            // steps after it; for example, a failing setDataSource skips the stream type, volume
            // and prepare.
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.prepare();
        } catch (IllegalArgumentException ex) {
            Log.e(TAG, "initPlayer failed with IllegalArgumentException", ex);
        } catch (SecurityException ex) {
            Log.e(TAG, "initPlayer failed with SecurityException", ex);
        } catch (IllegalStateException ex) {
            Log.e(TAG, "initPlayer failed with IllegalStateException", ex);
        } catch (IOException ex) {
            Log.e(TAG, "initPlayer failed with IOException", ex);
        }
        return mediaPlayer;
    }

    public void stopAllPlaying() {
        for (MediaPlayerItem player : players.values()) {
            if (player.isPlaying()) {
                Log.i(TAG, player.getPath() + " is stopped");
                player.stop();
            }
        }
    }
}
