/*
 * Stand-in for the document viewer activity of a PDF rendering library (a native renderer that no
 * Maven registry serves). It opens the file it is given (ACTION_VIEW with the file path as data)
 * and shows its name and size instead of rendering pages. Closing it returns RESULT_OK to the
 * caller, as the viewer does when the reader leaves the document.
 */
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

public class MuPDFActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		File file = uri == null || uri.getPath() == null ? null : new File(uri.getPath());
		TextView text = new TextView(this);
		if (file != null && file.isFile()) {
			text.setText(file.getName() + "\n" + file.length() + " bytes");
		} else {
			text.setText("无法打开文件" + (file == null ? "" : ": " + file.getName()));
		}
		setContentView(text);
		setResult(RESULT_OK);
	}
}
