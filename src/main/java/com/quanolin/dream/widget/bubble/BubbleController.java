/*
 * Simulates and draws bubbles that rise from an origin point toward a fixed circle and merge with
 * it. Each frame, spawnBubble may add one bubble, updateBubbles moves every bubble, shrinks it and
 * rebuilds its Path, and draw fills the stored paths. Bubbles and paths are kept in step: a Path
 * is created lazily per bubble and removed together with its bubble. Near either end a bubble's
 * path gets an extra seven-point outline joining it to the circle or the origin, and the bubble
 * slows while in that band; clear or setColor empties both collections.
 */
package com.quanolin.dream.widget.bubble;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.quanolin.utils.AngleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import geometry.PathUtils;

public class BubbleController {
    private static final float KAPPA = 0.55191505F;
    private float minRadius;
    private float maxRadius;
    private int maxCount;
    private float minSpeedY;
    private float maxSpeedY;
    private float lineSmoothness;
    private float spread;
    private float shrinkFactor;
    private int centerX;
    private int centerY;
    private float circleRadius;
    private int color;
    private float originX;
    private float offset;
    private double originY;
    /**
     * Public, and updateBubbles removes entries from it while walking it by index.
     */
    public List<Bubble> bubbles = new ArrayList();
    private Random random;
    /**
     * Seven outline points shared by all bubbles and overwritten whenever a band shape is built:
     * slots 0 and 6 are on the bubble, 1 and 5 are control points, 2 and 4 are on the neck, and 3
     * is on the circle or origin edge.
     */
    private PointF[] points;
    /**
     * Keyed by Bubble identity, because Bubble does not override equals or hashCode.
     */
    private Map<Bubble, Path> paths = new HashMap();
    private String tag = "BubbleController";

    public void updateBubbles() {
        // An index loop is used because elements are removed mid-loop. After a removal i is
        // decremented so the element that shifted into slot i is not skipped; removing index 2 of
        // 5 moves old index 3 into slot 2, and --i followed by ++i visits slot 2 again.
        for(int i = 0; i < this.bubbles.size(); ++i) {
            Bubble bubble = (Bubble)this.bubbles.get(i);
            // A bubble touching the top circle is dropped along with its cached Path, so draw
            // never reaches it.
            if (this.isInside(bubble)) {
                this.bubbles.remove(bubble);
                if (this.paths.containsKey(bubble)) {
                    this.paths.remove(bubble);
                }

                --i;
            } else {
                // Decreasing y moves the bubble up the screen by speedY pixels per frame.
                bubble.setY(bubble.getY() - bubble.getSpeedY());
                // The radius decays only until the bubble first enters the top band; after that
                // the merge shape is built on a fixed radius.
                if (!bubble.isShrinking()) {
                    bubble.setRadius(bubble.getRadius() - bubble.getRadiusDecay());
                }

                this.buildPath(bubble);
            }
        }

    }

    /**
     * All checks run before any field is assigned. max radius and max speed must be strictly
     * greater than their minimums, and lineSmoothness must be positive; values such as maxCount
     * and circleRadius are taken as given.
     */
    public BubbleController(BubbleController.Builder builder) {
        this.points = new PointF[7];
        if (builder.random == null) {
            throw new NullPointerException("builder.rd == null");
        } else if (builder.lineSmoothness <= 0.0F) {
            throw new IllegalArgumentException("lineSmoothness <= 0");
        } else if (builder.maxRadius <= builder.minRadius) {
            throw new IllegalArgumentException("builder.maxBubbleRadius <= builder.minBubbleRadius");
        } else if (builder.maxSpeedY <= builder.minSpeedY) {
            throw new IllegalArgumentException("builder.maxBubbleSpeedY <= builder.minBubbleSpeedY");
        } else {
            this.random = builder.random;
            this.lineSmoothness = builder.lineSmoothness;
            this.minRadius = builder.minRadius;
            this.maxRadius = builder.maxRadius;
            this.shrinkFactor = builder.shrinkFactor;
            this.spread = builder.spread;
            this.minSpeedY = builder.minSpeedY;
            this.maxSpeedY = builder.maxSpeedY;
            this.maxCount = builder.maxCount;
            this.color = builder.color;
            this.centerX = builder.centerX;
            this.centerY = builder.centerY;
            this.circleRadius = builder.circleRadius;
            this.originX = builder.originX;
            this.originY = builder.originY;
            this.offset = builder.offset;

            // The PointF objects are created once here. Slot 3 is later written field by field,
            // while the other slots get replaced by arrays returned from PathUtils.
            for(int i = 0; i < this.points.length; ++i) {
                this.points[i] = new PointF();
            }

        }
    }

