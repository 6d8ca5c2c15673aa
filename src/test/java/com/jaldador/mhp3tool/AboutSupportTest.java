/*
 * Robolectric tests that tap entries of AboutSupport's list and check what each opens: the credits
 * dialog, a site link, a group card link, the donation choices, a mail intent and the privacy
 * agreement with its setting.txt record.
 */
package com.jaldador.mhp3tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AboutSupportTest {
	private AboutSupport about;

	@Before
	public void setUp() {
		about = Robolectric.setupActivity(AboutSupport.class);
	}

	/**
	 * Builds the row view through the adapter and clicks it so the list's item listener runs, then
	 * drains the main looper.
	 */
	private void entry(int i) {
		ListView list = about.findViewById(R.id.mainListView1);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		idle();
	}

	/**
	 * Runs pending main-looper tasks so that dialogs, toasts and started activities exist before
	 * the asserts.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Takes the next started activity off Robolectric's queue, so each call returns a different
	 * intent, or null.
	 */
	private Intent next() {
		return shadowOf(about).getNextStartedActivity();
	}

	@Test
	public void creditsWebsiteAndQqGroup() {
		// Entry 0 shows a sweet-alert dialog with the credits title, and its confirm button must
		// dismiss it.
		entry(0);
		assertEquals("特别谢鸣", CbsSupport.sweetTitle());
		CbsSupport.sweetButton(cn.pedant.SweetAlert.R.id.confirm_button);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		entry(1);
		assertEquals("http://official-site.example/", next().getDataString());
		entry(3);
		assertEquals("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&source=qrcode&uin=000000000", next().getDataString());
	}

	@Test
	public void donationOpensMoneyWithQqAddressOrThanks() {
		entry(2);
		// The first dialog's positive button leads to a list of six donation choices.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		AlertDialog items = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(6, shadowOf(items).getItems().length);
		// Item 5 only thanks by toast. Item 3 then asks a sweet-alert question whose cancel button
		// opens Money with the image address in money_data.
		shadowOf(items).clickOnItem(5);
		idle();
		assertEquals("大兄弟，不打赏也没关系，阿木还是很感谢你的陪伴，阿木爱你", ShadowToast.getTextOfLatestToast());
		shadowOf(items).clickOnItem(3);
		idle();
		CbsSupport.sweetButton(cn.pedant.SweetAlert.R.id.cancel_button);
		Intent money = next();
		assertEquals(Money.class.getName(), money.getComponent().getClassName());
		assertEquals("https://files.example/money/qq2.png", money.getStringExtra("money_data"));
	}

	@Test
	public void feedbackNeedsAMailApp() throws Exception {
		// With no app handling message/rfc822 sends, entry 4 only shows a toast. After one is
		// registered, the same tap starts an ACTION_SEND intent.
		entry(4);
		assertEquals("需要安装电子邮件", ShadowToast.getTextOfLatestToast());
		ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("message/rfc822");
		shadowOf(about.getPackageManager()).addActivityIfNotPresent(mail);
		shadowOf(about.getPackageManager()).addIntentFilterForActivity(mail, filter);
		entry(4);
		Intent email = next();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] {"feedback@mhp3tool.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void privacyResetsSettingThenAgreementRecordsConsent() throws Exception {
		File setting = new File(about.getFilesDir(), "setting.txt");
		// Entry 5 overwrites setting.txt with Privacy=0 before starting PrivacyAgreement, which is
		// then run with that same intent and accepted.
		entry(5);
		assertEquals("Privacy=0", new String(Files.readAllBytes(setting.toPath())));
		Intent agreement = next();
		assertEquals(PrivacyAgreement.class.getName(), agreement.getComponent().getClassName());
		Robolectric.buildActivity(PrivacyAgreement.class, agreement).setup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Privacy=1", new String(Files.readAllBytes(setting.toPath())));
	}
}
