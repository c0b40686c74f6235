/*
 * Holds int constants grouped by kind into nested holder classes, plus int arrays in Styleable
 * with index constants into them. No methods run; the only code is two static blocks that set
 * fields when their class loads. The members are read together: each array lists values in
 * ascending order, its index constants name positions within it, and many array elements equal
 * constants declared in Attr.
 */
package unnamed;

/**
 * The outer class and every nested class are final and hold only static fields, so they are used
 * only as namespaces for those fields.
 */
public final class Resources2 {
    /**
     * Several of these values reappear inside the Styleable arrays. For example, attr_7f0401f5,
     * 2130969077, is element 5 of attrs_7f0404bf, so changing a value here without changing the
     * array breaks that match.
     */
    public static final class Attr {
        /**
         * The part of the name after the prefix is the value written in hexadecimal: 0x7f040031 is
         * 2130706432 + 4*65536 + 49 = 2130968625.
         */
        public static final int attr_7f040031 = 2130968625;
        public static final int attr_7f04013c = 2130968892;
        public static final int attr_7f0401f5 = 2130969077;
        public static final int attr_7f0401f7 = 2130969079;
        public static final int attr_7f0401f8 = 2130969080;
        public static final int attr_7f0401f9 = 2130969081;
        public static final int attr_7f0401fa = 2130969082;
        public static final int attr_7f0401fb = 2130969083;
        public static final int attr_7f0401fc = 2130969084;
        public static final int attr_7f0401fe = 2130969086;
        public static final int attr_7f0401ff = 2130969087;
        public static final int attr_7f040200 = 2130969088;
        public static final int attr_7f040287 = 2130969223;
        public static final int attr_7f040295 = 2130969237;
        public static final int attr_7f040296 = 2130969238;
        public static final int attr_7f040297 = 2130969239;
        public static final int attr_7f0402c8 = 2130969288;
        public static final int attr_7f0402d2 = 2130969298;
        public static final int attr_7f0402d3 = 2130969299;
        public static final int attr_7f040402 = 2130969602;
        public static final int attr_7f0404bf = 2130969791;
    }

    /**
     * A field with a constant initializer, as here, is a compile-time constant. javac copies its
     * value into classes that read it, so editing one here changes nothing in those callers until
     * they are recompiled too.
     */
    public static final class Bool {
        public static final int bool_7f06027c = 2131100284;
        public static final int bool_7f06027d = 2131100285;
        public static final int bool_7f06027e = 2131100286;
        public static final int bool_7f060284 = 2131100292;
        public static final int bool_7f06028e = 2131100302;
        public static final int bool_7f06028f = 2131100303;
        public static final int bool_7f060290 = 2131100304;
    }

    /**
     * Declared in ascending value order: 2131165285 to 2131165291, then from 2131165781 upward.
     */
    public static final class Dimen {
        public static final int dimen_7f070065 = 2131165285;
        public static final int dimen_7f070066 = 2131165286;
        public static final int dimen_7f070067 = 2131165287;
        public static final int dimen_7f070068 = 2131165288;
        public static final int dimen_7f070069 = 2131165289;
        public static final int dimen_7f07006a = 2131165290;
        public static final int dimen_7f07006b = 2131165291;
        public static final int dimen_7f070255 = 2131165781;
        public static final int dimen_7f070256 = 2131165782;
        public static final int dimen_7f070257 = 2131165783;
        public static final int dimen_7f070258 = 2131165784;
        public static final int dimen_7f070259 = 2131165785;
        public static final int dimen_7f07025a = 2131165786;
        public static final int dimen_7f07025b = 2131165787;
        public static final int dimen_7f07025c = 2131165788;
        public static final int dimen_7f07025d = 2131165789;
        public static final int dimen_7f07025e = 2131165790;
        public static final int dimen_7f07025f = 2131165791;
        public static final int dimen_7f070260 = 2131165792;
        public static final int dimen_7f070261 = 2131165793;
        public static final int dimen_7f070262 = 2131165794;
        public static final int dimen_7f070263 = 2131165795;
        public static final int dimen_7f070265 = 2131165797;
        public static final int dimen_7f070266 = 2131165798;
        public static final int dimen_7f070267 = 2131165799;
        public static final int dimen_7f070268 = 2131165800;
    }

