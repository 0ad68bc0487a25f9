/*
 * Loads an animation composition for a URL as a Callable and returns a LoadResult holding either
 * the parsed ParseContext or the exception. When a cache key is given it first looks for a cached
 * JSON or ZIP file for the URL, and it falls back to downloading and parsing. The shared
 * CompositionFetcher and its AnimationCache live in static fields of NetworkProvider and are
 * created on first use with double-checked locking. A successful result is also stored in
 * CompositionCache.instance under the cache key.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

public class AnimationFetchTask implements Callable {
    public final String cacheKey;
    public final Context context;
    public final String url;

    public AnimationFetchTask(Context context, String url, String cacheKey) {
        this.context = context;
        this.url = url;
        this.cacheKey = cacheKey;
    }

    @Override
    public Object call() {
        Context context = this.context;
        CompositionFetcher fetcher = NetworkProvider.networkFetcher;
        // Lazily create the shared network fetcher and its disk cache
        if (fetcher == null) {
            // Re-reading the field inside the lock keeps two threads from each building a fetcher;
            // the cache is created the same way under its own class lock.
            synchronized (CompositionFetcher.class) {
                fetcher = NetworkProvider.networkFetcher;
                if (fetcher == null) {
                    Context applicationContext = context.getApplicationContext();
                    AnimationCache cache = NetworkProvider.networkCache;
                    if (cache == null) {
                        synchronized (AnimationCache.class) {
                            cache = NetworkProvider.networkCache;
                            if (cache == null) {
                                cache = new AnimationCache(new CacheDirProvider(applicationContext));
                                NetworkProvider.networkCache = cache;
                            }
                        }
                    }
                    fetcher = new CompositionFetcher(cache, new UrlFetcher());
                    NetworkProvider.networkFetcher = fetcher;
                }
            }
        }
        String str = this.url;
        AnimationFormat zipFormat = AnimationFormat.ZIP;
        FetchResult fetchResult = null;
        ParseContext parseContext = null;
        // Cache files are read only when a cache key is given; with a null key the task always
        // goes to the network and stores nothing afterwards.
        if (this.cacheKey != null) {
            AnimationCache cache = fetcher.cache;
            AnimationFormat jsonFormat = AnimationFormat.JSON;
            Pair<AnimationFormat, InputStream> pair = null;
            try {
                // JSON is tried before ZIP, so if both files exist for the URL the JSON one wins;
                // the file name comes from the URL, not from the cache key.
                File file = new File(cache.getCacheDir(), AnimationCache.cacheFileName(str, jsonFormat, false));
                if (!file.exists()) {
                    file = new File(cache.getCacheDir(), AnimationCache.cacheFileName(str, zipFormat, false));
                    if (!file.exists()) {
                        file = null;
                    }
                }
                if (file != null) {
                    FileInputStream stream = new FileInputStream(file);
                    // The format is taken from the path ending in .zip rather than from which
                    // lookup matched.
                    AnimationFormat format = file.getAbsolutePath().endsWith(".zip") ? zipFormat : jsonFormat;
                    Logger.debug("Cache hit for " + str + "" + file.getAbsolutePath());
                    pair = new Pair<>(format, stream);
                }
            } catch (FileNotFoundException e) {
                pair = null;
            }
            if (pair != null) {
                AnimationFormat format = pair.first;
                InputStream input = pair.second;
                Object value = (format == zipFormat
                        ? CompositionParser.fromZipStream(new ZipInputStream(input), str)
                        : CompositionParser.fromJsonStream(input, str)).value;
                // A failed parse leaves value null, so parseContext stays null and the network
                // path below runs instead.
                if (value != null) {
                    parseContext = (ParseContext) value;
                }
            }
        }
        LoadResult result;
        if (parseContext != null) {
            result = new LoadResult<>(parseContext);
        } else {
            Logger.debug("Animation for " + str + " not found in cache. Fetching from network.");
            Logger.debug("Fetching " + str);
            try {
                fetchResult = fetcher.urlFetcher.fetch(str);
                boolean successful;
                try {
                    // Only 2xx status codes count as success, e.g. 204 / 100 == 2 while 304 / 100
                    // == 3; an IOException while reading the status counts as failure.
                    successful = fetchResult.connection.getResponseCode() / 100 == 2;
                } catch (IOException e) {
                    successful = false;
                }
                if (successful) {
                    result = fetcher.parseStream(str, fetchResult.connection.getInputStream(),
                            fetchResult.connection.getContentType(), this.cacheKey);
                    Logger.debug("Completed fetch from network. Success: " + (result.value != null));
                } else {
                    // A non-2xx response becomes a failed result carrying the fetch result's error
                    // message instead of throwing.
                    result = new LoadResult<>(new IllegalArgumentException(fetchResult.errorMessage()));
                }
            } catch (Exception e) {
                // Any exception from fetching or parsing is returned inside the result rather than
                // thrown from call().
                result = new LoadResult<>(e);
            } finally {
                // The fetch result is closed on both success and failure; a close error is only
                // logged, so it cannot replace the result.
                if (fetchResult != null) {
                    try {
                        fetchResult.close();
                    } catch (IOException e) {
                        Logger.warningWithCause("LottieFetchResult close failed ", e);
                    }
                }
            }
        }
        // Results from the disk cache and from the network are both put into the in-memory
        // composition cache; failures, whose value is null, are not.
        if (this.cacheKey != null) {
            Object value = result.value;
            if (value != null) {
                CompositionCache.instance.put(this.cacheKey, (ParseContext) value);
            }
        }
        return result;
    }
}
