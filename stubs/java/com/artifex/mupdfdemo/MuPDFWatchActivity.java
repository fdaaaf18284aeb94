/*
 * Stand-in for the document viewer activity of a PDF rendering library (a native renderer that no
 * Maven registry serves), as the repository opens a downloaded file in it. It opens the file it is
 * given (ACTION_VIEW with the file path as data, extra "title") and shows the title, the file's
 * name and size instead of rendering pages.
 */
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

public class MuPDFWatchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		Uri uri = getIntent().getData();
		File file = uri == null || uri.getPath() == null ? null : new File(uri.getPath());
		TextView text = new TextView(this);
		if (file != null && file.isFile()) {
			text.setText(file.getName() + "\n" + file.length() + " bytes");
		} else {
			text.setText("无法打开文件" + (file == null ? "" : ": " + file.getName()));
		}
		setContentView(text);
	}
}
