/*
 * Holds a fixed catalogue of int arrays for other code to read by field name. Each array is an
 * ordered list that mixes Android framework attribute constants from android.R.attr with bare
 * numeric values. There are no methods, so the only shared state is these arrays, each built once
 * when the class initializes. Many arrays repeat entries of others, in whole or in part, and many
 * are empty. Each initializer still creates its own separate array object, so equal contents never
 * mean a shared array.
 */
package com.zaldenex.boom;

/**
 * Declared abstract and given only static fields, so nothing creates an instance of it directly. A
 * subclass would only reach these same static arrays, not receive copies of them.
 */
public abstract class StyleableAttrs {
	/**
	 * final fixes only the reference. Any code can still overwrite one of the six elements, and
	 * every reader of doAttrs would then see the change. Code that reads values through an Android
	 * TypedArray built from such an array addresses each value by its position here. So an entry's
	 * index is part of the contract: 2130969744 sits at index 2, and inserting or reordering
	 * entries shifts every later index.
	 */
	public static final int[] doAttrs = {2130969479, 2130969483, 2130969744, 2130969750, 2130969788, 2130969792};
	/**
	 * Zero length: looping over it does nothing, and reading ifAttrs[0] throws
	 * ArrayIndexOutOfBoundsException. The same holds for every other field below that is
	 * initialized with {}, such as tryAttrs, thisAttrs, constAttrs and the many empty attrSet
	 * arrays.
	 */
	public static final int[] ifAttrs = {};
	/**
	 * Its single entry, android.R.attr.layout_gravity, also opens attrSetLowerB0, so index 0
	 * addresses the same framework constant in both arrays.
	 */
	public static final int[] forAttrs = new int[] {
		android.R.attr.layout_gravity
		};
	/**
	 * A single framework entry, so 0 is the only valid index and any other index throws.
	 */
	public static final int[] newAttrs = new int[] {
		android.R.attr.minWidth
		};
	public static final int[] tryAttrs = {};
	public static final int[] caseAttrs = {2130968716, 2130968723, 2130968944, 2130969376, 2130970218, 2130970377};
	public static final int[] elseAttrs = {2130969277, 2130969488};
	/**
	 * Three consecutive values, 2130968620 to 2130968622. attrSetUpperZ keeps only the first and
	 * the last of them. That moves 2130968622 from index 2 here to index 1 there, so code that
	 * switches between the two arrays cannot reuse an index.
	 */
	public static final int[] gotoAttrs = {2130968620, 2130968621, 2130968622};
	public static final int[] thisAttrs = {};
	/**
	 * attrSetLowerK2 lists these same six framework constants in the same order. They are still
	 * two separate arrays: writing an element of one leaves the other unchanged, and comparing the
	 * two references with == gives false.
	 */
	public static final int[] breakAttrs = new int[] {
		android.R.attr.dither,
		android.R.attr.visible,
		android.R.attr.variablePadding,
		android.R.attr.constantSize,
		android.R.attr.enterFadeDuration,
		android.R.attr.exitFadeDuration
		};
	/**
	 * id comes first and drawable second. attrSetLowerL2 holds drawable alone, so drawable is at
	 * index 0 there but at index 1 here.
	 */
	public static final int[] catchAttrs = new int[] {
		android.R.attr.id,
		android.R.attr.drawable
		};
	/**
	 * drawable leads this array at index 0, followed by toId, fromId and reversible at indices 1
	 * to 3.
	 */
	public static final int[] classAttrs = new int[] {
		android.R.attr.drawable,
		android.R.attr.toId,
		android.R.attr.fromId,
		android.R.attr.reversible
		};
	public static final int[] constAttrs = {};
	/**
	 * The values 2130970193 to 2130970195 are skipped, so 2130970196 lands at index 2.
	 * attrSetUpperA0 consists of two of those skipped values, 2130970194 and 2130970195.
	 */
	public static final int[] finalAttrs = {2130970191, 2130970192, 2130970196, 2130970197};
	public static final int[] superAttrs = {2130969649, 2130969650, 2130969651};
	public static final int[] throwAttrs = {};
	public static final int[] whileAttrs = {16843033, 2130970180, 2130970360, 2130970361};
	public static final int[] importAttrs = {16843074, 2130970353, 2130970354, 2130970355};
	/**
	 * textAppearance sits at index 0. The top, bottom, left and right drawables follow at indices
	 * 1 to 4, and the start and end drawables at 5 and 6.
	 */
	public static final int[] nativeAttrs = {android.R.attr.textAppearance, android.R.attr.drawableTop, android.R.attr.drawableBottom, android.R.attr.drawableLeft, android.R.attr.drawableRight, android.R.attr.drawableStart, android.R.attr.drawableEnd};
	public static final int[] publicAttrs = {};
	public static final int[] returnAttrs = {};
	/**
	 * Its one value, 2130968642, also appears in defaultAttrs at index 14 and in finallyAttrs at
	 * index 16. The same entry is therefore reached through a different position in each of the
	 * three arrays.
	 */
	public static final int[] staticAttrs = {2130968642};
	public static final int[] switchAttrs = {};
	public static final int[] throwsAttrs = {};
	/**
	 * Thirty entries, and every one of them also appears in finallyAttrs. finallyAttrs adds four
	 * more: 2130968627, 2130968630, 2130968654 and 2130968656. Because those extras fall between
	 * existing values, positions shift. For example, 2130968631 is at index 3 here but at index 5
	 * in finallyAttrs.
	 */
	public static final int[] defaultAttrs = new int[] {
		2130968625,
		2130968626,
		2130968628,
		2130968631,
		2130968632,
		2130968633,
		2130968634,
		2130968635,
		2130968636,
		2130968637,
		2130968638,
		2130968639,
		2130968640,
		2130968641,
		2130968642,
		2130968643,
		2130968644,
		2130968645,
		2130968646,
		2130968647,
		2130968648,
		2130968653,
		2130968655,
		2130968657,
		2130968658,
		2130968659,
		2130968660,
		2130968661,
		2130968662,
		2130968663
		};
	public static final int[] extendsAttrs = {};
	/**
	 * Thirty-four entries, a superset of defaultAttrs. Once all four extra values are passed, the
	 * two arrays line up with a fixed offset of four. The last value, 2130968663, is at index 33
	 * here and index 29 in defaultAttrs.
	 */
	public static final int[] finallyAttrs = new int[] {
		2130968625,
		2130968626,
		2130968627,
		2130968628,
		2130968630,
		2130968631,
		2130968632,
		2130968633,
		2130968634,
		2130968635,
		2130968636,
		2130968637,
		2130968638,
		2130968639,
		2130968640,
		2130968641,
		2130968642,
		2130968643,
		2130968644,
		2130968645,
		2130968646,
		2130968647,
		2130968648,
		2130968653,
		2130968654,
		2130968655,
		2130968656,
		2130968657,
		2130968658,
		2130968659,
		2130968660,
		2130968661,
		2130968662,
		2130968663
		};
	public static final int[] packageAttrs = {};
	public static final int[] privateAttrs = {};
	public static final int[] abstractAttrs = {2130968763};
	public static final int[] continueAttrs = {};
	/**
	 * The last two values, 2130970123 and 2130970131, sit at indices 3 and 4. attrSetUpperF0 holds
	 * just those two, at indices 0 and 1.
	 */
	public static final int[] strictfpAttrs = {16843072, 2130969035, 2130969528, 2130970123, 2130970131};
	public static final int[] volatileAttrs = {};
	public static final int[] interfaceAttrs = {2130968676};
	public static final int[] protectedAttrs = {2130970044, 2130970134};
	public static final int[] transientAttrs = {};
	/**
	 * Eleven consecutive values from 2130968824 to 2130968834 with no gaps, so index i holds
	 * 2130968824 plus i.
	 */
	public static final int[] implementsAttrs = {2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834};
	public static final int[] instanceofAttrs = {16843016, 2130968887, 2130968888, 2130968889};
	public static final int[] synchronizedAttrs = {};
	/**
	 * Shares 2130970115 and 2130970162 with attrSetLowerV0. They sit at indices 4 and 6 here but
	 * at 2 and 3 there.
	 */
	public static final int[] attrSetLowerA = {2130968892, 2130968913, 2130968914, 2130968915, 2130970115, 2130970161, 2130970162};
	/**
	 * Seventy entries. The first fifty run without gaps from 2130969081 to 2130969130. Many later
	 * values from 2130969986 on also appear in attrSetUpperM, but not all of them and not at the
	 * same positions. For example, 2130969994 is at index 61 here and index 4 there. attrSetUpperM
	 * also has 2130969996, which this array lacks.
	 */
	public static final int[] attrSetLowerB = {2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969489, 2130969490, 2130969491, 2130969912, 2130969917, 2130969986, 2130969987, 2130969989, 2130969990, 2130969992, 2130969993, 2130969994, 2130969995, 2130969997, 2130969998, 2130969999, 2130970000, 2130970001, 2130970047, 2130970052};
	public static final int[] attrSetLowerC = {2130969480, 2130969482, 2130969484};
	public static final int[] attrSetLowerD = {2130968933, 2130968936};
	/**
	 * 2130969720 at index 1 is the only value of attrSetLowerN1.
	 */
	public static final int[] attrSetLowerE = {2130968934, 2130969720, 2130970116};
	public static final int[] attrSetLowerF = {};
	public static final int[] attrSetLowerG = {2130969579, 2130969580};
	/**
	 * 16843551 sits at index 1 here and also at index 1 of attrSetLowerL1.
	 */
	public static final int[] attrSetLowerH = {16843173, 16843551, 16844359, 2130968677, 2130969558};
	public static final int[] attrSetLowerI = {16843015, 2130968796, 2130968806, 2130968807};
	public static final int[] attrSetLowerJ = {};
	public static final int[] attrSetLowerK = {};
	public static final int[] attrSetLowerL = {2130970054, 2130970055, 2130970056, 2130970057};
	public static final int[] attrSetLowerM = {2130969043, 2130969968};
	public static final int[] attrSetLowerN = {};
	public static final int[] attrSetLowerO = {};
	public static final int[] attrSetLowerP = {2130969557, 2130970199};
	public static final int[] attrSetLowerQ = {16842931, 2130969576, 2130969577, 2130969578, 2130969627, 2130969640, 2130969641};
	/**
	 * Forty-eight consecutive values from 2130968835 to 2130968882, so index i holds 2130968835
	 * plus i.
	 */
	public static final int[] attrSetLowerR = {2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882};
	public static final int[] attrSetLowerS = {};
	/**
	 * Thirty-one entries with 2130969166, 2130969181 and 2130969182 absent, so position no longer
	 * follows value minus 2130969164. For example, 2130969167 is at index 2 and 2130969183 is at
	 * index 16.
	 */
	public static final int[] attrSetLowerT = {2130969164, 2130969165, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197};
	public static final int[] attrSetLowerU = {};
	public static final int[] attrSetLowerV = {2130969248};
	public static final int[] attrSetLowerW = {2130969252, 2130969253};
	public static final int[] attrSetLowerX = {2130969245, 2130969246, 2130969247};
	/**
	 * 2130969248 sits at index 1 here but is the only entry, at index 0, of attrSetLowerV.
	 */
	public static final int[] attrSetLowerY = {2130968947, 2130969248, 2130969288, 2130969289, 2130969383, 2130970147, 2130970153};
	public static final int[] attrSetLowerZ = {2130968750, 2130968751};
	public static final int[] attrSetUpperA = {};
	public static final int[] attrSetUpperB = {};
	public static final int[] attrSetUpperC = {};
	/**
	 * The single value equals index 0 of attrSetLowerZ, which adds 2130968751 after it.
	 */
	public static final int[] attrSetUpperD = {2130968750};
	public static final int[] attrSetUpperE = {2130969545, 2130969662};
	public static final int[] attrSetUpperF = {2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360};
	public static final int[] attrSetUpperG = {};
	public static final int[] attrSetUpperH = {16843017, 16843264, 2130969367};
	/**
	 * name, id and tag occupy indices 0 to 2. attrSetUpperJ drops id, so name stays at index 0 but
	 * tag moves from index 2 here to index 1 there.
	 */
	public static final int[] attrSetUpperI = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
	public static final int[] attrSetUpperJ = {android.R.attr.name, android.R.attr.tag};
	public static final int[] attrSetUpperK = {};
	public static final int[] attrSetUpperL = {android.R.attr.color, android.R.attr.offset};
	public static final int[] attrSetUpperM = {2130969986, 2130969987, 2130969989, 2130969990, 2130969994, 2130969995, 2130969996, 2130969997, 2130969998, 2130969999, 2130970000, 2130970001};
	public static final int[] attrSetUpperN = {};
	public static final int[] attrSetUpperO = {2130968745, 2130968746, 2130969238, 2130970202};
	public static final int[] attrSetUpperP = {};
	public static final int[] attrSetUpperQ = {};
	public static final int[] attrSetUpperR = {};
	public static final int[] attrSetUpperS = {};
	public static final int[] attrSetUpperT = {};
	public static final int[] attrSetUpperU = {};
	public static final int[] attrSetUpperV = {};
	public static final int[] attrSetUpperW = {};
	public static final int[] attrSetUpperX = {};
	public static final int[] attrSetUpperY = {};
	public static final int[] attrSetUpperZ = {2130968620, 2130968622};
	public static final int[] attrSetLowerA0 = {};
	/**
	 * Index 0 matches forAttrs. width, height and weight follow at indices 1 to 3.
	 */
	public static final int[] attrSetLowerB0 = new int[] {
		android.R.attr.layout_gravity,
		android.R.attr.layout_width,
		android.R.attr.layout_height,
		android.R.attr.layout_weight
		};
	public static final int[] attrSetLowerC0 = {2130969477, 2130969481, 2130970404};
	/**
	 * Two framework offsets: horizontal at index 0 and vertical at index 1.
	 */
	public static final int[] attrSetLowerD0 = new int[] {
		android.R.attr.dropDownHorizontalOffset,
		android.R.attr.dropDownVerticalOffset
		};
	public static final int[] attrSetLowerE0 = {2130968922, 2130969446, 2130969447};
	public static final int[] attrSetLowerF0 = {2130969775};
	public static final int[] attrSetLowerG0 = {2130969305};
	public static final int[] attrSetLowerH0 = {2130969452};
	public static final int[] attrSetLowerI0 = {2130969515};
	public static final int[] attrSetLowerJ0 = {2130969486, 2130969487, 2130969782};
	public static final int[] attrSetLowerK0 = {2130969975};
	public static final int[] attrSetLowerL0 = {2130969661};
	public static final int[] attrSetLowerM0 = {2130970070};
	public static final int[] attrSetLowerN0 = {2130968623, 2130970466};
	public static final int[] attrSetLowerO0 = {2130969974};
	public static final int[] attrSetLowerP0 = {};
	public static final int[] attrSetLowerQ0 = {};
	/**
	 * The last value, 2130968725, at index 4, also opens attrSetUpperJ0 at index 0 and is index 1
	 * of attrSetUpperG2.
	 */
	public static final int[] attrSetLowerR0 = {2130968718, 2130968719, 2130968720, 2130968721, 2130968725};
	public static final int[] attrSetLowerS0 = {2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697};
	public static final int[] attrSetLowerT0 = {16843296, 16843916, 2130969235, 2130970156, 2130970157, 2130970158, 2130970159};
	public static final int[] attrSetLowerU0 = {};
	public static final int[] attrSetLowerV0 = {16842766, 2130968891, 2130970115, 2130970162};
	public static final int[] attrSetLowerW0 = {};
	public static final int[] attrSetLowerX0 = {};
	public static final int[] attrSetLowerY0 = {};
	public static final int[] attrSetLowerZ0 = {};
	public static final int[] attrSetUpperA0 = {2130970194, 2130970195};
	public static final int[] attrSetUpperB0 = {2130969200, 2130969205, 2130969206, 2130969208, 2130969564};
	public static final int[] attrSetUpperC0 = {2130969845, 2130969846, 2130969847, 2130969848, 2130969849, 2130969850, 2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969856, 2130969857};
	/**
	 * 2130968806 also appears at index 2 of attrSetLowerI, and 2130970452 is the whole of
	 * attrSetLowerP2.
	 */
	public static final int[] attrSetUpperD0 = {2130968806, 2130970452};
	public static final int[] attrSetUpperE0 = {2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869};
	public static final int[] attrSetUpperF0 = {2130970123, 2130970131};
	public static final int[] attrSetUpperG0 = {2130970333, 2130970334, 2130970335, 2130970336, 2130970399, 2130970400, 2130970401};
	/**
	 * attrSetUpperH0 and attrSetUpperI0 differ only at index 0. Indices 1 and 2 hold 16844159 and
	 * 2130969660 in both.
	 */
	public static final int[] attrSetUpperH0 = {16843958, 16844159, 2130969660};
	public static final int[] attrSetUpperI0 = {16842804, 16844159, 2130969660};
	public static final int[] attrSetUpperJ0 = {2130968725, 2130968935, 2130969556};
	public static final int[] attrSetUpperK0 = {2130969681, 2130969683, 2130969874, 2130970215, 2130970364};
	/**
	 * Its sole value is index 2 of doAttrs.
	 */
	public static final int[] attrSetUpperL0 = {2130969744};
	/**
	 * Six framework constants at indices 0 to 5. id sits at index 1 here, at index 0 in catchAttrs
	 * and attrSetUpperJ2, and at index 1 in attrSetUpperI.
	 */
	public static final int[] attrSetUpperM0 = {android.R.attr.enabled, android.R.attr.id, android.R.attr.visible, android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.checkableBehavior};
	public static final int[] attrSetUpperN0 = {};
	public static final int[] attrSetUpperO0 = {};
	/**
	 * Thirty-one entries in three runs. 2130968693 to 2130968703 take indices 0 to 10. 2130969496
	 * to 2130969514 take indices 11 to 29. 2130970138 stands alone at index 30.
	 */
	public static final int[] attrSetUpperP0 = {2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130970138};
	/**
	 * Fifty entries in runs: five from 2130969146, twenty-three from 2130969454, twenty-one from
	 * 2130969891, then 2130970298 last at index 49.
	 */
	public static final int[] attrSetUpperQ0 = {2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130970298};
	public static final int[] attrSetUpperR0 = {2130969793, 2130969794, 2130969795, 2130969796, 2130969797, 2130969798};
	public static final int[] attrSetUpperS0 = {};
	public static final int[] attrSetUpperT0 = {2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835};
	public static final int[] attrSetUpperU0 = {2130969885, 2130969888};
	public static final int[] attrSetUpperV0 = {};
	public static final int[] attrSetUpperW0 = {2130968688, 2130969132, 2130969571, 2130969799, 2130969839, 2130970148};
	public static final int[] attrSetUpperX0 = {2130969156, 2130969572};
	public static final int[] attrSetUpperY0 = {2130970257, 2130970258, 2130970259};
	/**
	 * 2130970123 appears again here at index 4, after strictfpAttrs and attrSetUpperF0. 16843173
	 * at index 2 also opens attrSetLowerH.
	 */
	public static final int[] attrSetUpperZ0 = {16843093, 16843097, 16843173, 2130969687, 2130970123};
	public static final int[] attrSetLowerA1 = {};
	public static final int[] attrSetLowerB1 = {};
	public static final int[] attrSetLowerC1 = {};
	public static final int[] attrSetLowerD1 = {2130968931, 2130970256};
	public static final int[] attrSetLowerE1 = {};
	/**
	 * Sixteen consecutive values from 2130969948 to 2130969963 with no gaps.
	 */
	public static final int[] attrSetLowerF1 = {2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961, 2130969962, 2130969963};
	public static final int[] attrSetLowerG1 = {2130968692, 2130969930, 2130970045, 2130970179, 2130970359, 2130970499};
	public static final int[] attrSetLowerH1 = {2130970207};
	public static final int[] attrSetLowerI1 = {2130970002, 2130970003, 2130970004};
	public static final int[] attrSetLowerJ1 = {16843126, 16843465, 2130969918};
	public static final int[] attrSetLowerK1 = {2130970190};
	public static final int[] attrSetLowerL1 = {16842972, 16843551, 2130969615, 2130969839, 2130970467};
	/**
	 * Thirty-four consecutive values from 2130970005 to 2130970038, so the last index, 33, holds
	 * 2130970038.
	 */
	public static final int[] attrSetLowerM1 = {2130970005, 2130970006, 2130970007, 2130970008, 2130970009, 2130970010, 2130970011, 2130970012, 2130970013, 2130970014, 2130970015, 2130970016, 2130970017, 2130970018, 2130970019, 2130970020, 2130970021, 2130970022, 2130970023, 2130970024, 2130970025, 2130970026, 2130970027, 2130970028, 2130970029, 2130970030, 2130970031, 2130970032, 2130970033, 2130970034, 2130970035, 2130970036, 2130970037, 2130970038};
	public static final int[] attrSetLowerN1 = {2130969720};
	public static final int[] attrSetLowerO1 = {};
	public static final int[] attrSetLowerP1 = {2130969790, 2130970455};
	/**
	 * First of twenty-two consecutive fields, through attrSetUpperL1, that all hold these same
	 * five values in the same order. attrSetUpperI2 repeats them once more. Each field is its own
	 * array, so writing an element of one leaves the other twenty-two unchanged.
	 */
	public static final int[] attrSetLowerQ1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetLowerR1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetLowerS1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetLowerT1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetLowerU1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetLowerV1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetLowerW1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetLowerX1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetLowerY1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetLowerZ1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	/**
	 * Because the contents match, any array in this group gives the same positions: 2130969570 at
	 * index 2 and 2130970476 at index 4.
	 */
	public static final int[] attrSetUpperA1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetUpperB1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetUpperC1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetUpperD1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetUpperE1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetUpperF1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetUpperG1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetUpperH1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetUpperI1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetUpperJ1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetUpperK1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	public static final int[] attrSetUpperL1 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	/**
	 * One leading value, then 2130970152, then five consecutive values from 2130970417 to
	 * 2130970421 at indices 2 to 6.
	 */
	public static final int[] attrSetUpperM1 = {2130968960, 2130970152, 2130970417, 2130970418, 2130970419, 2130970420, 2130970421};
	public static final int[] attrSetUpperN1 = {2130969920, 2130969927};
	public static final int[] attrSetUpperO1 = {};
	public static final int[] attrSetUpperP1 = {2130970089, 2130970090, 2130970091, 2130970092, 2130970093, 2130970094, 2130970095, 2130970096, 2130970097, 2130970098};
	/**
	 * attrSetUpperQ1, attrSetUpperR1 and attrSetUpperS1 hold identical values in identical order,
	 * yet they are three distinct arrays.
	 */
	public static final int[] attrSetUpperQ1 = {2130968777, 2130968778, 2130969074, 2130970389, 2130970390};
	public static final int[] attrSetUpperR1 = {2130968777, 2130968778, 2130969074, 2130970389, 2130970390};
	public static final int[] attrSetUpperS1 = {2130968777, 2130968778, 2130969074, 2130970389, 2130970390};
	/**
	 * Thirteen entries: one leading value, then twelve consecutive values from 2130970074 to
	 * 2130970085 at indices 1 to 12.
	 */
	public static final int[] attrSetUpperT1 = {16843037, 2130970074, 2130970075, 2130970076, 2130970077, 2130970078, 2130970079, 2130970080, 2130970081, 2130970082, 2130970083, 2130970084, 2130970085};
	public static final int[] attrSetUpperU1 = {2130969516};
	public static final int[] attrSetUpperV1 = {2130968757};
	public static final int[] attrSetUpperW1 = {};
	public static final int[] attrSetUpperX1 = {};
	/**
	 * Thirty-four entries: 2130968932 at index 0, then thirty-three consecutive values from
	 * 2130969396 to 2130969428.
	 */
	public static final int[] attrSetUpperY1 = {2130968932, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428};
	public static final int[] attrSetUpperZ1 = {2130970118, 2130970119};
	/**
	 * 2130969068 is absent, so 2130969063 to 2130969067 take indices 0 to 4 and 2130969069 lands
	 * at index 5.
	 */
	public static final int[] attrSetLowerA2 = {2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073};
	public static final int[] attrSetLowerB2 = {};
	public static final int[] attrSetLowerC2 = {};
	public static final int[] attrSetLowerD2 = {2130968803, 2130968998, 2130970101};
	public static final int[] attrSetLowerE2 = {};
	public static final int[] attrSetLowerF2 = {2130970165, 2130970166, 2130970167};
	public static final int[] attrSetLowerG2 = {};
	public static final int[] attrSetLowerH2 = {2130970053, 2130970168};
	/**
	 * 16843126 at index 1 also opens attrSetLowerJ1 at index 0.
	 */
	public static final int[] attrSetLowerI2 = {16842930, 16843126, 16843131, 16843362, 2130969972};
	/**
	 * 2130969042 at index 1 here also opens attrSetUpperC2 at index 0.
	 */
	public static final int[] attrSetLowerJ2 = {16842960, 2130969042};
	public static final int[] attrSetLowerK2 = {android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
	public static final int[] attrSetLowerL2 = {android.R.attr.drawable};
	public static final int[] attrSetLowerM2 = {2130969160};
	public static final int[] attrSetLowerN2 = {2130969240, 2130969241, 2130970120, 2130970121, 2130970122};
	public static final int[] attrSetLowerO2 = {};
	public static final int[] attrSetLowerP2 = {2130970452};
	/**
	 * icon, layout and text at indices 0 to 2. layout is also at index 1 in attrSetUpperJ2.
	 */
	public static final int[] attrSetLowerQ2 = {android.R.attr.icon, android.R.attr.layout, android.R.attr.text};
	/**
	 * Twenty-seven entries from 2130970227 to 2130970255 with 2130970249 and 2130970252 absent.
	 * For example, 2130970250 is at index 22.
	 */
	public static final int[] attrSetLowerR2 = {2130970227, 2130970228, 2130970229, 2130970230, 2130970231, 2130970232, 2130970233, 2130970234, 2130970235, 2130970236, 2130970237, 2130970238, 2130970239, 2130970240, 2130970241, 2130970242, 2130970243, 2130970244, 2130970245, 2130970246, 2130970247, 2130970248, 2130970250, 2130970251, 2130970253, 2130970254, 2130970255};
	public static final int[] attrSetLowerS2 = {};
	public static final int[] attrSetLowerT2 = {};
	public static final int[] attrSetLowerU2 = {2130970311};
	public static final int[] attrSetLowerV2 = {};
	/**
	 * 16842804 at index 0 also opens attrSetUpperI0.
	 */
	public static final int[] attrSetLowerW2 = {16842804, 2130969264, 2130969265};
	public static final int[] attrSetLowerX2 = {};
	public static final int[] attrSetLowerY2 = {};
	public static final int[] attrSetLowerZ2 = {};
	public static final int[] attrSetUpperA2 = {};
	public static final int[] attrSetUpperB2 = {2130969019, 2130969443, 2130969871, 2130969934, 2130969946};
	public static final int[] attrSetUpperC2 = {2130969042, 2130970065, 2130970066, 2130970067, 2130970068};
	public static final int[] attrSetUpperD2 = {};
	public static final int[] attrSetUpperE2 = {2130969780, 2130970450, 2130970453, 2130970458, 2130970459, 2130970460};
	public static final int[] attrSetUpperF2 = {16842752, 16842970, 2130969922, 2130969925, 2130970328};
	public static final int[] attrSetUpperG2 = {16842964, 2130968725, 2130968726};
	public static final int[] attrSetUpperH2 = {android.R.attr.orientation};
	public static final int[] attrSetUpperI2 = {2130969151, 2130969377, 2130969570, 2130969574, 2130970476};
	/**
	 * id, layout and inflatedId at indices 0, 1 and 2.
	 */
	public static final int[] attrSetUpperJ2 = {android.R.attr.id, android.R.attr.layout, android.R.attr.inflatedId};
	public static final int[] attrSetUpperK2 = {};
	/**
	 * Eight consecutive values from 2130970487 to 2130970494.
	 */
	public static final int[] attrSetUpperL2 = {2130970487, 2130970488, 2130970489, 2130970490, 2130970491, 2130970492, 2130970493, 2130970494};
	/**
	 * attrSetUpperM2, attrSetUpperN2 and attrSetUpperO2 together cover every value from 2130969020
	 * to 2130969033 without overlap. That is six, six and two entries, fourteen in all, with each
	 * value in exactly one of the three.
	 */
	public static final int[] attrSetUpperM2 = {2130969020, 2130969022, 2130969023, 2130969029, 2130969030, 2130969032};
	public static final int[] attrSetUpperN2 = {2130969021, 2130969025, 2130969026, 2130969027, 2130969028, 2130969033};
	public static final int[] attrSetUpperO2 = {2130969024, 2130969031};
	public static final int[] attrSetUpperP2 = {2130969311, 2130969312, 2130969313};
	public static final int[] attrSetUpperQ2 = {2130969037};
	/**
	 * attrSetUpperS2 picks up at the next value, 2130970427, and runs without gaps to 2130970439.
	 * These two arrays therefore form one unbroken span from 2130970424 to 2130970439.
	 */
	public static final int[] attrSetUpperR2 = {2130970424, 2130970425, 2130970426};
	public static final int[] attrSetUpperS2 = {2130970427, 2130970428, 2130970429, 2130970430, 2130970431, 2130970432, 2130970433, 2130970434, 2130970435, 2130970436, 2130970437, 2130970438, 2130970439};
}
