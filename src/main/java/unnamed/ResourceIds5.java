/*
 * Holds int id constants grouped into nested classes by kind, plus int arrays of attribute ids in
 * StyleableIds with an index constant for each array slot. There are no methods: other code reads
 * these compile-time constants and arrays directly. Each constant's hex suffix equals its decimal
 * value, and every constant in one nested class shares the same upper 16 bits. StyleableIds ties
 * back to AttrIds, since most 0x7F04 entries in its arrays are AttrIds values. Its _INDEX_n
 * constants give the position of each entry in the matching array.
 */
package unnamed;

/**
 * Resource identifiers, each constant named after its hexadecimal id.
 */
public final class ResourceIds5 {

    /**
     * Every value here lies between 0x7F040000 and 0x7F04FFFF and the constants run in ascending
     * order with gaps; for example there is no ID_7F0401FD, although STYLEABLE_7F0401FD lists
     * 2130969085, which is 0x7F0401FD.
     */
    public static final class AttrIds {
        /**
         * 0x7F040000 is 2130968576, and adding 0x31 = 49 gives 2130968625; the same value sits at
         * index 3 of STYLEABLE_7F040288.
         */
        public static final int ID_7F040031 = 2130968625;
        /**
         * No array in StyleableIds contains this value.
         */
        public static final int ID_7F04013C = 2130968892;
        /**
         * This value, ID_7F0401FE to ID_7F040200 and ID_7F0404BF fill indices 5 to 9 of
         * STYLEABLE_7F0404BF, in that order.
         */
        public static final int ID_7F0401F5 = 2130969077;
        /**
         * ID_7F0401F7 through ID_7F0401FC are indices 0 to 5 of STYLEABLE_7F0401FD; its index 6
         * entry has no constant in this class.
         */
        public static final int ID_7F0401F7 = 2130969079;
        public static final int ID_7F0401F8 = 2130969080;
        public static final int ID_7F0401F9 = 2130969081;
        public static final int ID_7F0401FA = 2130969082;
        public static final int ID_7F0401FB = 2130969083;
        public static final int ID_7F0401FC = 2130969084;
        public static final int ID_7F0401FE = 2130969086;
        public static final int ID_7F0401FF = 2130969087;
        public static final int ID_7F040200 = 2130969088;
        /**
         * This value is index 0 of STYLEABLE_7F040402; the last entry of STYLEABLE_7F040288 is
         * 0x7F040288, one higher, and no constant here has that value.
         */
        public static final int ID_7F040287 = 2130969223;
        public static final int ID_7F040295 = 2130969237;
        /**
         * ID_7F040295 to ID_7F040297, ID_7F0402C8, ID_7F0402D2 and ID_7F0402D3 are indices 1 to 6
         * of STYLEABLE_7F0402D3.
         */
        public static final int ID_7F040296 = 2130969238;
        public static final int ID_7F040297 = 2130969239;
        public static final int ID_7F0402C8 = 2130969288;
        public static final int ID_7F0402D2 = 2130969298;
        public static final int ID_7F0402D3 = 2130969299;
        public static final int ID_7F040402 = 2130969602;
        /**
         * This is the highest AttrIds value and also the last entry, and name source, of
         * STYLEABLE_7F0404BF.
         */
        public static final int ID_7F0404BF = 2130969791;
    }

// =================================
// BoolIds
// =================================
public static final class BoolIds {
        /**
         * Same naming rule with upper half 0x7F06: 0x7F060000 is 2131099648, and adding 0x27C =
         * 636 gives 2131100284.
         */
        public static final int ID_7F06027C = 2131100284;
        public static final int ID_7F06027D = 2131100285;
        public static final int ID_7F06028E = 2131100302;
        public static final int ID_7F060290 = 2131100304;
    }

// =================================
// DimenIds
// =================================
public static final class DimenIds {
        /**
         * Upper half 0x7F07; the ids 0x65 to 0x6B are consecutive, then the list jumps to a second
         * consecutive run from 0x255 to 0x263.
         */
        public static final int ID_7F070065 = 2131165285;
        public static final int ID_7F070066 = 2131165286;
        public static final int ID_7F070067 = 2131165287;
        public static final int ID_7F070068 = 2131165288;
        public static final int ID_7F070069 = 2131165289;
        public static final int ID_7F07006A = 2131165290;
        public static final int ID_7F07006B = 2131165291;
        public static final int ID_7F070255 = 2131165781;
        public static final int ID_7F070256 = 2131165782;
        public static final int ID_7F070257 = 2131165783;
        public static final int ID_7F070258 = 2131165784;
        public static final int ID_7F070259 = 2131165785;
        public static final int ID_7F07025A = 2131165786;
        public static final int ID_7F07025B = 2131165787;
        public static final int ID_7F07025C = 2131165788;
        public static final int ID_7F07025D = 2131165789;
        public static final int ID_7F07025E = 2131165790;
        public static final int ID_7F07025F = 2131165791;
        public static final int ID_7F070260 = 2131165792;
        public static final int ID_7F070261 = 2131165793;
        public static final int ID_7F070262 = 2131165794;
        public static final int ID_7F070263 = 2131165795;
    }

// =================================
// DrawableIds
// =================================
public static final class DrawableIds {
        /**
         * Upper half 0x7F08; the twelve ids from 0x1B5 to 0x1C0 form one unbroken run, so
         * 0x7F080000 = 2131230720 plus 437 gives 2131231157.
         */
        public static final int ID_7F0801B5 = 2131231157;
        public static final int ID_7F0801B6 = 2131231158;
        public static final int ID_7F0801B7 = 2131231159;
        public static final int ID_7F0801B8 = 2131231160;
        public static final int ID_7F0801B9 = 2131231161;
        public static final int ID_7F0801BA = 2131231162;
        public static final int ID_7F0801BB = 2131231163;
        public static final int ID_7F0801BC = 2131231164;
        public static final int ID_7F0801BD = 2131231165;
        public static final int ID_7F0801BE = 2131231166;
        public static final int ID_7F0801BF = 2131231167;
        public static final int ID_7F0801C0 = 2131231168;
    }

// =================================
// ViewIds
// =================================
public static final class ViewIds {
        /**
         * Upper half 0x7F09; the first 33 constants, 0x19 to 0x39, are consecutive, and after them
         * the ids are ascending but sparse.
         */
        public static final int ID_7F090019 = 2131296281;
        public static final int ID_7F09001A = 2131296282;
        public static final int ID_7F09001B = 2131296283;
        public static final int ID_7F09001C = 2131296284;
        public static final int ID_7F09001D = 2131296285;
        public static final int ID_7F09001E = 2131296286;
        public static final int ID_7F09001F = 2131296287;
        public static final int ID_7F090020 = 2131296288;
        public static final int ID_7F090021 = 2131296289;
        public static final int ID_7F090022 = 2131296290;
        public static final int ID_7F090023 = 2131296291;
        public static final int ID_7F090024 = 2131296292;
        public static final int ID_7F090025 = 2131296293;
        public static final int ID_7F090026 = 2131296294;
        public static final int ID_7F090027 = 2131296295;
        public static final int ID_7F090028 = 2131296296;
        public static final int ID_7F090029 = 2131296297;
        public static final int ID_7F09002A = 2131296298;
        public static final int ID_7F09002B = 2131296299;
        public static final int ID_7F09002C = 2131296300;
        public static final int ID_7F09002D = 2131296301;
        public static final int ID_7F09002E = 2131296302;
        public static final int ID_7F09002F = 2131296303;
        public static final int ID_7F090030 = 2131296304;
        public static final int ID_7F090031 = 2131296305;
        public static final int ID_7F090032 = 2131296306;
        public static final int ID_7F090033 = 2131296307;
        public static final int ID_7F090034 = 2131296308;
        public static final int ID_7F090035 = 2131296309;
        public static final int ID_7F090036 = 2131296310;
        public static final int ID_7F090037 = 2131296311;
        public static final int ID_7F090038 = 2131296312;
        public static final int ID_7F090039 = 2131296313;
        /**
         * From here the gaps widen, for example from 0x39 to 0x45 and from 0x55 to 0xED, so
         * neighbouring names cannot be assumed to differ by one.
         */
        public static final int ID_7F090045 = 2131296325;
        public static final int ID_7F090047 = 2131296327;
        public static final int ID_7F090048 = 2131296328;
        public static final int ID_7F090054 = 2131296340;
        public static final int ID_7F090055 = 2131296341;
        public static final int ID_7F0900ED = 2131296493;
        public static final int ID_7F090104 = 2131296516;
        public static final int ID_7F090105 = 2131296517;
        public static final int ID_7F090169 = 2131296617;
        public static final int ID_7F0901A6 = 2131296678;
        public static final int ID_7F0901DF = 2131296735;
        public static final int ID_7F0901FD = 2131296765;
        public static final int ID_7F090298 = 2131296920;
        public static final int ID_7F090299 = 2131296921;
        public static final int ID_7F0902BF = 2131296959;
        public static final int ID_7F0902C4 = 2131296964;
        public static final int ID_7F0902F5 = 2131297013;
        public static final int ID_7F0902F9 = 2131297017;
        public static final int ID_7F0902FA = 2131297018;
        public static final int ID_7F090368 = 2131297128;
        public static final int ID_7F090369 = 2131297129;
        public static final int ID_7F09036C = 2131297132;
        public static final int ID_7F09036D = 2131297133;
        public static final int ID_7F09036E = 2131297134;
        public static final int ID_7F0903E3 = 2131297251;
        public static final int ID_7F0903E5 = 2131297253;
        public static final int ID_7F0903E6 = 2131297254;
        public static final int ID_7F090474 = 2131297396;
        public static final int ID_7F090491 = 2131297425;
        public static final int ID_7F090492 = 2131297426;
        public static final int ID_7F090493 = 2131297427;
        public static final int ID_7F090494 = 2131297428;
        public static final int ID_7F090498 = 2131297432;
        public static final int ID_7F09049A = 2131297434;
        public static final int ID_7F09049B = 2131297435;
        public static final int ID_7F09049C = 2131297436;
        public static final int ID_7F0904AA = 2131297450;
        public static final int ID_7F0904AC = 2131297452;
        public static final int ID_7F0904C0 = 2131297472;
        public static final int ID_7F0904C2 = 2131297474;
        /**
         * This is the highest ViewIds value.
         */
        public static final int ID_7F0904D0 = 2131297488;
    }

// =================================
// IntegerIds
// =================================
public static final class IntegerIds {
        /**
         * Upper half 0x7F0A: 0x7F0A0000 is 2131361792, and adding 13 gives 2131361805.
         */
        public static final int ID_7F0A000D = 2131361805;
        public static final int ID_7F0A0038 = 2131361848;
    }

// =================================
// LayoutIds
// =================================
public static final class LayoutIds {
        /**
         * Upper half 0x7F0C: 0x7F0C0000 is 2131492864, and adding 0x5A = 90 gives 2131492954.
         */
        public static final int ID_7F0C005A = 2131492954;
        public static final int ID_7F0C00F9 = 2131493113;
        public static final int ID_7F0C00FA = 2131493114;
        public static final int ID_7F0C0101 = 2131493121;
        public static final int ID_7F0C0102 = 2131493122;
        public static final int ID_7F0C0106 = 2131493126;
        public static final int ID_7F0C0107 = 2131493127;
    }

// =================================
// MipmapIds
// =================================
public static final class MipmapIds {
        /**
         * The lower half is zero, so the value equals 0x7F0F0000 exactly: 2130706432 plus 983040.
         */
        public static final int ID_7F0F0000 = 2131689472;
    }

// =================================
// StringIds
// =================================
public static final class StringIds {
        /**
         * Upper half 0x7F10: 0x7F100000 is 2131755008, and adding 0xD0 = 208 gives 2131755216.
         */
        public static final int ID_7F1000D0 = 2131755216;
        public static final int ID_7F100305 = 2131755781;
    }

// =================================
// StyleIds
// =================================
public static final class StyleIds {
        /**
         * Upper half 0x7F11; values ascend from 0x1C0 to 0x428 with gaps.
         */
        public static final int ID_7F1101C0 = 2131820992;
        public static final int ID_7F1101C1 = 2131820993;
        public static final int ID_7F1101C3 = 2131820995;
        public static final int ID_7F1101C6 = 2131820998;
        public static final int ID_7F1101C8 = 2131821000;
        public static final int ID_7F110315 = 2131821333;
        public static final int ID_7F110316 = 2131821334;
        public static final int ID_7F110428 = 2131821608;
    }

// =================================
// StyleableIds
// =================================
// Attribute arrays, named after their last attribute id, each followed by
// the indices of its attributes.
public static final class StyleableIds {

