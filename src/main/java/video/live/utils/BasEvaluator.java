/*
 * Computes points on a cubic Bézier curve for a PointF animation. The animator's start and end
 * values are the curve's ends, and the constructor's p1 and p2 are its two control points.
 */
package video.live.utils;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔曲线 动画
 */
public class BasEvaluator implements TypeEvaluator<PointF> {
    private PointF p1,p2;

    public BasEvaluator(PointF p1, PointF p2) {
        this.p1 = p1;
        this.p2 = p2;
    }
    @Override
    public PointF evaluate(float fraction, PointF startValue,
                           PointF endValue) {

        PointF point = new PointF();
        // These are the cubic Bernstein weights. At fraction 0.5 they are 1/8, 3/8, 3/8 and 1/8,
        // so x = (start + 3·p1 + 3·p2 + end) / 8.
        point.x = (float) (
                startValue.x * (1 - fraction) * (1 - fraction) * (1 - fraction) +
                        3 * p1.x * fraction * (1 - fraction) * (1 - fraction) +
                        3 * p2.x * fraction * fraction * (1 - fraction) +
                        endValue.x * fraction * fraction * fraction
        );


        point.y = (float) (
                startValue.y * (1 - fraction) * (1 - fraction) * (1 - fraction) +
                        3 * p1.y * fraction * (1 - fraction) * (1 - fraction) +
                        3 * p2.y * fraction * fraction * (1 - fraction) +
                        endValue.y * fraction * fraction * fraction
        );

        return point;
    }

}
