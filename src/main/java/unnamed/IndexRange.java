/*
 * Holds a mutable pair of start and end indexes. advance shifts both ends by the same offset,
 * where a negative offset moves the range back, and the static helpers shift or debug-log every
 * range in a list as [start,end].
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

public class IndexRange {
    public static final String TAG = "xb7";
    public int start;
    public int end;

    public IndexRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public static void advanceAll(ArrayList<IndexRange> inList, int toAdvance) {
        for (int i =0; i < inList.size(); i++) {
            inList.get(i).advance(toAdvance);
        }
    }

    public static void logAll(ArrayList<IndexRange> list) {
        for (int i = 0; i < list.size(); i++) {
            IndexRange r = list.get(i);
            Log.d(TAG, "[" + r.start + "," + r.end + "]");
        }
    }


    public final void advance(int toAdvance) {
        start += toAdvance;
        end += toAdvance;
    }
}