    /**
     * Twelve consecutive values, 2131231157 through 2131231168, in the same order as their names.
     */
    public static final class Drawable2 {
        public static final int drawable_7f0801b5 = 2131231157;
        public static final int drawable_7f0801b6 = 2131231158;
        public static final int drawable_7f0801b7 = 2131231159;
        public static final int drawable_7f0801b8 = 2131231160;
        public static final int drawable_7f0801b9 = 2131231161;
        public static final int drawable_7f0801ba = 2131231162;
        public static final int drawable_7f0801bb = 2131231163;
        public static final int drawable_7f0801bc = 2131231164;
        public static final int drawable_7f0801bd = 2131231165;
        public static final int drawable_7f0801be = 2131231166;
        public static final int drawable_7f0801bf = 2131231167;
        public static final int drawable_7f0801c0 = 2131231168;
    }

    /**
     * Not declared in value order: the first fourteen run from 2131297134 up to 2131297488, and
     * the rest start lower at 2131296314. Declaration order has no effect on any value.
     */
    public static final class Id {
        public static final int id_7f09036e = 2131297134;
        public static final int id_7f0903e3 = 2131297251;
        public static final int id_7f0903e5 = 2131297253;
        public static final int id_7f0903e6 = 2131297254;
        public static final int id_7f090474 = 2131297396;
        public static final int id_7f09047a = 2131297402;
        public static final int id_7f09049a = 2131297434;
        public static final int id_7f09049b = 2131297435;
        public static final int id_7f09049c = 2131297436;
        public static final int id_7f0904aa = 2131297450;
        public static final int id_7f0904ac = 2131297452;
        public static final int id_7f0904c0 = 2131297472;
        public static final int id_7f0904c2 = 2131297474;
        public static final int id_7f0904d0 = 2131297488;
        public static final int id_7f09003a = 2131296314;
        public static final int id_7f090045 = 2131296325;
        public static final int id_7f090047 = 2131296327;
        public static final int id_7f090048 = 2131296328;
        public static final int id_7f090054 = 2131296340;
        public static final int id_7f090055 = 2131296341;
        public static final int id_7f0900ed = 2131296493;
        public static final int id_7f090104 = 2131296516;
        public static final int id_7f090105 = 2131296517;
        public static final int id_7f09014f = 2131296591;
        public static final int id_7f090169 = 2131296617;
        public static final int id_7f0901df = 2131296735;
        public static final int id_7f0901e1 = 2131296737;
        public static final int id_7f0901fd = 2131296765;
        public static final int id_7f090298 = 2131296920;
        public static final int id_7f090299 = 2131296921;
        public static final int id_7f0902bf = 2131296959;
        public static final int id_7f0902c4 = 2131296964;
        public static final int id_7f0902f5 = 2131297013;
        public static final int id_7f0902f9 = 2131297017;
        public static final int id_7f0902fa = 2131297018;
        public static final int id_7f090332 = 2131297074;
        public static final int id_7f090368 = 2131297128;
        public static final int id_7f090369 = 2131297129;
        public static final int id_7f09036c = 2131297132;
        public static final int id_7f09036d = 2131297133;
    }

    /**
     * Within Resources2 the simple name Integer refers to this nested class, not
     * java.lang.Integer, so code added in this file that needs the wrapper type must write
     * java.lang.Integer.
     */
    public static final class Integer {
        public static final int integer_7f0a0004 = 2131361796;
        public static final int integer_7f0a0038 = 2131361848;
    }

