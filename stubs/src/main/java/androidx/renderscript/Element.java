// Stand-in for the RenderScript support library (androidx.renderscript, shipped in SDK build-tools, not on Maven): blur done in Java on the CPU: Element.
package androidx.renderscript;

/** The kind of one cell of an allocation; the stand-in knows only 4 x 8-bit colour cells. */
public class Element {
    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
