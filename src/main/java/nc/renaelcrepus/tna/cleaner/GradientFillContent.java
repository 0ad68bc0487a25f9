/*
 * Fills the union of the sibling paths with a linear or radial gradient, as one Lottie content
 * element. Its colors, opacity, start point and end point are keyframe animations registered on
 * the owning layer, and each one calls onValueChanged to request a redraw. setContents collects
 * the path contents that follow this fill. draw merges them into one path and builds a shader or
 * takes it from a cache keyed by quantized animation progress. addValueCallback swaps in
 * callback-driven animations for opacity, color filter or color stops, and the color-stop override
 * clears both shader caches.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

public class GradientFillContent implements DrawingContent, BaseKeyframeAnimation.AnimationListener, KeyPathElement {
  public final String name;
  public final boolean hidden;
  public final LottieDrawable lottieDrawable;
  public final GradientType gradientType;
  /**
   * Caches hold at most 10 shaders each, keyed by getGradientHash, so frames that land in the same
   * progress bucket reuse a shader instead of allocating one.
   */
  public final LruCache<LinearGradient> linearGradientCache = new LruCache<>(10);
  public final LruCache<RadialGradient> radialGradientCache = new LruCache<>(10);
  public final Path path = new Path();
  public final Paint paint = new AntiAliasPaint(Paint.ANTI_ALIAS_FLAG);
  public final RectF bounds = new RectF();
  public final List<PathContent> pathContents = new ArrayList<>();
  public final BaseLayer layer;
  public final BaseKeyframeAnimation<GradientColor, GradientColor> colorAnimation;
  public final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
  public final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
  public final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;
  /**
   * One cache bucket per 32 ms of composition time: a 2000 ms composition gives 62, since 62.5 is
   * truncated.
   */
  public final int cacheSteps;

  /**
   * Null until a COLOR_FILTER callback is added. draw applies it only when it is set.
   */
  public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
  /**
   * When set, its values replace the keyframed gradient colors in resolveColors.
   */
  public ValueCallbackKeyframeAnimation colorStopsAnimation;

  /**
   * Each animation is both listened to and added to the layer, so the layer advances its progress
   * and changes reach onValueChanged.
   */
  public GradientFillContent(LottieDrawable lottieDrawable, BaseLayer layer, GradientFillData fill) {
    this.layer = layer;
    this.name = fill.name;
    this.hidden = fill.hidden;
    this.lottieDrawable = lottieDrawable;
    this.gradientType = fill.gradientType;
    path.setFillType(fill.fillType);
    cacheSteps = (int) (lottieDrawable.composition.getDurationMs() / 32f);

    colorAnimation = fill.gradientColor.createAnimation();
    colorAnimation.listeners.add(this);
    layer.addAnimation(colorAnimation);
    opacityAnimation = fill.opacity.createAnimation();
    opacityAnimation.listeners.add(this);
    layer.addAnimation(opacityAnimation);
    startPointAnimation = fill.startPoint.createAnimation();
    startPointAnimation.listeners.add(this);
    layer.addAnimation(startPointAnimation);
    endPointAnimation = fill.endPoint.createAnimation();
    endPointAnimation.listeners.add(this);
    layer.addAnimation(endPointAnimation);
  }

  @Override public String getName() {
    return name;
  }

  /**
   * A change in any registered animation invalidates the drawable so it redraws.
   */
  @Override public void onValueChanged() {
    lottieDrawable.invalidateSelf();
  }

  /**
   * Only PathContent items from contentsAfter are kept, and contentsBefore is ignored. Items are
   * appended without clearing, so a second call adds them again.
   */
  @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    for (int i = 0; i < contentsAfter.size(); i++) {
      Content content = contentsAfter.get(i);
      if (content instanceof PathContent) {
        pathContents.add((PathContent) content);
      }
    }
  }

  /**
   * Reuses the shared path field, so it overwrites whatever path draw built last.
   */
  @Override public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    path.reset();
    for (int i = 0; i < pathContents.size(); i++) {
      path.addPath(pathContents.get(i).getPath(), parentMatrix);
    }
    path.computeBounds(outBounds, false);
    // Pad the bounds by one pixel on each side.
    outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
  }

  /**
   * A hidden fill returns before touching the path, the shader or the paint.
   */
  @Override public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (hidden) {
      return;
    }

    // The path field is reused every frame, so it is reset before the child paths are added again
    // under the current parentMatrix.
    path.reset();

    for (int i = 0; i < pathContents.size(); i++) {
      path.addPath(pathContents.get(i).getPath(), parentMatrix);
    }

    path.computeBounds(bounds, false);

    Shader shader;
    if (gradientType == GradientType.LINEAR) {
      // A cache miss builds a shader from the current animation values and stores it under this
      // key.
      long gradientHash = getGradientHash();
      shader = linearGradientCache.get(gradientHash);
      if (shader == null) {
        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        GradientColor gradientColor = colorAnimation.getValue();
        int[] colors = resolveColors(gradientColor.colors);
        float[] positions = gradientColor.positions;
        shader = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
        linearGradientCache.put(gradientHash, (LinearGradient) shader);
      }
    } else {
      long gradientHash = getGradientHash();
      shader = radialGradientCache.get(gradientHash);
      if (shader == null) {
        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        GradientColor gradientColor = colorAnimation.getValue();
        int[] colors = resolveColors(gradientColor.colors);
        float[] positions = gradientColor.positions;
        float x = startPoint.x;
        float y = startPoint.y;
        // The radius is the distance from start to end: start (0,0) and end (3,4) give 5.
        float r = (float) Math.hypot(endPoint.x - x, endPoint.y - y);
        // RadialGradient rejects a radius of zero or less, so coincident points use 0.001 instead.
        shader = new RadialGradient(x, y, r <= 0 ? 0.001f : r, colors, positions, Shader.TileMode.CLAMP);
        radialGradientCache.put(gradientHash, (RadialGradient) shader);
      }
    }

    // The local matrix keeps the gradient aligned with the path, which was transformed by
    // parentMatrix.
    shader.setLocalMatrix(parentMatrix);
    paint.setShader(shader);
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }
    // Opacity is a percentage scaled by the parent alpha: parentAlpha 255 at opacity 50 gives
    // 127.5, truncated to 127.
    int alpha = (int) ((parentAlpha / 255f * opacityAnimation.getValue() / 100) * 255);
    // The clamp keeps the result in 0..255 when opacity is outside 0..100.
    paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));

    canvas.drawPath(path, paint);
    Trace.endSection("");
  }

  // Cache key derived from the animation progress of the points and colors.
  public final int getGradientHash() {
    // Progress is quantized into cacheSteps buckets: progress 0.5 with 62 steps rounds to bucket
    // 31.
    int startPointProgress = Math.round(startPointAnimation.progress * cacheSteps);
    int endPointProgress = Math.round(endPointAnimation.progress * cacheSteps);
    int colorProgress = Math.round(colorAnimation.progress * cacheSteps);
    // A zero bucket is skipped so it cannot zero the product. Buckets 31, 0 and 10 give 17·31·31 =
    // 16337, then 16337·31·10 = 5064470.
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

  /**
   * Opacity, COLOR_FILTER and GRADIENT_COLOR are handled. For the last two, the old animation is
   * removed from the layer before a new one is added, and a null callback simply clears the
   * override.
   */
  @SuppressWarnings("unchecked") @Override
  public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
    if (property == LottieProperty.OPACITY) {
      opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.COLOR_FILTER) {
      if (colorFilterAnimation != null) {
        layer.animations.remove(colorFilterAnimation);
      }

      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback, null);
        colorFilterAnimation.listeners.add(this);
        layer.addAnimation(colorFilterAnimation);
      }
    } else if (property == LottieProperty.GRADIENT_COLOR) {
      if (colorStopsAnimation != null) {
        layer.animations.remove(colorStopsAnimation);
      }

      if (callback == null) {
        colorStopsAnimation = null;
      } else {
        // Cached shaders hold the colors from before the override, and the progress-based keys
        // would not change, so both caches are emptied.
        linearGradientCache.clear();
        radialGradientCache.clear();
        colorStopsAnimation = new ValueCallbackKeyframeAnimation<>(callback, null);
        colorStopsAnimation.listeners.add(this);
        layer.addAnimation(colorStopsAnimation);
      }
    }
  }
  /**
   * Key-path matching is delegated to MiscUtils with this content as the element.
   */
  @Override
  public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  /**
   * With no override, the keyframed array is returned as is. With an override of the same length,
   * its values are written into the passed array in place; otherwise a new array of the override's
   * length is built, so 3 stops with a 4-value override give int[4].
   */
  public final int[] resolveColors(int[] colors) {
    if (colorStopsAnimation != null) {
      Integer[] animStops = (Integer[]) colorStopsAnimation.getValue();
      if (colors.length == animStops.length) {
        for (int i = 0; i < colors.length; i++) {
          colors[i] = animStops[i];
        }
      } else {
        colors = new int[animStops.length];
        for (int i = 0; i < animStops.length; i++) {
          colors[i] = animStops[i];
        }
      }
    }
    return colors;
  }
}
