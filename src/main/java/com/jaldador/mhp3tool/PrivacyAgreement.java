/*
 * Shows the privacy agreement as a dialog over an otherwise empty activity. Agreeing writes
 * Privacy=1 into the private setting.txt, and either button then closes the activity.
 */
package com.jaldador.mhp3tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.io.FileOutputStream;

/**
 * 用户隐私协议：同意后setting.txt记为"Privacy=1"（关于与支持先把它写成"Privacy=0"），不同意则保持原样
 */
public class PrivacyAgreement extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is not cancelable, so it can only be closed through one of its two buttons.
		new AlertDialog.Builder(this).setTitle("用户隐私协议").setCancelable(false)
				.setMessage("MHP3Tool仅为统计使用情况申请位置和手机信息权限，不收集其他个人信息。广告服务可能读取设备信息用于投放。您可以随时在“关于与支持”中重新查看本协议。")
				.setPositiveButton("同意", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// MODE_PRIVATE replaces the whole file, so Privacy=1 becomes its only
							// content. A failed write is only printed, and the activity still
							// closes.
							FileOutputStream out = openFileOutput("setting.txt", Context.MODE_PRIVATE);
							out.write("Privacy=1".getBytes());
							out.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						finish();
					}
				})
				.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
}
