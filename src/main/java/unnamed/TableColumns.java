/*
 * Applies TableLayout column attributes from their text values. parseColumnIndices turns a
 * comma-separated list into a sparse set of non-negative column indices, and each setter applies
 * one attribute. The collapse setter walks the first MAX_COLUMNS columns and brings each one in
 * line with the list, so columns that are not listed are expanded again. The shrink and stretch
 * setters treat a leading '*' as meaning every column; otherwise they clear that all-columns flag
 * and mark only the listed indices.
 */
package unnamed;

import android.util.SparseBooleanArray;
import android.widget.TableLayout;

import java.util.regex.Pattern;

/**
 * Utilities for parsing layout column attributes
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TableColumns {
    /**
     * Number of columns checked when applying the collapsed columns attribute.
     */
    public static final int MAX_COLUMNS = 20;

    /**
     * Splits on commas together with the spaces around them, so "1 , 3" yields "1" and "3".
     */
    public static Pattern SEPARATOR_PATTERN = Pattern.compile("\\s*,\\s*");

    /**
     * Parses a comma separated list of column indices; negative or non-numeric entries are skipped.
     */
    public static SparseBooleanArray parseColumnIndices(CharSequence indices) {
        SparseBooleanArray result = new SparseBooleanArray();
        // An empty result means nothing is listed: the collapse setter then expands columns 0 to
        // 19, and the other two setters only clear their all-columns flag.
        if (indices == null) return result;
        String[] indexStrings = SEPARATOR_PATTERN.split(indices);
        for (String indexString : indexStrings) {
            try {
                // For "0, x, -2, 3", "x" fails to parse and is skipped and -2 is dropped below, so
                // only keys 0 and 3 remain. A repeated index simply stores true again.
                int index = Integer.parseInt(indexString);
                if (index >= 0) {
                    result.put(index, true);
                }
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        return result;
    }

    @XmlAttributeName("android:collapseColumns")
    public static void setCollapseColumns(
            TableLayout tableLayout, CharSequence attributeValue) {
        SparseBooleanArray collapsedColumns = parseColumnIndices(attributeValue);
        // Only indices 0 to 19 are checked, so a listed index 25 has no effect on collapsing.
        for (int i = 0; i < MAX_COLUMNS; i++) {
            boolean shouldCollapse = collapsedColumns.get(i, false);
            boolean isCollapsed = tableLayout.isColumnCollapsed(i);
            // Calls setColumnCollapsed only when the state must change, so columns that already
            // match are left alone.
            if (shouldCollapse != isCollapsed) {
                tableLayout.setColumnCollapsed(i, shouldCollapse);
            }
        }
    }

    @XmlAttributeName("android:shrinkColumns")
    public static void setShrinkColumns(
            TableLayout tableLayout, CharSequence attributeValue) {

        // Only the first character is checked, so a value such as "*,2" also makes every column
        // shrinkable.
        if (attributeValue != null && attributeValue.length() > 0 && attributeValue.charAt(0) == '*') {
            // all columns shrinkable
            tableLayout.setShrinkAllColumns(true);

        } else {
            // The all-columns flag is cleared first so that only the listed indices take effect.
            // Columns already marked shrinkable are not unmarked here.
            tableLayout.setShrinkAllColumns(false);
            SparseBooleanArray columns = parseColumnIndices(attributeValue);
            int size = columns.size();
            for (int i = 0; i < size; i++) {
                int index = columns.keyAt(i);
                boolean shrinkable = columns.valueAt(i);
                // Parsing stores only true, so this test always passes for every listed index.
                if (shrinkable) {
                    tableLayout.setColumnShrinkable(index, shrinkable);
                }
            }
        }
    }

    @XmlAttributeName("android:stretchColumns")
    public static void setStretchColumns(
            TableLayout tableLayout, CharSequence attributeValue) {

        // Works like the shrink check: a leading '*' makes every column stretchable, and anything
        // after it is ignored.
        if (attributeValue != null && attributeValue.length() > 0 && attributeValue.charAt(0) == '*') {
            // all columns stretchable
            tableLayout.setStretchAllColumns(true);

        } else {
            // Clears the all-columns flag before marking the listed indices as stretchable.
            // Columns marked earlier stay stretchable.
            tableLayout.setStretchAllColumns(false);
            SparseBooleanArray columns = parseColumnIndices(attributeValue);
            int size = columns.size();
            for (int i = 0; i < size; i++) {
                int index = columns.keyAt(i);
                boolean stretchable = columns.valueAt(i);
                if (stretchable) {
                    tableLayout.setColumnStretchable(index, stretchable);
                }
            }
        }
    }
}
