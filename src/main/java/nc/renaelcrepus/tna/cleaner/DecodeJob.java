/*
 * Gathers the settings for one decode (model, target size, options, transformations, and resource
 * and transcode classes) and answers queries against the registry in glideContext. getLoadData
 * asks each model loader for load data, getCacheKeys collects the distinct keys of that data, and
 * getDecodePath builds or reuses the chain of decoders and transcoders that turns a data class
 * into the transcode class. Load data and cache keys are each computed once and then kept while
 * their flags stay set, so the fields must be set before the first call.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class DecodeJob<Transcode> {

    public final List<ModelLoader.LoadData<?>> loadData = new ArrayList<>();
    public final List<Key> cacheKeys = new ArrayList<>();

    public GlideContext glideContext;
    public Object model;
    public int width;
    public int height;
    public DiskCacheStrategy diskCacheStrategy;
    public Options options;
    public Map<Class<?>, ResourceTransformation<?>> transformations;
    public boolean onlyRetrieveFromCache;
    public EngineKey engineKey;
    public Class<?> resourceClass;
    public Class<Transcode> transcodeClass;
    public DecodeTask.EncoderProvider callback;
    public Key signature;
    public boolean decodePathsComputed;
    public boolean loadDataComputed;
    public boolean requireTransformations;

    /**
     * Loaders that return null load data for this model and size are skipped, so the list can be
     * shorter than the loader list, or empty.
     */
    public List<ModelLoader.LoadData<?>> getLoadData() {
        if (loadDataComputed) return loadData;
        loadDataComputed = true;
        loadData.clear();
        List modelLoaders = glideContext.registry.getModelLoaders(model);
        int size = modelLoaders.size();
        for (int i = 0; i < size; i++) {
            ModelLoader modelLoader = (ModelLoader) modelLoaders.get(i);
            ModelLoader.LoadData current = modelLoader.buildLoadData(model, width, height, options);
            if (current != null) {
                loadData.add(current);
            }
        }
        return loadData;
    }

    /**
     * Returns null when no decoder and transcoder chain can turn dataClass into the transcode
     * class; that outcome is cached as EMPTY_PATH so later calls skip the search.
     */
    public <Data> LoadPath<Data, ?, Transcode> getDecodePath(Class<Data> dataClass) {
        Registry registry = glideContext.registry;
        Class<?> resourceClass = this.resourceClass;
        Class<Transcode> transcodeClass = this.transcodeClass;
        LoadPathCache cache = registry.loadPathCache;
        AtomicReference<MultiClassKey> keyRef = cache.keyRef;
        LoadPath loadPath = null;
        // Borrows the cache's shared lookup key, or makes a new one when another caller holds it,
        // so a lookup usually allocates nothing; the key is handed back right after the map read.
        MultiClassKey key = keyRef.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.first = dataClass;
        key.second = resourceClass;
        key.third = transcodeClass;
        LoadPath cached;
        synchronized (cache.paths) {
            cached = cache.paths.getOrDefault(key, null);
        }
        cache.keyRef.set(key);
        if (registry.loadPathCache == null) {
            throw null;
        }
        // EMPTY_PATH marks a combination already known to have no path, so loadPath stays null
        // without a rebuild.
        if (!LoadPathCache.EMPTY_PATH.equals(cached)) {
            if (cached == null) {
                ArrayList decodePaths = new ArrayList<>();
                // One DecodePath is built for each resource class the decoders can produce from
                // dataClass, paired with each transcode class reachable from it.
                for (Class registeredResourceClass : (ArrayList<Class>) (ArrayList) registry.decoderRegistry.getResourceClasses(dataClass, resourceClass)) {
                    for (Class registeredTranscodeClass : (ArrayList<Class>) (ArrayList) registry.transcoderRegistry.getTranscodeClasses(registeredResourceClass, transcodeClass)) {
                        ResourceDecoderRegistry decoderRegistry = registry.decoderRegistry;
                        ArrayList decoders;
                        synchronized (decoderRegistry) {
                            decoders = new ArrayList<>();
                            // Buckets are walked in priority order, so decoders from earlier
                            // buckets come first in the DecodePath.
                            for (String bucket : decoderRegistry.bucketPriorityList) {
                                List entries = decoderRegistry.decoders.get(bucket);
                                if (entries == null) {
                                    continue;
                                }
                                for (ResourceDecoderRegistry.Entry entry : (List<ResourceDecoderRegistry.Entry>) entries) {
                                    if (entry.handles(dataClass, registeredResourceClass)) {
                                        decoders.add(entry.decoder);
                                    }
                                }
                            }
                        }
                        TranscoderRegistry transcoderRegistry = registry.transcoderRegistry;
                        Transcoder transcoder;
                        synchronized (transcoderRegistry) {
                            // When the resource already is the requested type, the identity
                            // transcoder passes it through. Otherwise the first registered
                            // transcoder that handles the pair is used, and having none raises
                            // IllegalArgumentException.
                            if (registeredTranscodeClass.isAssignableFrom(registeredResourceClass)) {
                                transcoder = IdentityTranscoder.INSTANCE;
                            } else {
                                Iterator iterator = transcoderRegistry.transcoders.iterator();
                                TranscoderRegistry.Entry transcoderEntry;
                                do {
                                    if (!iterator.hasNext()) {
                                        throw new IllegalArgumentException("No transcoder registered to transcode from "
                                                + registeredResourceClass + "" + registeredTranscodeClass);
                                    }
                                    transcoderEntry = (TranscoderRegistry.Entry) iterator.next();
                                } while (!transcoderEntry.handles(registeredResourceClass, registeredTranscodeClass));
                                transcoder = transcoderEntry.transcoder;
                            }
                        }
                        decodePaths.add(new DecodePath(dataClass, registeredResourceClass, registeredTranscodeClass, decoders, transcoder, registry.listPool));
                    }
                }
                if (decodePaths.isEmpty()) {
                    loadPath = null;
                } else {
                    loadPath = new LoadPath<>(dataClass, resourceClass, transcodeClass, decodePaths, registry.listPool);
                }
                LoadPathCache pathCache = registry.loadPathCache;
                PathMap paths = pathCache.paths;
                synchronized (paths) {
                    // A fresh key is stored because the borrowed key went back to the cache and
                    // may be overwritten by the next lookup.
                    pathCache.paths.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), loadPath != null ? loadPath : LoadPathCache.EMPTY_PATH);
                }
            } else {
                loadPath = cached;
            }
        }
        return loadPath;
    }

    public Encoder getEncoder() {
        // Assumes callback is an Engine.LazyEncoderProvider; any other implementation fails with
        // ClassCastException.
        return ((Engine.LazyEncoderProvider) callback).get();
    }

    public <X> Rewinder<X> getRewinder(X data) {
        RewinderRegistry rewinderRegistry = glideContext.registry.rewinderRegistry;
        Class dataClass = data.getClass();
        Rewinder rewinder;
        synchronized (rewinderRegistry) {
            // The first entry whose data class is the same as, or a supertype of, the data's class
            // wins, so registration order decides between overlapping entries.
            Iterator iterator = rewinderRegistry.entries.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    rewinder = null;
                    break;
                }
                RewinderRegistry.Entry entry = (RewinderRegistry.Entry) iterator.next();
                if (entry.dataClass.isAssignableFrom(dataClass)) {
                    rewinder = entry.rewinder;
                    break;
                }
            }
        }
        if (rewinder == null) {
            throw new Registry.NoRewinderException(data.getClass());
        }
        return rewinder;
    }

    public <Z> ResourceTransformation<Z> getTransformation(Class<Z> resourceClass) {
        // An exact class match is tried first, then the first map key that is a supertype of
        // resourceClass, in the map's iteration order.
        ResourceTransformation<Z> result = (ResourceTransformation<Z>) transformations.get(resourceClass);
        if (result == null) {
            for (Map.Entry<Class<?>, ResourceTransformation<?>> entry : transformations.entrySet()) {
                if (entry.getKey().isAssignableFrom(resourceClass)) {
                    result = (ResourceTransformation<Z>) entry.getValue();
                    break;
                }
            }
        }
        if (result == null) {
            // The exception is raised only when the map is empty and transformations are required;
            // a non-empty map with no match still falls through to NoTransformation.
            if (transformations.isEmpty() && requireTransformations) {
                throw new IllegalArgumentException("Missing transformation for " + resourceClass
                        + ". If you wish to ignore unknown resource types, use the optional transformation methods.");
            }
            result = (ResourceTransformation<Z>) NoTransformation.INSTANCE;
        }
        return result;
    }

    public List<Key> getCacheKeys() {
        // This flag guards the cache key list, which is built once from getLoadData and reused
        // afterwards.
        if (!decodePathsComputed) {
            decodePathsComputed = true;
            cacheKeys.clear();
            List<ModelLoader.LoadData<?>> loadData = getLoadData();
            int size = loadData.size();
            for (int i = 0; i < size; i++) {
                ModelLoader.LoadData<?> entry = loadData.get(i);
                // Primary and alternate keys are added only if absent, keeping first-seen order:
                // if loader A has key k1 with alternate k2 and loader B has key k2, the list is
                // k1, k2.
                if (!cacheKeys.contains(entry.key)) {
                    cacheKeys.add(entry.key);
                }
                for (int j = 0; j < entry.alternateKeys.size(); j++) {
                    if (!cacheKeys.contains(entry.alternateKeys.get(j))) {
                        cacheKeys.add(entry.alternateKeys.get(j));
                    }
                }
            }
        }
        return cacheKeys;
    }

    public boolean hasDecodePath(Class<?> dataClass) {
        // Builds and caches the path as a side effect, so a later getDecodePath for the same class
        // reads it from the cache.
        return getDecodePath(dataClass) != null;
    }
}
