/*
 * Drives the Save activity's two backup slots against a fake save folder whose DATA.BIN starts as
 * "v1". A first tap on an empty slot asks for a name and zips the folder. A tap on a filled slot
 * shows a menu whose items 0 to 4 are update, restore, rename, share and delete. Several tests
 * start a fresh activity to prove the name and time labels persist. Index 0 of ZIPS and VIEWS is
 * null, so slots are numbered 1 and 2.
 */
package com.jaldador.mhp3tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	/**
	 * This is the folder that every backup zips and every restore recreates.
	 */
	private static final String SRC = "/sdcard/PSP/SAVEDATA/ULJM05800";
	private static final Path DATA = Paths.get(SRC, "DATA.BIN");
	/**
	 * Slot 2's zip name carries a _2 suffix.
	 */
	private static final String[] ZIPS = {null, "/sdcard/我的存档/ULJM05800.zip", "/sdcard/我的存档/ULJM05800_2.zip"};
	private static final int[][] VIEWS = {null, {R.id.save1, R.id.save1name, R.id.save1time},
			{R.id.save2, R.id.save2name, R.id.save2time}};
	/**
	 * The time label's format: four-digit year, then two-digit month, day, hour, minute and
	 * second.
	 */
	private static final String TIME = "\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}:\\d{2}";
	private Save save;

	@Before
	public void setUp() throws Exception {
		new File("/sdcard").mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
		// Without this, FileProvider's cached roots from an earlier test would be reused and the
		// share URI check could fail.
		CbsSupport.clearFileProviderCache();
		Files.createDirectories(DATA.getParent());
		Files.write(DATA, "v1".getBytes());
		save = Robolectric.setupActivity(Save.class);
	}

	@After
	public void tearDown() {
		CbsSupport.rm(new String[] {SRC, ZIPS[1], ZIPS[2]}, "/sdcard/我的存档", "/sdcard/PSP/SAVEDATA", "/sdcard/PSP");
	}

	/**
	 * which is 1 for the name label and 2 for the time label; 0 is the slot's tappable view.
	 */
	private String label(int slot, int which) {
		return ((TextView) save.findViewById(VIEWS[slot][which])).getText().toString();
	}

	private AlertDialog tap(int slot) {
		save.findViewById(VIEWS[slot][0]).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Types the name into the latest input dialog and confirms it. */
	private static void answer(String name) {
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(input).getView()).setText(name);
		input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void backup(int slot, String name) {
		tap(slot);
		answer(name);
	}

	private void menu(int slot, int item) {
		// Taps a filled slot and picks an item from its menu by index.
		shadowOf(tap(slot)).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String zipped(int slot) throws Exception {
		try (ZipFile zip = new ZipFile(ZIPS[slot])) {
			// Reads DATA.BIN back from the slot's zip as text, such as "v1".
			return new String(zip.getInputStream(zip.getEntry("DATA.BIN")).readAllBytes());
		}
	}

	@Test
	public void firstTapAsksNameAndWritesZipNameAndTime() throws Exception {
		for (int slot = 1; slot <= 2; slot++) {
			assertEquals("", label(slot, 1));
			assertEquals("存档时间", label(slot, 2));
			// The name is stored trimmed: " 一号 " shows as "一号".
			backup(slot, " 一号 ");
			assertEquals("存档保存成功！", ShadowToast.getTextOfLatestToast());
			assertEquals("v1", zipped(slot));
			assertEquals("一号", label(slot, 1));
			assertTrue(label(slot, 2).matches(TIME));
		}
		save = Robolectric.setupActivity(Save.class);
		assertEquals("一号", label(2, 1));
		assertTrue(label(1, 2).matches(TIME));
	}

	@Test
	public void saveWithoutSaveFolderLeavesSlotEmpty() throws Exception {
		CbsSupport.rm(new String[] {SRC});
		backup(1, "a");
		assertEquals("存档保存失败！", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(ZIPS[1]).exists());
		assertEquals("", label(1, 1));
		assertEquals("存档时间", label(1, 2));
		tap(1);
		assertEquals("请输入备份存档名称", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void updateRezipsTheSaveFolderAndTime() throws Exception {
		for (int slot = 1; slot <= 2; slot++) {
			backup(slot, "a");
			Files.write(DATA, ("v2-" + slot).getBytes());
			((TextView) save.findViewById(VIEWS[slot][2])).setText("");
			menu(slot, 0);
			// The update runs off the main thread, so the test polls for its toast. reset clears
			// the toast so the next slot cannot match this one.
			CbsSupport.until(() -> "存档更新完毕".equals(ShadowToast.getTextOfLatestToast()));
			ShadowToast.reset();
			assertEquals("v2-" + slot, zipped(slot));
			assertTrue(label(slot, 2).matches(TIME));
		}
	}

	@Test
	public void updateWithoutSaveFolderSaysItFailed() throws Exception {
		backup(1, "a");
		backup(2, "b");
		// Removing the folder after both backups makes each update fail.
		CbsSupport.rm(new String[] {SRC});
		for (int slot = 1; slot <= 2; slot++) {
			menu(slot, 0);
			CbsSupport.until(() -> "存档更新失败".equals(ShadowToast.getTextOfLatestToast()));
			ShadowToast.reset();
		}
	}

	@Test
	public void restoreBringsTheSaveFolderBack() throws Exception {
		for (int slot = 1; slot <= 2; slot++) {
			Files.write(DATA, ("v" + slot).getBytes());
			backup(slot, "a");
			// The folder is removed so the restore has to recreate it from the zip.
			CbsSupport.rm(new String[] {SRC});
			menu(slot, 1);
			CbsSupport.until(() -> "存档恢复完毕…".equals(ShadowToast.getTextOfLatestToast()));
			ShadowToast.reset();
			assertEquals("v" + slot, new String(Files.readAllBytes(DATA)));
		}
	}

	@Test
	public void renameStoresTrimmedNameAndEmptyNameEmpty() {
		for (int slot = 1; slot <= 2; slot++) {
			backup(slot, "a");
			menu(slot, 2);
			answer(" 新名 ");
			assertEquals("新名", label(slot, 1));
			assertEquals("备份重命名成功！", ShadowToast.getTextOfLatestToast());
			menu(slot, 2);
			// A blank name trims to empty, and the label stays empty after a restart.
			answer("  ");
			assertEquals("", label(slot, 1));
		}
		save = Robolectric.setupActivity(Save.class);
		assertEquals("", label(1, 1));
		assertEquals("", label(2, 1));
	}

	@Test
	public void shareOffersChooserWithFileProviderAddress() {
		for (int slot = 1; slot <= 2; slot++) {
			backup(slot, "a");
			menu(slot, 3);
			Intent chooser = shadowOf(save).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("application/zip", send.getType());
			Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
			assertEquals("com.jaldador.mhp3tool.fileprovider", uri.getAuthority());
			// The URI path is the zip path with /sdcard replaced by the provider's external root.
			assertEquals("/external" + ZIPS[slot].substring("/sdcard".length()), uri.getPath());
			assertEquals("请选择上传的目标", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void deleteRemovesZipAndEmptiesLabels() {
		for (int slot = 1; slot <= 2; slot++) {
			backup(slot, "a");
			menu(slot, 4);
			assertFalse(new File(ZIPS[slot]).exists());
			assertEquals("", label(slot, 1));
			assertEquals("", label(slot, 2));
			assertEquals("备份删除成功！", ShadowToast.getTextOfLatestToast());
		}
		save = Robolectric.setupActivity(Save.class);
		assertEquals("", label(1, 2));
		assertEquals("", label(2, 2));
	}
}