    private void buildPath(Bubble bubble) {
        // Reuses and resets the bubble's existing Path, so a Path is allocated only on a bubble's
        // first update.
        Path path = (Path)this.paths.get(bubble);
        if (path == null) {
            path = new Path();
            this.paths.put(bubble, path);
        } else {
            path.reset();
        }
        double originDistance = this.distanceBetween(bubble.getX(), bubble.getY(), this.originX, (float)this.originY);
        // Both distances are measured once here and passed on, so the two band tests in
        // appendBubblePath use the same position.
        double centerDistance = this.distanceBetween(bubble.getX(), bubble.getY(), (float)this.centerX, (float)this.centerY);
        this.appendBubblePath(bubble, path, originDistance, centerDistance);
    }

    // 气泡靠近顶部圆或刚离开起点时，用曲线画出与之粘连的形状
    private void appendBubblePath(Bubble bubble, Path path, double originDistance, double centerDistance) {
        // The plain circle is always added first and any band shape is appended to the same path,
        // so a bubble outside both bands is drawn as just this circle.
        path.addCircle(bubble.getX(), bubble.getY(), bubble.getRadius(), Path.Direction.CCW);
        float limit = this.circleRadius + bubble.getRadius() * 3.0F;
        // Band check. With circleRadius 100 and radius 10, limit is 130 and the branch runs for
        // 110 < centerDistance < 120.
        if (centerDistance < limit - bubble.getRadius() && centerDistance > limit - bubble.getRadius() - bubble.getRadius()) {
            // Bubbles that have decayed below minRadius minus 3 get no merge shape and stay plain
            // circles until isInside removes them. The outer else is not reached for them either,
            // so their speed is left unchanged.
            if (bubble.getRadius() >= this.minRadius - 3.0F) {
                float bubbleRadius = bubble.getRadius();
                float startRadius = bubble.getRadius();
                // Slows the bubble by shrinkFactor each frame in the band while its speed is above
                // minSpeedY. With shrinkFactor 0.5 a speed of 16 becomes 8 in one frame, and with
                // minSpeedY 10 no further slowing follows.
                if (bubble.getSpeedY() > this.minSpeedY) {
                    bubble.setSpeedY(bubble.getSpeedY() * this.shrinkFactor);
                }

                double angle = AngleUtils.getPositiveAngle(this.centerX - bubble.getX(), this.centerY - bubble.getY());
                double degrees = AngleUtils.radiansToDegrees(angle);
                double radiusSin = AngleUtils.multiplyBySin(bubbleRadius, angle);
                // total divides radiusSin by the current speed, and progress multiplies the
                // sine-scaled overlap by total/radiusSin, so the speed cancels out of the ratio
                // progress/total used below.
                double total = radiusSin / bubble.getSpeedY();
                double progress = AngleUtils.multiplyBySin(this.circleRadius + bubble.getRadius() + bubbleRadius - centerDistance, angle) * total / radiusSin;
                // Slot 3 is the circle centre offset by circleRadius scaled through the cosine and
                // sine of the axis angle.
                this.points[3].x = (float)(this.centerX + AngleUtils.multiplyByCos(this.circleRadius, angle));
                this.points[3].y = (float)(this.centerY + AngleUtils.multiplyBySin(this.circleRadius, angle));
                // The neck widens from the bubble radius as progress/total grows; radius 10 and a
                // ratio of 0.5 give 15.
                float neckRadius = (float)(bubble.getRadius() + startRadius * progress / total);
                double circlePow = Math.pow(this.circleRadius, 2.0);
                double neckOffset = neckRadius;
                // Pythagoras on the big circle: circleRadius 100 and neck half-width 15 give
                // sqrt(10000 - 225) ≈ 98.87 along the axis.
                double neckDistance = Math.sqrt(circlePow - Math.pow(neckOffset, 2.0));
                PointF[] neckPoints = PathUtils.getSidePoints(this.centerX, this.centerY, degrees, neckDistance, neckOffset, true);
                this.points[2] = neckPoints[0];
                this.points[4] = neckPoints[1];
                // The bubble-side half-width grows from half the radius toward the full radius as
                // progress/total goes from 0 to 1; radius 10 and a ratio of 0.5 give 7.5.
                float bubbleSide = (float)(bubble.getRadius() / 2.0F + progress * bubble.getRadius() / (total * 2.0));
                double radiusPow = Math.pow(bubble.getRadius(), 2.0);
                double bubbleOffset = bubbleSide;
                // Steps back from the bubble centre by the chord's axial half-depth; radius 10 and
                // side 7.5 give sqrt(100 - 56.25) ≈ 6.61, so bubbleDistance is centerDistance
                // minus 6.61.
                double bubbleDistance = centerDistance - Math.sqrt(radiusPow - Math.pow(bubbleOffset, 2.0));
                PointF[] bubblePoints = PathUtils.getSidePoints(this.centerX, this.centerY, degrees, bubbleDistance, bubbleOffset, true);
                this.points[0] = bubblePoints[0];
                this.points[6] = bubblePoints[1];
                float circle = this.circleRadius;
                // Places the controls along the gap between the circle edge and the bubble edge.
                // With circleRadius 100, centerDistance 115 and radius 10, the gap is 5 and the
                // distance is 100 + 5 * 0.5519 ≈ 102.76.
                double controlDistance = circle + (centerDistance - circle - bubble.getRadius()) * 0.5519150495529175;
                // The side offset of the control points is the neck half-width scaled by the same
                // 0.5519 factor.
                PointF[] controlPoints = PathUtils.getSidePoints(this.centerX, this.centerY, degrees, controlDistance, neckRadius * 0.55191505F, true);
                this.points[1] = controlPoints[0];
                this.points[5] = controlPoints[1];
                PathUtils.buildSmoothPath(path, this.points, this.lineSmoothness);
                // From the next frame on, updateBubbles stops decaying this bubble's radius.
                bubble.setShrinking(true);
            }
        } else if (originDistance >= this.offset + bubble.getRadius() && originDistance < this.offset + bubble.getRadius() + bubble.getRadius() / 2.0F) {
            float halfRadius = bubble.getRadius() / 2.0F;
            float thirdRadius = bubble.getRadius() / 3.0F;
            // Only bubbles faster than the midpoint of the speed range are slowed, by a factor of
            // 1 - shrinkFactor². With shrinkFactor 0.5 and a range of 10 to 20, a speed of 18 is
            // above 15 and becomes 13.5.
            if (bubble.getSpeedY() > (this.minSpeedY + this.maxSpeedY) / 2.0F) {
                bubble.setSpeedY(bubble.getSpeedY() * (1.0F - this.shrinkFactor * this.shrinkFactor));
            }

            double angle = AngleUtils.getNegativeAngle(this.originX - bubble.getX(), this.originY - bubble.getY());
            double degrees = AngleUtils.radiansToDegrees(angle);
            double halfSin = AngleUtils.multiplyBySin(halfRadius, angle);
            double total = halfSin / bubble.getSpeedY();
            // As in the top branch, the speed cancels out of progress/total; here the ratio uses
            // half the radius and the distance beyond offset + radius.
            double progress = AngleUtils.multiplyBySin(originDistance - this.offset - bubble.getRadius(), angle) * total / halfSin;
            this.points[3].x = (float)(this.originX + AngleUtils.multiplyByCos(this.offset, angle));
            this.points[3].y = (float)(this.originY - AngleUtils.multiplyBySin(this.offset, angle));
            // The neck narrows as the bubble leaves, from the full radius toward two thirds of it;
            // radius 9 and a ratio of 0.5 give 7.5.
            double neckOffset = bubble.getRadius() - thirdRadius * progress / total;
            double neckDistance = Math.sqrt(Math.pow(this.offset, 2.0) - Math.pow(neckOffset, 2.0));
            // The side flag is false here, and the slots are filled in the reverse pairing of the
            // top branch: 4 before 2, 6 before 0 and 5 before 1.
            PointF[] neckPoints = PathUtils.getSidePoints(this.originX, (float)this.originY, degrees, neckDistance, neckOffset, false);
            this.points[4] = neckPoints[0];
            this.points[2] = neckPoints[1];
            // The bubble-side half-width shrinks from the radius toward half of it as
            // progress/total rises.
            float bubbleSide = (float)(bubble.getRadius() - progress * bubble.getRadius() / (total * 2.0));
            double radiusPow = Math.pow(bubble.getRadius(), 2.0);
            double bubbleOffset = bubbleSide;
            double bubbleDistance = originDistance - Math.sqrt(radiusPow - Math.pow(bubbleOffset, 2.0));
            PointF[] bubblePoints = PathUtils.getSidePoints(this.originX, (float)this.originY, degrees, bubbleDistance, bubbleOffset, false);
            this.points[6] = bubblePoints[0];
            this.points[0] = bubblePoints[1];
            float start = this.offset;
            double controlDistance = start + (originDistance - start - bubble.getRadius()) * 0.5519150495529175;
            PointF[] controlPoints = PathUtils.getSidePoints(this.originX, (float)this.originY, degrees, controlDistance, neckOffset * 0.5519150495529175, false);
            this.points[5] = controlPoints[0];
            this.points[1] = controlPoints[1];
            // shrinking is not set in this branch, so radius decay continues after the bubble
            // leaves the origin.
            PathUtils.buildSmoothPath(path, this.points, this.lineSmoothness);
        } else {
            // Outside both bands the speed returns to baseSpeedY, so a slowdown from either band
            // lasts only while the bubble is inside it.
            bubble.setSpeedY(bubble.getBaseSpeedY());
        }
    }

