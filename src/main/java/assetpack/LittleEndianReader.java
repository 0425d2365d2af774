/*
 * Reads little-endian unsigned 16- and 32-bit values from a byte array; bytes {0x34, 0x12} at
 * offset give 0x1234.
 */
package assetpack;

public abstract class LittleEndianReader {
    public static int readUnsignedShort(byte[] bytes, int offset) {
        return ((bytes[offset + 1] & 255) << 8) | (bytes[offset] & 255);
    }

    public static long readUnsignedInt(byte[] bytes, int offset) {
        return ((readUnsignedShort(bytes, offset + 2) << 16) | readUnsignedShort(bytes, offset)) & 0xffffffffL;
    }
}
