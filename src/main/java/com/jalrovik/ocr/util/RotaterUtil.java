/*
 * Rotates NV21 frames clockwise into a new width*height*3/2 array: a width×height Y plane, then
 * height/2 rows of width bytes holding interleaved V,U pairs. Each variant rewrites Y sample by
 * sample and moves chroma as whole V,U pairs; after 90 or 270 the frame is height wide and width
 * tall.
 */
package com.jalrovik.ocr.util;

public class RotaterUtil {

  /**
   * Any other angle, 0 and 360 included, returns the input array itself, not a copy.
   */
  public static byte[] rotateNv21(byte[] bytes, int width, int height, int rotateDegree) {
    switch (rotateDegree) {
      case 90:
        return rotateNv21By90(bytes, width, height);
      case 180:
        return rotateNv21By180(bytes, width, height);
      case 270:
        return rotateNv21By270(bytes, width, height);
    }
    return bytes;
  }

  /**
   * 旋转180度
   */

  public static byte[] rotateNv21By180(byte[] buffer, int width, int height) {
    int newIndex = 0;
    // Y is simply reversed; for a 4×2 frame, source index 7 lands at 0 and 0 at 7.
    int oldIndex = width * height - 1;
    int frameSize = width * height;
    int nv21Size = frameSize * 3 / 2;
    byte[] newBuf = new byte[nv21Size];

    while (oldIndex >= 0) {
      newBuf[newIndex] = buffer[oldIndex];
      newIndex++;
      oldIndex--;
    }

    // Pairs are read from the last one backward, V at oldIndex-1 before U, so each pair keeps its
    // order: for 4×2, bytes 10,11 go to 8,9 and bytes 8,9 go to 10,11.
    oldIndex = nv21Size - 1;
    while (oldIndex >= frameSize) {
      newBuf[newIndex] = buffer[oldIndex - 1];
      newIndex++;
      newBuf[newIndex] = buffer[oldIndex];
      newIndex++;

      oldIndex -= 2;
    }
    return newBuf;
  }

  /**
   * 旋转270度
   */

  public static byte[] rotateNv21By270(byte[] buffer, int width, int height) {
    int newIndex = 0;
    int frameSize = width * height;
    int nv21Size = frameSize * 3 / 2;
    byte[] newBuf = new byte[nv21Size];

    // Output row k is source column width-1-k read top to bottom.
    int oldIndex = width - 1;
    while (oldIndex >= 0) {
      int temOldIndex = 0;
      for (int i = 0; i < height; i++) {
        newBuf[newIndex] = buffer[temOldIndex + oldIndex];
        newIndex++;
        temOldIndex += width;
      }
      oldIndex--;
    }

    int temOldIndex;
    oldIndex = width - 1;
    // The loop stops before oldIndex 0 so oldIndex-1 never goes negative.
    while (oldIndex > 0) {
      temOldIndex = frameSize;
      for (int i = 0; i < height / 2; i++) {
        newBuf[newIndex] = buffer[temOldIndex + oldIndex - 1];
        newIndex++;
        newBuf[newIndex] = buffer[temOldIndex + oldIndex];
        newIndex++;

        temOldIndex += width;
      }
      oldIndex -= 2;
    }
    return newBuf;
  }

  /**
   * 旋转90度
   */

  public static byte[] rotateNv21By90(byte[] buffer, int width, int height) {
    int newIndex = 0;
    int frameSize = width * height;
    int nv21Size = frameSize * 3 / 2;
    byte[] newBuf = new byte[nv21Size];
    int w = width;
    int h = height;

    int temOldIndex = 0;
    // Output row i is source column i read bottom to top.
    for (int i = 0; i < w; i++) {
      for (int j = h - 1; j >= 0; j--) {
        newBuf[newIndex] = buffer[temOldIndex + j * width];
        newIndex++;
      }
      temOldIndex += 1;
    }
    // the UV plane is written backwards from the end of the buffer
    int oldIndex = nv21Size - 1;
    temOldIndex = width - 1;

    // Chroma fills from the buffer end backwards, U then V, so each pair lands in V,U order.
    for (int i = temOldIndex; i > 0; i = i - 2) {
      for (int j = 0; j < h / 2; j++) {
        newBuf[oldIndex] = buffer[frameSize + j * width + i];
        oldIndex--;
        newBuf[oldIndex] = buffer[frameSize + j * width + i - 1];
        oldIndex--;
      }
    }
    return newBuf;
  }
}
