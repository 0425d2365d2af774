package app.barcode.ean;

import com.google.zxing.FormatException;

/**
 * <p>Abstract class covering methods common to UPC and EAN families.</p>
 */
public abstract class UpcEanCommon extends OneDimensionalReader {

  /**
   * Twenty entries: indexes 0-9 hold the L widths for digits 0-9, and indexes 10-19 hold the same
   * widths reversed for digits 0-9. The static block below fills them.
   */
  public static final int[][] L_AND_G_PATTERNS = new int[20][];

  /**
   * Start/end guard pattern.
   */
  public static final int[] START_END_PATTERN = {1, 1, 1};

  /**
   * Pattern marking the middle of a UPC/EAN pattern, separating the two halves.
   */
  public static final int[] MIDDLE_PATTERN = {1, 1, 1, 1, 1};

  /**
   * end guard pattern.
   */
  public static final int[] GUARD_PATTERN_6 = {1, 1, 1, 1, 1, 1};

  /**
   * "Odd", or "L" patterns used to encode UPC/EAN digits.
   */
  public static final int[][] L_PATTERNS = {
      {3, 2, 1, 1}, // 0
      {2, 2, 2, 1}, // 1
      {2, 1, 2, 2}, // 2
      {1, 4, 1, 1}, // 3
      {1, 1, 3, 2}, // 4
      {1, 2, 3, 1}, // 5
      {1, 1, 1, 4}, // 6
      {1, 3, 1, 2}, // 7
      {1, 2, 1, 3}, // 8
      {3, 1, 1, 2} // 9
  };

  // The L patterns followed by the same patterns in reverse order.
  static {
    // The first ten slots share the L_PATTERNS row arrays themselves, so the arrays are not
    // copied.
    System.arraycopy(L_PATTERNS, 0, L_AND_G_PATTERNS, 0, 10);
    for (int i = 10; i < 20; i++) {
      // Slot i holds digit i - 10 reversed. For example, slot 13 turns digit 3's {1, 4, 1, 1} into
      // {1, 1, 4, 1}.
      int[] widths = L_PATTERNS[i - 10];
      int[] reversedWidths = new int[widths.length];
      for (int j = 0; j < widths.length; j++) {
        reversedWidths[j] = widths[widths.length - j - 1];
      }
      L_AND_G_PATTERNS[i] = reversedWidths;
    }
  }

  /**
   * Checks whether the last character is the correct check digit for the digits before it.
   *
   * @param s the digits including the check digit
   * @return false for an empty sequence or a wrong check digit
   */
  public static boolean checkChecksum(CharSequence s) throws FormatException {
    int length = s.length();
    if (length == 0) {
      return false;
    }
    // A non-digit last character gives -1, which no checksum equals, so the result is false rather
    // than an exception.
    int check = Character.digit(s.charAt(length - 1), 10);
    return computeChecksum(s.subSequence(0, length - 1)) == check;
  }

  // Computes the check digit for the given digits
  public static int computeChecksum(CharSequence s) throws FormatException {
    int length = s.length();
    int sum = 0;
    // Digits in odd places counted from the right weigh 3 and the rest weigh 1. For "03600029145":
    // 3*(5+1+2+0+6+0)=42, plus 4+9+0+0+3=16, makes 58, and (1000-58)%10 gives 2.
    for (int i = length - 1; i >= 0; i -= 2) {
      int digit = (int) s.charAt(i) - (int) '0';
      if (digit < 0 || digit > 9) {
        // Any character outside '0'-'9' aborts with FormatException. An empty sequence passes both
        // loops and yields 0.
        throw FormatException.getFormatInstance();
      }
      sum += digit;
    }
    sum *= 3;
    for (int i = length - 2; i >= 0; i -= 2) {
      int digit = (int) s.charAt(i) - (int) '0';
      if (digit < 0 || digit > 9) {
        throw FormatException.getFormatInstance();
      }
      sum += digit;
    }
    return (1000 - sum) % 10;
  }
}
