/*
 * Groups fixed int constants into nested classes, plus int arrays with index constants in
 * StyleableIds. Every field with a literal initializer is a compile-time constant, which javac
 * copies into the code that reads it, so changing a value means recompiling those readers. Several
 * array entries equal AttrIds values, so the arrays, their index constants and AttrIds must be
 * changed together.
 */
package unnamed;

public final class ResourceIds4 {
    /**
     * Every value here except r also appears as an entry in a StyleableIds array. Changing one of
     * them without changing the matching array entry puts the two out of step.
     */
    public static final class AttrIds {
        public static final int a = 2130968625;
        public static final int b = 2130969040;
        public static final int c = 2130969041;
        public static final int d = 2130969042;
        public static final int e = 2130969043;
        public static final int f = 2130969044;
        public static final int g = 2130969077;
        public static final int h = 2130969079;
        public static final int i = 2130969080;
        public static final int j = 2130969081;
        public static final int k = 2130969082;
        public static final int l = 2130969083;
        public static final int m = 2130969084;
        public static final int n = 2130969086;
        public static final int o = 2130969087;
        public static final int p = 2130969088;
        public static final int q = 2130969236;
        public static final int r = 2130969523;
        public static final int s = 2130969528;
        public static final int t = 2130969578;
        public static final int u = 2130969589;
        public static final int v = 2130969791;
    }

    public static final class IntegerIds {
        public static final int a = 2131100284;
        public static final int b = 2131100285;
        public static final int c = 2131100302;
        public static final int d = 2131100304;
    }

    /**
     * a to g are consecutive, as are h to j and k to m. n through z continue straight on into A
     * and B.
     */
    public static final class DimenIds {
        public static final int A = 2131165794;
        public static final int B = 2131165795;
        public static final int a = 2131165285;
        public static final int b = 2131165286;
        public static final int c = 2131165287;
        public static final int d = 2131165288;
        public static final int e = 2131165289;
        public static final int f = 2131165290;
        public static final int g = 2131165291;
        public static final int h = 2131165371;
        public static final int i = 2131165372;
        public static final int j = 2131165373;
        public static final int k = 2131165383;
        public static final int l = 2131165384;
        public static final int m = 2131165385;
        public static final int n = 2131165781;
        public static final int o = 2131165782;
        public static final int p = 2131165783;
        public static final int q = 2131165784;
        public static final int r = 2131165785;
        public static final int s = 2131165786;
        public static final int t = 2131165787;
        public static final int u = 2131165788;
        public static final int v = 2131165789;
        public static final int w = 2131165790;
        public static final int x = 2131165791;
        public static final int y = 2131165792;
        public static final int z = 2131165793;
    }

    /**
     * The twelve values a to l are consecutive, so each equals a plus its letter's position in
     * that run.
     */
    public static final class DrawableIds {
        public static final int a = 2131231157;
        public static final int b = 2131231158;
        public static final int c = 2131231159;
        public static final int d = 2131231160;
        public static final int e = 2131231161;
        public static final int f = 2131231162;
        public static final int g = 2131231163;
        public static final int h = 2131231164;
        public static final int i = 2131231165;
        public static final int j = 2131231166;
        public static final int k = 2131231167;
        public static final int l = 2131231168;
    }

    /**
     * Java names are case-sensitive, so A and a are separate constants. Taken in the order a to z,
     * A to Z, then a0 to p0, the values strictly ascend. a through G form one unbroken run, from
     * a's value up to G's.
     */
    public static final class IdIds {
        public static final int A = 2131296307;
        public static final int B = 2131296308;
        public static final int C = 2131296309;
        public static final int D = 2131296310;
        public static final int E = 2131296311;
        public static final int F = 2131296312;
        public static final int G = 2131296313;
        public static final int H = 2131296325;
        public static final int I = 2131296327;
        public static final int J = 2131296328;
        public static final int K = 2131296340;
        public static final int L = 2131296341;
        public static final int M = 2131296493;
        public static final int N = 2131296516;
        public static final int O = 2131296617;
        public static final int P = 2131296678;
        public static final int Q = 2131296765;
        public static final int R = 2131296920;
        public static final int S = 2131296921;
        public static final int T = 2131296959;
        public static final int U = 2131296964;
        public static final int V = 2131296979;
        public static final int W = 2131297017;
        public static final int X = 2131297018;
        public static final int Y = 2131297129;
        public static final int Z = 2131297132;
        public static final int a = 2131296281;
        public static final int a0 = 2131297133;
        public static final int b = 2131296282;
        public static final int b0 = 2131297134;
        public static final int c = 2131296283;
        public static final int c0 = 2131297253;
        public static final int d = 2131296284;
        public static final int d0 = 2131297254;
        public static final int e = 2131296285;
        public static final int e0 = 2131297425;
        public static final int f = 2131296286;
        public static final int f0 = 2131297426;
        public static final int g = 2131296287;
        public static final int g0 = 2131297427;
        public static final int h = 2131296288;
        public static final int h0 = 2131297428;
        public static final int i = 2131296289;
        public static final int i0 = 2131297432;
        public static final int j = 2131296290;
        public static final int j0 = 2131297434;
        public static final int k = 2131296291;
        public static final int k0 = 2131297435;
        public static final int l = 2131296292;
        public static final int l0 = 2131297436;
        public static final int m = 2131296293;
        public static final int m0 = 2131297450;
        public static final int n = 2131296294;
        public static final int n0 = 2131297452;
        public static final int o = 2131296295;
        public static final int o0 = 2131297472;
        public static final int p = 2131296296;
        public static final int p0 = 2131297474;
        public static final int q = 2131296297;
        public static final int r = 2131296298;
        public static final int s = 2131296299;
        public static final int t = 2131296300;
        public static final int u = 2131296301;
        public static final int v = 2131296302;
        public static final int w = 2131296303;
        public static final int x = 2131296304;
        public static final int y = 2131296305;
        public static final int z = 2131296306;
    }

