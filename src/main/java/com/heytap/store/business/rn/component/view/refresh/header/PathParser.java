package com.heytap.store.business.rn.component.view.refresh.header;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the refresh header's vector paths from SVG path data ("M0,0 L10,10 Z" and so on) and
 * scales them to the drawable's bounds.
 */
public final class PathParser {

    private PathParser() {
    }

    /** The path that the SVG path data describes; an empty path when the data can't be read. */
    public static Path parsePath(String pathData) {
        Path path = null;
        try {
            path = androidx.core.graphics.PathParser.createPathFromPathData(pathData);
        } catch (RuntimeException e) {
            // Malformed data leaves an empty path.
        }
        return path != null ? path : new Path();
    }

    /**
     * Scales each source path by the factors into a new list, leaving the source paths as they
     * are. The path strings, when given, are parsed again where a source path is missing.
     */
    public static List<Path> scalePaths(float scaleX, float scaleY, List<Path> sourcePaths, List<String> pathStrings) {
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);
        List<Path> scaled = new ArrayList<>(sourcePaths.size());
        for (int i = 0; i < sourcePaths.size(); i++) {
            Path source = sourcePaths.get(i);
            if (source == null && pathStrings != null && i < pathStrings.size()) {
                source = parsePath(pathStrings.get(i));
            }
            Path path = new Path();
            if (source != null) {
                source.transform(matrix, path);
            }
            scaled.add(path);
        }
        return scaled;
    }
}
