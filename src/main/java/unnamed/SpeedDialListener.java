package unnamed;

/**
 * Told by the speed dial repository when the stored items or the campaign have changed, or when
 * an update failed.
 */
public interface SpeedDialListener {

    void onSpeedDialChange();

    void onCampaignChange();

    void onSpeedDialFailure();
}
