package com.talmevex.android.trophy.activities.task.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.utils.Bimp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

/** Job 31: write a report with a category, recipients, text and a picture, and send it. */
@RunWith(RobolectricTestRunner.class)
public class ReportSubmitTest extends FeedbackTestCase {

    private List<BackendServer.Recorded> feedbackPosts() {
        List<BackendServer.Recorded> posts = new ArrayList<>();
        for (BackendServer.Recorded r : server.requests()) {
            if (r.method.equals("POST") && r.path.equals("/app/task/feedback")) {
                posts.add(r);
            }
        }
        return posts;
    }

    @Test
    public void reportWithPictureFromAlbumIsSentAndItsFileUploaded() throws Exception {
        // a picture in the device's media store
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        addToMediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "shelf.jpg", "image/jpeg", jpeg.toByteArray());

        signIn("13800000001", "123456");
        ReportActivity report = newReport();
        assertEquals("新增反馈", report.getTitle().toString());

        shadowOf(report).clickMenuItem(R.id.action_select);
        assertEquals("请选择反馈类型", latestToast());

        ((Spinner) report.findViewById(R.id.report_type)).setSelection(0);
        ((EditText) report.findViewById(R.id.report_content)).setText("冷柜温度偏高");
        ((ListView) report.findViewById(R.id.lv_reporter_list)).getChildAt(0).performClick();

        addMedia(report, R.id.add_image);
        Intent albumIntent = nextStartedActivity();
        assertEquals(0, albumIntent.getIntExtra("type", -1));
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        GridView pictures = (GridView) album.findViewById(R.id.image_grid);
        assertEquals(1, pictures.getCount());
        pictures.getChildAt(0).findViewById(R.id.toggle_button).performClick();
        shadowOf(album).clickMenuItem(R.id.image_count);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(album.isFinishing());
        // the report's grid: the picture and the add tile
        assertEquals(2, ((GridView) report.findViewById(R.id.images_view)).getCount());

        shadowOf(report).clickMenuItem(R.id.action_select);
        waitFor(() -> feedbackPosts().size() == 2);
        JSONObject sent = JSON.parseObject(feedbackPosts().get(0).json);
        assertEquals(1, sent.getIntValue("category_id"));
        assertEquals("冷柜温度偏高", sent.getString("feedback_text"));
        assertEquals("[41]", sent.getJSONArray("submit_customers").toJSONString());
        assertEquals("shelf.jpg", sent.getJSONArray("materials").getJSONObject(0).getString("filename"));
        BackendServer.Recorded upload = feedbackPosts().get(1);
        assertEquals("0", upload.part("file_type").value);
        assertEquals("501", upload.part("id").value);
        assertTrue(upload.part("material[]").size > 0);
        assertEquals("反馈已提交", latestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(report.isFinishing());
    }

    @Test
    public void cameraPhotoIsShownAndDeletedInTheGallery() {
        signIn("13800000001", "123456");
        ReportActivity report = newReport();

        addMedia(report, R.id.take_photo);
        Intent camera = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(report).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) report.findViewById(R.id.images_view);
        assertEquals(2, grid.getCount());

        grid.performItemClick(null, 0, 0);
        Intent intent = nextStartedActivity();
        assertEquals("report", intent.getStringExtra("type"));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        assertEquals("1/1", gallery.getTitle().toString());
        shadowOf(gallery).clickMenuItem(R.id.delete);
        View confirm = ShadowDialog.getLatestDialog()
                .findViewById(R.id.confirm_positive);
        assertNotNull(confirm);
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gallery.isFinishing());
        assertEquals(0, Bimp.mSelectedImages.size());
        // only the add tile is left
        assertEquals(1, grid.getCount());
    }

    @Test
    public void videoFromAlbumIsPreviewedAndDeleted() throws Exception {
        addToMediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "visit.mp4", "video/mp4", new byte[]{0, 0, 0, 24});
        signIn("13800000001", "123456");
        ReportActivity report = newReport();

        addMedia(report, R.id.add_video);
        Intent albumIntent = nextStartedActivity();
        assertEquals(1, albumIntent.getIntExtra("type", -1));
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        assertEquals("视频列表", album.getTitle().toString());
        ((GridView) album.findViewById(R.id.image_grid)).getChildAt(0).findViewById(R.id.toggle_button).performClick();
        shadowOf(album).clickMenuItem(R.id.image_count);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) report.findViewById(R.id.images_view);
        assertEquals(2, grid.getCount());

        grid.performItemClick(null, 0, 0);
        Intent intent = nextStartedActivity();
        assertEquals(GeneralVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("visit.mp4", intent.getStringExtra("title"));
        GeneralVideoActivity player = Robolectric.buildActivity(GeneralVideoActivity.class, intent).setup().get();
        shadowOf(player).clickMenuItem(R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
        assertEquals(0, Bimp.mSelectedVideos.size());
        assertEquals(1, grid.getCount());
    }
}
