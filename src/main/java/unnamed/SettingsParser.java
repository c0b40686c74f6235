/*
 * Turns a settings JSON object into a CachePolicy: the transform is picked from its
 * settings_version field and run against the stored cache.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsParser {

  public final SettingsCache settingsCache;

  public SettingsParser(SettingsCache settingsCache) {
    this.settingsCache = settingsCache;
  }

  public CachePolicy parse(JSONObject settingsJson) throws JSONException {
    // getInt throws JSONException when the key is absent or not numeric, and parse passes that on.
    int settingsVersion = settingsJson.getInt("settings_version");
    SettingsJsonTransform transform = getTransform(settingsVersion);
    return transform.transform(settingsCache, settingsJson);
  }

  /**
   * Only version 3 has its own transform; any other number is logged at debug level and falls back
   * to the default transform.
   */
  public static SettingsJsonTransform getTransform(int version) {
    switch (version) {
      case 3:
        return new Version3SettingsJsonTransform();
      default:
        Logger.getLogger()
            .debug(
                "Could not determine SettingsJsonTransform for settings version "
                    + version
                    + ". Using default settings values.");
        return new DefaultSettingsJsonTransform();
    }
  }
}
