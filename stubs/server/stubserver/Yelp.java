package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in for Yelp's v2 phone search, which can't be had here: a few businesses of its own, found
 * by the end of their phone number. Requests must carry an OAuth 1.0a signature, as Yelp asks.
 */
public class Yelp {

    /** Businesses: name, phone. */
    static final String[][] BUSINESSES = {
            {"Bosphorus Fish House", "+902122220011"},
            {"Golden Gate Bakery", "+14159876543"},
    };

    static boolean signed(String authorization) {
        return authorization != null && authorization.startsWith("OAuth ") && authorization.contains("oauth_signature=");
    }

    /** GET v2/phone_search?phone=: the businesses whose phone ends with the digits asked. */
    static JsonObject phoneSearch(String query) {
        String phone = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("phone=")) phone = pair.substring(6);
        }
        String digits = phone.replaceAll("[^0-9]", "");
        JsonArray found = new JsonArray();
        for (String[] b : BUSINESSES) {
            if (!digits.isEmpty() && b[1].endsWith(digits)) found.add(business(b));
        }
        return answer(found);
    }

    private static JsonObject business(String[] b) {
        JsonObject o = new JsonObject();
        o.addProperty("name", b[0]);
        o.addProperty("phone", b[1]);
        return o;
    }

    private static JsonObject answer(JsonArray found) {
        JsonObject o = new JsonObject();
        o.addProperty("total", found.size());
        o.add("businesses", found);
        return o;
    }
}