    /**
     * Fifteen consecutive values, 2131493113 through 2131493127.
     */
    public static final class Layout2 {
        public static final int layout_7f0c00f9 = 2131493113;
        public static final int layout_7f0c00fa = 2131493114;
        public static final int layout_7f0c00fb = 2131493115;
        public static final int layout_7f0c00fc = 2131493116;
        public static final int layout_7f0c00fd = 2131493117;
        public static final int layout_7f0c00fe = 2131493118;
        public static final int layout_7f0c00ff = 2131493119;
        public static final int layout_7f0c0100 = 2131493120;
        public static final int layout_7f0c0101 = 2131493121;
        public static final int layout_7f0c0102 = 2131493122;
        public static final int layout_7f0c0103 = 2131493123;
        public static final int layout_7f0c0104 = 2131493124;
        public static final int layout_7f0c0105 = 2131493125;
        public static final int layout_7f0c0106 = 2131493126;
        public static final int layout_7f0c0107 = 2131493127;
    }

    /**
     * Likewise, inside Resources2 and its nested classes the simple name String means this class
     * rather than java.lang.String; the fields here are plain int.
     */
    public static final class String {
        public static final int string_7f1101c0 = 2131820992;
        public static final int string_7f1101c1 = 2131820993;
        public static final int string_7f1101c2 = 2131820994;
        public static final int string_7f1101c3 = 2131820995;
        public static final int string_7f1101c4 = 2131820996;
        public static final int string_7f1101c5 = 2131820997;
        public static final int string_7f1101c6 = 2131820998;
        public static final int string_7f1101c7 = 2131820999;
        public static final int string_7f1101c8 = 2131821000;
        public static final int string_7f1101c9 = 2131821001;
        public static final int string_7f110315 = 2131821333;
        public static final int string_7f110316 = 2131821334;
        public static final int string_7f110428 = 2131821608;
    }

    /**
     * Two of the three fields get their values in the static block instead of at the declaration,
     * so they are ordinary static finals rather than compile-time constants. They are read at run
     * time after the class is initialized, and unlike style_7f100305 they cannot serve as switch
     * case labels.
     */
    public static final class Style {
        /**
         * A blank final: the static block must assign it exactly once or the class does not
         * compile.
         */
        public static final int style_7f100160;
        public static final int style_7f100161;
        public static final int style_7f100305 = 2131755781;

        static {
            // Follows the naming rule too: 2130706432 + 16*65536 + 352 = 2131755360.
            style_7f100160 = 2131755360;
            style_7f100161 = 2131755361;
        }
    }

