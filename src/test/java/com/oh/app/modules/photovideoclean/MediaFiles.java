package com.oh.app.modules.photovideoclean;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import nc.renaelcrepus.tna.cleaner.ItemRegistry;
import nc.renaelcrepus.tna.cleaner.MediaRegistry;
import nc.renaelcrepus.tna.cleaner.PreviewLauncher;
import nc.renaelcrepus.tna.cleaner.RecycleBinRepository;
import nc.renaelcrepus.tna.cleaner.Segment;

/** Photo files and the state of the photo screens for the tests: the registries are static, so each test starts them empty. */
public final class MediaFiles {

    private MediaFiles() {
    }

    /** A 64 px gradient photo; a variant of 1 changes a few pixels, a variant of 2 turns the gradient round. */
    public static File photo(File dir, String name, int variant) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                int v = variant == 2 ? 252 - (x + y) * 2 : x * 4;
                bitmap.setPixel(x, y, Color.rgb(v, y * 4, (x + y) * 2));
            }
        }
        if (variant == 1) {
            bitmap.setPixel(3, 3, Color.WHITE);
            bitmap.setPixel(40, 50, Color.BLACK);
        }
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The media entry of a file as the scan makes it: path, size, and the date in seconds. */
    public static Segment segment(File file, long date) {
        Segment segment = new Segment();
        segment.setName(file.getAbsolutePath());
        segment.startTime = file.length();
        segment.endTime = date;
        return segment;
    }

    public static void reset() {
        MediaRegistry.photos.clear();
        MediaRegistry.videos.clear();
        MediaRegistry.tooLargePhotos.clear();
        MediaRegistry.screenshots.clear();
        MediaRegistry.totalSize = 0;
        MediaRegistry.tooLargeSize = 0;
        MediaRegistry.screenshotSize = 0;
        MediaRegistry.scanning.set(false);
        ItemRegistry.actions.clear();
        ItemRegistry.pending.clear();
        ItemRegistry.active.clear();
        ItemRegistry.queued.clear();
        ItemRegistry.elapsed = 0;
        ItemRegistry.listener = null;
        PreviewLauncher.photos = new ArrayList<>();
        PreviewLauncher.currentIndex = 0;
        reopenStores();
    }

    /** What a new process does: it opens its stores again, from their files. */
    public static void reopenStores() {
        RecycleBinRepository.storage.kv = MMKV.mmkvWithID(RecycleBinRepository.storage.storeName, 1);
    }
}