        /**
         * Entries are in ascending order. The first three are below 0x7F000000, and no constant in
         * this file has their values. Index 3 equals AttrIds.ID_7F040031.
         */
        public static final int[] STYLEABLE_7F040288 = {
                16843173,
                16843551,
                16844359,
                2130968625,
                2130969224,
        };
        /**
         * Each index constant equals its entry's position, so inserting or reordering array
         * entries requires shifting every later index to match.
         */
        public static final int STYLEABLE_7F040288_INDEX_0 = 0;
        public static final int STYLEABLE_7F040288_INDEX_1 = 1;
        public static final int STYLEABLE_7F040288_INDEX_2 = 2;
        public static final int STYLEABLE_7F040288_INDEX_3 = 3;
        /**
         * Index 4 points at the last entry, 0x7F040288.
         */
        public static final int STYLEABLE_7F040288_INDEX_4 = 4;

        /**
         * Holds AttrIds.ID_7F040287 and then AttrIds.ID_7F040402, in ascending order.
         */
        public static final int[] STYLEABLE_7F040402 = {
                2130969223,
                2130969602,
        };
        public static final int STYLEABLE_7F040402_INDEX_0 = 0;
        public static final int STYLEABLE_7F040402_INDEX_1 = 1;

        /**
         * Seven entries: one value below 0x7F000000 first, then six AttrIds values in ascending
         * order.
         */
        public static final int[] STYLEABLE_7F0402D3 = {
                16842931,
                2130969237,
                2130969238,
                2130969239,
                2130969288,
                2130969298,
                2130969299,
        };
        public static final int STYLEABLE_7F0402D3_INDEX_0 = 0;
        public static final int STYLEABLE_7F0402D3_INDEX_1 = 1;
        public static final int STYLEABLE_7F0402D3_INDEX_2 = 2;
        public static final int STYLEABLE_7F0402D3_INDEX_3 = 3;
        public static final int STYLEABLE_7F0402D3_INDEX_4 = 4;
        public static final int STYLEABLE_7F0402D3_INDEX_5 = 5;
        /**
         * Index 6 is the last slot, matching the seven entries.
         */
        public static final int STYLEABLE_7F0402D3_INDEX_6 = 6;

