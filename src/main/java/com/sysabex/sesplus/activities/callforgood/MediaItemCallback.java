package com.sysabex.sesplus.activities.callforgood;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback class for managing media item events.
 */
public class MediaItemCallback implements MediaPlayerItem.PlayerListener {

    /**
     * Only stored here. None of these event methods use it, so subclasses decide what it
     * identifies.
     */
    @NotNull
    public String itemId;

    /**
     * Constructs a MediaItemCallback object with the specified item ID.
     *
     * @param id the ID of the media item
     */
    public MediaItemCallback(@NotNull String id) {
        // A null id throws at construction.
        Intrinsics.checkNotNullParameter(id, "id");
        this.itemId = id;
    }

    /**
     * Called when the media playback progresses.
     *
     * @param currentMillis the current playback position in milliseconds
     * @param durationMillis the total duration of the media item in milliseconds
     */
    @Override
    public void onProgress(int currentMillis, int durationMillis) {
        // Implementation can be added here if needed
    }

    /**
     * Called when the media playback is stopped.
     */
    @Override
    public void onStopped() {
        // Implementation can be added here if needed
    }

    /**
     * Called when the media playback starts.
     */
    @Override
    public void onPlaying() {
        // Implementation can be added here if needed
    }

    /**
     * Called when the media playback is paused.
     */
    @Override
    public void onPaused() {
        // Implementation can be added here if needed
    }

    /**
     * Called when the media player is released.
     */
    @Override
    public void onReleased() {
        // Implementation can be added here if needed
    }

    @NotNull
    public final String getItemId() {
        return this.itemId;
    }

    public final void setItemId(@NotNull String itemId) {
        // A null id throws, so getItemId never returns null.
        Intrinsics.checkNotNullParameter(itemId, "<set-?>");
        this.itemId = itemId;
    }
}
