/*
 * Groups integer resource IDs into nested holders by kind: dimensions, ids, layouts, strings and
 * styles.
 */
package unnamed;

/** Resource IDs. */
public final class AppResources {

  /** Container for dimensions */
  public static final class Dimen {
   
    /**
     * These are static final int constants, so they are inlined into calling classes at compile
     * time, and changing one means recompiling those callers.
     */
    public static final int dimen_one = 2131099799;

    public static final int dimen_two = 2131099800;

    public static final int dimen_three = 2131099801;
  }

  /** Container for ids */
  public static final class Id {
    public static final int id_one = 2131296734;
  }

  /** Container for layouts */
  public static final class Layout2 {
    public static final int layout_one = 2131492911;

    public static final int layout_two = 2131493026;
  }

  /** Container for strings */
  public static final class Str {
   
    /**
     * str_one through str_seven are consecutive values; str_eight and str_nine form a separate
     * consecutive pair.
     */
    public static final int str_one = 2131755352;

    public static final int str_two = 2131755353;

    public static final int str_three = 2131755354;

    public static final int str_four = 2131755355;
    public static final int str_five = 2131755356;

    public static final int str_six = 2131755357;

    public static final int str_seven = 2131755358;

    public static final int str_eight = 2131755633;

    public static final int str_nine = 2131755634;
  }

  /** Container for styles */
  public static final class Style {
    public static final int style_one = 2131820825;
  }
}
