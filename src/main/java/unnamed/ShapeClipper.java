/*
 * Keeps the clip for a shape morph. updateShape interpolates a ShapeModel between two shapes for
 * the given fraction and thresholds, traces it over the end bounds and over the child content
 * bounds, and on API 23 and up merges both traces into one path. clipCanvas then clips to that
 * merged path, or to the two separate paths on older versions, so updateShape must run first or
 * the paths stay empty.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

@ApiLevel(21)
public class ShapeClipper {
    public final Path combinedClipPath = new Path();
    public final Path topClipPath = new Path();
    public final Path bottomClipPath = new Path();
    public final ShapePathBuilder pathHelper = ShapePathBuilder.getInstance();
    public ShapeModel shape;

    public void clipCanvas(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= 23) {
            canvas.clipPath(combinedClipPath);
        } else {
            // Before API 23 the two paths cannot be combined, so both are clipped in turn.
            canvas.clipPath(topClipPath);
            canvas.clipPath(bottomClipPath, Region.Op.UNION);
        }
    }

    public void updateShape(
            float fraction,
            ShapeModel startShape,
            ShapeModel endShape,
            RectF startBounds,
            RectF endBounds,
            RectF childContentBounds,
            ContainerTransition.ProgressRange progressThresholds) {

        shape =
                ShapeTransitions.interpolateShape(
                        startShape,
                        endShape,
                        startBounds,
                        childContentBounds,
                        progressThresholds.getStartFraction(),
                        progressThresholds.getEndFraction(),
                        fraction);

        // The same interpolated shape is traced twice, once per bounds rectangle.
        pathHelper.buildPath(shape, 1f, endBounds, topClipPath);
        pathHelper.buildPath(shape, 1f, childContentBounds, bottomClipPath);
        if (Build.VERSION.SDK_INT >= 23) {
            combinedClipPath.op(topClipPath, bottomClipPath, Path.Op.UNION);
        }
    }

    public ShapeModel getShape() {
        return shape;
    }

    /**
     * Below API 23 updateShape never fills this path, so it stays empty there.
     */
    public Path getClipPath() {
        return combinedClipPath;
    }
}