    public static final class MenuIds {
        public static final int a = 2131361848;
    }

    public static final class LayoutIds {
        public static final int a = 2131492954;
        public static final int b = 2131493113;
        public static final int c = 2131493114;
        public static final int d = 2131493121;
        public static final int e = 2131493122;
        public static final int f = 2131493126;
        public static final int g = 2131493127;
    }

    public static final class StyleIds {
        public static final int a = 2131755781;
    }

    /**
     * Values rise with the letter but with gaps, so none can be computed from another by a fixed
     * offset.
     */
    public static final class StringIds {
        public static final int a = 2131820992;
        public static final int b = 2131820993;
        public static final int c = 2131820995;
        public static final int d = 2131820998;
        public static final int e = 2131821000;
        public static final int f = 2131821333;
        public static final int g = 2131821334;
    }

    /**
     * Every array is in ascending order. Each run of index constants counts up from 0 to one less
     * than some array's length, so each index is a position inside an array. Inserting or removing
     * an entry shifts every position after it.
     */
    public static final class StyleableIds {
        /**
         * A to L run 0 to 11, a valid position in either twelve-entry array, z or P.
         */
        public static final int A = 0;
        public static final int B = 1;
        public static final int C = 2;
        public static final int D = 3;
        public static final int E = 4;
        public static final int F = 5;
        public static final int G = 6;
        public static final int H = 7;
        public static final int I = 8;
        public static final int J = 9;
        public static final int K = 10;
        public static final int L = 11;
        /**
         * N and O are 0 and 1, which covers the positions of M, the only two-entry array.
         */
        public static final int N = 0;
        public static final int O = 1;
        /**
         * Q through Z, then a0 and b0, form the second run of 0 to 11.
         */
        public static final int Q = 0;
        public static final int R = 1;
        public static final int S = 2;
        public static final int T = 3;
        public static final int U = 4;
        public static final int V = 5;
        public static final int W = 6;
        public static final int X = 7;
        public static final int Y = 8;
        public static final int Z = 9;
        public static final int a0 = 10;
        /**
         * b through f run 0 to 4, matching the five entries of a.
         */
        public static final int b = 0;
        public static final int b0 = 11;
        public static final int c = 1;
        public static final int d = 2;
        /**
         * c0 has one entry, so 0 is its only valid position.
         */
        public static final int d0;
        public static final int e = 3;
        public static final int f = 4;
        /**
         * Five entries, of which the fourth equals AttrIds.a.
         */
        public static final int[] a = new int[]{16843173, 16843551, 16844359, 2130968625, 2130969224};
        /**
         * h through n run 0 to 6, matching the seven entries of g.
         */
        public static final int h = 0;
        public static final int i = 1;
        public static final int j = 2;
        public static final int k = 3;
        public static final int l = 4;
        public static final int m = 5;
        public static final int n = 6;
        /**
         * The first six entries are AttrIds h to m in order; the seventh matches no AttrIds
         * constant.
         */
        public static final int[] g = new int[]{2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085};
        /**
         * p through y run 0 to 9, matching the ten entries of o.
         */
        public static final int p = 0;
        public static final int q = 1;
        public static final int r = 2;
        public static final int s = 3;
        public static final int t = 4;
        public static final int u = 5;
        public static final int v = 6;
        public static final int w = 7;
        public static final int x = 8;
        public static final int y = 9;
        /**
         * The last five entries are AttrIds g, n, o, p and v, in that order.
         */
        public static final int[] o = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969077, 2130969086, 2130969087, 2130969088, 2130969791};
        /**
         * Twelve entries, none of which equals an AttrIds value.
         */
        public static final int[] z = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * Its first entry is also the first entry of a.
         */
        public static final int[] M = new int[]{16843173, 16844052};
        /**
         * The last nine entries are AttrIds b, c, d, e, f, q, s, t and u, in that order.
         */
        public static final int[] P = new int[]{16842948, 16842987, 16842993, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969236, 2130969528, 2130969578, 2130969589};
        /**
         * Its only entry is also the first entry of P.
         */
        public static final int[] c0 = new int[]{16842948};

        static {
            // Because d0 gets its value here rather than at its declaration, it is not a
            // compile-time constant. Readers fetch it once the class initializes instead of having
            // 0 copied in, and it cannot be used as a switch case label.
            d0 = 0;
        }
    }
}
