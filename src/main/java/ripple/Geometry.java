/*
 * Static PointF geometry helpers: distance, radians to degrees, quadrant around an origin,
 * full-turn angles from arctangents, and offset point pairs along a slope.
 */
package ripple;

import android.graphics.PointF;

import java.util.List;

public abstract class Geometry {

    public static float distance(PointF p1, PointF p2) {
        return (float) Math.sqrt(Math.pow(p1.x - p2.x, 2.) +
                Math.pow(p1.y - p2.y, 2.));
    }

    public static double toDegrees(double angle) {
        return angle / (2. * Math.PI) * 360.;
    }

    /**
     * @return quadrant number or -1 if it's on line
     */
    public static int quadrant(PointF point, PointF origin) {
        // Points on either axis through the origin match no branch and yield -1.
        if (point.x > origin.x && point.y > origin.y) return 4;
        if (point.x < origin.x && point.y > origin.y) return 3;
        if (point.x < origin.x && point.y < origin.y) return 2;
        if (point.x > origin.x && point.y < origin.y) return 1;
        return -1;
    }

    public static double quadrantAngle(double atan, int quadrant) {
        // Shifts a negative atan into [0, π/2) and adds a quarter turn per quadrant past the
        // first, e.g. -0.3 in quadrant 3 gives about 4.41.
        if (atan < 0.) atan += Math.PI / 2;
        return atan + (quadrant - 1) * Math.PI / 2;
    }

    public static void addOffsetPoints(PointF p,
                                       float dist,
                                       Double k,
                                       List<PointF> out) {
        float dX = dist;
        float dY = 0f;
        // With a null slope the pair lies horizontally, otherwise along angle atan(k), always
        // mirrored through p.
        if (k != null) {
            // dX^2 + dY^2 = dist^2
            // dY / dX = k
            double alpha = (float) Math.atan(k);
            dX = (float) (dist * Math.cos(alpha));
            dY = (float) (dist * Math.sin(alpha));
        }
        out.add(new PointF(p.x + dX, p.y + dY));
        out.add(new PointF(p.x - dX, p.y - dY));
    }
}
