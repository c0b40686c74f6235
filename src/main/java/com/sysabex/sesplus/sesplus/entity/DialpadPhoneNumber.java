/*
 * Keeps the characters typed on a dialpad in a mutable buffer and hands them out in forms for
 * display, the native database, T9 and dialing. set filters its input, while insert and append
 * store values unchanged.
 */
package com.sysabex.sesplus.sesplus.entity;

import android.net.Uri;

public class DialpadPhoneNumber {

    private StringBuilder content = new StringBuilder();

    private static final String INVALID_CHARACTERS_PATTERN = "[^0-9*#]";

    public DialpadPhoneNumber() {

    }

    public void set(String str) {
        // Null or empty input leaves the current content as it is. Otherwise the content is
        // replaced by the input with every character other than digits, * and # removed, so "+90
        // (212)" becomes "90212".
        if (str != null && !str.isEmpty()) {
            clear();
            str = str.replaceAll(INVALID_CHARACTERS_PATTERN, "");
            content.append(str);
        }
    }

    public void insert(int index, char digit) {
        insert(index, String.valueOf(digit));
    }

    public void insert(int index, String value) {
        content.insert(index, value);
    }

    public void insert(int start, int end, String value) {
        if (start < end) {
            content.delete(start, end);
        }
        content.insert(start, value);
    }

    public void append(String value) {
        content.append(value);
    }

    public void delete(int start, int end) {
        // An empty range with start above zero acts as a backspace and removes the one character
        // before start.
        if (start == end && start > 0) {
            content.delete(start - 1, end);
        } else {
            content.delete(start, end);
        }
    }

    public void deleteLast() {
        int lastIndex = content.length() - 1;
        if (lastIndex >= 0) {
            content.deleteCharAt(lastIndex);
        }
    }

    public void clear() {
        content = new StringBuilder();
    }

    public boolean isEmpty() {
        return content.length() <= 0;
    }

    public int length() {
        return content.length();
    }

    public String get() {
        return content.toString();
    }

    public String getForImos() {
        return getForNativeDB();
    }

    public String getForNativeDB() {
        // Keeps digits, +, # and *, so a + that came in through insert or append survives here.
        String result = content.toString().replaceAll("[^\\d+#*]", "");
        return result;
    }

    public String getForT9() {
        return get();
    }

    public String getForMobileDialing() {
        // Uri.encode percent-escapes #, so "*123#" is returned as "*123%23", while * and the
        // digits pass through.
        String result = Uri.encode(get());
        return result;
    }
}
