/*
 * Holds resource identifier tables: two index constants and many int arrays, all assigned exactly
 * once in a single static block when the class loads. Each array holds android.R.attr constants,
 * literal integer IDs, or a mix of both. Several arrays share entries, and two of them hold
 * identical contents. The class has no methods or instance state, so callers read the fields
 * directly.
 */
package app.res.ids;

public abstract class AttrIds {

    /**
     * Blank static finals must each be assigned exactly once in the static block, or the class
     * fails to compile. The two indices are fixed at 0 and 1.
     */
    public static final int PROTECTED_INDEX;
    public static final int TRANSIENT_INDEX;
    /**
     * Each array field is final only as a reference, so its elements can still be written after
     * class loading.
     */
    public static final int[] androidNameAttrs;
    public static final int[] breakAttrs;
    public static final int[] caseAttrs;
    public static final int[] catchAttrs;
    public static final int[] classAttrs;
    public static final int[] constAttrs;
    public static final int[] continueAttrs;
    public static final int[] defaultAttrs;
    public static final int[] elseAttrs;
    public static final int[] emptyAttrs;
    public static final int[] extendsAttrs;
    public static final int[] finalAttrs;
    public static final int[] finallyAttrs;
    public static final int[] gotoAttrs;
    public static final int[] groupAAttrs;
    public static final int[] groupBAttrs;
    public static final int[] groupCAttrs;
    public static final int[] groupDAttrs;
    public static final int[] groupEAttrs;
    public static final int[] groupFAttrs;
    public static final int[] implementsAttrs;
    public static final int[] importAttrs;
    public static final int[] instanceofAttrs;
    public static final int[] interfaceAttrs;
    public static final int[] mainAttrs;
    public static final int[] nativeAttrs;
    public static final int[] packageAttrs;
    public static final int[] abstractAttrs;
    public static final int[] privateAttrs;
    public static final int[] publicAttrs;
    public static final int[] returnAttrs;
    public static final int[] staticAttrs;
    public static final int[] strictfpAttrs;
    public static final int[] styleableAttrs;
    public static final int[] superAttrs;
    public static final int[] switchAttrs;
    public static final int[] synchronizedAttrs;
    public static final int[] throwAttrs;
    public static final int[] throwsAttrs;
    public static final int[] thisAttrs;
    public static final int[] tryAttrs;
    public static final int[] volatileAttrs;
    public static final int[] whileAttrs;

