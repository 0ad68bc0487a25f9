/*
 * Holds parsed animation data: bounds, frame range and rate, layers with an id lookup, named
 * markers, fonts and images. It also derives the duration from the frame range. The fields are
 * public and set from outside; findLayer, getLayerForId and getDurationMs assume the fields they
 * read are already set.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Rect;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.utils.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ParseContext {
    public Rect bounds;
    public float frameRate;
    public LongSparseArray<Layer> layerMap;
    public List<Layer> layers;
    public List<Marker> layerModels;
    public SparseArrayCompat<KeyPath> fontMap;
    public float endFrame;
    public Map<String, Font> fonts;
    public boolean hasMarkers;
    public Map<String, List<Layer>> markers;
    public Map<String, Image> images;
    public float startFrame;
    public final ListenerHolder perfTracker = new ListenerHolder();
    public final HashSet<String> warnings = new HashSet<>();
    public int maxLayerDepth = 0;

    /**
     * Linear, case-insensitive search over layerModels that returns the first match, or null. A
     * stored name ending in a carriage return also matches without it, so "Intro\r" matches
     * "intro".
     */
    public Marker findLayer(String layerName) {
        int size = layerModels.size();
        for (int i = 0; i < size; i++) {
            Marker layerModel = layerModels.get(i);
            boolean matchesExact = layerModel.name.equalsIgnoreCase(layerName);
            boolean matchesWithCarriageReturn = layerModel.name.endsWith("\r")
                    && layerModel.name.substring(0, layerModel.name.length() - 1).equalsIgnoreCase(layerName);
            if (matchesExact || matchesWithCarriageReturn) {
                return layerModel;
            }
        }
        return null;
    }

    public Layer getLayerForId(long layerId) {
        // Returns null when no layer has that id.
        return layerMap.get(layerId, null);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LottieComposition:\n");
        for (Layer layer : layers) {
            sb.append(layer.describe("\t"));
        }
        return sb.toString();
    }

    public float getDurationMs() {
        // Frame span divided by frame rate, times 1000, truncated to whole milliseconds: frames 0
        // to 90 at 30 fps give 3000, and a 31-frame span at 30 fps gives 1033.
        return (long) ((getFrameSpan() / frameRate) * 1000);
    }

    public float getFrameSpan() {
        return endFrame - startFrame;
    }

    public void addWarning(String warning) {
        // Every warning is logged, but the set keeps each distinct text only once.
        Logger.warning(warning);
        warnings.add(warning);
    }
}
