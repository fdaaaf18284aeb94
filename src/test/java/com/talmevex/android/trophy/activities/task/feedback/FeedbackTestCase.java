package com.talmevex.android.trophy.activities.task.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The way to a new report as the task grid leads there, and the report's media grid. */
public abstract class FeedbackTestCase extends BackendTestCase {

    private FakeMediaProvider mediaStore;

    @After
    public void closeMediaStore() {
        if (mediaStore != null) {
            mediaStore.shutdown();
        }
    }

    /** Puts a file into the device's media store as a device has it: a row, and the file at the row's _data. */
    protected void addToMediaStore(Uri collection, String name, String mimeType, byte[] content) throws IOException {
        mediaStore = Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        Uri uri = app.getContentResolver().insert(collection, row);
        Cursor cursor = app.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
    }

    /** Opens the report list as the task grid does (extra "title") and adds a report from its menu. */
    protected ReportActivity newReport() {
        ReportListActivity list = Robolectric.buildActivity(ReportListActivity.class,
                new Intent(app, ReportListActivity.class).putExtra("title", "我要反馈")).setup().get();
        shadowOf(list).clickMenuItem(R.id.action_add);
        return openReport(nextStartedActivity());
    }

    /** Shows the report screen the intent names, once its categories and recipients have come. */
    protected static ReportActivity openReport(Intent intent) {
        assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
        final ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        final ListView reporters = (ListView) report.findViewById(R.id.lv_reporter_list);
        final Spinner types = (Spinner) report.findViewById(R.id.report_type);
        waitFor(() -> reporters.getCount() == 3 && types.getAdapter() != null);
        return report;
    }

    /** Taps the media grid's add tile and then the given button of the popup it opens. */
    protected static void addMedia(Activity report, int popupButton) {
        GridView grid = (GridView) report.findViewById(R.id.images_view);
        grid.performItemClick(null, grid.getCount() - 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(popupButton).performClick();
    }
}
