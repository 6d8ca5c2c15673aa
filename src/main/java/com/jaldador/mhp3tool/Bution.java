/*
 * Shows a five-item menu in which three items download a quest zip and unpack it into the PSP save
 * folder, one opens or downloads and installs a separate app, and one opens an external link. Each
 * zip download builds a non-cancelable dialog whose text view is stored in progressText, registers
 * a down callback that shows percent progress and, on completion, unzips on a worker thread and
 * reports back on the UI thread. All three zip items write to the file that zipFilePath names, so
 * the unzip step reads what was just downloaded. The app item asks the package manager first, and
 * DownloadApk hands the fetched file to installApk.
 */
package com.jaldador.mhp3tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaldador.mhp3tool.tool.ZipUtil;
import com.jaldador.mhp3tool.tool.down;

import java.io.File;

public class Bution extends Activity {
	/**
	 * Shared by every download dialog: each new dialog replaces it, and the downing callbacks read
	 * this field when they run, so progress text goes to the dialog created last.
	 */
	private TextView progressText;
	/**
	 * Has to match the downfile paths built in the zip cases, because the unzip step reads from
	 * here and ignores the path handed to downok.
	 */
	String zipFilePath = "/sdcard/我的存档/bution.zip";
	/**
	 * Target folder for unpacked entries, passed to ZipUtil with its trailing slash.
	 */
	String descDir = "/sdcard/PSP/SAVEDATA/";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_main);
		setTitle("Bution");
		// Click positions index this array: 0 to 2 are zip downloads, 3 is the app, 4 is the link,
		// so reordering it means changing the switch cases to match.
		String[] menu1 = {"官方配信", "蝴蝶效应", "G位任务", "配装器", "获取更多…"};  //数据源
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, menu1);  //适配器
		ListView mainListView1 = (ListView) findViewById(R.id.mainListView1);
		mainListView1.setAdapter(adapter1);  //装载数据源集合
		mainListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// Cases are matched by list position, so the order of the case labels inside the
				// switch does not matter.
				switch (arg2) {
					case 0:
						new AlertDialog.Builder(Bution.this).setTitle("官方配信")
								.setMessage("<官方配信(日版)> \n" +
										"所有官方制作的活动任务，如犬大妖牙、名侦探连续狩猎事件、狩猎战线等，最经典，最权威的配信任务！"
								)
								.setPositiveButton("确认下载", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										// The new thread only posts back to the UI thread, so the
										// dialog setup and the call that starts the download both
										// run on the UI thread.
										new Thread() {
											@Override
											public void run() {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														final AlertDialog downloadDialog;

														// 进度条对话框
														downloadDialog = new AlertDialog.Builder(Bution.this).create();
														// AlertDialog builds its own content when first
														// shown, so the custom layout is set on the window
														// after show() to replace it.
														downloadDialog.show();
														downloadDialog.setCancelable(false);
														Window window = downloadDialog.getWindow();
														window.setContentView(R.layout.ailunxz);
														//获得窗口当前的属性
														Display d = getWindowManager().getDefaultDisplay();  //获取屏幕宽、高用
														WindowManager.LayoutParams p = window
																.getAttributes(); //获取对话框当前的参数值
														// Example: on a 1080-pixel-wide display the dialog
														// becomes (int)(1080 * 0.8) = 864 pixels wide; the
														// height is left as the window had it.
														p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
														window.setAttributes(p);  // 设置生效
														downloadDialog.setCanceledOnTouchOutside(false);
														progressText = (TextView) window.findViewById(R.id.jd);     //进度
														down d1 = new down();
														d1.setondown(new down.ondown() {
															@Override
															public void downing(int allsize, int thissize) {
																// Example: thissize 512 and allsize 2048 give 512.0
																// / 2048 = 0.25, times 100 = 25, shown as 正在下载25%;
																// the int cast truncates, so 0.999 shows 99.
																progressText.setText("正在下载"
																		+ (int) (((double) thissize / allsize) * 100)
																		+ "%");

															}

															@Override
															public void downok(String path) {
																// The progress dialog closes before the install
																// dialog opens; path is not used, since the zip is
																// read from zipFilePath.
																downloadDialog.dismiss();
																final ProgressDialog mySheng = new ProgressDialog(Bution.this);
																//定义一个ProgressDialog对象
																mySheng.setCancelable(false);
																mySheng.setTitle("提示");
																//设置对话框的信息
																mySheng.setMessage("正在安装配信任务，请稍后……");
																//显示进度条
																mySheng.show();
																new Thread() {
																	@Override
																	public void run() {
																		// Runs on its own thread so the UI thread is free
																		// while the modal install dialog shows; mySheng is
																		// closed and the toast shown back on the UI thread
																		// once unZiFiles returns.
																		ZipUtil.unZiFiles(zipFilePath, descDir);
																		runOnUiThread(new Runnable() {
																			@Override
																			public void run() {
																				mySheng.cancel();
																				Toast.makeText(Bution.this, "配信任务安装完毕…MHP3-集会所-活动任务…", Toast.LENGTH_LONG).show();
																			}

																		});
																	}

																}.start();
															}
														});
														// Same path as zipFilePath; changing one without the
														// other makes the install step unpack a different
														// file.
														String downfile = "/sdcard/我的存档/bution" + ".zip";
														// The callback is registered just above, before this
														// call, so it is in place when down reports progress
														// and completion.
														d1.dowmFile("https://downloads.example/MHP3/OfficialDistribution.zip", downfile);

													}
												});
											}
										}.start();
									}
								})
								.show();
						break;
					// Opens the URI with ACTION_VIEW; startActivity throws
					// ActivityNotFoundException when no installed app handles this scheme.
					case 4:
						Intent intent = new Intent();
						Uri uri = Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&source=qrcode&uin=100000001");
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(uri);
						startActivity(intent);
						break;
					case 1:
						// Same flow as case 0 with a different source URL; it writes to the same
						// zip path, so it replaces any earlier download.
						new AlertDialog.Builder(Bution.this).setTitle("蝴蝶效应配信")
								.setMessage("<蝴蝶效应> \n" +
										"蝴蝶效应+领域境界+官方配信(中文)整合版配信，最完整的配信任务 \n\n\n" +
										"该配信资源来源于网络，若有侵权我会立刻下架删除并公开道歉！"
								)
								.setPositiveButton("确认下载", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										new Thread() {
											@Override
											public void run() {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														final AlertDialog downloadDialog;

														// 进度条对话框
														downloadDialog = new AlertDialog.Builder(Bution.this).create();
														downloadDialog.show();
														downloadDialog.setCancelable(false);
														Window window = downloadDialog.getWindow();
														window.setContentView(R.layout.ailunxz);
														//获得窗口当前的属性
														Display d = getWindowManager().getDefaultDisplay();  //获取屏幕宽、高用
														WindowManager.LayoutParams p = window
																.getAttributes(); //获取对话框当前的参数值
														p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
														window.setAttributes(p);  // 设置生效
														downloadDialog.setCanceledOnTouchOutside(false);
														progressText = (TextView) window.findViewById(R.id.jd);     //进度
														down d1 = new down();
														d1.setondown(new down.ondown() {
															@Override
															public void downing(int allsize, int thissize) {
																progressText.setText("正在下载"
																		+ (int) (((double) thissize / allsize) * 100)
																		+ "%");

															}

															@Override
															public void downok(String path) {
																downloadDialog.dismiss();
																final ProgressDialog mySheng = new ProgressDialog(Bution.this);
																//定义一个ProgressDialog对象
																mySheng.setCancelable(false);
																mySheng.setTitle("提示");
																//设置对话框的信息
																mySheng.setMessage("正在安装配信任务，请稍后……");
																//显示进度条
																mySheng.show();
																new Thread() {
																	@Override
																	public void run() {
																		ZipUtil.unZiFiles(zipFilePath, descDir);
																		runOnUiThread(new Runnable() {
																			@Override
																			public void run() {
																				mySheng.cancel();
																				Toast.makeText(Bution.this, "配信任务安装完毕…MHP3-集会所-活动任务…", Toast.LENGTH_LONG).show();
																			}

																		});
																	}

																}.start();
															}
														});
														String downfile = "/sdcard/我的存档/bution" + ".zip";
														d1.dowmFile("https://downloads.example/MHP3/TheButterflyEffect.zip", downfile);

													}
												});
											}
										}.start();
									}
								})
								.show();
						break;
					case 2:
						// Same flow as case 0 with a third URL and the same shared zip path.
						new AlertDialog.Builder(Bution.this).setTitle("G位任务配信")
								.setMessage("<G位任务> \n" +
										"比上位任务更难的活动任务(真的非常难！) \n\n\n" +
										"该配信资源来源于网络，若有侵权我会立刻下架删除并公开道歉！"
								)
								.setPositiveButton("确认下载", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										new Thread() {
											@Override
											public void run() {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														final AlertDialog downloadDialog;

														// 进度条对话框
														downloadDialog = new AlertDialog.Builder(Bution.this).create();
														downloadDialog.show();
														downloadDialog.setCancelable(false);
														Window window = downloadDialog.getWindow();
														window.setContentView(R.layout.ailunxz);
														//获得窗口当前的属性
														Display d = getWindowManager().getDefaultDisplay();  //获取屏幕宽、高用
														WindowManager.LayoutParams p = window
																.getAttributes(); //获取对话框当前的参数值
														p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
														window.setAttributes(p);  // 设置生效
														downloadDialog.setCanceledOnTouchOutside(false);
														progressText = (TextView) window.findViewById(R.id.jd);     //进度
														down d1 = new down();
														d1.setondown(new down.ondown() {
															@Override
															public void downing(int allsize, int thissize) {
																progressText.setText("正在下载"
																		+ (int) (((double) thissize / allsize) * 100)
																		+ "%");

															}

															@Override
															public void downok(String path) {
																downloadDialog.dismiss();
																final ProgressDialog mySheng = new ProgressDialog(Bution.this);
																//定义一个ProgressDialog对象
																mySheng.setCancelable(false);
																mySheng.setTitle("提示");
																//设置对话框的信息
																mySheng.setMessage("正在安装配信任务，请稍后……");
																//显示进度条
																mySheng.show();
																new Thread() {
																	@Override
																	public void run() {
																		ZipUtil.unZiFiles(zipFilePath, descDir);
																		runOnUiThread(new Runnable() {
																			@Override
																			public void run() {
																				mySheng.cancel();
																				Toast.makeText(Bution.this, "配信任务安装完毕…MHP3-集会所-活动任务…", Toast.LENGTH_LONG).show();
																			}

																		});
																	}

																}.start();
															}
														});
														String downfile = "/sdcard/我的存档/bution" + ".zip";
														d1.dowmFile("https://downloads.example/MHP3/GDistribution.zip", downfile);

													}
												});
											}
										}.start();
									}
								})
								.show();
						break;
					case 3:
						// The package name checked here is also the one launched below, so both
						// have to change together.
						if (isAppInstalled("com.onishogun.mhp3sim")) {
							final SweetAlertDialog pDialog3 = new SweetAlertDialog(Bution.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
							pDialog3.setTitleText("您已经安装了配装器，是否要打开它？");
							pDialog3.setConfirmText("确定")
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											pDialog3.cancel();
											PackageManager packageManager = Bution.this.getPackageManager();
											// Builds the launch intent for the package confirmed
											// as installed above.
											Intent loadApkIntent = packageManager.getLaunchIntentForPackage("com.onishogun.mhp3sim");
											Bution.this.startActivity(loadApkIntent);
										}
									});
							pDialog3.setCancelText("取消")
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											pDialog3.cancel();


										}
									});
							pDialog3.show();
						} else {
							final SweetAlertDialog pDialog = new SweetAlertDialog(Bution.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
							pDialog.setTitleText("需要额外下载第三方App（资源均来自于互联网）？");
							pDialog.setConfirmText("下载")
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											pDialog.cancel();
											String url = "https://downloads.example/MHP3/MHP3peizhuangqi.apk";
											// Called from the dialog listener, so DownloadApk
											// builds its dialog on the UI thread.
											DownloadApk(url);
										}
									});
							pDialog.setCancelText("取消")
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											pDialog.cancel();


										}
									});
							pDialog.show();
						}
						break;
				}

			}
		});
	}
	/**
	 * Downloads url to App.apk behind the same progress dialog as the zip items, then passes that
	 * file to installApk once down reports completion; the path inside downok is a separate
	 * literal, so it has to stay equal to downfile below.
	 */
	public void DownloadApk(String url) {
		final AlertDialog downloadDialog;

		// 对话框
		downloadDialog = new AlertDialog.Builder(Bution.this).create();
		downloadDialog.show();
		downloadDialog.setCancelable(false);
		Window window = downloadDialog.getWindow();
		window.setContentView(R.layout.ailunxz);
		//获得窗口当前的属性
		Display d = getWindowManager().getDefaultDisplay();  //获取屏幕宽、高用
		WindowManager.LayoutParams p = window
				.getAttributes(); //获取对话框当前的参数值
		p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
		window.setAttributes(p);  // 设置生效
		downloadDialog.setCanceledOnTouchOutside(false);
		progressText = (TextView) window.findViewById(R.id.jd);     //进度
		down d1 = new down();
		d1.setondown(new down.ondown() {
					 @Override
					 public void downing(int allsize, int thissize) {
						 progressText.setText("正在下载"
								 + (int) (((double) thissize / allsize) * 100)
								 + "%");

					 }

					 @Override
					 public void downok(String path) {
						 downloadDialog.dismiss();
						 installApk(new File("/sdcard/我的存档/App.apk"));
					 }
				 }
		);
		String downfile = "/sdcard/我的存档/App" + ".apk";
		d1.dowmFile(url, downfile);
	}
	/**
	 * 安装应用
	 */
	protected void installApk(File file) {
		// 通过Intent安装APK文件
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//版本在7.0以上是不能直接通过uri访问的
			//参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件

			Uri apkUri = FileProvider.getUriForFile(this, "com.jaldador.mhp3tool.fileprovider", file);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			intent.setDataAndType(Uri.parse("file://" + file), "application/vnd.android.package-archive");
			// setFlags replaces all flags, leaving NEW_TASK as the only one, the same flag added
			// above.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		startActivity(intent);
	}
	/**
	 * 判断是否安装的方法Boolean
	 *
	 * @param packagename - 包名
	 *
	 * @return boolean
	 */
	private boolean isAppInstalled(String packagename) {
		PackageInfo packageInfo;
		try {
			// An absent package throws NameNotFoundException, which maps to null and so to false.
			packageInfo = getPackageManager().getPackageInfo(packagename, 1);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}
}
