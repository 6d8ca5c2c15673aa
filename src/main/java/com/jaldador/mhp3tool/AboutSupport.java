/*
 * Builds a six-row menu screen and sends each tapped row, by its position, to a dialog, a browser
 * or app link, an email composer, or another activity. The anonymous item listener switches on the
 * row index, so the order of the data array and the case numbers must change together. The support
 * row chains two dialogs into pay_money, which offers two payment buttons that each open the Money
 * activity with an image URL extra. The last row rewrites a private settings file before it opens
 * the agreement screen.
 */
package com.jaldador.mhp3tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.FileOutputStream;
import java.util.List;

public class AboutSupport extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_support);
		setTitle("关于与支持");
		// Row order here is the contract with the switch below: index 0 is the first string and
		// index 5 is the last.
		String[] data = {
				"关于制作",
				"访问官网",
				"支持捐助",
				"交流QQ群",
				"反馈建议",
				"用户隐私协议"
		};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data);
		ListView listView1 = (ListView) findViewById(R.id.mainListView1);
		listView1.setAdapter(adapter);
		//点击监听器
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> mainadapterview, View v, int arg2, long arg3) {
				// arg2 is the clicked row position, from 0 to 5; any other value matches no case
				// and does nothing.
				switch (arg2) {
					case 0: {
						SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(AboutSupport.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
						// Because the dialog is not cancelable, back or an outside touch cannot
						// close it; only the confirm button closes it, through its listener's
						// cancel call.
						sweetAlertDialog.setCancelable(false);
						sweetAlertDialog.setTitleText("特别谢鸣");
						sweetAlertDialog.setContentText("\n开发贡献人员：\n技术：阿木、小林、老周、阿星\n\n"
								+ "数据库：阿青、小海、阿远\n\n"
								+ "连招图解：阿川、小石\n\n"
								+ "矢量图标：阿山\n\n"
								+ "本App制成与2019年7月9日\n\n"
								+ "——————————\nAPP内部分材料来源于互联网，若有侵权请联系小K删除");
						sweetAlertDialog.setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.cancel();
							}
						});
						sweetAlertDialog.show();
						break;
					}
					case 1: {
						Uri uri = Uri.parse("http://official-site.example/");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
						break;
					}
					case 2: {
						// This first dialog cannot be dismissed either; only its positive button
						// moves on, and that button builds a second non-cancelable list of price
						// items.
						new AlertDialog.Builder(AboutSupport.this).setTitle("阿木：")
								.setIcon(R.drawable.cried)
								.setCancelable(false)
								.setMessage("大家好，我是阿木。我本人也是一位萌新猎人。很感谢大家一直以来的支持与鼓励，阿木就算不吃不喝不睡觉也要继续战斗下去，做最好的游戏辅助软件。如果有能力的朋友，欢迎请阿木喝杯奶茶，来份外卖，就当作对服务器的支持，阿木感激不尽。没能力的朋友，也不勉强，有这份心意，阿木就万分感谢了，最后不管有没有打赏，阿木都感谢一直以来大家的陪伴，阿木真心感谢，我爱你们(ღ♡‿♡ღ)")
								.setPositiveButton("点击继续", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										AlertDialog.Builder builder = new AlertDialog.Builder(AboutSupport.this);
										builder.setIcon(R.drawable.cried);
										final String[] items = {"🌸一朵小花-----💱1RMB", "🍦一支冰淇淋-----💱3RMB", "🍱一顿饭-----💱10RMB", "🍟一份外卖-----💱30RMB", "💄一份情人节礼物-----💱100RMB", "\ufe0f❎取消订单"};
										new AlertDialog.Builder(AboutSupport.this);
										builder.setTitle("满怀期待的目光");
										builder.setCancelable(false);
										builder.setItems(items, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int item) {
												// Items 0 to 4 all call pay_money with no argument,
												// so the chosen price is not passed on; item 5 only
												// shows a toast.
												switch (item) {
													case 0:
														pay_money();
														break;
													case 1:
														pay_money();
														break;
													case 2:
														pay_money();
														break;
													case 3:
														pay_money();
														break;
													case 4:
														pay_money();
														break;
													case 5:
														Toast.makeText(AboutSupport.this, "大兄弟，不打赏也没关系，阿木还是很感谢你的陪伴，阿木爱你", Toast.LENGTH_LONG).show();
														break;
												}
											}
										});
										builder.show();
									}
								}).show();
						break;
					}
					case 3: {
						Intent intent = new Intent();
						// This custom-scheme URI is opened with ACTION_VIEW and needs an installed
						// app that handles the scheme.
						Uri uri = Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&source=qrcode&uin=000000000");
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(uri);
						startActivity(intent);
						break;
					}
					case 4: {
						Toast.makeText(AboutSupport.this, "请使用电子邮件反馈", Toast.LENGTH_SHORT).show();
						String[] emailReciver = new String[]{"feedback@mhp3tool.example"};
						Intent intent = new Intent(Intent.ACTION_SEND);
						// The message/rfc822 type limits the chooser to email-capable apps, and
						// EXTRA_EMAIL takes a String array of recipients.
						intent.setType("message/rfc822");
						intent.putExtra(Intent.EXTRA_EMAIL, emailReciver);
						intent.putExtra(Intent.EXTRA_SUBJECT, "反馈建议给MHP3Tool的开发者");
						intent.putExtra(Intent.EXTRA_TEXT, "\n反馈内容：");
						PackageManager packageManager = getPackageManager();
						// Querying first means startActivity runs only when at least one activity
						// can handle the send intent; otherwise a toast asks for an email app.
						List activities = packageManager.queryIntentActivities(intent, 0);
						boolean isIntentSafe = activities.size() > 0 ? true : false;
						if (isIntentSafe) {
							startActivity(intent);
						} else
							Toast.makeText(AboutSupport.this, "需要安装电子邮件", Toast.LENGTH_SHORT).show();
						break;
					}
					case 5: {
						try {
							// MODE_PRIVATE truncates setting.txt, so its whole content becomes
							// Privacy=0; a write failure is only printed, and the agreement screen
							// still opens.
							FileOutputStream fileOutputStream = openFileOutput("setting.txt", Context.MODE_PRIVATE);
							String str1 = "Privacy=0";
							fileOutputStream.write(str1.getBytes());
							fileOutputStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						Intent intent = new Intent(AboutSupport.this, PrivacyAgreement.class);
						startActivity(intent);
						break;
					}


				}
			}
		});
	}



	/**
	 * Both buttons cancel the dialog first and then start Money with a money_data extra holding a
	 * QR image URL; the two buttons differ only in that URL.
	 */
	private void pay_money(){
		SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(AboutSupport.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
		sweetAlertDialog.setTitleText("少年(女)你使用的是微信还是QQ？");
		sweetAlertDialog.setConfirmText("微信捐助").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				sweetAlertDialog.cancel();
				//显示二维码
				Intent intent = new Intent(AboutSupport.this, Money.class);
				intent.putExtra("money_data", "https://files.example/money/weixin2.png");
				startActivity(intent);
			}
		});
		// The cancel button serves as the second payment choice, so closing the dialog through it
		// also launches Money.
		sweetAlertDialog.setCancelText("QQ捐助").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				sweetAlertDialog.cancel();
				//显示二维码
				Intent intent = new Intent(AboutSupport.this, Money.class);
				intent.putExtra("money_data", "https://files.example/money/qq2.png");
				startActivity(intent);
			}
		});
		sweetAlertDialog.show();
	}

}