    private double distanceBetween(float x1, float y1, float x2, float y2) {
        return (double)this.pointDistance(new PointF(x1, y1), new PointF(x2, y2));
    }

    private float pointDistance(PointF first, PointF second) {
        // Computed in double, narrowed to float, then widened again by distanceBetween.
        return (float)Math.sqrt(Math.pow((double)(first.y - second.y), 2.0) + Math.pow((double)(first.x - second.x), 2.0));
    }

    private boolean isInside(Bubble bubble) {
        double distance = this.distanceBetween((float)this.centerX, (float)this.centerY, bubble.getX(), bubble.getY());
        // Counts as inside once the two circles touch or overlap; with circleRadius 100 and radius
        // 10 that means any distance up to 110, which is the lower bound of the top band.
        return distance <= (double)(this.circleRadius + bubble.getRadius());
    }

    /**
     * Clearing both keeps every stored Path tied to a live bubble.
     */
    public void clear() {
        this.paths.clear();
        this.bubbles.clear();
    }

    /**
     * Each bubble's color is set on the shared paint before filling its path, so the paint keeps
     * the last bubble's color afterwards; bubbles without a Path are skipped.
     */
    public void draw(Canvas canvas, Paint paint) {
        for(int i = 0; i < this.bubbles.size(); ++i) {
            Bubble bubble = (Bubble)this.bubbles.get(i);
            paint.setColor(bubble.getColor());
            Path path = (Path)this.paths.get(bubble);
            if (path != null) {
                canvas.drawPath(path, paint);
            }
        }

    }

