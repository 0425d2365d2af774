/*
 * Turns a string into an Aztec barcode bit matrix and scales it onto a canvas of a requested size.
 * The Writer entry point reads charset, error-correction percent and layer count from the hint
 * map, falling back to ISO-8859-1, 33 and 0 when a hint is absent. It then calls the static
 * encode, which checks the format, encodes the string's bytes through Encoder and hands the
 * resulting code to scaleMatrix.
 */
package aztec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.aztec.encoder.AztecCode;
import encoder.Encoder;

import com.google.zxing.common.BitMatrix;

public final class AztecEncoder implements Writer {

    public static BitMatrix scaleMatrix(AztecCode code, int width, int height) {
        BitMatrix matrix = code.getMatrix();

        // A code without a matrix cannot be scaled, so this fails before any size arithmetic runs.
        if (matrix == null) {
            throw new IllegalStateException();
        }

        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();

        // The output never shrinks below the code itself, so a request smaller than the matrix
        // yields the raw module grid at scale 1.
        int outputWidth = Math.max(width, matrixWidth);
        int outputHeight = Math.max(height, matrixHeight);

        // Each module becomes a square whose side is the smaller whole-number ratio, which keeps
        // modules square. For example, a 21x21 matrix asked for 100x80 gets min(4, 3) = 3, a 63x63
        // image, left padding 18 and top padding 8.
        int multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);

        int leftPadding = (outputWidth - matrixWidth * multiple) / 2;
        int topPadding = (outputHeight - matrixHeight * multiple) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiple) {
            for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiple) {
                if (matrix.get(inputX, inputY)) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }

    public static BitMatrix encode(String contents,
                                   BarcodeFormat format,
                                   int width,
                                   int height,
                                   Charset charset,
                                   int eccPercent,
                                   int layers) {

        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }

        // getBytes replaces characters the charset cannot represent instead of reporting them.
        AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);

        return scaleMatrix(aztec, width, height);
    }

    @Override
    public BitMatrix encode(String contents,
                            BarcodeFormat format,
                            int width,
                            int height,
                            Map hints) {
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = 33;
        int layers = 0;

        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // The hint value is read through toString, so either a Charset or its name works;
                // an unknown name makes Charset.forName throw.
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // Both numeric and string hint values parse here; non-numeric text throws
                // NumberFormatException.
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encode(contents, format, width, height, charset, eccPercent, layers);
    }

}
