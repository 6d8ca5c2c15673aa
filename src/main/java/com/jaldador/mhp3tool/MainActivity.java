package com.jaldador.mhp3tool;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the asset page named by the extra "extra_data".
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("extra_data"));
	}
}
