/*
 * Rotates a semi-planar YUV 4:2:0 frame (a full luma plane followed by interleaved two-byte chroma
 * pairs at quarter resolution) by 90, 180 or 270 degrees into a new array of width*height*1.5
 * bytes. Each rotation copies luma first, then moves chroma pairs as units so the byte order
 * inside a pair is kept; 90 and 270 swap the output dimensions.
 */
package com.jalrovik.tzhliving.util;

/**
 * 按角度旋转 YUV420 半平面格式的图像数据
 */
public class RotaterUtil {

    /**
     * Any other orientation, including 0, returns src itself without copying.
     */
    public static byte[] rotateYuv(byte[] src, int inputWidth, int inputHeight, int orientation) {

        switch (orientation) {
            case 90:
                return rotateYuv90(src, inputWidth, inputHeight);
            case 180:
                return rotateYuv180(src, inputWidth, inputHeight);
            case 270:
                return rotateYuv270(src, inputWidth, inputHeight);
            default:
                return src;
        }
    }

    /**
     * 旋转180度
     */
    public static byte[] rotateYuv180(byte[] src, int inputWidth, int inputHeight){
        int yLen = inputWidth * inputHeight;
        // 兼容压缩成420的格式
        byte[] dest = new byte[(int) (1.5 * inputWidth * inputHeight)];
        int index = 0;

        // Reverses luma; with width 4 and height 2, yLen is 8, dest has 12 bytes and dest[0] =
        // src[7].
        for (int i = yLen - 1; i >= 0; i--) {
            dest[index++] = src[i];
        }
        // Walks chroma pairs from the end, copying each pair low byte first: i=11 puts src[10],
        // src[11] into dest[8], dest[9].
        for (int i = dest.length - 1; i >= yLen; i -= 2) {
            dest[index++] = src[i - 1];
            dest[index++] = src[i];
        }

        return dest;
    }


    /**
     * 顺时针旋转270度
     */
    public static byte[] rotateYuv270(byte[] src, int inputWidth, int inputHeight) {
        int yLen = inputWidth * inputHeight;

        // 兼容压缩成420的格式
        byte[] dest = new byte[(int) (1.5 * inputWidth * inputHeight)];
        int index = 0;
        // Reads columns right to left, each top to bottom, so the output width is inputHeight.
        for (int i = inputWidth - 1; i >= 0; i--) {
            for (int j = 0, temp = 0; j < inputHeight; j++, temp += inputWidth) {
                dest[index++] = src[i + temp];
            }
        }

        // Chroma has inputHeight/2 rows; each pair sits in columns i-1 and i.
        for (int i = inputWidth - 1; i > 0; i -= 2) {
            for (int j = 0, temp = yLen; j < inputHeight / 2; j++, temp += inputWidth) {
                dest[index++] = src[i - 1 + temp];
                dest[index++] = src[i + temp];
            }
        }
        return dest;
    }

    /**
     * 旋转90度
     */
    public static byte[] rotateYuv90(byte[] src, int inputWidth, int inputHeight) {
        int yLen = inputWidth * inputHeight;

        //兼容压缩成420的格式
        byte[] dest = new byte[(int) (1.5 * inputWidth * inputHeight)];

        int index = 0;

        for (int i = 0; i < inputWidth; i++) {
            for (int j = inputHeight - 1; j >= 0; j--) {
                dest[index++] = src[j * inputWidth + i];
            }
        }
        // Chroma is filled backwards from the last byte, writing src[u] before src[u-1] so each
        // pair keeps its order.
        index = dest.length - 1;
        for (int i = inputWidth - 1; i > 0; i -= 2) {
            for (int j = 0; j < inputHeight / 2; j++) {
                int u = yLen + j * inputWidth + i;
                dest[index--] = src[u];
                dest[index--] = src[u - 1];
            }
        }
        return dest;
    }
}
