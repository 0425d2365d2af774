package assetpack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

// Reads a sequence of files one after another as a single input stream.
public final class FileChainInputStream extends InputStream {

    /**
     * Each element is cast to File when opened, so any other element type fails with
     * ClassCastException.
     */
    public final Enumeration files;
    public InputStream currentStream;

    public FileChainInputStream(Enumeration files) throws IOException {
        this.files = files;
        // Opens the first file at once, so a missing first file fails the constructor rather than
        // the first read.
        openNext();
    }

    @Override
    public final void close() throws IOException {
        super.close();
        if (currentStream != null) {
            currentStream.close();
            currentStream = null;
        }
    }

    /**
     * Closes the current file before advancing; once the enumeration runs out the stream stays
     * null and every read returns -1.
     */
    public final void openNext() throws IOException {
        if (currentStream != null) {
            currentStream.close();
        }
        if (files.hasMoreElements()) {
            currentStream = new FileInputStream((File) files.nextElement());
        } else {
            currentStream = null;
        }
    }

    // Reads from this input stream and returns a byte.
    @Override
    public final int read() throws IOException {
        // An empty file yields -1 straight away, so the loop moves on to the next file instead of
        // ending the chain early.
        while (currentStream != null) {
            int result = currentStream.read();
            if (result != -1) return result;
            openNext();
        }
        return -1;
    }

    // Reads a number of bytes from this input stream and stores them into buffer.
    @Override
    public final int read(byte[] buffer, int off, int len) throws IOException {
        if (currentStream == null) return -1;
        if (buffer == null) throw new NullPointerException();
        else if (off < 0 || len < 0 || len > buffer.length - off) throw new IndexOutOfBoundsException();
        else if (len == 0) return 0;

        // Returns as soon as one file gives bytes, so a single call never spans two files.
        do {
            int bytesRead = currentStream.read(buffer, off, len);
            if (bytesRead > 0) return bytesRead;
            openNext();
        } while (currentStream != null);
        return -1;
    }
}
