/*
 * Declares a digit count of nine for subclasses of this reader.
 */
package app.barcode.ean;

public abstract class Ean13ReaderBase extends DigitPatternReader {

  @Override
  public int getDigitCount() {
    return 9;
  }
}