    public void spawnBubble() {
        // maxCount caps the live bubbles, so a call at the cap does nothing.
        if (this.bubbles.size() >= this.maxCount) {
            return;
        }
        // Short-circuit evaluation: a bubble is added only when all three coin flips come out
        // false, so about one call in eight spawns a bubble.
        if (!this.random.nextBoolean() && !this.random.nextBoolean() && !this.random.nextBoolean()) {
            // alpha ranges from 51 to 254 inclusive.
            int alpha = (int)(this.random.nextInt(204) + 51.0);
            // The range width is truncated to an int, so minRadius 5 and maxRadius 10 give radii 5
            // to 9.
            float radius = this.minRadius + (float)this.random.nextInt((int) (this.maxRadius - this.minRadius));
            // Keeps the whole bubble within offset of centerX; centerX 200, offset 40 and radius 7
            // give x from 167 to 232.
            float x = (float)this.centerX - this.offset + radius + (float)this.random.nextInt((int) ((this.offset - radius) * 2.0F));
            // Spawns one radius above originY.
            float y = (float)(this.originY - (double)radius);
            float speedY = this.minSpeedY + this.random.nextFloat() * (this.maxSpeedY - this.minSpeedY);
            float drift = this.spread * this.random.nextFloat();
            // The list, the computed values and the controller's current color are passed together
            // to PathUtils.addBubble.
            PathUtils.addBubble(this.bubbles, x, y, radius, speedY, alpha, this.color, drift);
        }
    }

