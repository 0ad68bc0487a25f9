/*
 * Draws a shape filled with an animated linear or radial gradient. The constructor subscribes to
 * three keyframe animations (colors, start point, end point) and hands them to the layer. On each
 * draw their current progress is quantized into a hash that keys a cache for the gradient type, so
 * a shader is built only for a state not seen before. An optional GRADIENT_COLOR value callback
 * replaces the animated colors before a new shader is built.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public class GradientFillContent2 extends BaseContent {
    public final String name;
    public final boolean hidden;
    public final GradientType gradientType;
    public final int cacheSteps;
    public final LongSparseArray<LinearGradient> linearGradientCache;
    public final LongSparseArray<RadialGradient> radialGradientCache;
    public final RectF gradientBounds;
    public final BaseKeyframeAnimation<GradientColor, GradientColor> colorAnimation;
    public final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
    public final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;
    public ValueCallbackKeyframeAnimation colorCallbackAnimation;

    public GradientFillContent2(LottieDrawable lottieDrawable, BaseLayer layer, ShapeData shapeData) {
        super(lottieDrawable, layer, shapeData.opacity.createAnimation(), shapeData.width.createAnimation(),
                shapeData.dashPattern, shapeData.dashOffset, shapeData.miterLimit, shapeData.cap, shapeData.join);
        this.linearGradientCache = new LongSparseArray<>(10);
        this.radialGradientCache = new LongSparseArray<>(10);
        this.gradientBounds = new RectF();
        this.name = shapeData.name;
        this.gradientType = shapeData.gradientType;
        this.hidden = shapeData.hidden;
        // One quantization step per 32 ms of composition duration, truncated: a 1000 ms
        // composition gives 31 steps, so cache keys change in steps of about 1/31 of progress.
        this.cacheSteps = (int) (lottieDrawable.composition.getDurationMs() / 32f);
        this.colorAnimation = shapeData.colors.createAnimation();
        this.colorAnimation.listeners.add(this);
        layer.addAnimation(this.colorAnimation);
        this.startPointAnimation = shapeData.startPoint.createAnimation();
        this.startPointAnimation.listeners.add(this);
        layer.addAnimation(this.startPointAnimation);
        this.endPointAnimation = shapeData.endPoint.createAnimation();
        this.endPointAnimation.listeners.add(this);
        layer.addAnimation(this.endPointAnimation);
    }

    /**
     * Rounds each animation's progress times cacheSteps and folds the non-zero results into a
     * product that starts at 17; a zero step leaves the hash unchanged. Example with cacheSteps
     * 100: start 0.25 gives 25, end 0 is skipped and color 1.0 gives 100, so hash =
     * 17*31*25*31*100 = 40842500.
     */
    public final int getGradientHash() {
        int startPointProgress = Math.round(startPointAnimation.progress * cacheSteps);
        int endPointProgress = Math.round(endPointAnimation.progress * cacheSteps);
        int colorProgress = Math.round(colorAnimation.progress * cacheSteps);
        int hash = 17;
        if (startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }
        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }
        return hash;
    }

    @Override
    public void drawContent(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        getBounds(gradientBounds, parentMatrix, false);
        Shader shader;
        if (gradientType == GradientType.LINEAR) {
            int hash = getGradientHash();
            // The cache is checked before the animated values are read, so a hit skips the value
            // reads, the color substitution and the shader allocation.
            shader = linearGradientCache.get(hash);
            if (shader == null) {
                PointF startPoint = startPointAnimation.getValue();
                PointF endPoint = endPointAnimation.getValue();
                GradientColor gradientColor = colorAnimation.getValue();
                // Colors from a GRADIENT_COLOR callback take precedence; the positions still come
                // from the animated GradientColor.
                int[] colors = applyDynamicColors(gradientColor.colors);
                float[] positions = gradientColor.positions;
                shader = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
                linearGradientCache.put(hash, (LinearGradient) shader);
            }
        } else {
            int hash = getGradientHash();
            shader = radialGradientCache.get(hash);
            if (shader == null) {
                PointF startPoint = startPointAnimation.getValue();
                PointF endPoint = endPointAnimation.getValue();
                GradientColor gradientColor = colorAnimation.getValue();
                int[] colors = applyDynamicColors(gradientColor.colors);
                float[] positions = gradientColor.positions;
                // The radius is the distance from the start point to the end point; for example,
                // (0,0) and (3,4) give 5.
                float r = (float) Math.hypot(endPoint.x - startPoint.x, endPoint.y - startPoint.y);
                // RadialGradient rejects a radius that is not positive, so coincident points fall
                // back to 0.001.
                shader = new RadialGradient(startPoint.x, startPoint.y, r <= 0 ? 0.001f : r, colors, positions, Shader.TileMode.CLAMP);
                radialGradientCache.put(hash, (RadialGradient) shader);
            }
        }
        // The cached shader holds local coordinates, so the current parent matrix is applied on
        // every draw rather than stored in the cache.
        shader.setLocalMatrix(parentMatrix);
        paint.setShader(shader);
        super.drawContent(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        if (property == LottieProperty.GRADIENT_COLOR) {
            if (colorCallbackAnimation != null) {
                layer.animations.remove(colorCallbackAnimation);
            }
            if (callback == null) {
                colorCallbackAnimation = null;
            } else {
                colorCallbackAnimation = new ValueCallbackKeyframeAnimation<>(callback, null);
                colorCallbackAnimation.listeners.add(this);
                layer.addAnimation(colorCallbackAnimation);
            }
        }
    }

    /**
     * With no callback animation, the input array is returned as is. Otherwise the callback's
     * Integer array supplies the colors: when the lengths match it is copied into the given array
     * in place, which is the GradientColor's own array; otherwise a new array of the callback's
     * length is filled. Unboxing throws if the callback yields a null element.
     */
    public final int[] applyDynamicColors(int[] colors) {
        if (colorCallbackAnimation != null) {
            Integer[] dynamicColors = (Integer[]) colorCallbackAnimation.getValue();
            if (colors.length == dynamicColors.length) {
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = dynamicColors[i];
                }
            } else {
                colors = new int[dynamicColors.length];
                for (int i = 0; i < dynamicColors.length; i++) {
                    colors[i] = dynamicColors[i];
                }
            }
        }
        return colors;
    }
}
