/*
 * Shows a donation screen: a WebView fills the activity and loads the address passed in the
 * money_data extra exactly as given.
 */
package com.jaldador.mhp3tool;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 捐助：显示"money_data"里的收款码图片地址
 */
public class Money extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("支持捐助");
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("money_data"));
	}
}
