/*
 * Three playback speeds, each with a fixed multiplier: 0.5, 1 and 1.5.
 */
package unnamed;

public enum SpeedPreset {
    LOW(0.5f),
    NORMAL(1f),
    HIGH(1.5f);

    private final float multiplier;

    SpeedPreset(float multiplier) {
        this.multiplier = multiplier;
    }

    public float getMultiplier() {
        return multiplier;
    }
}
