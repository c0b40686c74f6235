package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Stand-in for the operator's directory services: the Name Analyzer searches (nameanalyzer/rest
 * "upcall" for the app's users, "unknown" for the 118 directory) and the 118 city list, answered
 * from a small directory of people and businesses kept here. Each account has a monthly quota of
 * 118 searches; near its end the answer warns and offers more, at its end it refuses. The place
 * search and the on-duty pharmacies answer from places with coordinates, near the position sent.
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

    /** Places: name, telephone, address, latitude, longitude. */
    static final String[][] PLACES = {
            {"Moda Kafe", "902163330011", "Moda Caddesi 5, Kadıköy, İstanbul", "40.9833", "29.0261"},
            {"Kadıköy Kitap Kafe", "902163330022", "Caferağa, Kadıköy, İstanbul", "40.9900", "29.0280"},
            {"Kızılay Kafe", "903124440033", "Kızılay, Çankaya, Ankara", "39.9208", "32.8541"},
            {"Alsancak Balıkçısı", "902325550044", "Kordon, Alsancak, İzmir", "38.4370", "27.1428"},
    };

    /** On-duty pharmacies, as places. */
    static final String[][] PHARMACIES = {
            {"Deniz Eczanesi", "902163334455", "Bağdat Caddesi 12, Kadıköy, İstanbul", "40.9700", "29.0600"},
            {"Moda Eczanesi", "902163336677", "Moda Caddesi 40, Kadıköy, İstanbul", "40.9810", "29.0270"},
            {"Kızılay Eczanesi", "903124447788", "Kızılay, Çankaya, Ankara", "39.9200", "32.8540"},
    };

    /** How far from the position a place is found, in km. */
    static final double NEAR_KM = 30;

    /** The places whose name holds the query (any, for null), nearest first, with their distance in km. */
    static JsonArray near(String[][] places, String query, Double latitude, Double longitude) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (String[] p : places) {
            if (query != null && !p[0].toLowerCase(TR).contains(query.trim().toLowerCase(TR))) continue;
            double lat = Double.parseDouble(p[3]), lon = Double.parseDouble(p[4]);
            JsonObject row = new JsonObject();
            row.addProperty("name", p[0]);
            row.addProperty("telephone", p[1]);
            row.addProperty("address", p[2]);
            row.addProperty("latitude", lat);
            row.addProperty("longitude", lon);
            if (latitude != null && longitude != null) {
                double km = distanceKm(latitude, longitude, lat, lon);
                if (km > NEAR_KM) continue;
                row.addProperty("distance", Math.round(km * 10) / 10.0);
            }
            found.add(row);
        }
        found.sort(java.util.Comparator.comparingDouble(r -> r.has("distance") ? r.get("distance").getAsDouble() : 0));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return list;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    static Double number(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsDouble() : null;
    }

    /** PUT info/locationsearch: the places named like the query near the position. */
    JsonObject searchPlaces(JsonObject request) {
        JsonObject ok = StubServer.ok();
        ok.add("totalList", near(PLACES, StubServer.str(request, "query"), number(request, "latitude"), number(request, "longitude")));
        return ok;
    }

    /** POST info/pharmacies: the on-duty pharmacies near the position. */
    static JsonArray pharmacies(JsonObject request) {
        return near(PHARMACIES, null, number(request, "latitude"), number(request, "longitude"));
    }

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
    /** The person or listing with this number: name, number, title (or address); null: none. */
    static String[] person(String number) {
        for (String[] p : PEOPLE) if (p[1].equals(number)) return p;
        for (String[] l : LISTINGS) if (l[1].equals(number)) return new String[] {l[0], l[1], l[2]};
        return null;
    }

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