    /**
     * Changing the color discards all current bubbles and paths, so the new color shows only on
     * bubbles spawned afterwards.
     */
    public void setColor(int color) {
        this.color = color;
        clear();
    }

    /**
     * Collects the settings for the constructor, which validates them. A field left unset stays 0,
     * so skipping lineSmoothness makes build throw, and random must be set.
     */
    static class Builder {
        private float minRadius;
        private float maxRadius;
        private int maxCount;
        private float minSpeedY;
        private float maxSpeedY;
        public int color;
        public float lineSmoothness;
        private float shrinkFactor;
        private float spread;
        private Random random;
        private int centerX;
        private int centerY;
        private float circleRadius;
        private float originX;
        private double originY;
        private float offset;

        Builder() {
        }

        public BubbleController.Builder setMinRadius(float radius) {
            this.minRadius = radius;
            return this;
        }

        public BubbleController.Builder setMinSpeedY(float speedY) {
            this.minSpeedY = speedY;
            return this;
        }

        public BubbleController.Builder setSpread(float spread) {
            this.spread = spread;
            return this;
        }

        public BubbleController.Builder setRandom(Random random) {
            this.random = random;
            return this;
        }

        public BubbleController.Builder setShrinkFactor(float shrinkFactor) {
            this.shrinkFactor = shrinkFactor;
            return this;
        }

        public BubbleController build() {
            return new BubbleController(this);
        }

        public BubbleController.Builder setCenterX(int x) {
            this.centerX = x;
            return this;
        }

        public BubbleController.Builder setCenterY(int centerY) {
            this.centerY = centerY;
            return this;
        }

        public BubbleController.Builder setCircleRadius(float radius) {
            this.circleRadius = radius;
            return this;
        }

        public BubbleController.Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public BubbleController.Builder setOriginX(float originX) {
            this.originX = originX;
            return this;
        }

        public BubbleController.Builder setOriginY(double originY) {
            this.originY = originY;
            return this;
        }

        public BubbleController.Builder setOffset(float offset) {
            this.offset = offset;
            return this;
        }

        public BubbleController.Builder setLineSmoothness(float lineSmoothness) {
            this.lineSmoothness = lineSmoothness;
            return this;
        }

        public BubbleController.Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public BubbleController.Builder setMaxRadius(float maxRadius) {
            this.maxRadius = maxRadius;
            return this;
        }

        public BubbleController.Builder setMaxSpeedY(float maxSpeedY) {
            this.maxSpeedY = maxSpeedY;
            return this;
        }
    }
}
