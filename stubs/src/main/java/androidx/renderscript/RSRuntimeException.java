// Stand-in for the RenderScript support library (androidx.renderscript, shipped in SDK build-tools, not on Maven): blur done in Java on the CPU: RSRuntimeException.
package androidx.renderscript;

public class RSRuntimeException extends RuntimeException {
    public RSRuntimeException(String message) {
        super(message);
    }
}
