/*
 * Groups integer identifiers into nested holder classes, one per kind of resource, with each field
 * a public static final int constant and StyleableIds also holding int arrays and zero-based index
 * constants. None of the classes has methods; other code only reads the fields. Because the int
 * fields are compile-time constants, Java copies their values into each class that reads them, so
 * a changed value reaches those readers only after they are recompiled.
 */
package unnamed;

/**
 * Final and made only of nested static classes, so it acts as a namespace: code writes
 * ResourceIds.DimenIds.dimenRef0 without creating any instance.
 */
public final class ResourceIds {

/**
 * Fields are ordered by name as text, not by number, so dimenRef10 to dimenRef19 sit between
 * dimenRef1 and dimenRef2; dimenRef0 to dimenRef6 run consecutively from 2131165285 to 2131165291.
 */
public static final class DimenIds {
  public static final int dimenRef0 = 2131165285;
  public static final int dimenRef1 = 2131165286;
  public static final int dimenRef10 = 2131165784;
  public static final int dimenRef11 = 2131165785;
  public static final int dimenRef12 = 2131165786;
  public static final int dimenRef13 = 2131165787;
  public static final int dimenRef14 = 2131165788;
  public static final int dimenRef15 = 2131165789;
  public static final int dimenRef16 = 2131165790;
  public static final int dimenRef17 = 2131165791;
  public static final int dimenRef18 = 2131165792;
  public static final int dimenRef19 = 2131165793;
  public static final int dimenRef2 = 2131165287;
  public static final int dimenRef20 = 2131165794;
  public static final int dimenRef21 = 2131165795;
  public static final int dimenRef3 = 2131165288;
  public static final int dimenRef4 = 2131165289;
  public static final int dimenRef5 = 2131165290;
  public static final int dimenRef6 = 2131165291;
  /**
   * A second consecutive run starts here: dimenRef7 is 2131165781, 490 above dimenRef6, and each
   * later suffix adds one, up to dimenRef21 at 2131165795.
   */
  public static final int dimenRef7 = 2131165781;
  public static final int dimenRef8 = 2131165782;
  public static final int dimenRef9 = 2131165783;
}

/**
 * After the lone first value come three pairs of neighbours, layoutRef1 and 2, 3 and 4, 5 and 6,
 * each pair differing by one.
 */
public static final class LayoutIds {
  public static final int layoutRef0 = 2131492954;
  public static final int layoutRef1 = 2131493113;
  public static final int layoutRef2 = 2131493114;
  public static final int layoutRef3 = 2131493121;
  public static final int layoutRef4 = 2131493122;
  public static final int layoutRef5 = 2131493126;
  public static final int layoutRef6 = 2131493127;
}

/**
 * Several values reappear inside StyleableIds arrays: attrRef0 (2130968625) sits at position 3 of
 * styleableAttrsA, and attrRef2 to attrRef7 (2130969079 to 2130969084) are the first six entries
 * of styleableAttrsG.
 */
public static final class AttrIds {
  public static final int attrRef0 = 2130968625;
  /**
   * attrRef1, attrRef8, attrRef9, attrRef10 and attrRef11 fill positions 5 to 9 of styleableAttrsO
   * in that order, so a value changed here no longer equals its copy in that array.
   */
  public static final int attrRef1 = 2130969077;
  public static final int attrRef10 = 2130969088;
  public static final int attrRef11 = 2130969791;
  public static final int attrRef2 = 2130969079;
  public static final int attrRef3 = 2130969080;
  public static final int attrRef4 = 2130969081;
  public static final int attrRef5 = 2130969082;
  public static final int attrRef6 = 2130969083;
  public static final int attrRef7 = 2130969084;
  /**
   * No field here holds 2130969085, the number between attrRef7 and attrRef8, although it is the
   * seventh entry of styleableAttrsG.
   */
  public static final int attrRef8 = 2130969086;
  public static final int attrRef9 = 2130969087;
}

/**
 * Steps between values are uneven: stringRef0 to stringRef4 go up by 1, 2, 3 and 2, and stringRef5
 * and stringRef6 form a separate adjacent pair.
 */
public static final class StringIds {
  public static final int stringRef0 = 2131820992;
  public static final int stringRef1 = 2131820993;
  public static final int stringRef2 = 2131820995;
  public static final int stringRef3 = 2131820998;
  public static final int stringRef4 = 2131821000;
  public static final int stringRef5 = 2131821333;
  public static final int stringRef6 = 2131821334;
}

public static final class MipmapIds {
  public static final int mipmapRef0 = 2131755781;
}

/**
 * Two adjacent pairs: boolRef0 and boolRef1 at 2131099675 and 2131099676, and boolRef2 and
 * boolRef3 at 2131100284 and 2131100285.
 */
public static final class BoolIds {
  public static final int boolRef0 = 2131099675;
  public static final int boolRef1 = 2131099676;
  public static final int boolRef2 = 2131100284;
  public static final int boolRef3 = 2131100285;
}

/**
 * All twelve values are consecutive, so each suffix equals the value minus 2131231157, as
 * drawableRef11 is 2131231168, even though name order places drawableRef10 and drawableRef11 right
 * after drawableRef1.
 */
public static final class DrawableIds {
  public static final int drawableRef0 = 2131231157;
  public static final int drawableRef1 = 2131231158;
  public static final int drawableRef10 = 2131231167;
  public static final int drawableRef11 = 2131231168;
  public static final int drawableRef2 = 2131231159;
  public static final int drawableRef3 = 2131231160;
  public static final int drawableRef4 = 2131231161;
  public static final int drawableRef5 = 2131231162;
  public static final int drawableRef6 = 2131231163;
  public static final int drawableRef7 = 2131231164;
  public static final int drawableRef8 = 2131231165;
  public static final int drawableRef9 = 2131231166;
}

public static final class IntegerIds {
  public static final int integerRef0 = 2131361848;
}

/**
 * Each run of index constants restarts at zero, and the declarations alone tie no index to a
 * particular array. Unlike the int fields, the arrays are not compile-time constants, so readers
 * reach them through the field at run time instead of an inlined copy.
 */
public static final class StyleableIds {
  /**
   * The fourth entry equals AttrIds.attrRef0; the first entry, 16843173, is also the first entry
   * of styleableAttrsM.
   */
  public static final int[] styleableAttrsA = {16843173,16843551,16844359,2130968625,2130969224};
  public static final int styleableIndexA = 0;
  public static final int styleableIndexB = 1;
  public static final int styleableIndexC = 2;
  public static final int styleableIndexD = 3;
  public static final int styleableIndexE = 4;
  public static final int styleableIndexF = 5;
  public static final int styleableIndexG = 6;
  public static final int styleableIndexH = 7;
  public static final int styleableIndexI = 8;
  public static final int styleableIndexJ = 9;
  public static final int styleableIndexK = 10;
  public static final int styleableIndexL = 11;
  public static final int[] styleableAttrsG = {2130969079,2130969080,2130969081,2130969082,2130969083,2130969084,2130969085};
  /**
   * Positions 5 to 9 match AttrIds fields; positions 0 to 4 have no matching field in this class.
   */
  public static final int[] styleableAttrsO = {16844082,16844083,16844095,16844143,16844144,2130969077,2130969086,2130969087,2130969088,2130969791};
  public static final int styleableIndexN = 0;
  public static final int styleableIndexO = 1;
  public static final int[] styleableAttrsZ = {16843165,16843166,16843169,16843170,16843171,16843172,16843265,16843275,16844048,16844049,16844050,16844051};
  public static final int styleableIndexb = 0;
  public static final int styleableIndexc = 1;
  public static final int styleableIndexd = 2;
  public static final int styleableIndexe = 3;
  public static final int styleableIndexf = 4;
  public static final int[] styleableAttrsM = {16843173,16844052};
  public static final int styleableIndexh = 0;
  public static final int styleableIndexi = 1;
  public static final int styleableIndexj = 2;
  public static final int styleableIndexk = 3;
  public static final int styleableIndexl = 4;
  public static final int styleableIndexm = 5;
  public static final int styleableIndexn = 6;
  /**
   * styleableIndexp to styleableIndexy take the ten values 0 to 9, as many as styleableAttrsO has
   * entries; names are case-sensitive, so these lowercase letters never clash with styleableIndexA
   * to styleableIndexO.
   */
  public static final int styleableIndexp = 0;
  public static final int styleableIndexq = 1;
  public static final int styleableIndexr = 2;
  public static final int styleableIndexs = 3;
  public static final int styleableIndext = 4;
  public static final int styleableIndexu = 5;
  public static final int styleableIndexv = 6;
  public static final int styleableIndexw = 7;
  public static final int styleableIndexx = 8;
  public static final int styleableIndexy = 9;
}

/**
 * Names fall into three families, viewRefN, viewRefNb and viewRefUpperN, interleaved because
 * fields are sorted by name as text.
 */
public static final class ViewIds {
  /**
   * viewRef0 to viewRef25 are consecutive, so viewRefN equals 2131296281 plus N, as viewRef25 is
   * 2131296306; viewRefUpper0 continues the same run at 2131296307.
   */
  public static final int viewRef0 = 2131296281;
  /**
   * The b variants are not consecutive: viewRef0b is 2131297134, one above viewRefUpper25, while
   * viewRef1b jumps to 2131297253.
   */
  public static final int viewRef0b = 2131297134;
  public static final int viewRef1 = 2131296282;
  public static final int viewRef10 = 2131296291;
  public static final int viewRef10b = 2131297436;
  public static final int viewRef11 = 2131296292;
  public static final int viewRef11b = 2131297450;
  public static final int viewRef12 = 2131296293;
  public static final int viewRef12b = 2131297452;
  public static final int viewRef13 = 2131296294;
  public static final int viewRef13b = 2131297472;
  public static final int viewRef14 = 2131296295;
  public static final int viewRef14b = 2131297474;
  public static final int viewRef15 = 2131296296;
  public static final int viewRef16 = 2131296297;
  public static final int viewRef17 = 2131296298;
  public static final int viewRef18 = 2131296299;
  public static final int viewRef19 = 2131296300;
  public static final int viewRef1b = 2131297253;
  public static final int viewRef2 = 2131296283;
  public static final int viewRef20 = 2131296301;
  public static final int viewRef21 = 2131296302;
  public static final int viewRef22 = 2131296303;
  public static final int viewRef23 = 2131296304;
  public static final int viewRef24 = 2131296305;
  public static final int viewRef25 = 2131296306;
  public static final int viewRef2b = 2131297254;
  public static final int viewRef3 = 2131296284;
  public static final int viewRef3b = 2131297425;
  public static final int viewRef4 = 2131296285;
  public static final int viewRef4b = 2131297426;
  public static final int viewRef5 = 2131296286;
  public static final int viewRef5b = 2131297427;
  public static final int viewRef6 = 2131296287;
  public static final int viewRef6b = 2131297428;
  public static final int viewRef7 = 2131296288;
  public static final int viewRef7b = 2131297432;
  public static final int viewRef8 = 2131296289;
  public static final int viewRef8b = 2131297434;
  public static final int viewRef9 = 2131296290;
  public static final int viewRef9b = 2131297435;
  /**
   * viewRefUpper0 to viewRefUpper6 step by one, 2131296307 to 2131296313; after that the gaps are
   * uneven, such as viewRefUpper7 at 2131296325 and viewRefUpper8 at 2131296327.
   */
  public static final int viewRefUpper0 = 2131296307;
  public static final int viewRefUpper1 = 2131296308;
  public static final int viewRefUpper10 = 2131296340;
  public static final int viewRefUpper11 = 2131296341;
  public static final int viewRefUpper12 = 2131296493;
  public static final int viewRefUpper13 = 2131296516;
  public static final int viewRefUpper14 = 2131296617;
  public static final int viewRefUpper15 = 2131296678;
  public static final int viewRefUpper16 = 2131296765;
  public static final int viewRefUpper17 = 2131296920;
  public static final int viewRefUpper18 = 2131296921;
  public static final int viewRefUpper19 = 2131296959;
  public static final int viewRefUpper2 = 2131296309;
  public static final int viewRefUpper20 = 2131296964;
  public static final int viewRefUpper21 = 2131297017;
  public static final int viewRefUpper22 = 2131297018;
  public static final int viewRefUpper23 = 2131297129;
  public static final int viewRefUpper24 = 2131297132;
  public static final int viewRefUpper25 = 2131297133;
  public static final int viewRefUpper3 = 2131296310;
  public static final int viewRefUpper4 = 2131296311;
  public static final int viewRefUpper5 = 2131296312;
  public static final int viewRefUpper6 = 2131296313;
  public static final int viewRefUpper7 = 2131296325;
  public static final int viewRefUpper8 = 2131296327;
  public static final int viewRefUpper9 = 2131296328;
}
}
