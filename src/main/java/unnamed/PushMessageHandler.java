package unnamed;

import android.content.Context;

import com.sysabex.sesplus.push.HermesMessageHelper;
import com.sysabex.sesplus.push.OfflineMessageHandler;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Hands the data of a push (Firebase or HMS) to OfflineMessageHandler. The data is either one
 * "message" entry holding the JSON message, or the message's own keys; nested JSON values such as
 * "aps" are kept as JSON. Hermes pushes carry no notification and are left to the service; so is a
 * push whose message is no JSON object with a command ("c"), such as an Obsalio push (the SDK
 * takes those): it is not the app's.
 */
public class PushMessageHandler {

    public static final String KEY_MESSAGE = "message";

    public final Logger logger = Logger.getLogger(PushMessageHandler.class);

    public void handle(Map<String, String> data, Context context, Class<?> source) {
        if (data == null || data.isEmpty()) {
            logger.warn("handle: empty push from " + source.getSimpleName());
            return;
        }
        if (HermesMessageHelper.INSTANCE.isValidHermesMessage(data)) {
            logger.info("handle: Hermes push from " + source.getSimpleName());
            return;
        }
        String message = data.get(KEY_MESSAGE);
        if (!hasCommand(message)) {
            message = toJson(data);
        }
        if (!hasCommand(message)) {
            logger.info("handle: not an app push from " + source.getSimpleName());
            return;
        }
        logger.info("handle: push from " + source.getSimpleName());
        new OfflineMessageHandler(context).handleGoogleCloudMessage(message);
    }

    private static boolean hasCommand(String message) {
        try {
            return message != null && new JSONObject(message).has("c");
        } catch (JSONException e) {
            return false;
        }
    }

    public static String toJson(Map<String, String> data) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                json.put(entry.getKey(), toJsonValue(entry.getValue()));
            }
        } catch (JSONException e) {
            return new JSONObject(data).toString();
        }
        return json.toString();
    }

    private static Object toJsonValue(String value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        String trimmed = value.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed);
            } else if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed);
            }
        } catch (JSONException e) {
            // not JSON: kept as text
        }
        return value;
    }
}
