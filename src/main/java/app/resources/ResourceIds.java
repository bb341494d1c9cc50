/*
 * Holds fixed tables of attribute identifiers, one int array per styleable group, plus int
 * constants that each give a position inside one of those arrays. Nothing here computes anything.
 * A constant is meaningful only as an index into the array whose number its name carries, so
 * STYLEABLE_24_INDEX_12 indexes STYLEABLE_24 and nothing else. The arrays are built by their own
 * initializers, and the position constants, declared without values, are filled in by the static
 * block at the end. Both steps run during class initialization, which the first read of any static
 * member triggers.
 */
package app.resources;

/**
 * Styleable attribute arrays and the positions of single attributes inside them.
 * Each STYLEABLE_n_INDEX_k holds the position k of an attribute within the array STYLEABLE_n.
 */
public abstract class ResourceIds {
    /**
     * Each position constant is a blank final: it has no value on its declaration, so the language
     * requires exactly one assignment to it in the static block below. Compilation fails if a new
     * field here lacks that assignment or receives two. Worked example: STYLEABLE_24 holds 24
     * identifiers at positions 0 to 23, and the block sets this field to 12, which selects
     * 2130968695, the thirteenth entry.
     */
    public static final int STYLEABLE_24_INDEX_12;
    /**
     * Because the value comes from the static block rather than an initializer here, this field is
     * not a compile-time constant. It cannot be a switch case label, and other classes read it at
     * run time instead of copying 35 into their own code, so editing the number in the block
     * reaches callers without rebuilding them. STYLEABLE_29 has 42 entries; 35 lands on
     * 2130969175, and 41 is the highest usable position.
     */
    public static final int STYLEABLE_29_INDEX_35;
    /**
     * STYLEABLE_76 has ten entries, and position 6 holds 2130969611. Its positions 1 to 4 rise one
     * by one from 2130968952 to 2130968955, but 5 and 6 jump to 2130969527 and 2130969611. A
     * position therefore cannot be worked out from neighbouring values; it has to come from a
     * constant like this one.
     */
    public static final int STYLEABLE_76_INDEX_6;
    /**
     * STYLEABLE_85 and STYLEABLE_86 share their last two entries, 16844159 and 2130969326, so
     * STYLEABLE_86_INDEX_1 and STYLEABLE_85_INDEX_1 are both 1 and reach the same identifier. At
     * position 0 the arrays differ, 16843958 against 16842804. Pairing a constant with the other
     * array, even one this similar, therefore reads a different attribute.
     */
    public static final int STYLEABLE_86_INDEX_1;
    /**
     * STYLEABLE_101 has 35 entries at positions 0 to 34. Here 32 selects 2130969741, and the
     * neighbouring constants 33 and 34 select 2130969742 and 2130969913, the final entry. A number
     * of 35 or more used against STYLEABLE_101 would throw ArrayIndexOutOfBoundsException on the
     * read.
     */
    public static final int STYLEABLE_101_INDEX_32;
    /**
     * Position 13 of the 25-entry STYLEABLE_118 holds 2130969872. That array opens with five
     * identifiers below 16843488 and then continues from 2130969143. Constants 0 to 4 reach the
     * first group, and 5 to 24 reach the second.
     */
    public static final int STYLEABLE_118_INDEX_13;
    /**
     * STYLEABLE_129 has 27 entries that climb by one from 2130969765 through position 21, so for k
     * up to 21 the entry equals 2130969765 plus k; here 16 gives 2130969781. From position 22 the
     * steps widen: position 22 holds 2130969788, not 2130969787, so the shortcut stops there.
     */
    public static final int STYLEABLE_129_INDEX_16;
    /**
     * STYLEABLE_132 has 72 entries at positions 0 to 71, the widest range of any array that has
     * position constants here. Position 24 selects 2130969022, the first entry of a run that
     * climbs by one to 2130969029 at position 31.
     */
    public static final int STYLEABLE_132_INDEX_24;
    /**
     * STYLEABLE_135 has eight entries, and its constants cover positions 0 through 7. Position 0
     * selects 16842804, which is also the first entry of STYLEABLE_29, STYLEABLE_86 and
     * STYLEABLE_133, among others; each of those is read through its own INDEX_0 constant.
     */
    public static final int STYLEABLE_135_INDEX_0;
    /**
     * The declarations interleave several arrays, so the constants of one array are scattered
     * through the list. Their order carries no meaning, since a constant's number comes only from
     * its assignment in the static block; for example, STYLEABLE_24_INDEX_13 becomes 13 and
     * selects 2130969139.
     */
    public static final int STYLEABLE_24_INDEX_13;
    public static final int STYLEABLE_29_INDEX_36;
    public static final int STYLEABLE_76_INDEX_7;
    public static final int STYLEABLE_86_INDEX_2;
    public static final int STYLEABLE_101_INDEX_33;
    public static final int STYLEABLE_118_INDEX_14;
    public static final int STYLEABLE_129_INDEX_17;
    public static final int STYLEABLE_132_INDEX_25;
    public static final int STYLEABLE_135_INDEX_1;
    public static final int STYLEABLE_24_INDEX_14;
    public static final int STYLEABLE_29_INDEX_37;
    public static final int STYLEABLE_76_INDEX_8;
    public static final int STYLEABLE_101_INDEX_34;
    public static final int STYLEABLE_118_INDEX_15;
    public static final int STYLEABLE_129_INDEX_18;
    public static final int STYLEABLE_132_INDEX_26;
    public static final int STYLEABLE_135_INDEX_2;
    public static final int STYLEABLE_24_INDEX_15;
    public static final int STYLEABLE_29_INDEX_39;
    public static final int STYLEABLE_76_INDEX_9;
    public static final int STYLEABLE_118_INDEX_16;
    public static final int STYLEABLE_129_INDEX_19;
    public static final int STYLEABLE_132_INDEX_27;
    public static final int STYLEABLE_135_INDEX_3;
    public static final int STYLEABLE_24_INDEX_16;
    public static final int STYLEABLE_29_INDEX_40;
    /**
     * STYLEABLE_88 has five entries, with constants for all of positions 0 to 4; 0 selects
     * 2130969345. Its entry 2130969520 at position 2 appears at position 12 of STYLEABLE_22 and
     * position 8 of STYLEABLE_113. One identifier can thus need a different number in each array.
     */
    public static final int STYLEABLE_88_INDEX_0;
    public static final int STYLEABLE_118_INDEX_17;
    public static final int STYLEABLE_129_INDEX_20;
    public static final int STYLEABLE_132_INDEX_28;
    public static final int STYLEABLE_135_INDEX_4;
    public static final int STYLEABLE_24_INDEX_17;
    public static final int STYLEABLE_29_INDEX_41;
    /**
     * STYLEABLE_69 has two entries, 2130969189 and 2130969193, so only 0 and 1 are valid
     * positions, and a constant is declared for both.
     */
    public static final int STYLEABLE_69_INDEX_0;
    public static final int STYLEABLE_77_INDEX_0;
    public static final int STYLEABLE_88_INDEX_1;
    public static final int STYLEABLE_118_INDEX_18;
    public static final int STYLEABLE_129_INDEX_21;
    public static final int STYLEABLE_132_INDEX_29;
    public static final int STYLEABLE_135_INDEX_5;
    /**
     * STYLEABLE_20 has 22 entries, and position 0 holds 2130968655. Its declared constants run
     * without a break from 0 to 21, the last one selecting 2130969952.
     */
    public static final int STYLEABLE_20_INDEX_0;
    public static final int STYLEABLE_24_INDEX_18;
    public static final int STYLEABLE_69_INDEX_1;
    public static final int STYLEABLE_77_INDEX_1;
    public static final int STYLEABLE_88_INDEX_2;
    public static final int STYLEABLE_118_INDEX_19;
    public static final int STYLEABLE_129_INDEX_22;
    public static final int STYLEABLE_132_INDEX_30;
    public static final int STYLEABLE_135_INDEX_6;
    public static final int STYLEABLE_20_INDEX_1;
    public static final int STYLEABLE_24_INDEX_19;
    public static final int STYLEABLE_77_INDEX_2;
    public static final int STYLEABLE_88_INDEX_3;
    public static final int STYLEABLE_118_INDEX_20;
    public static final int STYLEABLE_129_INDEX_23;
    public static final int STYLEABLE_132_INDEX_31;
    public static final int STYLEABLE_135_INDEX_7;
    public static final int STYLEABLE_20_INDEX_2;
    public static final int STYLEABLE_24_INDEX_20;
    public static final int STYLEABLE_77_INDEX_3;
    public static final int STYLEABLE_88_INDEX_4;
    public static final int STYLEABLE_118_INDEX_21;
    public static final int STYLEABLE_129_INDEX_24;
    public static final int STYLEABLE_132_INDEX_32;
    public static final int STYLEABLE_20_INDEX_3;
    public static final int STYLEABLE_24_INDEX_21;
    public static final int STYLEABLE_32_INDEX_0;
    public static final int STYLEABLE_71_INDEX_0;
    public static final int STYLEABLE_77_INDEX_4;
    /**
     * STYLEABLE_107 has a single entry, so 0 is its only valid position. That entry, 2130969380,
     * is also position 1 of STYLEABLE_33, where it is reached through STYLEABLE_33_INDEX_1, whose
     * number is 1 rather than 0.
     */
    public static final int STYLEABLE_107_INDEX_0;
    public static final int STYLEABLE_118_INDEX_22;
    public static final int STYLEABLE_129_INDEX_25;
    public static final int STYLEABLE_132_INDEX_33;
    public static final int STYLEABLE_20_INDEX_4;
    /**
     * Position 23 is the last of STYLEABLE_24 and selects 2130969670. A constant of 24 against
     * that array would throw ArrayIndexOutOfBoundsException, so the highest constant for any array
     * must stay below that array's length.
     */
    public static final int STYLEABLE_24_INDEX_23;
    public static final int STYLEABLE_32_INDEX_1;
    public static final int STYLEABLE_71_INDEX_1;
    public static final int STYLEABLE_77_INDEX_5;
    public static final int STYLEABLE_118_INDEX_23;
    public static final int STYLEABLE_129_INDEX_26;
    public static final int STYLEABLE_132_INDEX_34;
    public static final int STYLEABLE_20_INDEX_5;
    /**
     * STYLEABLE_71 holds four consecutive identifiers, 2130968656 to 2130968659, so position k
     * there maps to 2130968656 plus k; 2 gives 2130968658.
     */
    public static final int STYLEABLE_71_INDEX_2;
    public static final int STYLEABLE_77_INDEX_6;
    public static final int STYLEABLE_108_INDEX_0;
    public static final int STYLEABLE_118_INDEX_24;
    public static final int STYLEABLE_132_INDEX_35;
    public static final int STYLEABLE_20_INDEX_6;
    public static final int STYLEABLE_33_INDEX_0;
    public static final int STYLEABLE_71_INDEX_3;
    public static final int STYLEABLE_77_INDEX_7;
    public static final int STYLEABLE_108_INDEX_1;
    public static final int STYLEABLE_130_INDEX_0;
    public static final int STYLEABLE_132_INDEX_36;
    public static final int STYLEABLE_20_INDEX_7;
    public static final int STYLEABLE_33_INDEX_1;
    public static final int STYLEABLE_77_INDEX_8;
    public static final int STYLEABLE_130_INDEX_1;
    public static final int STYLEABLE_132_INDEX_37;
    public static final int STYLEABLE_20_INDEX_8;
    /**
     * STYLEABLE_27 has 13 entries. Position 3 holds 2130968738, because positions 0 and 1 are
     * taken by 16843071 and 16843072 and position 2 by 2130968737.
     */
    public static final int STYLEABLE_27_INDEX_3;
    public static final int STYLEABLE_33_INDEX_2;
    public static final int STYLEABLE_77_INDEX_9;
    /**
     * STYLEABLE_120 has ten entries, and constants 0 to 9 are all declared. Position 0 selects
     * 16843039, which sits at position 0 of STYLEABLE_24 and STYLEABLE_117, at position 3 of
     * STYLEABLE_101 and at position 4 of STYLEABLE_29.
     */
    public static final int STYLEABLE_120_INDEX_0;
    public static final int STYLEABLE_130_INDEX_2;
    public static final int STYLEABLE_132_INDEX_38;
    public static final int STYLEABLE_20_INDEX_9;
    /**
     * STYLEABLE_73 has six entries, with constants for 0 to 5. Its last four rise by one from
     * 2130969683, so for k from 2 to 5 the entry is 2130969681 plus k; for example, 5 gives
     * 2130969686.
     */
    public static final int STYLEABLE_73_INDEX_0;
    public static final int STYLEABLE_120_INDEX_1;
    public static final int STYLEABLE_130_INDEX_3;
    public static final int STYLEABLE_132_INDEX_39;
    public static final int STYLEABLE_20_INDEX_10;
    public static final int STYLEABLE_73_INDEX_1;
    public static final int STYLEABLE_78_INDEX_0;
    public static final int STYLEABLE_111_INDEX_0;
    public static final int STYLEABLE_120_INDEX_2;
    public static final int STYLEABLE_130_INDEX_4;
    public static final int STYLEABLE_132_INDEX_40;
    public static final int STYLEABLE_20_INDEX_11;
    public static final int STYLEABLE_29_INDEX_0;
    public static final int STYLEABLE_73_INDEX_2;
    public static final int STYLEABLE_78_INDEX_1;
    public static final int STYLEABLE_120_INDEX_3;
    public static final int STYLEABLE_130_INDEX_5;
    public static final int STYLEABLE_132_INDEX_41;
    public static final int STYLEABLE_20_INDEX_12;
    public static final int STYLEABLE_29_INDEX_1;
    public static final int STYLEABLE_73_INDEX_3;
    public static final int STYLEABLE_78_INDEX_2;
    public static final int STYLEABLE_112_INDEX_0;
    public static final int STYLEABLE_120_INDEX_4;
    public static final int STYLEABLE_130_INDEX_6;
    public static final int STYLEABLE_132_INDEX_42;
    public static final int STYLEABLE_20_INDEX_13;
    public static final int STYLEABLE_29_INDEX_2;
    public static final int STYLEABLE_73_INDEX_4;
    public static final int STYLEABLE_78_INDEX_3;
    public static final int STYLEABLE_120_INDEX_5;
    public static final int STYLEABLE_130_INDEX_7;
    public static final int STYLEABLE_132_INDEX_43;
    public static final int STYLEABLE_20_INDEX_14;
    public static final int STYLEABLE_29_INDEX_3;
    public static final int STYLEABLE_73_INDEX_5;
    public static final int STYLEABLE_78_INDEX_4;
    public static final int STYLEABLE_120_INDEX_6;
    public static final int STYLEABLE_130_INDEX_8;
    public static final int STYLEABLE_132_INDEX_44;
    public static final int STYLEABLE_20_INDEX_15;
    public static final int STYLEABLE_29_INDEX_4;
    public static final int STYLEABLE_78_INDEX_5;
    public static final int STYLEABLE_120_INDEX_7;
    public static final int STYLEABLE_130_INDEX_9;
    public static final int STYLEABLE_132_INDEX_45;
    public static final int STYLEABLE_20_INDEX_16;
    public static final int STYLEABLE_29_INDEX_5;
    /**
     * STYLEABLE_74 has 22 entries at positions 0 to 21. Position 0 selects 16842964, which is also
     * position 0 of STYLEABLE_11 and position 1 of STYLEABLE_101. The same identifier therefore
     * answers to STYLEABLE_74_INDEX_0, STYLEABLE_11_INDEX_0 and STYLEABLE_101_INDEX_1.
     */
    public static final int STYLEABLE_74_INDEX_0;
    public static final int STYLEABLE_78_INDEX_6;
    public static final int STYLEABLE_101_INDEX_0;
    /**
     * STYLEABLE_115 holds ten identifiers. Positions 0 to 4 are 2130968920 plus k, but 2130968925
     * is absent, so positions 5 to 9 are 2130968921 plus k; 5 gives 2130968926, not 2130968925.
     * That skipped value appears at position 8 of STYLEABLE_74 instead.
     */
    public static final int STYLEABLE_115_INDEX_0;
    public static final int STYLEABLE_120_INDEX_8;
    public static final int STYLEABLE_130_INDEX_10;
    public static final int STYLEABLE_132_INDEX_46;
    public static final int STYLEABLE_20_INDEX_17;
    public static final int STYLEABLE_29_INDEX_6;
    public static final int STYLEABLE_74_INDEX_1;
    public static final int STYLEABLE_78_INDEX_7;
    public static final int STYLEABLE_101_INDEX_1;
    public static final int STYLEABLE_115_INDEX_1;
    public static final int STYLEABLE_120_INDEX_9;
    public static final int STYLEABLE_130_INDEX_12;
    public static final int STYLEABLE_132_INDEX_47;
    public static final int STYLEABLE_20_INDEX_18;
    public static final int STYLEABLE_29_INDEX_7;
    public static final int STYLEABLE_74_INDEX_2;
    /**
     * STYLEABLE_78 has 13 entries. Position 11 holds 2130969736, and 12 holds 2130969737. The same
     * pair sits at positions 19 and 20 of STYLEABLE_74 and at 9 and 10 of STYLEABLE_113 and
     * STYLEABLE_116.
     */
    public static final int STYLEABLE_78_INDEX_11;
    public static final int STYLEABLE_101_INDEX_2;
    public static final int STYLEABLE_115_INDEX_2;
    public static final int STYLEABLE_130_INDEX_14;
    public static final int STYLEABLE_132_INDEX_48;
    public static final int STYLEABLE_20_INDEX_19;
    public static final int STYLEABLE_29_INDEX_8;
    public static final int STYLEABLE_74_INDEX_3;
    public static final int STYLEABLE_78_INDEX_12;
    public static final int STYLEABLE_101_INDEX_3;
    public static final int STYLEABLE_115_INDEX_3;
    public static final int STYLEABLE_132_INDEX_49;
    public static final int STYLEABLE_20_INDEX_20;
    public static final int STYLEABLE_29_INDEX_9;
    public static final int STYLEABLE_74_INDEX_4;
    public static final int STYLEABLE_101_INDEX_4;
    public static final int STYLEABLE_115_INDEX_4;
    /**
     * STYLEABLE_131 has the single entry 2130969849, so this constant's value of 0 is the only
     * index that array accepts.
     */
    public static final int STYLEABLE_131_INDEX_0;
    public static final int STYLEABLE_132_INDEX_50;
    public static final int STYLEABLE_20_INDEX_21;
    public static final int STYLEABLE_29_INDEX_10;
    public static final int STYLEABLE_74_INDEX_5;
    /**
     * STYLEABLE_79 has 11 entries, and position 0 holds 16843015. STYLEABLE_37 opens with the same
     * two identifiers, 16843015 and 2130968724, but the two arrays diverge from position 2, so
     * their constants stop matching there.
     */
    public static final int STYLEABLE_79_INDEX_0;
    public static final int STYLEABLE_101_INDEX_5;
    public static final int STYLEABLE_115_INDEX_5;
    public static final int STYLEABLE_132_INDEX_51;
    public static final int STYLEABLE_29_INDEX_11;
    public static final int STYLEABLE_74_INDEX_6;
    public static final int STYLEABLE_79_INDEX_1;
    public static final int STYLEABLE_101_INDEX_6;
    public static final int STYLEABLE_115_INDEX_6;
    public static final int STYLEABLE_132_INDEX_0;
    public static final int STYLEABLE_132_INDEX_52;
    /**
     * The constants for STYLEABLE_21 start at 1 and reach 8, its last position, which holds
     * 2130969926; position 1 holds 2130969154.
     */
    public static final int STYLEABLE_21_INDEX_1;
    public static final int STYLEABLE_29_INDEX_12;
    public static final int STYLEABLE_74_INDEX_7;
    public static final int STYLEABLE_79_INDEX_2;
    public static final int STYLEABLE_101_INDEX_7;
    public static final int STYLEABLE_115_INDEX_7;
    public static final int STYLEABLE_132_INDEX_1;
    public static final int STYLEABLE_132_INDEX_53;
    public static final int STYLEABLE_21_INDEX_2;
    public static final int STYLEABLE_29_INDEX_13;
    /**
     * STYLEABLE_48 holds 2130968684 and 2130968685, and STYLEABLE_50 holds only 2130968684. Both
     * INDEX_0 constants are 0 and reach that shared first value, but only STYLEABLE_48 accepts
     * position 1.
     */
    public static final int STYLEABLE_48_INDEX_0;
    public static final int STYLEABLE_74_INDEX_8;
    public static final int STYLEABLE_79_INDEX_3;
    public static final int STYLEABLE_101_INDEX_8;
    public static final int STYLEABLE_115_INDEX_8;
    public static final int STYLEABLE_132_INDEX_2;
    public static final int STYLEABLE_132_INDEX_54;
    public static final int STYLEABLE_21_INDEX_3;
    public static final int STYLEABLE_29_INDEX_14;
    public static final int STYLEABLE_48_INDEX_1;
    /**
     * Position 9 of STYLEABLE_74 holds 2130969014. The same identifier is at position 3 of
     * STYLEABLE_11, 6 of STYLEABLE_120 and 8 of STYLEABLE_101, so reusing one array's constant
     * with another array would read a different slot.
     */
    public static final int STYLEABLE_74_INDEX_9;
    public static final int STYLEABLE_79_INDEX_4;
    public static final int STYLEABLE_101_INDEX_9;
    public static final int STYLEABLE_115_INDEX_9;
    public static final int STYLEABLE_132_INDEX_3;
    public static final int STYLEABLE_132_INDEX_55;
    public static final int STYLEABLE_21_INDEX_4;
    public static final int STYLEABLE_29_INDEX_15;
    public static final int STYLEABLE_74_INDEX_10;
    public static final int STYLEABLE_79_INDEX_6;
    public static final int STYLEABLE_101_INDEX_10;
    /**
     * STYLEABLE_128 has three entries, 16842754, 16842994 and 16843087, and constants 0 to 2 cover
     * all of them.
     */
    public static final int STYLEABLE_128_INDEX_0;
    public static final int STYLEABLE_132_INDEX_4;
    public static final int STYLEABLE_132_INDEX_56;
    public static final int STYLEABLE_21_INDEX_5;
    public static final int STYLEABLE_29_INDEX_16;
    public static final int STYLEABLE_74_INDEX_11;
    public static final int STYLEABLE_79_INDEX_7;
    public static final int STYLEABLE_101_INDEX_11;
    public static final int STYLEABLE_128_INDEX_1;
    public static final int STYLEABLE_132_INDEX_5;
    public static final int STYLEABLE_132_INDEX_57;
    public static final int STYLEABLE_21_INDEX_6;
    public static final int STYLEABLE_29_INDEX_17;
    public static final int STYLEABLE_50_INDEX_0;
    public static final int STYLEABLE_74_INDEX_12;
    public static final int STYLEABLE_79_INDEX_8;
    public static final int STYLEABLE_101_INDEX_12;
    /**
     * STYLEABLE_117 repeats the first five entries of STYLEABLE_24, so its constants 2 to 4 reach
     * the same identifiers as STYLEABLE_24_INDEX_2 to STYLEABLE_24_INDEX_4. At position 5 the
     * arrays part: STYLEABLE_117 holds 2130968917, whereas STYLEABLE_24 holds 2130968687.
     */
    public static final int STYLEABLE_117_INDEX_2;
    public static final int STYLEABLE_128_INDEX_2;
    public static final int STYLEABLE_132_INDEX_6;
    public static final int STYLEABLE_132_INDEX_58;
    public static final int STYLEABLE_21_INDEX_7;
    public static final int STYLEABLE_29_INDEX_18;
    public static final int STYLEABLE_74_INDEX_13;
    public static final int STYLEABLE_79_INDEX_9;
    public static final int STYLEABLE_101_INDEX_13;
    public static final int STYLEABLE_117_INDEX_3;
    public static final int STYLEABLE_132_INDEX_7;
    public static final int STYLEABLE_132_INDEX_59;
    public static final int STYLEABLE_21_INDEX_8;
    public static final int STYLEABLE_29_INDEX_19;
    public static final int STYLEABLE_74_INDEX_14;
    public static final int STYLEABLE_79_INDEX_10;
    public static final int STYLEABLE_101_INDEX_14;
    public static final int STYLEABLE_117_INDEX_4;
    public static final int STYLEABLE_129_INDEX_0;
    public static final int STYLEABLE_132_INDEX_8;
    /**
     * Position 62 of STYLEABLE_132 holds 2130969715, the start of a run that rises by one to
     * 2130969721 at position 68. For k from 62 to 68, the entry is therefore 2130969653 plus k.
     */
    public static final int STYLEABLE_132_INDEX_62;
    /**
     * STYLEABLE_11 has nine entries, and constants 0 to 8 are all declared. Position 0 holds
     * 16842964, and position 3 holds 2130969014.
     */
    public static final int STYLEABLE_11_INDEX_0;
    public static final int STYLEABLE_29_INDEX_20;
    public static final int STYLEABLE_74_INDEX_15;
    public static final int STYLEABLE_101_INDEX_15;
    public static final int STYLEABLE_117_INDEX_5;
    public static final int STYLEABLE_129_INDEX_1;
    public static final int STYLEABLE_132_INDEX_9;
    public static final int STYLEABLE_132_INDEX_63;
    public static final int STYLEABLE_11_INDEX_1;
    public static final int STYLEABLE_29_INDEX_21;
    public static final int STYLEABLE_74_INDEX_16;
    public static final int STYLEABLE_101_INDEX_16;
    public static final int STYLEABLE_117_INDEX_6;
    public static final int STYLEABLE_129_INDEX_2;
    public static final int STYLEABLE_132_INDEX_10;
    public static final int STYLEABLE_132_INDEX_64;
    public static final int STYLEABLE_11_INDEX_2;
    public static final int STYLEABLE_29_INDEX_22;
    /**
     * STYLEABLE_54 holds 16843017, 16843264 and 2130969135, and constants 0 to 2 cover them.
     */
    public static final int STYLEABLE_54_INDEX_0;
    public static final int STYLEABLE_74_INDEX_19;
    public static final int STYLEABLE_101_INDEX_17;
    public static final int STYLEABLE_129_INDEX_3;
    public static final int STYLEABLE_132_INDEX_11;
    public static final int STYLEABLE_132_INDEX_65;
    public static final int STYLEABLE_11_INDEX_3;
    public static final int STYLEABLE_24_INDEX_0;
    public static final int STYLEABLE_29_INDEX_23;
    public static final int STYLEABLE_54_INDEX_1;
    public static final int STYLEABLE_74_INDEX_20;
    /**
     * STYLEABLE_82 holds 2130968734 and 2130969945. In STYLEABLE_79 these same two identifiers sit
     * at positions 5 and 10, so the constants of the two arrays are not interchangeable.
     */
    public static final int STYLEABLE_82_INDEX_0;
    public static final int STYLEABLE_101_INDEX_18;
    public static final int STYLEABLE_118_INDEX_0;
    public static final int STYLEABLE_129_INDEX_4;
    public static final int STYLEABLE_132_INDEX_12;
    public static final int STYLEABLE_132_INDEX_66;
    public static final int STYLEABLE_11_INDEX_4;
    public static final int STYLEABLE_24_INDEX_1;
    public static final int STYLEABLE_29_INDEX_24;
    public static final int STYLEABLE_54_INDEX_2;
    public static final int STYLEABLE_74_INDEX_21;
    public static final int STYLEABLE_82_INDEX_1;
    public static final int STYLEABLE_101_INDEX_19;
    public static final int STYLEABLE_118_INDEX_2;
    public static final int STYLEABLE_129_INDEX_5;
    public static final int STYLEABLE_132_INDEX_13;
    public static final int STYLEABLE_132_INDEX_67;
    public static final int STYLEABLE_11_INDEX_5;
    public static final int STYLEABLE_24_INDEX_2;
    public static final int STYLEABLE_29_INDEX_25;
    public static final int STYLEABLE_101_INDEX_20;
    public static final int STYLEABLE_118_INDEX_3;
    public static final int STYLEABLE_129_INDEX_6;
    public static final int STYLEABLE_132_INDEX_14;
    public static final int STYLEABLE_132_INDEX_68;
    public static final int STYLEABLE_11_INDEX_6;
    public static final int STYLEABLE_24_INDEX_3;
    public static final int STYLEABLE_29_INDEX_26;
    /**
     * STYLEABLE_75 has four entries. Its 2130969654 and 2130969690 at positions 2 and 3 appear at
     * positions 4 and 6 of STYLEABLE_30.
     */
    public static final int STYLEABLE_75_INDEX_0;
    public static final int STYLEABLE_83_INDEX_0;
    public static final int STYLEABLE_101_INDEX_21;
    public static final int STYLEABLE_118_INDEX_4;
    public static final int STYLEABLE_129_INDEX_7;
    public static final int STYLEABLE_132_INDEX_15;
    public static final int STYLEABLE_132_INDEX_69;
    public static final int STYLEABLE_11_INDEX_7;
    public static final int STYLEABLE_24_INDEX_4;
    public static final int STYLEABLE_29_INDEX_27;
    public static final int STYLEABLE_75_INDEX_1;
    public static final int STYLEABLE_83_INDEX_1;
    public static final int STYLEABLE_101_INDEX_22;
    public static final int STYLEABLE_118_INDEX_5;
    public static final int STYLEABLE_129_INDEX_8;
    public static final int STYLEABLE_132_INDEX_16;
    public static final int STYLEABLE_132_INDEX_70;
    public static final int STYLEABLE_11_INDEX_8;
    public static final int STYLEABLE_24_INDEX_5;
    public static final int STYLEABLE_29_INDEX_28;
    public static final int STYLEABLE_75_INDEX_2;
    public static final int STYLEABLE_101_INDEX_23;
    public static final int STYLEABLE_118_INDEX_6;
    public static final int STYLEABLE_129_INDEX_9;
    public static final int STYLEABLE_132_INDEX_17;
    /**
     * Position 71 is the last of STYLEABLE_132 and selects 2130969751, the top of a run from
     * 2130969749 at position 69.
     */
    public static final int STYLEABLE_132_INDEX_71;
    public static final int STYLEABLE_24_INDEX_6;
    public static final int STYLEABLE_29_INDEX_29;
    public static final int STYLEABLE_75_INDEX_3;
    public static final int STYLEABLE_101_INDEX_24;
    public static final int STYLEABLE_118_INDEX_7;
    public static final int STYLEABLE_129_INDEX_10;
    public static final int STYLEABLE_132_INDEX_18;
    public static final int STYLEABLE_24_INDEX_7;
    public static final int STYLEABLE_29_INDEX_30;
    public static final int STYLEABLE_85_INDEX_0;
    public static final int STYLEABLE_101_INDEX_25;
    public static final int STYLEABLE_118_INDEX_8;
    public static final int STYLEABLE_129_INDEX_11;
    public static final int STYLEABLE_132_INDEX_19;
    /**
     * STYLEABLE_133 holds 16842804, 2130969030 and 2130969031, and constants 0 to 2 cover it.
     */
    public static final int STYLEABLE_133_INDEX_0;
    /**
     * STYLEABLE_13 holds three consecutive identifiers, 2130969317 to 2130969319, so position k
     * maps to 2130969317 plus k.
     */
    public static final int STYLEABLE_13_INDEX_0;
    public static final int STYLEABLE_24_INDEX_8;
    public static final int STYLEABLE_29_INDEX_31;
    public static final int STYLEABLE_76_INDEX_1;
    public static final int STYLEABLE_85_INDEX_1;
    public static final int STYLEABLE_101_INDEX_26;
    public static final int STYLEABLE_118_INDEX_9;
    public static final int STYLEABLE_129_INDEX_12;
    public static final int STYLEABLE_132_INDEX_20;
    public static final int STYLEABLE_133_INDEX_1;
    public static final int STYLEABLE_13_INDEX_1;
    public static final int STYLEABLE_24_INDEX_9;
    public static final int STYLEABLE_29_INDEX_32;
    public static final int STYLEABLE_76_INDEX_2;
    public static final int STYLEABLE_85_INDEX_2;
    public static final int STYLEABLE_101_INDEX_27;
    public static final int STYLEABLE_118_INDEX_10;
    public static final int STYLEABLE_129_INDEX_13;
    public static final int STYLEABLE_132_INDEX_21;
    public static final int STYLEABLE_133_INDEX_2;
    public static final int STYLEABLE_13_INDEX_2;
    public static final int STYLEABLE_24_INDEX_10;
    public static final int STYLEABLE_29_INDEX_33;
    public static final int STYLEABLE_76_INDEX_3;
    public static final int STYLEABLE_101_INDEX_30;
    public static final int STYLEABLE_118_INDEX_11;
    public static final int STYLEABLE_129_INDEX_14;
    public static final int STYLEABLE_132_INDEX_22;
    public static final int STYLEABLE_24_INDEX_11;
    public static final int STYLEABLE_29_INDEX_34;
    public static final int STYLEABLE_76_INDEX_4;
    public static final int STYLEABLE_86_INDEX_0;
    public static final int STYLEABLE_101_INDEX_31;
    public static final int STYLEABLE_118_INDEX_12;
    public static final int STYLEABLE_129_INDEX_15;
    /**
     * Position 23 of STYLEABLE_132 holds 2130968936, the end of a run that starts at 2130968931 at
     * position 18.
     */
    public static final int STYLEABLE_132_INDEX_23;
    /**
     * The array initializers run in textual order during class initialization, before the static
     * block below, and each one builds a new array object. The final modifier fixes only the
     * reference, not the elements, so the position constants stay correct only while no entry is
     * moved or replaced. STYLEABLE_1 has 29 entries, from 2130968654 up to 2130969903.
     */
    public static final int[] STYLEABLE_1 = new int[]{2130968654, 2130968661, 2130968662, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968946, 2130968980, 2130968981, 2130969014, 2130969146, 2130969157, 2130969164, 2130969165, 2130969169, 2130969190, 2130969217, 2130969344, 2130969521, 2130969582, 2130969602, 2130969603, 2130969744, 2130969748, 2130969889, 2130969903};
    /**
     * This array has one entry. The value 16842931 also opens STYLEABLE_43, STYLEABLE_68 and
     * STYLEABLE_101, but each of those is a separate array object, so writing to one would not
     * show in the others.
     */
    public static final int[] STYLEABLE_2 = new int[]{16842931};
    public static final int[] STYLEABLE_3 = new int[]{16843071};
    /**
     * This array has length zero, as does STYLEABLE_14. No position in it is valid, reading
     * element 0 throws ArrayIndexOutOfBoundsException, and a loop over it does nothing. The two
     * empty arrays are distinct objects, so comparing them with == gives false, while
     * Arrays.equals reports them equal.
     */
    public static final int[] STYLEABLE_4 = new int[0];
    public static final int[] STYLEABLE_5 = new int[]{2130968654, 2130968661, 2130968815, 2130969146, 2130969748, 2130969903};
    public static final int[] STYLEABLE_6 = new int[]{2130969049, 2130969196};
    public static final int[] STYLEABLE_7 = new int[]{16842994, 2130968727, 2130968730, 2130969333, 2130969334, 2130969516, 2130969679, 2130969687};
    /**
     * This array holds the same six values, in the same order, as STYLEABLE_123. Because the two
     * are distinct objects, == tells them apart, whereas Arrays.equals treats them as equal.
     */
    public static final int[] STYLEABLE_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_9 = new int[]{16842960, 16843161};
    public static final int[] STYLEABLE_10 = new int[]{16843161, 16843849, 16843850, 16843851};
    /**
     * Positions 0 to 2 hold 16842964, 16843919 and 16844096, and the remaining six entries start
     * at 2130969014. STYLEABLE_11_INDEX_0 through STYLEABLE_11_INDEX_8 map one to one onto these
     * nine slots.
     */
    public static final int[] STYLEABLE_11 = new int[]{16842964, 16843919, 16844096, 2130969014, 2130969050, 2130969322, 2130969323, 2130969324, 2130969732};
    public static final int[] STYLEABLE_12 = new int[]{2130969723, 2130969724, 2130969728, 2130969729};
    public static final int[] STYLEABLE_13 = new int[]{2130969317, 2130969318, 2130969319};
    public static final int[] STYLEABLE_14 = new int[0];
    public static final int[] STYLEABLE_15 = new int[]{16843033, 2130969711, 2130969886, 2130969887};
    public static final int[] STYLEABLE_16 = new int[]{16843074, 2130969880, 2130969881, 2130969882};
    public static final int[] STYLEABLE_17 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] STYLEABLE_18 = new int[]{16842804, 2130968647, 2130968648, 2130968649, 2130968650, 2130968651, 2130968993, 2130968994, 2130968995, 2130968996, 2130968998, 2130968999, 2130969000, 2130969001, 2130969018, 2130969084, 2130969122, 2130969131, 2130969245, 2130969326, 2130969799, 2130969854};
    /**
     * The entries rise strictly from first to last, so each identifier appears once.
     * Arrays.binarySearch on this array therefore returns an identifier's position; for example,
     * 16842926 is found at 1.
     */
    public static final int[] STYLEABLE_19 = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968616, 2130968620, 2130968621, 2130968622, 2130968623, 2130968645, 2130968700, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968732, 2130968733, 2130968761, 2130968772, 2130968828, 2130968829, 2130968830, 2130968832, 2130968833, 2130968834, 2130968835, 2130968860, 2130968862, 2130968884, 2130968915, 2130968970, 2130968975, 2130968976, 2130968983, 2130968988, 2130969005, 2130969006, 2130969010, 2130969011, 2130969013, 2130969164, 2130969184, 2130969329, 2130969330, 2130969331, 2130969332, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969551, 2130969552, 2130969553, 2130969581, 2130969583, 2130969610, 2130969612, 2130969613, 2130969614, 2130969642, 2130969650, 2130969652, 2130969653, 2130969698, 2130969699, 2130969761, 2130969822, 2130969824, 2130969825, 2130969826, 2130969828, 2130969829, 2130969830, 2130969831, 2130969842, 2130969843, 2130969906, 2130969907, 2130969909, 2130969910, 2130969953, 2130969968, 2130969969, 2130969970, 2130969971, 2130969972, 2130969973, 2130969974, 2130969975, 2130969976, 2130969977};
    public static final int[] STYLEABLE_20 = new int[]{2130968655, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130969166, 2130969167, 2130969400, 2130969529, 2130969531, 2130969951, 2130969952};
    public static final int[] STYLEABLE_21 = new int[]{16843065, 2130969154, 2130969191, 2130969445, 2130969671, 2130969673, 2130969918, 2130969921, 2130969926};
    public static final int[] STYLEABLE_22 = new int[]{2130968618, 2130968663, 2130969014, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969158, 2130969439, 2130969520, 2130969544, 2130969546, 2130969547, 2130969624};
    public static final int[] STYLEABLE_23 = new int[]{16843072, 2130968890, 2130969211};
    /**
     * STYLEABLE_24 starts with 16843039, 16843040, 16843840, 2130968663 and 2130968686, the same
     * five entries that open STYLEABLE_117. At position 5 it continues with 2130968687.
     */
    public static final int[] STYLEABLE_24 = new int[]{16843039, 16843040, 16843840, 2130968663, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968692, 2130968693, 2130968694, 2130968695, 2130969139, 2130969349, 2130969350, 2130969351, 2130969544, 2130969546, 2130969547, 2130969550, 2130969657, 2130969665, 2130969670};
    public static final int[] STYLEABLE_25 = new int[]{2130968627};
    public static final int[] STYLEABLE_26 = new int[]{2130969609, 2130969668};
    public static final int[] STYLEABLE_27 = new int[]{16843071, 16843072, 2130968737, 2130968738, 2130968739, 2130968741, 2130968742, 2130968743, 2130968906, 2130968907, 2130968909, 2130968910, 2130968912};
    public static final int[] STYLEABLE_28 = new int[]{16843016, 2130968758, 2130968759, 2130968760};
    /**
     * The pair 2130969657 and 2130969665 sits at positions 37 and 38 here. It appears at positions
     * 21 and 22 in STYLEABLE_24, 28 and 29 in STYLEABLE_101, and 60 and 61 in STYLEABLE_132.
     */
    public static final int[] STYLEABLE_29 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968764, 2130968765, 2130968769, 2130968770, 2130968773, 2130968774, 2130968775, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968788, 2130968789, 2130968790, 2130968792, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130969032, 2130969155, 2130969170, 2130969175, 2130969627, 2130969657, 2130969665, 2130969675, 2130969844, 2130969859};
    public static final int[] STYLEABLE_30 = new int[]{2130968763, 2130968784, 2130968785, 2130968786, 2130969654, 2130969688, 2130969690};
    public static final int[] STYLEABLE_31 = new int[]{2130969192, 2130969194, 2130969195};
    public static final int[] STYLEABLE_32 = new int[]{2130968804, 2130968807};
    public static final int[] STYLEABLE_33 = new int[]{2130968805, 2130969380, 2130969655};
    public static final int[] STYLEABLE_34 = new int[]{2130968819, 2130968820, 2130968821, 2130968913, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969067, 2130969133, 2130969404, 2130969636, 2130969638, 2130969733, 2130969889, 2130969891, 2130969892, 2130969899, 2130969902, 2130969905};
    public static final int[] STYLEABLE_35 = new int[]{2130969255, 2130969256};
    public static final int[] STYLEABLE_36 = new int[]{16843173, 16843551, 16844359, 2130968628, 2130969241};
    public static final int[] STYLEABLE_37 = new int[]{16843015, 2130968724, 2130968734, 2130968735};
    /**
     * STYLEABLE_38 and STYLEABLE_41 share long identical stretches, but after 16843072 at position
     * 12, STYLEABLE_41 inserts 16843189 and 16843190. That shift moves the following entries two
     * places relative to this array, and later differences change the offset again, so a position
     * valid for one cannot be carried to the other.
     */
    public static final int[] STYLEABLE_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968635, 2130968681, 2130968682, 2130968683, 2130968756, 2130968895, 2130968896, 2130968992, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969142, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969315, 2130969320, 2130969497, 2130969498, 2130969559, 2130969568, 2130969574, 2130969604, 2130969605, 2130969606, 2130969929, 2130969931, 2130969933, 2130969958};
    public static final int[] STYLEABLE_39 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968681, 2130968682, 2130968683, 2130968756, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968892, 2130968895, 2130968896, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969142, 2130969249, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969315, 2130969316, 2130969320};
    public static final int[] STYLEABLE_40 = new int[]{2130968898, 2130969573};
    public static final int[] STYLEABLE_41 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968635, 2130968681, 2130968682, 2130968683, 2130968756, 2130968891, 2130968895, 2130968896, 2130968967, 2130968992, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969142, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969299, 2130969300, 2130969301, 2130969302, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969315, 2130969320, 2130969497, 2130969498, 2130969559, 2130969568, 2130969574, 2130969606, 2130969931, 2130969933};
    public static final int[] STYLEABLE_42 = new int[]{2130969240, 2130969731};
    public static final int[] STYLEABLE_43 = new int[]{16842931, 2130969252, 2130969253, 2130969254, 2130969303, 2130969313, 2130969314};
    public static final int[] STYLEABLE_44 = new int[]{2130968643, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968947, 2130968948, 2130968949, 2130969441};
    public static final int[] STYLEABLE_45 = new int[]{2130968641, 2130968642, 2130968680, 2130968827, 2130968997, 2130969138, 2130969697, 2130969865};
    /**
     * This array has a single entry, 2130969014, which in other arrays sits at positions 3, 6, 8
     * and 9. Here it is read at position 0.
     */
    public static final int[] STYLEABLE_46 = new int[]{2130969014};
    public static final int[] STYLEABLE_47 = new int[]{2130968818, 2130969014, 2130969060, 2130969061, 2130969155, 2130969675, 2130969680};
    public static final int[] STYLEABLE_48 = new int[]{2130968684, 2130968685};
    public static final int[] STYLEABLE_49 = new int[]{16842766, 2130968663, 2130968664, 2130968699, 2130969014, 2130969032, 2130969075, 2130969076, 2130969155, 2130969168, 2130969402, 2130969600, 2130969627, 2130969657, 2130969665, 2130969675, 2130969943};
    /**
     * STYLEABLE_50 holds only the first entry of STYLEABLE_48. Any position above 0 is out of
     * range here, even though it is valid in STYLEABLE_48.
     */
    public static final int[] STYLEABLE_50 = new int[]{2130968684};
    public static final int[] STYLEABLE_51 = new int[]{2130969228, 2130969327};
    public static final int[] STYLEABLE_52 = new int[]{2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129};
    public static final int[] STYLEABLE_53 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969121, 2130969130, 2130969131, 2130969132, 2130969938};
    public static final int[] STYLEABLE_54 = new int[]{16843017, 16843264, 2130969135};
    public static final int[] STYLEABLE_55 = new int[]{16842755, 16842960, 16842961};
    public static final int[] STYLEABLE_56 = new int[]{16842755, 16842961};
    public static final int[] STYLEABLE_57 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_58 = new int[]{16843173, 16844052};
    public static final int[] STYLEABLE_59 = new int[]{2130968630, 2130968696, 2130968718, 2130968914, 2130968937, 2130969185, 2130969186, 2130969187, 2130969188, 2130969542, 2130969629, 2130969630, 2130969632, 2130969960};
    public static final int[] STYLEABLE_60 = new int[]{2130969349, 2130969350, 2130969351, 2130969544, 2130969546, 2130969547, 2130969550};
    public static final int[] STYLEABLE_61 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968939, 2130969137, 2130969497, 2130969499, 2130969929, 2130969931, 2130969933};
    public static final int[] STYLEABLE_62 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968939, 2130969137, 2130969497, 2130969499, 2130969931, 2130969933, 2130969962, 2130969963, 2130969964, 2130969965, 2130969966};
    public static final int[] STYLEABLE_63 = new int[]{2130968939, 2130968992, 2130969137, 2130969238, 2130969499, 2130969559, 2130969561, 2130969562, 2130969563, 2130969564, 2130969691, 2130969931};
    public static final int[] STYLEABLE_64 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968939, 2130969137, 2130969497, 2130969499, 2130969931, 2130969933, 2130969961, 2130969962, 2130969963, 2130969964, 2130969965};
    public static final int[] STYLEABLE_65 = new int[]{2130969137, 2130969499, 2130969500, 2130969501, 2130969532, 2130969534, 2130969535, 2130969935, 2130969936, 2130969937, 2130969955, 2130969956, 2130969957};
    public static final int[] STYLEABLE_66 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968681, 2130968682, 2130968683, 2130968756, 2130968895, 2130968896, 2130969142, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969315, 2130969320, 2130969401, 2130969407, 2130969444, 2130969450};
    public static final int[] STYLEABLE_67 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968981, 2130968986, 2130969437, 2130969674};
    public static final int[] STYLEABLE_68 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_69 = new int[]{2130969189, 2130969193};
    public static final int[] STYLEABLE_70 = new int[]{16843436, 16843437};
    public static final int[] STYLEABLE_71 = new int[]{2130968656, 2130968657, 2130968658, 2130968659};
    public static final int[] STYLEABLE_72 = new int[]{2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357};
    public static final int[] STYLEABLE_73 = new int[]{16843296, 16843916, 2130969683, 2130969684, 2130969685, 2130969686};
    public static final int[] STYLEABLE_74 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968663, 2130968664, 2130968925, 2130969014, 2130969169, 2130969171, 2130969172, 2130969173, 2130969176, 2130969177, 2130969627, 2130969657, 2130969665, 2130969736, 2130969737, 2130969904};
    public static final int[] STYLEABLE_75 = new int[]{16842766, 2130968762, 2130969654, 2130969690};
    /**
     * The ten entries here begin with 16843277, followed by 2130968952 to 2130968955, and the
     * three largest values, 2130969982 to 2130969984, occupy positions 7 to 9.
     */
    public static final int[] STYLEABLE_76 = new int[]{16843277, 2130968952, 2130968953, 2130968954, 2130968955, 2130969527, 2130969611, 2130969982, 2130969983, 2130969984};
    public static final int[] STYLEABLE_77 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969209, 2130969221, 2130969222, 2130969229, 2130969230, 2130969234};
    public static final int[] STYLEABLE_78 = new int[]{16843237, 2130968740, 2130968764, 2130968766, 2130968767, 2130968768, 2130968769, 2130969627, 2130969657, 2130969665, 2130969725, 2130969736, 2130969737};
    public static final int[] STYLEABLE_79 = new int[]{16843015, 2130968724, 2130968726, 2130968728, 2130968729, 2130968734, 2130968755, 2130968771, 2130969036, 2130969043, 2130969945};
    public static final int[] STYLEABLE_80 = new int[]{2130969726, 2130969727};
    public static final int[] STYLEABLE_81 = new int[]{2130968982, 2130968984, 2130968985, 2130968987, 2130969246};
    public static final int[] STYLEABLE_82 = new int[]{2130968734, 2130969945};
    /**
     * This array consists of exactly the pair 2130969657 and 2130969665, at positions 0 and 1.
     * STYLEABLE_83_INDEX_0 and STYLEABLE_83_INDEX_1 reach them here, whereas other arrays hold the
     * same pair at higher positions.
     */
    public static final int[] STYLEABLE_83 = new int[]{2130969657, 2130969665};
    public static final int[] STYLEABLE_84 = new int[]{2130969868, 2130969869, 2130969870, 2130969922, 2130969923, 2130969924};
    public static final int[] STYLEABLE_85 = new int[]{16843958, 16844159, 2130969326};
    public static final int[] STYLEABLE_86 = new int[]{16842804, 16844159, 2130969326};
    public static final int[] STYLEABLE_87 = new int[]{2130968806, 2130969239};
    public static final int[] STYLEABLE_88 = new int[]{2130969345, 2130969347, 2130969520, 2130969745, 2130969890};
    public static final int[] STYLEABLE_89 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_90 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968629, 2130968899, 2130969176, 2130969177, 2130969530, 2130969672, 2130969912};
    public static final int[] STYLEABLE_91 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969599, 2130969738};
    public static final int[] STYLEABLE_92 = new int[]{2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456};
    public static final int[] STYLEABLE_93 = new int[]{2130968632, 2130968635, 2130968992, 2130969496, 2130969498, 2130969559, 2130969604, 2130969605, 2130969606, 2130969931};
    public static final int[] STYLEABLE_94 = new int[]{2130969533, 2130969536};
    public static final int[] STYLEABLE_95 = new int[]{2130968638, 2130968938, 2130969249, 2130969457, 2130969497, 2130969676};
    public static final int[] STYLEABLE_96 = new int[]{2130968957, 2130969250};
    public static final int[] STYLEABLE_97 = new int[]{2130969796, 2130969797, 2130969798};
    public static final int[] STYLEABLE_98 = new int[]{16843093, 16843097, 16843173, 2130969348, 2130969657};
    public static final int[] STYLEABLE_99 = new int[]{2130968663, 2130969014, 2130969207, 2130969208, 2130969213, 2130969214, 2130969218, 2130969219, 2130969220, 2130969232, 2130969233, 2130969234, 2130969244, 2130969438};
    public static final int[] STYLEABLE_100 = new int[]{2130969145, 2130969216, 2130969440, 2130969544, 2130969550};
    /**
     * The entries rise strictly from 16842931 to 2130969913, and the run from 2130969220 through
     * 2130969227 occupies positions 16 to 23.
     */
    public static final int[] STYLEABLE_101 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968702, 2130968984, 2130968985, 2130969003, 2130969014, 2130969145, 2130969208, 2130969210, 2130969212, 2130969213, 2130969214, 2130969215, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969231, 2130969234, 2130969235, 2130969438, 2130969657, 2130969665, 2130969739, 2130969740, 2130969741, 2130969742, 2130969913};
    public static final int[] STYLEABLE_102 = new int[]{2130968803, 2130969794};
    public static final int[] STYLEABLE_103 = new int[]{2130968644, 2130968989, 2130968990, 2130968991, 2130969325, 2130969397, 2130969406, 2130969502, 2130969525, 2130969538, 2130969628, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969914, 2130969915, 2130969916};
    public static final int[] STYLEABLE_104 = new int[]{16843126, 16843465, 2130969541};
    public static final int[] STYLEABLE_105 = new int[]{2130969722};
    public static final int[] STYLEABLE_106 = new int[]{16842972, 16843551, 2130969291, 2130969497, 2130969958};
    public static final int[] STYLEABLE_107 = new int[]{2130969380};
    public static final int[] STYLEABLE_108 = new int[]{2130969448, 2130969948};
    public static final int[] STYLEABLE_109 = new int[]{2130969543, 2130969549};
    public static final int[] STYLEABLE_110 = new int[]{16842948, 16842987, 16842993, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969251, 2130969626, 2130969696, 2130969712};
    public static final int[] STYLEABLE_111 = new int[]{2130969200};
    public static final int[] STYLEABLE_112 = new int[]{2130968691};
    public static final int[] STYLEABLE_113 = new int[]{16842804, 16843087, 16843088, 2130968958, 2130968961, 2130969014, 2130969134, 2130969156, 2130969520, 2130969736, 2130969737, 2130969888};
    public static final int[] STYLEABLE_114 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968633, 2130968634, 2130968646, 2130968808, 2130968889, 2130968960, 2130969140, 2130969145, 2130969156, 2130969178, 2130969248, 2130969607, 2130969608, 2130969639, 2130969640, 2130969641, 2130969743, 2130969752, 2130969944, 2130969959};
    public static final int[] STYLEABLE_115 = new int[]{2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930};
    public static final int[] STYLEABLE_116 = new int[]{2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130969657, 2130969665, 2130969736, 2130969737};
    public static final int[] STYLEABLE_117 = new int[]{16843039, 16843040, 16843840, 2130968663, 2130968686, 2130968917, 2130969657, 2130969665};
    public static final int[] STYLEABLE_118 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969143, 2130969144, 2130969242, 2130969243, 2130969449, 2130969866, 2130969867, 2130969871, 2130969872, 2130969873, 2130969877, 2130969878, 2130969879, 2130969883, 2130969884, 2130969885, 2130969918, 2130969919, 2130969920, 2130969925};
    public static final int[] STYLEABLE_119 = new int[]{2130969693, 2130969694, 2130969695};
    public static final int[] STYLEABLE_120 = new int[]{16843039, 2130968613, 2130968636, 2130968660, 2130968663, 2130968664, 2130969014, 2130969398, 2130969657, 2130969665};
    public static final int[] STYLEABLE_121 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969582};
    public static final int[] STYLEABLE_122 = new int[]{16842960, 2130968897};
    /**
     * These are the same six values as in STYLEABLE_8, held in a separate array object.
     */
    public static final int[] STYLEABLE_123 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_124 = new int[]{16843161};
    public static final int[] STYLEABLE_125 = new int[]{2130968962};
    public static final int[] STYLEABLE_126 = new int[]{16843044, 16843045, 16843074, 2130969678, 2130969705, 2130969757, 2130969758, 2130969762, 2130969874, 2130969875, 2130969876, 2130969917, 2130969927, 2130969928};
    public static final int[] STYLEABLE_127 = new int[]{2130969945};
    public static final int[] STYLEABLE_128 = new int[]{16842754, 16842994, 16843087};
    /**
     * The entries run from 2130969765 to 2130969793. The values 2130969787 and 2130969790 do not
     * appear, which is why positions 22 and above no longer follow the base-plus-k pattern.
     */
    public static final int[] STYLEABLE_129 = new int[]{2130969765, 2130969766, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969788, 2130969789, 2130969791, 2130969792, 2130969793};
    public static final int[] STYLEABLE_130 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969122, 2130969131, 2130969799, 2130969854};
    public static final int[] STYLEABLE_131 = new int[]{2130969849};
    /**
     * This is the longest array that position constants index. Its first seven entries lie below
     * 16843099, and the remaining 65 start at 2130968707, so the seven-entry lead-in explains why
     * 2130968707 is read at position 7.
     */
    public static final int[] STYLEABLE_132 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969045, 2130969046, 2130969051, 2130969147, 2130969148, 2130969152, 2130969153, 2130969160, 2130969161, 2130969162, 2130969163, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969570, 2130969571, 2130969572, 2130969596, 2130969597, 2130969598, 2130969657, 2130969665, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969749, 2130969750, 2130969751};
    public static final int[] STYLEABLE_133 = new int[]{16842804, 2130969030, 2130969031};
    public static final int[] STYLEABLE_134 = new int[]{16842927, 16843072, 2130968725, 2130968816, 2130968817, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130969344, 2130969346, 2130969399, 2130969438, 2130969518, 2130969519, 2130969582, 2130969744, 2130969746, 2130969747, 2130969889, 2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969900, 2130969901};
    /**
     * The eight entries here are 16842804, 16842904, 16842965, 16842998, 16843071, 16843072,
     * 16843087 and 2130968663, and STYLEABLE_135_INDEX_0 to STYLEABLE_135_INDEX_7 map onto them in
     * that order.
     */
    public static final int[] STYLEABLE_135 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968663};
    public static final int[] STYLEABLE_136 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969929};
    public static final int[] STYLEABLE_137 = new int[]{16842960, 2130968652, 2130968893, 2130968894, 2130969008, 2130969250, 2130969494, 2130969559, 2130969713, 2130969930, 2130969932};
    public static final int[] STYLEABLE_138 = new int[]{2130968897, 2130969620, 2130969621, 2130969622, 2130969623};
    public static final int[] STYLEABLE_139 = new int[]{16842752, 16842970, 2130969545, 2130969548, 2130969864};
    public static final int[] STYLEABLE_140 = new int[]{16842964, 2130968663, 2130968664};
    public static final int[] STYLEABLE_141 = new int[]{16842948};
    /**
     * This is the last array initializer. Once it completes, every one of the 142 arrays,
     * STYLEABLE_1 through STYLEABLE_142, exists, and the static block below runs next.
     */
    public static final int[] STYLEABLE_142 = new int[]{16842960, 16842994, 16842995};

    static {
        // The block runs once, during class initialization and after every array initializer
        // above, because static initializers and static blocks execute in textual order. It gives
        // the 419 blank finals declared above their values, in declaration order. No assignment
        // reads another field, so reordering these lines changes nothing, but removing one stops
        // compilation because its field would stay unassigned.
        STYLEABLE_24_INDEX_12 = 12;
        STYLEABLE_29_INDEX_35 = 35;
        STYLEABLE_76_INDEX_6 = 6;
        STYLEABLE_86_INDEX_1 = 1;
        STYLEABLE_101_INDEX_32 = 32;
        STYLEABLE_118_INDEX_13 = 13;
        STYLEABLE_129_INDEX_16 = 16;
        STYLEABLE_132_INDEX_24 = 24;
        // Here 0 means the first entry of STYLEABLE_135, 16842804. Many arrays have a constant
        // whose value is 0, and each one refers to its own array's first entry.
        STYLEABLE_135_INDEX_0 = 0;
        STYLEABLE_24_INDEX_13 = 13;
        STYLEABLE_29_INDEX_36 = 36;
        STYLEABLE_76_INDEX_7 = 7;
        STYLEABLE_86_INDEX_2 = 2;
        STYLEABLE_101_INDEX_33 = 33;
        STYLEABLE_118_INDEX_14 = 14;
        STYLEABLE_129_INDEX_17 = 17;
        STYLEABLE_132_INDEX_25 = 25;
        STYLEABLE_135_INDEX_1 = 1;
        STYLEABLE_24_INDEX_14 = 14;
        STYLEABLE_29_INDEX_37 = 37;
        STYLEABLE_76_INDEX_8 = 8;
        STYLEABLE_101_INDEX_34 = 34;
        STYLEABLE_118_INDEX_15 = 15;
        STYLEABLE_129_INDEX_18 = 18;
        STYLEABLE_132_INDEX_26 = 26;
        STYLEABLE_135_INDEX_2 = 2;
        STYLEABLE_24_INDEX_15 = 15;
        STYLEABLE_29_INDEX_39 = 39;
        STYLEABLE_76_INDEX_9 = 9;
        STYLEABLE_118_INDEX_16 = 16;
        STYLEABLE_129_INDEX_19 = 19;
        STYLEABLE_132_INDEX_27 = 27;
        STYLEABLE_135_INDEX_3 = 3;
        STYLEABLE_24_INDEX_16 = 16;
        STYLEABLE_29_INDEX_40 = 40;
        STYLEABLE_88_INDEX_0 = 0;
        STYLEABLE_118_INDEX_17 = 17;
        STYLEABLE_129_INDEX_20 = 20;
        STYLEABLE_132_INDEX_28 = 28;
        STYLEABLE_135_INDEX_4 = 4;
        STYLEABLE_24_INDEX_17 = 17;
        STYLEABLE_29_INDEX_41 = 41;
        STYLEABLE_69_INDEX_0 = 0;
        STYLEABLE_77_INDEX_0 = 0;
        STYLEABLE_88_INDEX_1 = 1;
        STYLEABLE_118_INDEX_18 = 18;
        STYLEABLE_129_INDEX_21 = 21;
        STYLEABLE_132_INDEX_29 = 29;
        STYLEABLE_135_INDEX_5 = 5;
        // The value 0 selects 2130968655 in STYLEABLE_20, whose first fifteen entries climb from
        // 2130968655 to 2130968679 with a single gap at 2130968670.
        STYLEABLE_20_INDEX_0 = 0;
        STYLEABLE_24_INDEX_18 = 18;
        STYLEABLE_69_INDEX_1 = 1;
        STYLEABLE_77_INDEX_1 = 1;
        STYLEABLE_88_INDEX_2 = 2;
        STYLEABLE_118_INDEX_19 = 19;
        STYLEABLE_129_INDEX_22 = 22;
        STYLEABLE_132_INDEX_30 = 30;
        STYLEABLE_135_INDEX_6 = 6;
        STYLEABLE_20_INDEX_1 = 1;
        STYLEABLE_24_INDEX_19 = 19;
        STYLEABLE_77_INDEX_2 = 2;
        STYLEABLE_88_INDEX_3 = 3;
        STYLEABLE_118_INDEX_20 = 20;
        STYLEABLE_129_INDEX_23 = 23;
        STYLEABLE_132_INDEX_31 = 31;
        STYLEABLE_135_INDEX_7 = 7;
        STYLEABLE_20_INDEX_2 = 2;
        STYLEABLE_24_INDEX_20 = 20;
        STYLEABLE_77_INDEX_3 = 3;
        STYLEABLE_88_INDEX_4 = 4;
        STYLEABLE_118_INDEX_21 = 21;
        STYLEABLE_129_INDEX_24 = 24;
        STYLEABLE_132_INDEX_32 = 32;
        STYLEABLE_20_INDEX_3 = 3;
        STYLEABLE_24_INDEX_21 = 21;
        STYLEABLE_32_INDEX_0 = 0;
        STYLEABLE_71_INDEX_0 = 0;
        STYLEABLE_77_INDEX_4 = 4;
        STYLEABLE_107_INDEX_0 = 0;
        STYLEABLE_118_INDEX_22 = 22;
        STYLEABLE_129_INDEX_25 = 25;
        STYLEABLE_132_INDEX_33 = 33;
        STYLEABLE_20_INDEX_4 = 4;
        // The value 23 makes STYLEABLE_24_INDEX_23 select 2130969670, the final entry of
        // STYLEABLE_24. Raising it to 24 would put every read through this constant out of range.
        STYLEABLE_24_INDEX_23 = 23;
        STYLEABLE_32_INDEX_1 = 1;
        STYLEABLE_71_INDEX_1 = 1;
        STYLEABLE_77_INDEX_5 = 5;
        STYLEABLE_118_INDEX_23 = 23;
        STYLEABLE_129_INDEX_26 = 26;
        STYLEABLE_132_INDEX_34 = 34;
        STYLEABLE_20_INDEX_5 = 5;
        STYLEABLE_71_INDEX_2 = 2;
        STYLEABLE_77_INDEX_6 = 6;
        STYLEABLE_108_INDEX_0 = 0;
        STYLEABLE_118_INDEX_24 = 24;
        STYLEABLE_132_INDEX_35 = 35;
        STYLEABLE_20_INDEX_6 = 6;
        STYLEABLE_33_INDEX_0 = 0;
        STYLEABLE_71_INDEX_3 = 3;
        STYLEABLE_77_INDEX_7 = 7;
        STYLEABLE_108_INDEX_1 = 1;
        STYLEABLE_130_INDEX_0 = 0;
        STYLEABLE_132_INDEX_36 = 36;
        STYLEABLE_20_INDEX_7 = 7;
        STYLEABLE_33_INDEX_1 = 1;
        STYLEABLE_77_INDEX_8 = 8;
        STYLEABLE_130_INDEX_1 = 1;
        STYLEABLE_132_INDEX_37 = 37;
        STYLEABLE_20_INDEX_8 = 8;
        STYLEABLE_27_INDEX_3 = 3;
        STYLEABLE_33_INDEX_2 = 2;
        STYLEABLE_77_INDEX_9 = 9;
        STYLEABLE_120_INDEX_0 = 0;
        STYLEABLE_130_INDEX_2 = 2;
        STYLEABLE_132_INDEX_38 = 38;
        STYLEABLE_20_INDEX_9 = 9;
        STYLEABLE_73_INDEX_0 = 0;
        STYLEABLE_120_INDEX_1 = 1;
        STYLEABLE_130_INDEX_3 = 3;
        STYLEABLE_132_INDEX_39 = 39;
        STYLEABLE_20_INDEX_10 = 10;
        STYLEABLE_73_INDEX_1 = 1;
        STYLEABLE_78_INDEX_0 = 0;
        STYLEABLE_111_INDEX_0 = 0;
        STYLEABLE_120_INDEX_2 = 2;
        STYLEABLE_130_INDEX_4 = 4;
        STYLEABLE_132_INDEX_40 = 40;
        STYLEABLE_20_INDEX_11 = 11;
        STYLEABLE_29_INDEX_0 = 0;
        STYLEABLE_73_INDEX_2 = 2;
        STYLEABLE_78_INDEX_1 = 1;
        STYLEABLE_120_INDEX_3 = 3;
        STYLEABLE_130_INDEX_5 = 5;
        STYLEABLE_132_INDEX_41 = 41;
        STYLEABLE_20_INDEX_12 = 12;
        STYLEABLE_29_INDEX_1 = 1;
        STYLEABLE_73_INDEX_3 = 3;
        STYLEABLE_78_INDEX_2 = 2;
        STYLEABLE_112_INDEX_0 = 0;
        STYLEABLE_120_INDEX_4 = 4;
        STYLEABLE_130_INDEX_6 = 6;
        STYLEABLE_132_INDEX_42 = 42;
        STYLEABLE_20_INDEX_13 = 13;
        STYLEABLE_29_INDEX_2 = 2;
        STYLEABLE_73_INDEX_4 = 4;
        STYLEABLE_78_INDEX_3 = 3;
        STYLEABLE_120_INDEX_5 = 5;
        STYLEABLE_130_INDEX_7 = 7;
        STYLEABLE_132_INDEX_43 = 43;
        STYLEABLE_20_INDEX_14 = 14;
        STYLEABLE_29_INDEX_3 = 3;
        STYLEABLE_73_INDEX_5 = 5;
        STYLEABLE_78_INDEX_4 = 4;
        STYLEABLE_120_INDEX_6 = 6;
        STYLEABLE_130_INDEX_8 = 8;
        STYLEABLE_132_INDEX_44 = 44;
        STYLEABLE_20_INDEX_15 = 15;
        STYLEABLE_29_INDEX_4 = 4;
        STYLEABLE_78_INDEX_5 = 5;
        STYLEABLE_120_INDEX_7 = 7;
        STYLEABLE_130_INDEX_9 = 9;
        STYLEABLE_132_INDEX_45 = 45;
        STYLEABLE_20_INDEX_16 = 16;
        STYLEABLE_29_INDEX_5 = 5;
        STYLEABLE_74_INDEX_0 = 0;
        STYLEABLE_78_INDEX_6 = 6;
        STYLEABLE_101_INDEX_0 = 0;
        STYLEABLE_115_INDEX_0 = 0;
        STYLEABLE_120_INDEX_8 = 8;
        STYLEABLE_130_INDEX_10 = 10;
        STYLEABLE_132_INDEX_46 = 46;
        STYLEABLE_20_INDEX_17 = 17;
        STYLEABLE_29_INDEX_6 = 6;
        STYLEABLE_74_INDEX_1 = 1;
        STYLEABLE_78_INDEX_7 = 7;
        STYLEABLE_101_INDEX_1 = 1;
        STYLEABLE_115_INDEX_1 = 1;
        STYLEABLE_120_INDEX_9 = 9;
        // In STYLEABLE_130, 12 selects 2130969122. STYLEABLE_18 holds the same identifier at
        // position 16, so the constant for one cannot stand in for the other.
        STYLEABLE_130_INDEX_12 = 12;
        STYLEABLE_132_INDEX_47 = 47;
        STYLEABLE_20_INDEX_18 = 18;
        STYLEABLE_29_INDEX_7 = 7;
        STYLEABLE_74_INDEX_2 = 2;
        STYLEABLE_78_INDEX_11 = 11;
        STYLEABLE_101_INDEX_2 = 2;
        STYLEABLE_115_INDEX_2 = 2;
        STYLEABLE_130_INDEX_14 = 14;
        STYLEABLE_132_INDEX_48 = 48;
        STYLEABLE_20_INDEX_19 = 19;
        STYLEABLE_29_INDEX_8 = 8;
        STYLEABLE_74_INDEX_3 = 3;
        STYLEABLE_78_INDEX_12 = 12;
        STYLEABLE_101_INDEX_3 = 3;
        STYLEABLE_115_INDEX_3 = 3;
        STYLEABLE_132_INDEX_49 = 49;
        STYLEABLE_20_INDEX_20 = 20;
        STYLEABLE_29_INDEX_9 = 9;
        STYLEABLE_74_INDEX_4 = 4;
        STYLEABLE_101_INDEX_4 = 4;
        STYLEABLE_115_INDEX_4 = 4;
        STYLEABLE_131_INDEX_0 = 0;
        STYLEABLE_132_INDEX_50 = 50;
        STYLEABLE_20_INDEX_21 = 21;
        STYLEABLE_29_INDEX_10 = 10;
        STYLEABLE_74_INDEX_5 = 5;
        STYLEABLE_79_INDEX_0 = 0;
        STYLEABLE_101_INDEX_5 = 5;
        STYLEABLE_115_INDEX_5 = 5;
        STYLEABLE_132_INDEX_51 = 51;
        STYLEABLE_29_INDEX_11 = 11;
        STYLEABLE_74_INDEX_6 = 6;
        STYLEABLE_79_INDEX_1 = 1;
        STYLEABLE_101_INDEX_6 = 6;
        STYLEABLE_115_INDEX_6 = 6;
        // The value 0 selects 16842766 in STYLEABLE_132, which is also the first entry of
        // STYLEABLE_75, STYLEABLE_118 and STYLEABLE_49.
        STYLEABLE_132_INDEX_0 = 0;
        STYLEABLE_132_INDEX_52 = 52;
        STYLEABLE_21_INDEX_1 = 1;
        STYLEABLE_29_INDEX_12 = 12;
        STYLEABLE_74_INDEX_7 = 7;
        STYLEABLE_79_INDEX_2 = 2;
        STYLEABLE_101_INDEX_7 = 7;
        STYLEABLE_115_INDEX_7 = 7;
        STYLEABLE_132_INDEX_1 = 1;
        STYLEABLE_132_INDEX_53 = 53;
        STYLEABLE_21_INDEX_2 = 2;
        STYLEABLE_29_INDEX_13 = 13;
        STYLEABLE_48_INDEX_0 = 0;
        STYLEABLE_74_INDEX_8 = 8;
        STYLEABLE_79_INDEX_3 = 3;
        STYLEABLE_101_INDEX_8 = 8;
        STYLEABLE_115_INDEX_8 = 8;
        STYLEABLE_132_INDEX_2 = 2;
        STYLEABLE_132_INDEX_54 = 54;
        STYLEABLE_21_INDEX_3 = 3;
        STYLEABLE_29_INDEX_14 = 14;
        STYLEABLE_48_INDEX_1 = 1;
        STYLEABLE_74_INDEX_9 = 9;
        STYLEABLE_79_INDEX_4 = 4;
        STYLEABLE_101_INDEX_9 = 9;
        STYLEABLE_115_INDEX_9 = 9;
        STYLEABLE_132_INDEX_3 = 3;
        STYLEABLE_132_INDEX_55 = 55;
        STYLEABLE_21_INDEX_4 = 4;
        STYLEABLE_29_INDEX_15 = 15;
        STYLEABLE_74_INDEX_10 = 10;
        // The value 6 selects 2130968755 in STYLEABLE_79. At position 5 sits 2130968734, the same
        // identifier that is position 0 of STYLEABLE_82.
        STYLEABLE_79_INDEX_6 = 6;
        STYLEABLE_101_INDEX_10 = 10;
        STYLEABLE_128_INDEX_0 = 0;
        STYLEABLE_132_INDEX_4 = 4;
        STYLEABLE_132_INDEX_56 = 56;
        STYLEABLE_21_INDEX_5 = 5;
        STYLEABLE_29_INDEX_16 = 16;
        STYLEABLE_74_INDEX_11 = 11;
        STYLEABLE_79_INDEX_7 = 7;
        STYLEABLE_101_INDEX_11 = 11;
        STYLEABLE_128_INDEX_1 = 1;
        STYLEABLE_132_INDEX_5 = 5;
        STYLEABLE_132_INDEX_57 = 57;
        STYLEABLE_21_INDEX_6 = 6;
        STYLEABLE_29_INDEX_17 = 17;
        STYLEABLE_50_INDEX_0 = 0;
        STYLEABLE_74_INDEX_12 = 12;
        STYLEABLE_79_INDEX_8 = 8;
        STYLEABLE_101_INDEX_12 = 12;
        // The value 2 selects 16843840 in STYLEABLE_117, the same identifier that STYLEABLE_24
        // holds at position 2.
        STYLEABLE_117_INDEX_2 = 2;
        STYLEABLE_128_INDEX_2 = 2;
        STYLEABLE_132_INDEX_6 = 6;
        STYLEABLE_132_INDEX_58 = 58;
        STYLEABLE_21_INDEX_7 = 7;
        STYLEABLE_29_INDEX_18 = 18;
        STYLEABLE_74_INDEX_13 = 13;
        STYLEABLE_79_INDEX_9 = 9;
        STYLEABLE_101_INDEX_13 = 13;
        STYLEABLE_117_INDEX_3 = 3;
        STYLEABLE_132_INDEX_7 = 7;
        STYLEABLE_132_INDEX_59 = 59;
        STYLEABLE_21_INDEX_8 = 8;
        STYLEABLE_29_INDEX_19 = 19;
        STYLEABLE_74_INDEX_14 = 14;
        STYLEABLE_79_INDEX_10 = 10;
        STYLEABLE_101_INDEX_14 = 14;
        STYLEABLE_117_INDEX_4 = 4;
        STYLEABLE_129_INDEX_0 = 0;
        STYLEABLE_132_INDEX_8 = 8;
        STYLEABLE_132_INDEX_62 = 62;
        STYLEABLE_11_INDEX_0 = 0;
        STYLEABLE_29_INDEX_20 = 20;
        STYLEABLE_74_INDEX_15 = 15;
        STYLEABLE_101_INDEX_15 = 15;
        STYLEABLE_117_INDEX_5 = 5;
        STYLEABLE_129_INDEX_1 = 1;
        STYLEABLE_132_INDEX_9 = 9;
        STYLEABLE_132_INDEX_63 = 63;
        STYLEABLE_11_INDEX_1 = 1;
        STYLEABLE_29_INDEX_21 = 21;
        STYLEABLE_74_INDEX_16 = 16;
        STYLEABLE_101_INDEX_16 = 16;
        STYLEABLE_117_INDEX_6 = 6;
        STYLEABLE_129_INDEX_2 = 2;
        STYLEABLE_132_INDEX_10 = 10;
        STYLEABLE_132_INDEX_64 = 64;
        STYLEABLE_11_INDEX_2 = 2;
        STYLEABLE_29_INDEX_22 = 22;
        STYLEABLE_54_INDEX_0 = 0;
        // The value 19 selects 2130969736 in STYLEABLE_74. Its partner 2130969737 follows at 20,
        // and 2130969904 at 21 ends the array.
        STYLEABLE_74_INDEX_19 = 19;
        STYLEABLE_101_INDEX_17 = 17;
        STYLEABLE_129_INDEX_3 = 3;
        STYLEABLE_132_INDEX_11 = 11;
        STYLEABLE_132_INDEX_65 = 65;
        STYLEABLE_11_INDEX_3 = 3;
        STYLEABLE_24_INDEX_0 = 0;
        STYLEABLE_29_INDEX_23 = 23;
        STYLEABLE_54_INDEX_1 = 1;
        STYLEABLE_74_INDEX_20 = 20;
        STYLEABLE_82_INDEX_0 = 0;
        STYLEABLE_101_INDEX_18 = 18;
        // The value 0 selects 16842766 in STYLEABLE_118, the first of five leading identifiers
        // that all lie below 16843488.
        STYLEABLE_118_INDEX_0 = 0;
        STYLEABLE_129_INDEX_4 = 4;
        STYLEABLE_132_INDEX_12 = 12;
        STYLEABLE_132_INDEX_66 = 66;
        STYLEABLE_11_INDEX_4 = 4;
        STYLEABLE_24_INDEX_1 = 1;
        STYLEABLE_29_INDEX_24 = 24;
        STYLEABLE_54_INDEX_2 = 2;
        STYLEABLE_74_INDEX_21 = 21;
        STYLEABLE_82_INDEX_1 = 1;
        STYLEABLE_101_INDEX_19 = 19;
        STYLEABLE_118_INDEX_2 = 2;
        STYLEABLE_129_INDEX_5 = 5;
        STYLEABLE_132_INDEX_13 = 13;
        STYLEABLE_132_INDEX_67 = 67;
        STYLEABLE_11_INDEX_5 = 5;
        STYLEABLE_24_INDEX_2 = 2;
        STYLEABLE_29_INDEX_25 = 25;
        STYLEABLE_101_INDEX_20 = 20;
        STYLEABLE_118_INDEX_3 = 3;
        STYLEABLE_129_INDEX_6 = 6;
        STYLEABLE_132_INDEX_14 = 14;
        STYLEABLE_132_INDEX_68 = 68;
        STYLEABLE_11_INDEX_6 = 6;
        STYLEABLE_24_INDEX_3 = 3;
        STYLEABLE_29_INDEX_26 = 26;
        STYLEABLE_75_INDEX_0 = 0;
        STYLEABLE_83_INDEX_0 = 0;
        STYLEABLE_101_INDEX_21 = 21;
        STYLEABLE_118_INDEX_4 = 4;
        STYLEABLE_129_INDEX_7 = 7;
        STYLEABLE_132_INDEX_15 = 15;
        STYLEABLE_132_INDEX_69 = 69;
        STYLEABLE_11_INDEX_7 = 7;
        STYLEABLE_24_INDEX_4 = 4;
        STYLEABLE_29_INDEX_27 = 27;
        STYLEABLE_75_INDEX_1 = 1;
        STYLEABLE_83_INDEX_1 = 1;
        STYLEABLE_101_INDEX_22 = 22;
        STYLEABLE_118_INDEX_5 = 5;
        STYLEABLE_129_INDEX_8 = 8;
        STYLEABLE_132_INDEX_16 = 16;
        STYLEABLE_132_INDEX_70 = 70;
        STYLEABLE_11_INDEX_8 = 8;
        STYLEABLE_24_INDEX_5 = 5;
        STYLEABLE_29_INDEX_28 = 28;
        STYLEABLE_75_INDEX_2 = 2;
        STYLEABLE_101_INDEX_23 = 23;
        STYLEABLE_118_INDEX_6 = 6;
        STYLEABLE_129_INDEX_9 = 9;
        STYLEABLE_132_INDEX_17 = 17;
        STYLEABLE_132_INDEX_71 = 71;
        STYLEABLE_24_INDEX_6 = 6;
        STYLEABLE_29_INDEX_29 = 29;
        STYLEABLE_75_INDEX_3 = 3;
        STYLEABLE_101_INDEX_24 = 24;
        STYLEABLE_118_INDEX_7 = 7;
        STYLEABLE_129_INDEX_10 = 10;
        STYLEABLE_132_INDEX_18 = 18;
        STYLEABLE_24_INDEX_7 = 7;
        STYLEABLE_29_INDEX_30 = 30;
        STYLEABLE_85_INDEX_0 = 0;
        STYLEABLE_101_INDEX_25 = 25;
        STYLEABLE_118_INDEX_8 = 8;
        STYLEABLE_129_INDEX_11 = 11;
        STYLEABLE_132_INDEX_19 = 19;
        STYLEABLE_133_INDEX_0 = 0;
        STYLEABLE_13_INDEX_0 = 0;
        STYLEABLE_24_INDEX_8 = 8;
        STYLEABLE_29_INDEX_31 = 31;
        STYLEABLE_76_INDEX_1 = 1;
        STYLEABLE_85_INDEX_1 = 1;
        STYLEABLE_101_INDEX_26 = 26;
        STYLEABLE_118_INDEX_9 = 9;
        STYLEABLE_129_INDEX_12 = 12;
        STYLEABLE_132_INDEX_20 = 20;
        STYLEABLE_133_INDEX_1 = 1;
        STYLEABLE_13_INDEX_1 = 1;
        STYLEABLE_24_INDEX_9 = 9;
        STYLEABLE_29_INDEX_32 = 32;
        STYLEABLE_76_INDEX_2 = 2;
        STYLEABLE_85_INDEX_2 = 2;
        STYLEABLE_101_INDEX_27 = 27;
        STYLEABLE_118_INDEX_10 = 10;
        STYLEABLE_129_INDEX_13 = 13;
        STYLEABLE_132_INDEX_21 = 21;
        STYLEABLE_133_INDEX_2 = 2;
        STYLEABLE_13_INDEX_2 = 2;
        STYLEABLE_24_INDEX_10 = 10;
        STYLEABLE_29_INDEX_33 = 33;
        STYLEABLE_76_INDEX_3 = 3;
        // The value 30 selects 2130969739, the start of a run in STYLEABLE_101 that rises by one
        // to 2130969742 at position 33.
        STYLEABLE_101_INDEX_30 = 30;
        STYLEABLE_118_INDEX_11 = 11;
        STYLEABLE_129_INDEX_14 = 14;
        STYLEABLE_132_INDEX_22 = 22;
        STYLEABLE_24_INDEX_11 = 11;
        STYLEABLE_29_INDEX_34 = 34;
        STYLEABLE_76_INDEX_4 = 4;
        STYLEABLE_86_INDEX_0 = 0;
        STYLEABLE_101_INDEX_31 = 31;
        STYLEABLE_118_INDEX_12 = 12;
        STYLEABLE_129_INDEX_15 = 15;
        // This is the final assignment. After it, class initialization completes, and every
        // position constant keeps its value for as long as the class stays loaded.
        STYLEABLE_132_INDEX_23 = 23;
    }
}
