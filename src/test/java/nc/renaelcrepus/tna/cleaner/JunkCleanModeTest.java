package nc.renaelcrepus.tna.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.tna.moc.CleanService2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanModeTest {

    private Application app;
    private File storage;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CacheTarget.service = null;
        Intent intent = new Intent(app, CleanService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CleanService.class),
                Robolectric.buildService(CleanService.class, intent).create().get().onBind(intent));
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.name = "Notes";
        shadowOf(app.getPackageManager()).installPackage(notes);
        storage = Environment.getExternalStorageDirectory();
        JunkCleanMode.INSTANCE.reset();
    }

    private void write(String path, int size) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    private void scan(Recorder recorder) throws Exception {
        JunkCleanMode.INSTANCE.addListener(recorder);
        JunkCleanMode.INSTANCE.startScan();
        for (int i = 0; i < 200 && recorder.total < 0; i++) {
            shadowOf(CleanService2.handler.getLooper()).idle();
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        JunkCleanMode.INSTANCE.removeListener(recorder);
    }

    @Test
    public void scanSortsTheSharedStorageIntoCachesAppJunkResidueAndAdFolders() throws Exception {
        write("Android/data/com.example.notes/cache/img.bin", 100);
        write("Android/data/com.example.notes/files/logs/today.log", 50);
        write("Android/data/com.example.notes/files/notes.db", 400);
        write("Android/data/com.gone.game/files/save.dat", 70);
        write(".tracker/id.bin", 30);
        new File(storage, ".empty").mkdirs();
        write("Music/song.mp3", 500);

        Recorder recorder = new Recorder();
        scan(recorder);

        assertEquals(250, recorder.total);
        assertEquals(List.of(1, 2, 4), recorder.states);
        assertEquals(1, JunkCleanMode.cacheInfos.size());
        assertEquals(100, JunkCleanMode.cacheInfos.get(0).size);
        List<String> uninstall = new ArrayList<>();
        for (AppJunkInfo info : JunkCleanMode.INSTANCE.getUninstallInfos()) {
            uninstall.add(info.packageName + ":" + info.name + ":" + info.size + ":" + info.label.isEmpty());
        }
        assertTrue(uninstall.toString(), uninstall.contains("com.example.notes:logs:50:false"));
        assertTrue(uninstall.toString(), uninstall.contains("com.gone.game:com.gone.game:70:true"));
        assertEquals(2, uninstall.size());
        assertEquals(1, JunkCleanMode.adInfos.size());
        assertEquals(".tracker", JunkCleanMode.adInfos.get(0).name);
        assertEquals(250L, ConfigFactory.Companion.get(FeatureFlags.STORE_NAME).getLong(FeatureFlags.KEY_JUNK_SIZE, 0L));
        assertFalse(JunkCleanMode.INSTANCE.shouldScan());
        assertTrue(FeatureFlags.INSTANCE.isScanComplete());
    }

    @Test
    public void aCleanUsesUpTheResultsSoTheNextLookScansAgain() throws Exception {
        write("Android/data/com.gone.game/files/save.dat", 70);
        scan(new Recorder());
        assertFalse(JunkCleanMode.INSTANCE.shouldScan());
        assertFalse(FeatureFlags.INSTANCE.isCleanedRecently());

        FeatureFlags.INSTANCE.updateCleanTime(70);

        assertTrue(FeatureFlags.INSTANCE.isCleanedRecently());
        assertTrue(JunkCleanMode.INSTANCE.shouldScan());
        assertTrue(JunkCleanMode.INSTANCE.getUninstallInfos().isEmpty());
        assertEquals(0L, JunkCleanMode.savedSize.get());
    }

    private static final class Recorder implements JunkCleanMode.ScanListener {
        long total = -1;
        final List<Integer> states = new ArrayList<>();

        @Override
        public void onFinished(long size) {
            total = size;
        }

        @Override
        public void onProgress(long size) {
        }

        @Override
        public void onStateChanged(int state) {
            states.add(state);
        }
    }
}
