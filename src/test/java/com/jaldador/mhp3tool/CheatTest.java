/*
 * Drives the Cheat activity under Robolectric against a fake /sdcard, checking three features: the
 * HP-display dialog (confirm adds files, cancel deletes them), the name card that opens a Rename
 * page, and the Unicode converter with its clipboard copy. setUp starts a fresh activity for each
 * test. tearDown removes the two cheat files, then removes the Cheats and PSP folders only if they
 * became empty, so no test sees another test's files.
 */
package com.jaldador.mhp3tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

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
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class CheatTest {
	/**
	 * INI and TOOL are the two files that the HP entry writes on confirm and removes on cancel.
	 */
	private static final File INI = new File("/sdcard/PSP/Cheats/NPJB40001.ini");
	private static final File TOOL = new File("/sdcard/PSP/Cheats/A.mhp3tool");
	private Cheat cheat;

	@Before
	public void setUp() {
		// Robolectric uses the host file system, so the folder must exist before it is set as
		// external storage.
		new File("/sdcard").mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
		cheat = Robolectric.setupActivity(Cheat.class);
	}

	@After
	public void tearDown() {
		// The if-empty folders are listed innermost first, because Cheats must be gone before PSP
		// can be deleted as empty.
		CbsSupport.rm(new String[] {INI.getPath(), TOOL.getPath()}, "/sdcard/PSP/Cheats", "/sdcard/PSP");
	}

	/**
	 * Opens the HP dialog through its card and clicks one of the SweetAlert buttons: confirm adds,
	 * cancel deletes.
	 */
	private void hpDialogButton(int id) {
		cheat.findViewById(R.id.hp).performClick();
		CbsSupport.sweetButton(id);
	}

	@Test
	public void hpAddUnzipsBothFilesOverOldOnesAndOpensPage() throws Exception {
		// a file where the Cheats folder belongs: nothing is added and no page opens
		INI.getParentFile().getParentFile().mkdirs();
		// A plain file where the Cheats folder belongs makes the add fail, which gives the failure
		// toast and starts no activity.
		INI.getParentFile().createNewFile();
		hpDialogButton(cn.pedant.SweetAlert.R.id.confirm_button);
		assertEquals("添加显血失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cheat).getNextStartedActivity());
		INI.getParentFile().delete();
		INI.getParentFile().mkdirs();
		// Non-empty content shows that the add writes over the old ini, which has length 0
		// afterwards.
		Files.write(INI.toPath(), "other cheats".getBytes());
		hpDialogButton(cn.pedant.SweetAlert.R.id.confirm_button);
		assertTrue(TOOL.exists());
		assertEquals(0, INI.length());
		assertEquals("已为您添加显血", ShadowToast.getTextOfLatestToast());
		Intent page = shadowOf(cheat).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("Cheats/HPDis.html", page.getStringExtra("extra_data"));
		// Opening the asset proves that the page named in the intent exists, because open throws
		// otherwise.
		cheat.getAssets().open("Cheats/HPDis.html").close();
	}

	@Test
	public void hpDeleteRemovesBothFiles() throws Exception {
		INI.getParentFile().mkdirs();
		INI.createNewFile();
		TOOL.createNewFile();
		hpDialogButton(cn.pedant.SweetAlert.R.id.cancel_button);
		assertFalse(INI.exists());
		assertFalse(TOOL.exists());
		assertEquals("已删除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nameCardOpensRenameOnItsPage() throws Exception {
		cheat.findViewById(R.id.name).performClick();
		Intent intent = shadowOf(cheat).getNextStartedActivity();
		assertEquals(Rename.class.getName(), intent.getComponent().getClassName());
		Rename rename = Robolectric.buildActivity(Rename.class, intent).setup().get();
		// Rename sets a WebView as its whole content, so the first child of android.R.id.content
		// is the page.
		WebView page = (WebView) ((ViewGroup) rename.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/Cheats/Rename.html", shadowOf(page).getLastLoadedUrl());
		rename.getAssets().open("Cheats/Rename.html").close();
	}

	@Test
	public void unicodeConverterShowsUpperHexAndCopies() {
		cheat.findViewById(R.id.un).performClick();
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(input).getView()).setText("猎人A");
		input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("/730E/4EBA/41", shadowOf(result).getMessage().toString());
		assertEquals("“/”是分隔符号", ShadowToast.getTextOfLatestToast());
		// The negative button is the copy action, and the text it copies lands as the clipboard's
		// first item.
		result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ClipboardManager clipboard = (ClipboardManager) cheat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("/730E/4EBA/41", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
	}
}
