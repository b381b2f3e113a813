package geometry;

import android.graphics.Path;
import android.graphics.PointF;

import com.quanolin.dream.widget.bubble.Bubble;

import java.util.List;

/**
 * Path geometry for the bubble view: side points across a ray, a smooth closed path through points,
 * and a new bubble.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * The two points {@code offset} to either side of the point {@code distance} from (cx, cy) along
     * {@code degrees}. With {@code yDown} the angle grows towards +y (screen down), else towards -y.
     */
    public static PointF[] getSidePoints(double cx, double cy, double degrees, double distance, double offset, boolean yDown) {
        double angle = Math.toRadians(degrees);
        double sign = yDown ? 1 : -1;
        double baseX = cx + distance * Math.cos(angle);
        double baseY = cy + sign * distance * Math.sin(angle);
        double dx = -Math.sin(angle) * offset;
        double dy = sign * Math.cos(angle) * offset;
        return new PointF[]{
                new PointF((float) (baseX + dx), (float) (baseY + dy)),
                new PointF((float) (baseX - dx), (float) (baseY - dy))};
    }

    /**
     * Replaces the path with a closed curve through the points in order; each segment's controls
     * follow the neighbours' direction, scaled by smoothness (0 gives straight lines).
     */
    public static void buildSmoothPath(Path path, PointF[] points, float smoothness) {
        path.reset();
        int n = points.length;
        if (n == 0) {
            return;
        }
        path.moveTo(points[0].x, points[0].y);
        for (int i = 0; i < n - 1; i++) {
            PointF prev = points[Math.max(i - 1, 0)];
            PointF from = points[i];
            PointF to = points[i + 1];
            PointF next = points[Math.min(i + 2, n - 1)];
            path.cubicTo(from.x + (to.x - prev.x) * smoothness, from.y + (to.y - prev.y) * smoothness,
                    to.x - (next.x - from.x) * smoothness, to.y - (next.y - from.y) * smoothness,
                    to.x, to.y);
        }
        path.close();
    }

    /**
     * Adds a bubble rising at speedY, drawn in color with the given alpha (0-255).
     */
    public static void addBubble(List<Bubble> bubbles, float x, float y, float radius, float speedY, int alpha, int color, float driftX) {
        Bubble bubble = new Bubble();
        bubble.setX(x);
        bubble.setY(y);
        bubble.setRadius(radius);
        bubble.setSpeedY(speedY);
        bubble.setBaseSpeedY(speedY);
        bubble.setColor((alpha << 24) | (color & 0x00FFFFFF));
        bubble.setDriftX(driftX);
        bubbles.add(bubble);
    }
}
