// Stand-in for the RenderScript support library (androidx.renderscript, shipped in SDK build-tools, not on Maven): blur done in Java on the CPU: RSIllegalArgumentException.
package androidx.renderscript;

public class RSIllegalArgumentException extends RuntimeException {
    public RSIllegalArgumentException(String message) {
        super(message);
    }
}
