/*
 * Shows three cards: one adds or removes HP-display cheat files in the PSP cheat folder, one opens
 * the Rename screen, and one turns typed text into slash-separated hexadecimal code units that can
 * be copied. Adding unpacks Roms/HPDisplay.zip through UnzipAssets into OUTPUT_DIRECTORY and then
 * starts MainActivity with an html path extra, while removing deletes two named files from that
 * folder.
 */
package com.jaldador.mhp3tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaldador.mhp3tool.tool.UnzipAssets;

import java.io.File;
import java.io.IOException;

public class Cheat extends Activity {
	private CardView hpCard;
	private CardView Name;
	private CardView unicodeCard;
	/**
	 * Built once when the class loads; the trailing slash lets file names be appended directly, as
	 * the delete step does.
	 */
	public static String OUTPUT_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PSP/Cheats/";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cheat);
		setTitle("Cheat");
		hpCard = (CardView) findViewById(R.id.hp);
		Name = ((CardView) findViewById(R.id.name));
		unicodeCard = ((CardView) findViewById(R.id.un));
		hpCard.setOnClickListener(new HpClickListener());
		// Name here is the inner listener class, not the field of the same name, because a new
		// expression resolves the name as a type.
		Name.setOnClickListener(new Name());
		unicodeCard.setOnClickListener(new UnicodeClickListener());



	}

	class UnicodeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			final EditText et = new EditText(Cheat.this);

			new AlertDialog.Builder(
					Cheat.this).setTitle("请输入需要转化的字符")
					.setIcon(R.drawable.logo)
					.setView(et).setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							String stringa = et.getText().toString();
							// Example: input A中 gives /41/4e2d, upper-cased to /41/4E2D; empty
							// input gives an empty message.
							final String unicode = string2Unicode(stringa).toUpperCase();
							AlertDialog.Builder builder = new AlertDialog.Builder(Cheat.this);
							builder.setIcon(R.drawable.logo);
							builder.setTitle("Unicode码");
							builder.setCancelable(false);
							builder.setMessage(unicode);
							builder.setNegativeButton("复制内容",new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
									cmb.setText(unicode);
									Toast.makeText(Cheat.this,"已复制到粘贴板",3000).show();
									
								}
							});
							builder.show();
							Toast.makeText(Cheat.this,"“/”是分隔符号",3000).show();
						}
					}).setNegativeButton("取消", null).show();
		}
	}
	class Name implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(Cheat.this, Rename.class);
			startActivity(intent);

		}
	}
	/**
	 * 字符串转化成为16进制字符串
	 *
	 */
	public String string2Unicode(String string) {
		StringBuffer unicode = new StringBuffer();

		// Walks UTF-16 code units, so a character outside the Basic Multilingual Plane yields two
		// entries; hex digits are not zero-padded, so a tab gives /9.
		for (int i = 0; i < string.length(); i++) {

			// 取出每一个字符
			char c = string.charAt(i);

			// 转换为unicode
			unicode.append("/"+Integer.toHexString(c));
		}
		return unicode.toString();
	}
	class HpClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			final SweetAlertDialog pDialog2 = new SweetAlertDialog(Cheat.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
			pDialog2.setTitleText("如何操作你的显血金手指（此操作将会删除您其他额外添加的金手指）？");
			pDialog2.setConfirmText("添加")
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							pDialog2.cancel();
							try {
								// On IOException the method returns before the success toast and
								// before MainActivity is started.
								UnzipAssets.unZip(Cheat.this, "Roms/HPDisplay.zip", OUTPUT_DIRECTORY, true);
							} catch (IOException e) {
								Toast.makeText(Cheat.this, "添加显血失败", Toast.LENGTH_SHORT).show();
								return;
							}
							Toast.makeText(Cheat.this, "已为您添加显血", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(Cheat.this, MainActivity.class);
							// The html path travels to MainActivity under the key extra_data.
							intent.putExtra("extra_data", "Cheats/HPDis.html");
							// 启动
							startActivity(intent);
						}
					});
			pDialog2.setCancelText("删除")
					.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							pDialog2.cancel();
							// Missing files are skipped and delete results are not read, so 已删除 is
							// shown in every case.
							File file = new File(OUTPUT_DIRECTORY + "NPJB40001.ini");
							if (file.exists()) {
								file.delete();
							}
							File file2 = new File(OUTPUT_DIRECTORY + "A.mhp3tool");
							if (file2.exists()) {
								file2.delete();
							}
							Toast.makeText(Cheat.this, "已删除", Toast.LENGTH_SHORT).show();
						}
					});
			pDialog2.show();
		}
	}
}
