package com.jaldador.mhp3tool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared by the tests of the app's activities. */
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

	/** Clicks the button with this id in the latest dialog (a SweetAlertDialog's) and runs the main looper. */
	static void sweetButton(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The title of the latest dialog, a SweetAlertDialog. */
	static String sweetTitle() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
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
