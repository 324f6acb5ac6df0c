// Stand-in for the RenderScript support library (androidx.renderscript, shipped in SDK build-tools, not on Maven): blur done in Java on the CPU: ScriptIntrinsicBlur.
package androidx.renderscript;

/** Gaussian blur of an allocation, radius in (0, 25] pixels. */
public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    /**
     * This stub ignores rs and e and accepts any element, whereas the library's create throws
     * RSIllegalArgumentException for elements other than 8-bit ones.
     */
    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new RSIllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /** Blurs the input into out (same size): one horizontal and one vertical pass of a Gaussian kernel. */
    public void forEach(Allocation out) {
        int w = input.getType().getX();
        int h = input.getType().getY();
        if (out.getType().getX() != w || out.getType().getY() != h) {
            throw new RSIllegalArgumentException("Input and output sizes differ");
        }
        float[] kernel = kernel(radius);
        int[] tmp = new int[w * h];
        pass(input.pixels, tmp, w, h, kernel, true);
        pass(tmp, out.pixels, w, h, kernel, false);
    }

    private static float[] kernel(float radius) {
        int r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] k = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            k[i + r] = (float) Math.exp(-(i * i) / (2f * sigma * sigma));
            sum += k[i + r];
        }
        for (int i = 0; i < k.length; i++) {
            k[i] /= sum;
        }
        return k;
    }

    private static void pass(int[] src, int[] dst, int w, int h, float[] k, boolean horizontal) {
        int r = k.length / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float a = 0, red = 0, g = 0, b = 0;
                for (int i = -r; i <= r; i++) {
                    int sx = horizontal ? Math.min(Math.max(x + i, 0), w - 1) : x;
                    int sy = horizontal ? y : Math.min(Math.max(y + i, 0), h - 1);
                    int c = src[sy * w + sx];
                    float f = k[i + r];
                    a += f * (c >>> 24);
                    red += f * ((c >> 16) & 0xff);
                    g += f * ((c >> 8) & 0xff);
                    b += f * (c & 0xff);
                }
                dst[y * w + x] = (Math.round(a) << 24) | (Math.round(red) << 16) | (Math.round(g) << 8) | Math.round(b);
            }
        }
    }

    public void destroy() {
        // The library's destroy frees the script's native resources; this stub only drops its
        // reference to the input allocation.
        input = null;
    }
}
