package com.jaldador.mhp3tool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared by CheatTest, ButionTest and SaveTest. */
final class CbsSupport {
	private CbsSupport() {
	}

	/** Runs the main looper until the condition holds (at most 10 s) and asserts it. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Deletes the paths (folders with their content); then each "keep" folder if it became empty. */
	static void rm(String[] paths, String... ifEmpty) {
		for (String path : paths) {
			rm(new File(path));
		}
		for (String path : ifEmpty) {
			new File(path).delete();
		}
	}

	private static void rm(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				rm(child);
			}
		}
		file.delete();
	}

	/** FileProvider keeps its roots in a static cache that outlives a test: start from an empty one. */
	static void clearFileProviderCache() throws ReflectiveOperationException {
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}
}
