/*
 * Builds android Path outlines whose corners are rounded with cubic curves. The builder collects
 * corner points in order, each with its own trim distances. build walks those points: a rounded
 * corner becomes a line that stops short of the corner, then a cubic curve to a point past it on
 * the next edge. The static helpers find those shortened points from the direction between two
 * points. close() repeats the first point, so the last corner can wrap back to the start.
 */
package com.heytap.store.business.component.widget.pk;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SimplePath {

    public static Buildle builder(){
        return new Buildle();
    }
    /**
     * Direction from the first point to the second, in degrees, whose cosine and sine equal the
     * unit vector along the line; (0,0) to (3,4) gives about 53.13, and (0,0) to (-3,4) about
     * 126.87. Results lie in [0,360), except that a vertical line gives 90 or -90; coincident
     * points fall into the -90 branch.
     */
    private static double angleOf(float px1, float py1, float px2, float py2) {

        // Non-hypotenuse sides
        float opposite = py2 - py1;
        float adjacent = px2 - px1;
        double radian;
        if(Float.compare(adjacent,0F) != 0) { // Not 90 or -90
            radian = Math.atan(Math.abs(opposite / adjacent));

            // Quadrant corrections
            if(Float.compare(adjacent,0F) == 1) {
                // Only a strictly negative opposite is corrected to the fourth quadrant; a
                // rightward horizontal line stays at 0.
                if(Float.compare(opposite,0F) != 1 && Float.compare(opposite,0F) != 0) {
                    radian = 2 * Math.PI - radian;
                }
            } else {
                if(Float.compare(opposite,0F) != 1 && Float.compare(opposite,0F) != 0) {
                    radian = Math.PI + radian;
                } else {
                    // A zero opposite on the left lands here, so a leftward horizontal line gives
                    // 180.
                    radian = Math.PI - radian;
                }
            }

        } else { // Adjacent is zero, so it is either 90 or -90 degrees
            if(Float.compare(opposite,0F) == 1) {
                radian =  Math.PI / 2;
            } else {
                radian = -Math.PI / 2;
            }
        }

        return Math.toDegrees(radian);
    }

    /**
     * Calculates the vertical offset given an angle in degrees and line length.
     * @param degrees The angle in degrees
     * @param length  The length of the line
     * @return        The vertical offset
     */
    private static double verticalOffset(double degrees, double length) {
        return length * Math.sin(Math.toRadians(degrees));
    }


    /**
     * Point lying distance back from (x2,y2) toward (x1,y1); distance 2 on (0,0)-(10,0) gives
     * (8,0). Nothing clamps the distance, so a value longer than the segment goes past the first
     * point.
     */
    public static float[] retreatPoint(float distance,float x1, float y1, float x2, float y2){
        double angle = angleOf(x1, y1, x2, y2);
        return new float[]{(float) (x2 - horizontalOffset(angle, distance)),(float) (y2 - verticalOffset(angle, distance))};
    }

    /**
     * Point lying distance forward from (x1,y1) toward (x2,y2); distance 2 on (0,0)-(10,0) gives
     * (2,0).
     */
    public static float[] advancePoint(float distance,float x1, float y1, float x2, float y2){
        double angle = angleOf(x1, y1, x2, y2);
        return new float[]{(float) (x1 + horizontalOffset(angle, distance)),(float) (y1 + verticalOffset(angle, distance))};
    }

    /**
     * Calculates the horizontal offset given an angle in degrees and line length.
     * @param degrees The angle in degrees
     * @param length  The length of the line
     * @return        The horizontal offset
     */
    private static double horizontalOffset(double degrees, double length) {
        return length * Math.cos(Math.toRadians(degrees));
    }

    /**
     * Draws a line up to the corner at (px2, py2) and rounds it with a cubic curve towards (px3, py3).
     */
    public static void addCurvedCorner(Path path,float rOffset, float lOffset, float px1, float py1, float px2, float py2,float px3, float py3){
        float[] retreatLine = SimplePath.retreatPoint(rOffset,px1,py1,px2,py2);
        path.lineTo(retreatLine[0],retreatLine[1]);
        float[] advanceLine = SimplePath.advancePoint(lOffset,px2,py2,px3,py3);
        // The first control point equals the current point and the second is the corner itself, so
        // the curve bends toward the corner and ends lOffset along the outgoing edge.
        path.cubicTo(retreatLine[0],retreatLine[1],px2,py2,advanceLine[0],advanceLine[1]);
    }
    public static class Buildle {
        /**
         * Corners in drawing order; index 0 is the start, and close() appends index 0 again as the
         * last entry.
         */
        private List<Point2> points = new ArrayList<>();
        /**
         * Optional path to append to; when null, build creates a fresh Path.
         */
        private Path path;

        private boolean isRounded(Point2 point2) {
            // A corner is rounded only when both distances are above zero; zero or negative on
            // either side gives a sharp corner.
            return point2.controlY > 0 && point2.controlX > 0;
        }

        /**
         * Example: (0,0,100,50) with round 10 moves to (10,0), lines to (90,0), curves to
         * (100,10), and so on; the closing corner lines to (0,10) and curves back to (10,0).
         */
        public Buildle addRoundedRect(float left, float top, float right, float bottom, float round) {
            insertStartPoint(left, top, round, round);
            addPoint(right, top, round, round);
            addPoint(right, bottom, round, round);
            addPoint(left, bottom, round, round);
            close();
            return this;
        }

        public Buildle addRoundedRectF(RectF square, float round) {
            return addRoundedRect(square.left,square.top,square.right,square.bottom,round);
        }

        public Buildle addRoundedRect(Rect square, float round) {
            return addRoundedRect(square.left,square.top,square.right,square.bottom,round);
        }

        public Path build() {
            // When setPath supplied a Path, the segments are appended to it and that same object
            // is returned.
            Path path = this.path;
            if(null == path) {
                path = new Path();
            }
            for (int i = 0,size = points.size(); i < size; i++) {
                Point2 point = points.get(i);
                float curX = point.x,curY = point.y;
                if(i == 0) {
                    if(point.isStart) {
                        if(isRounded(point)) {
                            // A rounded start needs a following point; with only one point, get(i
                            // + 1) throws IndexOutOfBoundsException.
                            Point2 point2 = points.get(i + 1);
                            // Starts controlX along the first edge away from the corner; the
                            // closing curve ends controlY along that edge, so the two meet only
                            // when both distances are equal.
                            float[] floats = SimplePath.retreatPoint(point.controlX, point2.x, point2.y, point.x, point.y);
                            path.moveTo(floats[0], floats[1]);
                        } else {
                            path.moveTo(curX, curY);
                        }
                    } else {
                        // A first point not marked as a start continues from the Path's current
                        // point instead of moving.
                        path.lineTo(curX, curY);
                    }
                } else if(i == size - 1) {
                    Point2 point2 = points.get(0);
                    // The last point is rounded only when it repeats the first point and the first
                    // is rounded; the first point's distances are used, and a last point that is
                    // not a repeat is always a straight line.
                    if(point.x == point2.x && point.y == point2.y && isRounded(point2)) {
                        Point2 point3 = points.get(i - 1);
                        // Wraps using the second point as the outgoing neighbour, so the closing
                        // curve blends into the first edge.
                        Point2 point4 = points.get(1);
                        SimplePath.addCurvedCorner(path, point2.controlX, point2.controlY, point3.x, point3.y, point2.x, point2.y, point4.x, point4.y);
                    } else {
                        path.lineTo(point.x, point.y);
                    }
                } else {
                    // An interior point trims its incoming edge by controlX and its outgoing edge
                    // by controlY.
                    if(isRounded(point)) {
                        Point2 point2 = points.get(i - 1);
                        Point2 point3 = points.get(i + 1);
                        SimplePath.addCurvedCorner(path, point.controlX, point.controlY, point2.x, point2.y, point.x, point.y, point3.x, point3.y);
                    } else {
                        path.lineTo(curX, curY);
                    }
                }
            }
            return path;
        }

        public Buildle close() {
            // On an empty list close does nothing; otherwise it appends the same Point2 instance,
            // not a copy.
            if(points.size() >= 1) {
                points.add(points.get(0));
            }
            return this;
        }

        public Buildle lineTo(float x, float y) {
            return addPoint(x, y, 0, 0);
        }


        public Buildle addPoint(float x, float y, float controlX, float controlY) {
            points.add(new Point2(x, y, controlX, controlY));
            return this;
        }

        public Buildle moveTo(float x, float y) {
            return insertStartPoint(x, y, 0, 0);
        }

        /**
         * Inserts at the front, so it becomes the first corner even after addPoint calls; a second
         * call pushes the earlier start to index 1, where its isStart flag is no longer checked.
         */
        public Buildle insertStartPoint(float x, float y, float controlX, float controlY) {
            Point2 point2 = new Point2(x, y, controlX, controlY);
            point2.isStart = true;
            points.add(0, point2);
            return this;
        }

        public Buildle setPath(Path path) {
            this.path = path;
            return this;
        }

        private class Point2 {
            public float x;
            public float y;
            public float controlX,controlY;
            /**
             * Checked by build only for the point at index 0.
             */
            public boolean isStart;

            public Point2(float x, float y) {
                this.x = x;
                this.y = y;
            }

            public Point2(float x, float y, float controlX, float controlY) {
                this.x = x;
                this.y = y;
                this.controlX = controlX;
                this.controlY = controlY;
            }
        }
    }
}