    static {
        PROTECTED_INDEX = 0;
        TRANSIENT_INDEX = 1;
        // Twenty-nine literal IDs in ascending order. Five of the six tryAttrs values also appear
        // here, as does the run 2130969045 through 2130969050 that groupCAttrs repeats. The value
        // 2130969199 is shared with throwsAttrs, and 2130969972 is shared with implementsAttrs and
        // groupCAttrs.
        styleableAttrs = new int[]{
                2130968716, 2130968723, 2130968724, 2130969045, 2130969046,
                2130969047, 2130969048, 2130969049, 2130969050, 2130969142,
                2130969198, 2130969199, 2130969248, 2130969376, 2130969385,
                2130969429, 2130969430, 2130969434, 2130969478, 2130969534,
                2130969680, 2130969875, 2130969972, 2130969983, 2130969984,
                2130970214, 2130970218, 2130970363, 2130970377
        };
        // A single entry, layout_gravity, which is also the first entry of defaultAttrs.
        mainAttrs = new int[]{android.R.attr.layout_gravity};
        // Holds only the minWidth framework constant.
        androidNameAttrs = new int[]{android.R.attr.minWidth};
        // Zero-length array: a loop over it runs no iterations, and reading index 0 throws
        // ArrayIndexOutOfBoundsException.
        emptyAttrs = new int[0];
        // Six literal IDs in ascending order. Every value except 2130968944 also appears in
        // styleableAttrs.
        tryAttrs = new int[]{
                2130968716, 2130968723, 2130968944, 2130969376, 2130970218,
                2130970377
        };
        caseAttrs = new int[]{2130969277, 2130969488};
        // Eight literal IDs in ascending order.
        elseAttrs = new int[]{16842994, 2130968799, 2130968802, 2130969668, 2130969669, 2130969870, 2130970151, 2130970160};
        // Holds the same six constants in the same order as instanceofAttrs. The two are separate
        // array objects, so a write into one does not show in the other.
        gotoAttrs = new int[]{android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
        // The id constant also appears in finallyAttrs and groupFAttrs. The drawable constant also
        // appears in breakAttrs and synchronizedAttrs.
        thisAttrs = new int[]{android.R.attr.id, android.R.attr.drawable};
        breakAttrs = new int[]{android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId, android.R.attr.reversible};
        catchAttrs = new int[]{16843033, 2130970180, 2130970360, 2130970361};
        // The first value, 16843074, also appears in groupAAttrs.
        classAttrs = new int[]{16843074, 2130970353, 2130970354, 2130970355};
        constAttrs = new int[]{android.R.attr.textAppearance, android.R.attr.drawableTop, android.R.attr.drawableBottom, android.R.attr.drawableLeft, android.R.attr.drawableRight, android.R.attr.drawableStart, android.R.attr.drawableEnd};
        // Twenty-two literal IDs in ascending order. It shares 2130969353, 2130969362, 2130970260
        // and 2130970316 with groupBAttrs, and 16842804 with volatileAttrs.
        finalAttrs = new int[]{
                16842804, 2130968709, 2130968710, 2130968711, 2130968712,
                2130968713, 2130969215, 2130969217, 2130969219, 2130969221,
                2130969225, 2130969226, 2130969228, 2130969230, 2130969254,
                2130969315, 2130969353, 2130969362, 2130969563, 2130969660,
                2130970260, 2130970316
        };
        // The largest table, with 127 literal IDs in ascending order. The blank line inside the
        // initializer is only formatting. The value 16842926 also appears in privateAttrs, and
        // 2130969429 appears in styleableAttrs.
        superAttrs = new int[]{
                16842839, 16842926, 2130968582, 2130968583, 2130968584,
                2130968585, 2130968586, 2130968587, 2130968588, 2130968589,
                2130968590, 2130968591, 2130968592, 2130968593, 2130968594,
                2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
                2130968601, 2130968602, 2130968603, 2130968604, 2130968605,
                2130968606, 2130968607, 2130968608, 2130968609, 2130968610,
                2130968611, 2130968612, 2130968613, 2130968614, 2130968619,
                2130968670, 2130968671, 2130968672, 2130968673, 2130968707,
                2130968767, 2130968791, 2130968792, 2130968793, 2130968794,
                2130968795, 2130968804, 2130968805, 2130968890, 2130968901,
                2130968957, 2130968958, 2130968959, 2130968962, 2130968963,

                2130968964, 2130968965, 2130968990, 2130968992, 2130969014,
                2130969060, 2130969166, 2130969181, 2130969182, 2130969204,
                2130969209, 2130969236, 2130969237, 2130969242, 2130969243,
                2130969244, 2130969429, 2130969448, 2130969664, 2130969665,
                2130969666, 2130969667, 2130969670, 2130969671, 2130969672,
                2130969673, 2130969674, 2130969675, 2130969676, 2130969677,
                2130969678, 2130969931, 2130969932, 2130969933, 2130969971,
                2130969973, 2130970046, 2130970049, 2130970050, 2130970051,
                2130970108, 2130970112, 2130970113, 2130970114, 2130970171,
                2130970172, 2130970225, 2130970283, 2130970285, 2130970286,
                2130970287, 2130970289, 2130970290, 2130970291, 2130970292,
                2130970304, 2130970305, 2130970381, 2130970382, 2130970384,
                2130970385, 2130970461, 2130970477, 2130970478, 2130970479,
                2130970480, 2130970481, 2130970482, 2130970483, 2130970484,
                2130970485, 2130970486
        };
        // A single literal ID, as in continueAttrs.
        throwAttrs = new int[]{2130968676};
        whileAttrs = new int[]{16843173, 16843551, 16844359, 2130968677, 2130969558};
        importAttrs = new int[]{16843015, 2130968796, 2130968806, 2130968807};
        nativeAttrs = new int[]{
                2130968690, 2130968691, 2130968744, 2130968956, 2130969222,
                2130969369, 2130970170, 2130970329
        };
        // Seven consecutive values, 2130969354 through 2130969360.
        publicAttrs = new int[]{
                2130969354, 2130969355, 2130969356, 2130969357, 2130969358,
                2130969359, 2130969360
        };
        // Ten literal IDs in ascending order. The value 2130969362 also appears in finalAttrs.
        returnAttrs = new int[]{
                16844082, 16844083, 16844095, 16844143, 16844144,
                2130969352, 2130969361, 2130969362, 2130969363, 2130970422
        };
        // Twelve framework constants, listed in the order shown.
        staticAttrs = new int[]{
                android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY,
                android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY,
                android.R.attr.endX, android.R.attr.endY
        };
        switchAttrs = new int[]{android.R.attr.color, android.R.attr.offset};
        // Nine literal IDs in ascending order. The first value, 16842927, is also the first entry
        // of groupCAttrs.
        throwsAttrs = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969199, 2130969207, 2130969781, 2130970143};
        // Four layout constants, led by the same layout_gravity that makes up mainAttrs.
        defaultAttrs = new int[]{android.R.attr.layout_gravity, android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.layout_weight};
        extendsAttrs = new int[]{android.R.attr.dropDownHorizontalOffset, android.R.attr.dropDownVerticalOffset};
        finallyAttrs = new int[]{android.R.attr.enabled, android.R.attr.id, android.R.attr.visible, android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.checkableBehavior};
        // Twenty-three literal IDs in ascending order.
        packageAttrs = new int[]{
                16842754, 16842766, 16842960, 16843014, 16843156,
                16843230, 16843231, 16843233, 16843234, 16843235,
                16843236, 16843237, 16843375, 2130968595, 2130968615,
                2130968617, 2130968678, 2130969044, 2130969440, 2130969441,
                2130969882, 2130970137, 2130970387
        };
        // The value 16842926 is also the second entry of superAttrs.
        privateAttrs = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969979, 2130970208};
        // The value 16843126 is shared with implementsAttrs.
        abstractAttrs = new int[]{16843126, 16843465, 2130969918};
        continueAttrs = new int[]{2130970190};
        strictfpAttrs = new int[]{2130969920, 2130969927};
        // Twenty-nine literal IDs in ascending order. It shares 16842804 with finalAttrs, 16842970
        // with groupDAttrs and 2130968725 with groupEAttrs.
        volatileAttrs = new int[]{
                16842804, 16842970, 16843039, 16843087, 16843088,
                16843296, 16843364, 2130968683, 2130968684, 2130968708,
                2130968715, 2130968725, 2130968937, 2130969034, 2130969158,
                2130969371, 2130969375, 2130969384, 2130969442, 2130969569,
                2130970042, 2130970043, 2130970105, 2130970106, 2130970107,
                2130970213, 2130970222, 2130970451, 2130970468
        };
        interfaceAttrs = new int[]{2130970053, 2130970168};
        implementsAttrs = new int[]{16842930, 16843126, 16843131, 16843362, 2130969972};
        // Duplicates gotoAttrs entry for entry in a separate array object.
        instanceofAttrs = new int[]{android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
        synchronizedAttrs = new int[]{android.R.attr.drawable};
        // Fourteen literal IDs in ascending order.
        groupAAttrs = new int[]{
                16843044, 16843045, 16843074, 2130970150, 2130970173,
                2130970223, 2130970224, 2130970226, 2130970345, 2130970346,
                2130970347, 2130970394, 2130970406, 2130970407
        };
        // Sixteen literal IDs in ascending order.
        groupBAttrs = new int[]{
                16842901, 16842902, 16842903, 16842904, 16842906,
                16842907, 16843105, 16843106, 16843107, 16843108,
                16843692, 16844165, 2130969353, 2130969362, 2130970260,
                2130970316
        };
        // Thirty literal IDs in ascending order.
        groupCAttrs = new int[]{
                16842927, 16843072, 2130968797, 2130968945, 2130968946,
                2130969045, 2130969046, 2130969047, 2130969048, 2130969049,
                2130969050, 2130969680, 2130969682, 2130969742, 2130969783,
                2130969872, 2130969873, 2130969972, 2130970214, 2130970216,
                2130970217, 2130970363, 2130970367, 2130970368, 2130970369,
                2130970370, 2130970371, 2130970372, 2130970374, 2130970375
        };
        groupDAttrs = new int[]{16842752, 16842970, 2130969922, 2130969925, 2130970328};
        groupEAttrs = new int[]{16842964, 2130968725, 2130968726};
        // Three framework constants, the first of which, id, is also used by thisAttrs and
        // finallyAttrs.
        groupFAttrs = new int[]{android.R.attr.id, android.R.attr.layout, android.R.attr.inflatedId};
    }
}
