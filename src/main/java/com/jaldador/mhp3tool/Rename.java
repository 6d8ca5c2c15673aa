/*
 * Reuses MainActivity to show Cheats/Rename.html, setting its extra before the parent's onCreate
 * reads it.
 */
package com.jaldador.mhp3tool;

import android.os.Bundle;

/**
 * 改名说明：显示asset页面Cheats/Rename.html
 */
public class Rename extends MainActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("extra_data", "Cheats/Rename.html");
		super.onCreate(savedInstanceState);
	}
}
