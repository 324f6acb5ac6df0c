// Stand-in for Luban image compression (top.zibin:Luban, JCenter/JitPack only; not served): CompressionPredicate.
package top.zibin.luban;

/** Decides whether the image at path is compressed (true) or handed back unchanged (false). */
public interface CompressionPredicate {
    boolean apply(String path);
}
