package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Stand-in for the operator's directory services: the Name Analyzer searches (nameanalyzer/rest
 * "upcall" for the app's users, "unknown" for the 118 directory) and the 118 city list, answered
 * from a small directory of people and businesses kept here. Each account has a monthly quota of
 * 118 searches; near its end the answer warns and offers more, at its end it refuses.
 */
public class Directory {
    static final Locale TR = new Locale("tr", "TR");
    public static final int QUOTA = 10;

    /** Cities of the 118 search: code, name. */
    static final String[][] CITIES = {{"34", "İstanbul"}, {"6", "Ankara"}, {"35", "İzmir"}};

    /** The app's users: name, number, title. */
    static final String[][] PEOPLE = {
            {"Mehmet Yılmaz", "905331112200", "Engineer"},
            {"Elif Şahin", "905332223300", "Teacher"},
            {"Can Öztürk", "905443334400", "Architect"},
    };

    /** The 118 directory: name, number, address, city code. */
    static final String[][] LISTINGS = {
            {"Deniz Eczanesi", "902163334455", "Bağdat Caddesi 12, Kadıköy", "34"},
            {"Deniz Lokantası", "903124445566", "Kızılay, Çankaya", "6"},
            {"Ege Kırtasiye", "902325556677", "Alsancak, Konak", "35"},
            {"Elif Şahin", "902164443322", "Moda, Kadıköy", "34"},
    };

    static boolean matches(String name, String number, String input) {
        String query = input.trim().toLowerCase(TR);
        String digits = query.replaceAll("\\D", "");
        if (!digits.isEmpty() && digits.length() == query.replaceAll("[\\s+]", "").length()) {
            return number.contains(digits.startsWith("0") ? digits.substring(1) : digits);
        }
        return !query.isEmpty() && name.toLowerCase(TR).contains(query);
    }

    /** POST nameanalyzer/rest/upcall: the users whose name or number holds the input. */
    JsonObject searchUsers(JsonObject request) {
        String input = StubServer.str(request, "input");
        JsonArray list = new JsonArray();
        for (String[] p : PEOPLE) {
            if (input == null || !matches(p[0], p[1], input)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", list.size() + 1);
            row.addProperty("name", p[0]);
            row.addProperty("phone", p[1]);
            row.addProperty("title", p[2]);
            row.addProperty("source", "1");
            list.add(row);
        }
        JsonObject ok = StubServer.ok();
        ok.add("list", list);
        ok.addProperty("nextOffSet", 0);
        return ok;
    }

    /** POST nameanalyzer/rest/unknown: the 118 listings of the city that match, counted against the quota. */
    JsonObject search118(StubServer.Account account, JsonObject request) {
        if (account.searches118 >= QUOTA) {
            return StubServer.error(1102, "Your 118 searches for this month are used up.");
        }
        account.searches118++;
        String input = StubServer.str(request, "input");
        String city = StubServer.str(request, "cityCode");
        JsonArray list = new JsonArray();
        for (String[] l : LISTINGS) {
            if (input == null || (city != null && !city.equals("0") && !city.equals(l[3])) || !matches(l[0], l[1], input)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("name", l[0]);
            row.addProperty("phone", l[1]);
            row.addProperty("address", l[2]);
            list.add(row);
        }
        int left = QUOTA - account.searches118;
        JsonObject reply = left < 4 ? StubServer.error(1103, null) : StubServer.ok();
        reply.add("list", list);
        reply.addProperty("quotaUsage", account.searches118);
        reply.addProperty("totalQuota", QUOTA);
        reply.addProperty("hasMoreRecords", false);
        if (left < 4) {
            reply.addProperty("warningText", left + " searches left this month.");
            JsonObject offer = new JsonObject();
            offer.addProperty("title", "Need more searches?");
            offer.addProperty("body", "You have {0} left. Premium services give you {1}.");
            JsonArray focus = new JsonArray();
            focus.add(left + " searches");
            focus.add("more searches");
            offer.add("focusList", focus);
            reply.add("notification", offer);
        }
        return reply;
    }

    /** POST exchangesearch/ililcelistesi: the cities of the 118 search. */
    static JsonArray cities() {
        JsonArray cities = new JsonArray();
        for (String[] c : CITIES) {
            JsonObject city = new JsonObject();
            city.addProperty("id", Integer.parseInt(c[0]));
            city.addProperty("name", c[1]);
            cities.add(city);
        }
        return cities;
    }
}
