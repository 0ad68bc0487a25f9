/*
 * Reads a rule list from an app asset line by line, turns each line into zero or more AppJunkInfo
 * entries for paths that exist on external storage, and hands them to a JunkCallback. An
 * AsyncLoader subclass drives the work: nextInput supplies lines, processItem parses one line and
 * expands it to existing files, and handleResult delivers the entries and recycles the list.
 * Per-thread scratch lists and a locked pool of result lists avoid fresh allocation for each line.
 * The carried-forward fields make each line depend on the lines processed before it.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JunkFileScanner {

    public final String assetName;
    public final JunkCallback callback;
    public final Context context;
    /**
     * Owns the open asset reader. A null result reaching handleResult closes the reader and
     * reports onError(null).
     */
    public final AsyncLoader<String, List<AppJunkInfo>> lineLoader;
    /**
     * Shared sentinel returned for lines that yield nothing. handleResult recognises it by
     * identity and neither delivers it nor pools it, so it must stay empty.
     */
    public final List<AppJunkInfo> emptyResults;
    /**
     * Per-thread scratch list reused for every line that a thread processes. processItem copies it
     * before returning, because the next line on that thread clears it.
     */
    public final ThreadLocal<List<AppJunkInfo>> threadResults;
    /**
     * Per-thread scratch list of candidate paths that collectPaths fills for pattern lines. It is
     * cleared before each use.
     */
    public final ThreadLocal<List<String>> threadPaths;

    /**
     * nextInput checks this before each read; once it is true, reading stops by returning null.
     */
    public boolean cancelled;
    /**
     * Carry-forward values, each starting empty: lastPackage holds the last non-empty label,
     * lastAppName the last non-empty package name, and lastDirectory the last non-empty name. A
     * later line with an empty field takes the value from the most recently processed line that
     * had one.
     */
    public String lastPackage;
    public String lastAppName;
    public String lastDirectory;

    /**
     * Callback for junk file scanning results
     */
    public interface JunkCallback {
        void onJunkFound(AppJunkInfo junkInfo);
        void onError(CleanError error);
    }

    /**
     * Both arguments are null-checked before they are stored, and the application context is taken
     * from AppContext.context.
     */
    public JunkFileScanner(String assetName, JunkCallback callback) {
        try {
            byte[] key = new byte[]{};
            byte[] data = new byte[]{};
            String assetMsg = StringDecoder.decode(key, data);
            Preconditions.checkNotNull(assetName, assetMsg);
            key = new byte[]{};
            data = new byte[]{};
            String callbackMsg = StringDecoder.decode(key, data);
            Preconditions.checkNotNull(callback, callbackMsg);
            this.assetName = assetName;
            this.callback = callback;
            Context appContext = AppContext.context;
            String contextMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.checkNotNullExpressionValue(appContext, contextMsg);
            this.context = appContext;
            this.emptyResults = new ArrayList<>(0);
            this.threadResults = new ThreadLocal<>();
            this.threadPaths = new ThreadLocal<>();
            this.lastPackage = "";
            this.lastAppName = "";
            this.lastDirectory = "";

            /**
             * Loader for processing junk file lines
             */
            this.lineLoader = new AsyncLoader<String, List<AppJunkInfo>>(12) {
                // The initializer below opens the asset while the loader is being built, so a
                // failing open surfaces from the JunkFileScanner constructor. The stream is passed
                // through CharsetWrapper before it is read as text lines.
                public final BufferedReader reader;
                // Recycled result lists. processItem takes one and handleResult returns it, both
                // while holding the pool's own lock.
                public final Queue<List<AppJunkInfo>> pool;

                {
                    AssetManager assets = context.getAssets();
                    InputStream assetStream = assets.open(assetName);
                    byte[] key = new byte[]{};
                    byte[] data = new byte[]{};
                    String wrapArgument = StringDecoder.decode(key, data);
                    InputStream wrappedStream = CharsetWrapper.wrap(wrapArgument, assetStream);
                    InputStreamReader streamReader = new InputStreamReader(wrappedStream);
                    this.reader = new BufferedReader(streamReader);
                    this.pool = new LinkedList<>();
                }

                @Override
                public String nextInput() {
                    // A null from here means no more input, whether from cancellation, the end of
                    // the asset or a read error that was traced. processItem maps a null line to a
                    // null result, and handleResult treats that result as the end.
                    if (cancelled) {
                        return null;
                    }
                    try {
                        return reader.readLine();
                    } catch (Throwable e) {
                        byte[] eKey = new byte[]{};
                        byte[] eData = new byte[]{};
                        String eMsg = StringDecoder.decode(eKey, eData);
                        byte[] dKey = new byte[]{};
                        byte[] dData = new byte[]{};
                        String dMsg = StringDecoder.decode(dKey, dData);
                        Preconditions.trace(dMsg, e);
                    }
                    return null;
                }

                @Override
                public List<AppJunkInfo> processItem(String line) {
                    if (line == null) {
                        return null;
                    }
                    byte[] key = new byte[]{};
                    byte[] data = new byte[]{};
                    String traceMsg = StringDecoder.decode(key, data);
                    Preconditions.trace(traceMsg, line);

                    // Starts as the sentinel, so any line rejected below returns emptyResults. A
                    // line is rejected for too few tokens, an empty path, a bad flag or an empty
                    // required field.
                    List<AppJunkInfo> resultBuffer = emptyResults;
                    AppJunkInfo junkInfo;
                    List<String> tokens;

                    parse:
                    if (!TextUtils.isEmpty(line)) {
                        String pattern = LINE_PATTERN;
                        Preconditions.checkNotNull(pattern, "pattern");
                        Pattern regex = Pattern.compile(pattern);
                        Preconditions.checkNotNullExpressionValue(regex, "compile(pattern)");
                        Preconditions.checkNotNull(regex, "nativePattern");
                        Preconditions.checkNotNull(line, "input");

                        int expected = 0;
                        StringUtils.ensureCapacity(expected);
                        Matcher matcher = regex.matcher(line);

                        // Splits the line by hand at each match of LINE_PATTERN. n matches give
                        // n+1 tokens, keeping empty tokens between adjacent matches and at both
                        // ends, and the field carry-forward below depends on those empty tokens.
                        // With no match the whole line is one token, which the size check rejects.
                        if (!matcher.find()) {
                            tokens = Collections.singletonList(line.toString());
                        } else {
                            ArrayList<String> splits = new ArrayList<>(10);
                            int cursor = 0;
                            do {
                                String part = line.subSequence(cursor, matcher.start()).toString();
                                splits.add(part);
                                cursor = matcher.end();
                            } while (matcher.find());
                            String tail = line.subSequence(cursor, line.length()).toString();
                            splits.add(tail);
                            tokens = splits;
                        }

                        // Token layout: 0 is the label, 1 the package name, 2 the path, 3 the name
                        // and 4 the flag. Any further tokens are ignored.
                        if (tokens.size() >= 5) {
                            String pathValue = StringUtils.trim(tokens.get(2)).toString();
                            if (!TextUtils.isEmpty(pathValue)) {
                                boolean booleanFlag;
                                try {
                                    // A flag of "1" gives hidden true, and "0" or any other
                                    // integer gives false. A non-integer such as "x" throws, and
                                    // break parse skips the line, which returns emptyResults.
                                    String rawFlag = StringUtils.trim(tokens.get(4)).toString();
                                    booleanFlag = Integer.parseInt(rawFlag) == 1;
                                } catch (Exception ignored) {
                                    break parse;
                                }

                                junkInfo = new AppJunkInfo();
                                String labelValue = StringUtils.trim(tokens.get(0)).toString();
                                junkInfo.setLabel(labelValue);
                                labelValue = StringUtils.trim(tokens.get(1)).toString();
                                junkInfo.setPackageName(labelValue);
                                labelValue = StringUtils.trim(tokens.get(3)).toString();
                                junkInfo.setName(labelValue);
                                junkInfo.hidden = booleanFlag;

                                // Example: if the previous processed line had the package name
                                // "a.b" and this line's token 1 is empty, this line takes "a.b". A
                                // non-empty token instead becomes the new carried value.
                                if (TextUtils.isEmpty(junkInfo.label)) {
                                    junkInfo.setLabel(lastPackage);
                                } else {
                                    lastPackage = junkInfo.label;
                                }
                                if (TextUtils.isEmpty(junkInfo.packageName)) {
                                    junkInfo.setPackageName(lastAppName);
                                } else {
                                    lastAppName = junkInfo.packageName;
                                }
                                if (TextUtils.isEmpty(junkInfo.name)) {
                                    junkInfo.setName(lastDirectory);
                                } else {
                                    lastDirectory = junkInfo.name;
                                }

                                // Only lines whose three fields are all filled after carry-forward
                                // produce entries. A first line with an empty field and nothing
                                // yet carried is dropped.
                                if (!TextUtils.isEmpty(junkInfo.label)
                                        && !TextUtils.isEmpty(junkInfo.packageName)
                                        && !TextUtils.isEmpty(junkInfo.name)) {
                                    // Because this thread-local list is reused, the result is
                                    // copied into a pooled list before it is returned.
                                    resultBuffer = threadResults.get();
                                    if (resultBuffer == null) {
                                        resultBuffer = new ArrayList<>();
                                        threadResults.set(resultBuffer);
                                    } else {
                                        resultBuffer.clear();
                                    }

                                    boolean wildcardExternal = StringUtils.contains(pathValue, EXTERNAL_PREFIX, false, 2);
                                    // A plain path is looked up once under the external storage
                                    // directory. A path containing EXTERNAL_PREFIX goes through
                                    // collectPaths instead and may yield many entries.
                                    if (!wildcardExternal) {
                                        StringDecoder.decode(new byte[]{}, new byte[]{});
                                        File storage = Environment.getExternalStorageDirectory();
                                        File targetFile = new File(storage, pathValue);
                                        if (targetFile.exists()) {
                                            PackageNameResolver resolver = PackageNameResolver.INSTANCE;
                                            // The resolver's answer replaces the package name only
                                            // when it is non-empty, so the line's own value stays
                                            // as the fallback.
                                            String resolvedPkg = resolver.resolve(junkInfo.label);
                                            if (!TextUtils.isEmpty(resolvedPkg)) {
                                                junkInfo.setPackageName(resolvedPkg);
                                            }
                                            String absolutePath = targetFile.getPath();
                                            Preconditions.checkNotNullExpressionValue(absolutePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            junkInfo.setPath(absolutePath);
                                            junkInfo.size = FileSizeUtils.computeSize(targetFile);
                                            // Directories start selected; plain files start
                                            // unselected.
                                            junkInfo.selected = targetFile.isDirectory();
                                            String targetPath = targetFile.getPath();
                                            Preconditions.checkNotNullExpressionValue(targetPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            Preconditions.checkNotNull(targetPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            junkInfo.modifiedTime = 0L;
                                            junkInfo.fileCount = targetFile.lastModified();
                                            resultBuffer.add(junkInfo);
                                        }
                                    } else {
                                        StringDecoder.decode(new byte[]{}, new byte[]{});
                                        List<String> wildcardBuffer = threadPaths.get();
                                        if (wildcardBuffer == null) {
                                            wildcardBuffer = new ArrayList<>();
                                            threadPaths.set(wildcardBuffer);
                                        } else {
                                            wildcardBuffer.clear();
                                        }

                                        File root = Environment.getExternalStorageDirectory();
                                        Preconditions.checkNotNullExpressionValue(root, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        // collectPaths appends matches, starting from the external
                                        // storage root, into the freshly cleared thread-local
                                        // list.
                                        collectPaths(root, pathValue, wildcardBuffer);

                                        if (!wildcardBuffer.isEmpty()) {
                                            PackageNameResolver resolver = PackageNameResolver.INSTANCE;
                                            String resolvedPkg = resolver.resolve(junkInfo.label);
                                            if (!TextUtils.isEmpty(resolvedPkg)) {
                                                junkInfo.setPackageName(resolvedPkg);
                                            }
                                            // Each existing match gets its own copy of the parsed
                                            // entry, with path, size, selection and time fields
                                            // taken from that file, so one rule line can produce
                                            // several results.
                                            for (String entryPath : wildcardBuffer) {
                                                File candidate = new File(entryPath);
                                                if (candidate.exists()) {
                                                    AppJunkInfo clone = new AppJunkInfo(junkInfo);
                                                    String candidatePath = candidate.getPath();
                                                    Preconditions.checkNotNullExpressionValue(candidatePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                    clone.setPath(candidatePath);
                                                    clone.size = FileSizeUtils.computeSize(candidate);
                                                    clone.selected = candidate.isDirectory();
                                                    String candidatePathStr = candidate.getPath();
                                                    Preconditions.checkNotNullExpressionValue(candidatePathStr, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                    Preconditions.checkNotNull(candidatePathStr, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                    clone.modifiedTime = 0L;
                                                    clone.fileCount = candidate.lastModified();
                                                    resultBuffer.add(clone);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // An empty buffer returns the sentinel. Otherwise the buffer's contents are
                    // copied into a list from the pool, or into a new list sized to fit, leaving
                    // the thread-local buffer free for reuse.
                    if (resultBuffer.isEmpty()) {
                        return emptyResults;
                    }
                    List<AppJunkInfo> pooled;
                    synchronized (pool) {
                        pooled = pool.poll();
                    }
                    List<AppJunkInfo> output = pooled == null ? new ArrayList<>(resultBuffer.size()) : pooled;
                    output.addAll(resultBuffer);
                    return output;
                }

                @Override
                public void handleResult(List<AppJunkInfo> result) {
                    // A null result marks the end of input: the reader is closed, a failure while
                    // closing is only printed, and onError(null) is called.
                    if (result != null) {
                        // Entries are delivered in list order, then the list is cleared and put
                        // back in the pool for a later processItem.
                        if (result != emptyResults) {
                            for (AppJunkInfo info : result) {
                                callback.onJunkFound(info);
                            }
                            result.clear();
                            synchronized (pool) {
                                pool.offer(result);
                            }
                        }
                    } else {
                        try {
                            reader.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        callback.onError(null);
                    }
                }
            };

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});

            PackageManager pm = context.getPackageManager();
            String pmReason = StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.checkNotNullExpressionValue(pm, pmReason);
        } catch (Throwable thrown) {
            // A checked throwable, such as one from opening the asset, leaves the constructor
            // unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    public static final String EXTERNAL_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ROOT_TOKEN = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String LINE_PATTERN = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Returns the text after the delimiter at the index StringUtils.indexOf reports, or an empty
     * string when that index is -1. For example, a delimiter of length 1 found at index 2 gives a
     * result starting at index 3.
     */
    public final String substringAfter(String text, String delimiter) {
        int index = StringUtils.indexOf(text, delimiter, 0, false, 6);
        String result;
        if (index == -1) {
            result = "";
        } else {
            result = text.substring(index + delimiter.length());
            Preconditions.checkNotNullExpressionValue(result, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Appends to results the paths under baseDir that tokenPath describes. Without
     * EXTERNAL_PREFIX, tokenPath is a fixed relative path that is added only if it exists.
     * Otherwise its segments are walked: plain segments are appended to current, and the first
     * segment starting with EXTERNAL_PREFIX is treated as a pattern, after which the method
     * returns and any deeper segments are handled by recursion.
     */
    public final void collectPaths(File baseDir, String tokenPath, List<String> results) {
        if (!StringUtils.contains(tokenPath, EXTERNAL_PREFIX, false, 2)) {
            File direct = new File(baseDir, tokenPath);
            if (direct.exists()) {
                String pathValue = direct.getPath();
                String reason = StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.checkNotNullExpressionValue(pathValue, reason);
                results.add(pathValue);
            }
            return;
        }

        // If no segment starts with EXTERNAL_PREFIX, the walk ends without adding anything.
        File current = baseDir;
        List<String> segments = StringUtils.split(tokenPath, new char[]{}, false, 0, 6);
        for (String segment : segments) {
            String debugMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.trace(debugMsg, segment);
            if (!TextUtils.isEmpty(segment)) {
                String token;
                // token is the segment's text after EXTERNAL_PREFIX, or empty for a plain segment.
                // A segment equal to EXTERNAL_PREFIX alone also yields an empty token and is
                // treated as a plain name.
                if (StringUtils.startsWith(segment, EXTERNAL_PREFIX, false, 2)) {
                    token = substringAfter(segment, EXTERNAL_PREFIX);
                } else {
                    token = "";
                }
                String tokenMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.trace(tokenMsg, token);
                if (TextUtils.isEmpty(token)) {
                    current = new File(current, segment);
                } else if (!current.exists()) {
                    return;
                } else {
                    // This special token takes every regular file directly inside current,
                    // skipping directories, and ends the walk.
                    if (Preconditions.areEqual(token, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        File[] children = current.listFiles();
                        if (children != null) {
                            for (File child : children) {
                                if (child.isFile()) {
                                    String childPath = child.getPath();
                                    String reason = StringDecoder.decode(new byte[]{}, new byte[]{});
                                    Preconditions.checkNotNullExpressionValue(childPath, reason);
                                    results.add(childPath);
                                }
                            }
                        }
                        return;
                    }
                    // Any other token is compiled as a regular expression and matched against
                    // whole entry names in current.
                    try {
                        String secondMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                        Preconditions.trace(secondMsg, token);
                        Pattern regex = Pattern.compile(token);
                        // remainder is the part of the full tokenPath after the first
                        // EXTERNAL_PREFIX and then after innerDelimiter. It becomes the tokenPath
                        // for the recursive call under each matching entry; when it is empty, the
                        // match itself is added.
                        String afterBase = substringAfter(tokenPath, EXTERNAL_PREFIX);
                        String innerDelimiter = StringDecoder.decode(new byte[]{}, new byte[]{});
                        String remainder = substringAfter(afterBase, innerDelimiter);
                        String remMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                        Preconditions.trace(remMsg, remainder);
                        String[] entries = current.list();
                        if (entries != null) {
                            for (String entry : entries) {
                                Matcher matcher = regex.matcher(entry);
                                if (matcher.matches()) {
                                    String matchedMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                                    Preconditions.trace(matchedMsg, entry);
                                    if (TextUtils.isEmpty(remainder)) {
                                        // The added path joins current's path and the entry name
                                        // with a slash.
                                        results.add(current.getPath() + "/" + entry);
                                    } else {
                                        collectPaths(new File(current, entry), Preconditions.trace(StringDecoder.decode(new byte[]{}, new byte[]{}), remainder), results);
                                    }
                                }
                            }
                        }
                        // the remaining segments were walked under each match above
                        return;
                    } catch (Exception e) {
                        // An invalid regular expression is printed, and the walk ends with nothing
                        // more added.
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Throws the given throwable as it is. The unchecked cast to T is erased, so a checked
     * exception passes through without being declared or wrapped. The RuntimeException return type
     * only lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