        /**
         * Seven consecutive values from 0x7F0401F7 to 0x7F0401FD, so each entry is one more than
         * the one before it.
         */
        public static final int[] STYLEABLE_7F0401FD = {
                2130969079,
                2130969080,
                2130969081,
                2130969082,
                2130969083,
                2130969084,
                2130969085,
        };
        public static final int STYLEABLE_7F0401FD_INDEX_0 = 0;
        public static final int STYLEABLE_7F0401FD_INDEX_1 = 1;
        public static final int STYLEABLE_7F0401FD_INDEX_2 = 2;
        public static final int STYLEABLE_7F0401FD_INDEX_3 = 3;
        public static final int STYLEABLE_7F0401FD_INDEX_4 = 4;
        public static final int STYLEABLE_7F0401FD_INDEX_5 = 5;
        public static final int STYLEABLE_7F0401FD_INDEX_6 = 6;

        /**
         * Ten ascending entries: five below 0x7F000000 first, then five AttrIds values starting at
         * 0x7F0401F5.
         */
        public static final int[] STYLEABLE_7F0404BF = {
                16844082,
                16844083,
                16844095,
                16844143,
                16844144,
                2130969077,
                2130969086,
                2130969087,
                2130969088,
                2130969791,
        };
        public static final int STYLEABLE_7F0404BF_INDEX_0 = 0;
        public static final int STYLEABLE_7F0404BF_INDEX_1 = 1;
        public static final int STYLEABLE_7F0404BF_INDEX_2 = 2;
        public static final int STYLEABLE_7F0404BF_INDEX_3 = 3;
        public static final int STYLEABLE_7F0404BF_INDEX_4 = 4;
        public static final int STYLEABLE_7F0404BF_INDEX_5 = 5;
        public static final int STYLEABLE_7F0404BF_INDEX_6 = 6;
        public static final int STYLEABLE_7F0404BF_INDEX_7 = 7;
        public static final int STYLEABLE_7F0404BF_INDEX_8 = 8;
        /**
         * Index 9 is the last slot and holds 0x7F0404BF.
         */
        public static final int STYLEABLE_7F0404BF_INDEX_9 = 9;

