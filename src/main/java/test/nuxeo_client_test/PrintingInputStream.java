/*
 * Passes every read through to the wrapped stream unchanged and also echoes the bytes it returns
 * to standard output, so the stream's content can be seen as it is consumed.
 */
package test.nuxeo_client_test;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PrintingInputStream extends FilterInputStream {

    public PrintingInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b != -1) {
            System.out.write(b);
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        // Only the n bytes actually filled are echoed; end of stream (-1) and zero-length reads
        // print nothing.
        if (n > 0) {
            System.out.write(b, off, n);
        }
        return n;
    }
}