    /**
     * Each constant named attrs_X_Y is the position, in array attrs_X, of the element whose
     * hexadecimal form is Y. Each array is sorted ascending, and its constants run from 0 to its
     * length minus one with no gaps. Inserting or removing an element shifts every later index of
     * that array, and those constants must be renumbered to match.
     */
    public static final class Styleable {
        /**
         * 0x01010532 is 16777216 + 65536 + 1330 = 16844082, the first element of attrs_7f0404bf,
         * hence index 0.
         */
        public static final int attrs_7f0404bf_01010532 = 0;
        public static final int attrs_7f0404bf_01010533 = 1;
        public static final int attrs_7f0404bf_0101053f = 2;
        public static final int attrs_7f0404bf_0101056f = 3;
        public static final int attrs_7f0404bf_01010570 = 4;
        /**
         * From here on the array holds values also found in Attr: element 5 is 2130969077, the
         * value of Attr.attr_7f0401f5.
         */
        public static final int attrs_7f0404bf_7f0401f5 = 5;
        public static final int attrs_7f0404bf_7f0401fe = 6;
        public static final int attrs_7f0404bf_7f0401ff = 7;
        public static final int attrs_7f0404bf_7f040200 = 8;
        /**
         * The last index of each array points at the value spelled by the array's own name; here
         * element 9 is 2130969791, which is Attr.attr_7f0404bf.
         */
        public static final int attrs_7f0404bf_7f0404bf = 9;
        /**
         * attrs_01010513 has twelve elements, so its indexes run 0 to 11; none of them equal an
         * Attr value.
         */
        public static final int attrs_01010513_0101019d = 0;
        public static final int attrs_01010513_0101019e = 1;
        public static final int attrs_01010513_010101a1 = 2;
        public static final int attrs_01010513_010101a2 = 3;
        public static final int attrs_01010513_010101a3 = 4;
        public static final int attrs_01010513_010101a4 = 5;
        public static final int attrs_01010513_01010201 = 6;
        public static final int attrs_01010513_0101020b = 7;
        public static final int attrs_01010513_01010510 = 8;
        public static final int attrs_01010513_01010511 = 9;
        public static final int attrs_01010513_01010512 = 10;
        public static final int attrs_01010513_01010513 = 11;
        public static final int attrs_01010514_010101a5 = 0;
        public static final int attrs_01010514_01010514 = 1;
        /**
         * In attrs_7f040288, element 3 is 2130968625, the value of Attr.attr_7f040031, and element
         * 4 is 2130969224.
         */
        public static final int attrs_7f040288_010101a5 = 0;
        public static final int attrs_7f040288_0101031f = 1;
        public static final int attrs_7f040288_01010647 = 2;
        public static final int attrs_7f040288_7f040031 = 3;
        public static final int attrs_7f040288_7f040288 = 4;
        /**
         * Both entries are Attr values: 2130969223 is attr_7f040287 and 2130969602 is
         * attr_7f040402.
         */
        public static final int attrs_7f040402_7f040287 = 0;
        public static final int attrs_7f040402_7f040402 = 1;
        /**
         * Index 0 holds the one small value, 16842931; indexes 1 to 6 hold the Attr values from
         * attr_7f040295 to attr_7f0402d3 in their declared order.
         */
        public static final int attrs_7f0402d3_010100b3 = 0;
        public static final int attrs_7f0402d3_7f040295 = 1;
        public static final int attrs_7f0402d3_7f040296 = 2;
        public static final int attrs_7f0402d3_7f040297 = 3;
        public static final int attrs_7f0402d3_7f0402c8 = 4;
        public static final int attrs_7f0402d3_7f0402d2 = 5;
        public static final int attrs_7f0402d3_7f0402d3 = 6;
        /**
         * Indexes 0 to 5 match Attr.attr_7f0401f7 through attr_7f0401fc, 2130969079 to 2130969084,
         * and index 6 is the next value, 2130969085.
         */
        public static final int attrs_7f0401fd_7f0401f7 = 0;
        public static final int attrs_7f0401fd_7f0401f8 = 1;
        public static final int attrs_7f0401fd_7f0401f9 = 2;
        public static final int attrs_7f0401fd_7f0401fa = 3;
        public static final int attrs_7f0401fd_7f0401fb = 4;
        public static final int attrs_7f0401fd_7f0401fc = 5;
        public static final int attrs_7f0401fd_7f0401fd = 6;
        /**
         * Declared blank and filled in the static block, so these are not compile-time constants.
         * final fixes only the reference, so every reader gets the same array object.
         */
        public static final int[] attrs_7f040288;
        public static final int[] attrs_7f040402;
        public static final int[] attrs_7f0402d3;
        public static final int[] attrs_7f0401fd;
        public static final int[] attrs_7f0404bf;
        public static final int[] attrs_01010513;
        public static final int[] attrs_01010514;

        static {
            // Ascending order puts the three small values first, which is why 2130968625 sits at
            // index 3.
            attrs_7f040288 = new int[]{16843173, 16843551, 16844359, 2130968625, 2130969224};
            attrs_7f040402 = new int[]{2130969223, 2130969602};
            attrs_7f0402d3 = new int[]{16842931, 2130969237, 2130969238, 2130969239, 2130969288, 2130969298, 2130969299};
            attrs_7f0401fd = new int[]{2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085};
            attrs_7f0404bf = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969077, 2130969086, 2130969087, 2130969088, 2130969791};
            // Twelve elements, each with 0x0101 as its upper 16 bits, indexed 0 to 11 by the
            // attrs_01010513_ constants.
            attrs_01010513 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
            attrs_01010514 = new int[]{16843173, 16844052};
        }
    }
}
