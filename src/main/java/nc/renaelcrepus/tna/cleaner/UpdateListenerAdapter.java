/*
 * Adapts a five-argument update-check callback to a four-argument one: the check's result arrives
 * through invoke, and the wrapped function gets the url, file and version values only when an
 * update exists with a file.
 */
package nc.renaelcrepus.tna.cleaner;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Lambda;

/** The update check's answer handed to the prompt: only an available update (url, file, version) goes on. */
public final class UpdateListenerAdapter extends Lambda<Unit> implements Function5<Boolean, String, File, Integer, String, Unit> {
    public final Function4<? super String, ? super File, ? super Integer, ? super String, ?> onUpdate;

    public UpdateListenerAdapter(Function4<? super String, ? super File, ? super Integer, ? super String, ?> onUpdate) {
        super(5);
        this.onUpdate = onUpdate;
    }

    @Override
    public Unit invoke(Boolean hasUpdate, String url, File file, Integer versionCode, String versionName) {
        // If hasUpdate is false or the file is null, nothing is forwarded; Unit is returned either
        // way.
        if (hasUpdate && file != null) {
            onUpdate.invoke(url, file, versionCode, versionName);
        }
        return Unit.INSTANCE;
    }
}
