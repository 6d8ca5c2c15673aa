package com.jaldador.mhp3tool;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 改名说明：显示asset页面Cheats/Rename.html
 */
public class Rename extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl("file:///android_asset/Cheats/Rename.html");
	}
}
