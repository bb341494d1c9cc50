/*
 * Groups fixed integer arrays of attribute identifiers with small integer constants; the index
 * constants 0 to 10 span the positions of the eleven-entry main array, while the state, mode, kind
 * and flag groups reuse the same small values.
 */
package res.styleable;

public abstract class StyleableAttrs {
	/**
	 * Eleven entries, so valid positions are 0 through 10.
	 */
	public static final int[] styleableMainAttrs = { 0x10100d0, 0x7f040189, 0x7f0401c9, 0x7f0401d8, 0x7f04029f, 0x7f0403e7, 0x7f0403e8, 0x7f0403e9, 0x7f0403ea, 0x7f0403eb, 0x7f040419 };
	public static final int modeTwo = 0x2;
	public static final int indexZero = 0;
	public static final int indexOne = 1;
	public static final int indexTwo = 2;
	public static final int indexThree = 3;
	public static final int indexFour = 4;
	public static final int indexFive = 5;
	public static final int indexSix = 6;
	public static final int indexSeven = 7;
	public static final int indexEight = 8;
	public static final int indexNine = 9;
	public static final int indexTen = 10;
	public static final int zeroState = 0;
	public static final int oneState = 1;
	public static final int twoState = 2;
	public static final int threeState = 3;
	public static final int oneMode = 1;
	public static final int twoMode = 2;
	public static final int threeMode = 3;
	public static final int zeroFlag = 0;
	public static final int zeroKind = 0;
	public static final int oneKind = 1;
	/**
	 * These shorter arrays have four, four, one and three entries, so any index past their length
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static final int[] styleableSecondAttrs = { 0x1010003, 0x10101ed, 0x7f040040, 0x7f0403b8 };
	public static final int[] styleableThirdAttrs = { 0x10104ee, 0x7f040002, 0x7f040362, 0x7f040556 };
	public static final int[] styleableFourthAttr = { 0x7f040472 };
	public static final int[] styleableFifthAttrs = { 0x1010001, 0x10100d0, 0x7f04041f };
}
