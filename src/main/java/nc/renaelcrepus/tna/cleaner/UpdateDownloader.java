/*
 * Checks a remote endpoint for a newer build of the installed app, then downloads that build's APK
 * into the cache directory and verifies it. checkUpdateAsync runs checkUpdate on a background
 * executor. checkUpdate compares the fetched version code with the installed one and posts either
 * notifyUpdateAvailable or notifyNoUpdate to the main thread. The caller then passes the offered
 * URL and file to download, which starts runDownload unless a call is already executing. Progress
 * and results reach the static listeners on the main thread. The response length is stored in
 * prefs so that isDownloadValid can later accept a cached file without fetching it again.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.oh.app.modules.updatealert.UpdateInfo;

import java.io.File;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;

public final class UpdateDownloader {

    /**
     * Set by runDownload for the running transfer and reset to null in its outer finally. download
     * reads it to refuse a second transfer while one is executing; volatile makes the background
     * thread's writes visible to callers on other threads.
     */
    public static volatile Call currentCall = null;
    /**
     * Receives (success, message) once per download outcome, on the main thread. It is cleared
     * after each handled response body, so it must be set again before every download.
     */
    public static Function2<? super Boolean, ? super String, Unit> completionListener = (Function2) null;
    /**
     * Receives (bytes read so far, content length) repeatedly during a transfer, on the main
     * thread.
     */
    public static Function2<? super Long, ? super Long, Unit> progressListener = (Function2) null;
    public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String label = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Preference key holding the content length of the last download response. isDownloadValid
     * compares a file's length against it, using -1 when nothing is stored.
     */
    public static final String expectedSizeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Format taking the version code and then the version name, producing the cache file name for
     * that build. Using the same format for cleanup and for new downloads ties the two together.
     */
    public static final String fileNameFormat = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final UpdateDownloader INSTANCE = new UpdateDownloader();
    public static final ConfigFactory prefs = ConfigFactory.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final OkHttpClient httpClient = new OkHttpClient(new OkHttpClient.Builder());
    /**
     * Every callback is posted through this handler, so listeners always run on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * These accessors read and write the static fields, so all callers share one pair of
     * listeners.
     */
    public final Function2<Long, Long, Unit> getProgressListener() { return (Function2<Long, Long, Unit>) this.progressListener; }
    public final void setProgressListener(final Function2<? super Long, ? super Long, Unit> progressListener) { this.progressListener = progressListener; }
    public final Function2<Boolean, String, Unit> getCompletionListener() { return (Function2<Boolean, String, Unit>) this.completionListener; }
    public final void setCompletionListener(final Function2<? super Boolean, ? super String, Unit> completionListener) { this.completionListener = completionListener; }
    /**
     * Returns at once. The callback later receives (hasUpdate, url, file, versionCode,
     * versionName) on the main thread.
     */
    public final void checkUpdateAsync(Function5<? super Boolean, ? super String, ? super File, ? super Integer, ? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        /**这里执行网络请求与解析 */
        BackgroundExecutor.executor.execute(() -> checkUpdate(callback));
    }
    public static final void checkUpdate(Function5<? super Boolean, ? super String, ? super File, ? super Integer, ? super String, Unit> callback) {
        try {
            Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Response response = null;
            try {
                String url = ConfigValues.getString("",
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                builder.method("GET", null);
                // The call is built here but only executed after the stale-file cleanup below.
                Call call = httpClient.newCall(builder.build());
                Context context = AppContext.context;
                // Only versionCode and versionName of the installed package are used afterwards.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 1);
                /** 删除当前已安装版本残留的安装包 */
                File cachedApk = new File(AppContext.context.getCacheDir(), String.format(fileNameFormat,
                        Arrays.copyOf(new Object[]{Integer.valueOf(packageInfo.versionCode), packageInfo.versionName}, 2)));
                // If the installed build is this version, its APK from an earlier update is no
                // longer needed. For example, with installed code 42 and name "1.4", the file
                // named from 42 and "1.4" is removed.
                if (cachedApk.exists()) {
                    cachedApk.delete();
                }
                // Blocks the background thread until the server answers.
                response = call.execute();
                if (response.code() == 200 && response.body() != null) {
                    UpdateInfo info = new Gson().fromJson(response.body().string(), UpdateInfo.class);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    info.getVersionCode();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    info.getVersionName();
                    // The check is strictly greater. With installed code 42, a server code of 43
                    // offers an update, while 42 or lower falls through to notifyNoUpdate.
                    if (info.getVersionCode() > packageInfo.versionCode) {
                        mainHandler.post(() -> notifyUpdateAvailable(callback, info, context));
                        // Skips the no-update post below; the finally still closes the response.
                        return;
                    }
                }
            } catch (Exception exception) {
                // The exception is swallowed, so a network or parse failure reaches the callback
                // as "no update".
                Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), exception.getMessage());
            } finally {
                if (response != null) {
                    response.close();
                }
            }
            // Reached for a non-200 status, a missing body, a version that is not newer, or a
            // caught exception.
            mainHandler.post(() -> notifyNoUpdate(callback));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    /**
     * versionCode and versionName are the values the downloaded APK must carry to pass
     * verification.
     */
    public final void download(String url, File file, int versionCode, String versionName) {


        Intrinsics.checkNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), file.getAbsolutePath());
        // While a call is executing, the request is dropped silently and no listener is told.
        if ((currentCall == null || !currentCall.isExecuted())) {
            BackgroundExecutor.executor.execute(() -> runDownload(url, file, versionCode, versionName));
        }
    }
    /**
     * Returns true only when the file exists, its length equals the stored expected size, and the
     * archive's version code and name match. A version mismatch deletes the file. A size mismatch
     * keeps it: a stored size of 5000000 with a file of 4999000 bytes returns false and leaves the
     * file.
     */
    public final boolean isDownloadValid(File file, int versionCode, String versionName) {
        Intrinsics.checkNotNullParameter(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!file.exists()) {
            return false;
        } else {
            if (file.length() == prefs.getLong(expectedSizeKey, -1L)) {
                try {
                    // getPackageArchiveInfo returns null for a file it cannot parse; the field
                    // read then throws, and the catch turns that into false.
                    PackageInfo packageArchiveInfo = AppContext.appContext.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 1);
                    boolean valid = (packageArchiveInfo.versionCode == versionCode && Intrinsics.areEqual(packageArchiveInfo.versionName, versionName));
                    if (!valid)
                        file.delete();
                    return valid;
                } catch (Exception exception) {
                    Intrinsics.stringPlus(
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            exception.getMessage()
                    );
                }
            }
            return false;
        }
    }

    public static final void notifyNoUpdate(Function5<? super Boolean, ? super String, ? super File, ? super Integer, ? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // With no update, the callback gets false with an empty URL, a null file, code 0 and an
        // empty name.
        callback.invoke(false, "", null, 0, "");
    }
    public static final void notifyUpdateAvailable(Function5<? super Boolean, ? super String, ? super File, ? super Integer, ? super String, Unit> callback, UpdateInfo info, Context context) {
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean hasUpdate = true;
        String downloadUrl = info.getApkDownloadUrl();
        // Uses the same name format as the cleanup in checkUpdate, so this file is deleted once
        // this version is installed.
        File file = new File(context.getCacheDir(), String.format(INSTANCE.fileNameFormat, Arrays.copyOf(new Object[]{Integer.valueOf(info.getVersionCode()), info.getVersionName()}, 2)));
        int versionCode = info.getVersionCode();
        String versionName = info.getVersionName();
        callback.invoke(hasUpdate, downloadUrl, file, versionCode, versionName);
    }
    public static final void notifyProgress(Function2<? super Long, ? super Long, Unit> callback, LongRef progress, long contentLength) {
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(progress, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // progress.element is read when the posted task runs, so the reported count may already
        // include later reads.
        long bytesRead = progress.element;
        callback.invoke(bytesRead, contentLength);
    }

    /**
     * notifyError and the three failure variants below all pass false with a message. Only
     * notifyVerified passes true.
     */
    public static final void notifyError(Function2<? super Boolean, ? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(false, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    public static final void notifyRequestFailed(Function2<? super Boolean, ? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(false, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    public static final void notifyDownloadFailed(Function2<? super Boolean, ? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(false, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    public static final void notifyVerifyFailed(Function2<? super Boolean, ? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(false, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    public static final void notifyVerified(Function2<? super Boolean, ? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke(true, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    /**
     * Runs on the background executor. Every outcome posts exactly one completion callback,
     * provided a listener is set.
     */
    public static final void runDownload(String url, File file, int versionCode, String versionName) {/** 尝试发起下载请求 */
        try {
            Response response;
            Intrinsics.checkNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intrinsics.checkNotNullParameter(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intrinsics.checkNotNullParameter(versionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                // currentCall is assigned before execute so that download's guard already sees a
                // call that is executing.
                currentCall = httpClient.newCall(new Request.Builder().url(url).get().build());
                response = currentCall.execute();
            } catch (Exception exception) {
                Intrinsics.stringPlus(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        exception.getMessage()
                );
                // A failed execute leaves response null, and that is reported below as a request
                // failure.
                response = (Response) null;
            }
            if ((response != null)) {
                // This branch does not clear the listeners, so they stay set for another attempt.
                if (!(response.code() == 200 && response.body() != null)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    final Function2<Boolean, String, Unit> listener = INSTANCE.getCompletionListener();
                    if (listener != null) {
                        mainHandler.post(() -> INSTANCE.notifyRequestFailed(listener));
                    }
                } else {/** 进入下载状态 */
                    BufferedSource source = response.body().source();
                    BufferedSink sink = ConfigReader2.buffer(ConfigReader2.sink(file, false, 1));
                    try {
                        // OkHttp gives -1 when the length is unknown. It is stored before reading,
                        // so it is kept even if the transfer later fails.
                        long contentLength = response.body().contentLength();
                        LongRef progress = new LongRef();
                        prefs.putLong(expectedSizeKey, contentLength);
                        while (true) {
                            // Moves up to 4096 bytes into the sink's buffer and returns -1 at end
                            // of stream.
                            long bytesRead = source.read(sink.getBuffer(), 4096L);
                            if (bytesRead == -1L) {
                                break;
                            }
                            progress.element += bytesRead;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            final Function2<Long, Long, Unit> listener = INSTANCE.getProgressListener();
                            if (listener != null) {
                                mainHandler.post(() -> INSTANCE.notifyProgress(listener, progress, contentLength));
                            }
                        }
                        sink.getBuffer().writeAll(source);
                        sink.flush();
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        // Counts as complete only when the byte count equals the content length.
                        // For example, 8192 bytes read of 10240 expected goes to
                        // notifyDownloadFailed and leaves the partial file. An unknown length of
                        // -1 never matches.
                        if (progress.element == contentLength) {
                            PackageInfo packageArchiveInfo = AppContext.getContext().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 1);
                            Intrinsics.stringPlus(
                                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    packageArchiveInfo.versionCode
                            );
                            Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), packageArchiveInfo.versionName);
                            Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), versionCode);
                            Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), versionName);
                            // The archive must carry exactly the expected code and name; on a
                            // mismatch the file is deleted so that it cannot be reused.
                            if ((packageArchiveInfo.versionCode == (long)versionCode && Intrinsics.areEqual(packageArchiveInfo.versionName, versionName))) {
                                final Function2<Boolean, String, Unit> listener = INSTANCE.getCompletionListener();
                                if (listener != null) {
                                    mainHandler.post(() -> INSTANCE.notifyVerified(listener));
                                }
                            } else {
                                file.delete();
                                final Function2<Boolean, String, Unit> listener = INSTANCE.getCompletionListener();
                                if (listener != null) {
                                    mainHandler.post(() -> INSTANCE.notifyVerifyFailed(listener));
                                }
                            }
                        } else {
                            final Function2<Boolean, String, Unit> listener = INSTANCE.getCompletionListener();
                            if (listener != null) {
                                mainHandler.post(() -> INSTANCE.notifyDownloadFailed(listener));
                            }
                        }
                    } catch (Exception exception) {
                        Intrinsics.stringPlus(
                                StringDecoder.decode(new byte[]{}, new byte[]{}),
                                exception.getMessage()
                        );
                        final Function2<Boolean, String, Unit> listener = INSTANCE.getCompletionListener();
                        if (listener != null) {
                            mainHandler.post(() -> INSTANCE.notifyError(listener));
                        }
                    } finally {/** 释放所有资源 */
                        // Resources are released and both listeners cleared whatever the outcome.
                        // Lambdas already posted captured their listener and still fire.
                        sink.close();
                        source.close();
                        response.close();
                        INSTANCE.setProgressListener(null);
                        INSTANCE.setCompletionListener(null);
                    }
                }

            } else {
                final Function2<Boolean, String, Unit> listener = INSTANCE.getCompletionListener();
                if (listener != null) {
                    mainHandler.post(() -> INSTANCE.notifyRequestFailed(listener));
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        } finally {/** the download is over, whatever its end: the next one may start */
            // Cleared even after a thrown error, so the next download call passes the guard.
            currentCall = null;
        }
    }

    /**
     * The cast is erased at runtime, so checked throwables escape undeclared. The declared return
     * type lets callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