        /**
         * Contains no 0x7F values at all; the last entry 16844051 is 0x01010000 = 16842752 plus
         * 0x513 = 1299, which gives the array its name.
         */
        public static final int[] STYLEABLE_01010513 = {
                16843165,
                16843166,
                16843169,
                16843170,
                16843171,
                16843172,
                16843265,
                16843275,
                16844048,
                16844049,
                16844050,
                16844051,
        };
        public static final int STYLEABLE_01010513_INDEX_0 = 0;
        public static final int STYLEABLE_01010513_INDEX_1 = 1;
        public static final int STYLEABLE_01010513_INDEX_2 = 2;
        public static final int STYLEABLE_01010513_INDEX_3 = 3;
        public static final int STYLEABLE_01010513_INDEX_4 = 4;
        public static final int STYLEABLE_01010513_INDEX_5 = 5;
        public static final int STYLEABLE_01010513_INDEX_6 = 6;
        public static final int STYLEABLE_01010513_INDEX_7 = 7;
        public static final int STYLEABLE_01010513_INDEX_8 = 8;
        public static final int STYLEABLE_01010513_INDEX_9 = 9;
        public static final int STYLEABLE_01010513_INDEX_10 = 10;
        /**
         * Index 11 is the array length minus one, for the twelve entries.
         */
        public static final int STYLEABLE_01010513_INDEX_11 = 11;

        /**
         * The name comes from the last entry, 16844052, which is one above STYLEABLE_01010513's
         * last entry; the first entry, 16843173, is also index 0 of STYLEABLE_7F040288.
         */
        public static final int[] STYLEABLE_01010514 = {
                16843173,
                16844052,
        };
        public static final int STYLEABLE_01010514_INDEX_0 = 0;
        /**
         * Index 1 is the last slot of this two-entry array.
         */
        public static final int STYLEABLE_01010514_INDEX_1 = 1;
    }
}
