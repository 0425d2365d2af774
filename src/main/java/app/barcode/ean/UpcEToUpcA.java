package app.barcode.ean;

/**
 * <p>UPC-E patterns and conversion of UPC-E to UPC-A.</p>
 */
public abstract class UpcEToUpcA extends UpcEanCommon {

  // Six-bit parity patterns for each check digit; the second row is the
  // complement of the first.
  public static final int[][] UPCE_CHECK_PATTERNS = {
      {56, 52, 50, 49, 44, 38, 35, 42, 41, 37},
      {7, 11, 13, 14, 19, 25, 28, 21, 22, 26}
  };

  /**
   * Six unit-width elements, one more than MIDDLE_PATTERN.
   */
  public static final int[] UPCE_MIDDLE_PATTERN = {1, 1, 1, 1, 1, 1};

  /**
   * Expects the number-system digit, six UPC-E digits and an optional check digit; with fewer than
   * seven characters getChars throws. The last UPC-E digit decides where the zeros go, e.g.
   * "0123450" becomes "01200000345".
   */
  public static String convertToUpcA(String upce) {
    char[] upceChars = new char[6];
    upce.getChars(1, 7, upceChars, 0);
    StringBuilder result = new StringBuilder(12);
    result.append(upce.charAt(0));
    char lastChar = upceChars[5];
    switch (lastChar) {
      case '0':
      case '1':
      case '2':
        result.append(upceChars, 0, 2);
        result.append(lastChar);
        result.append("0000");
        result.append(upceChars, 2, 3);
        break;
      case '3':
        result.append(upceChars, 0, 3);
        result.append("00000");
        result.append(upceChars, 3, 2);
        break;
      case '4':
        result.append(upceChars, 0, 4);
        result.append("00000");
        result.append(upceChars[4]);
        break;
      default:
        result.append(upceChars, 0, 5);
        result.append("0000");
        result.append(lastChar);
        break;
    }
    // Only append check digit in conversion if supplied
    if (upce.length() >= 8) {
      result.append(upce.charAt(7));
    }
    return result.toString();
  }
}
