package com.talmevex.android.trophy.activities.task.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.activities.course.VideoFullScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The video player that a repository video or a report's video opens. */
@RunWith(RobolectricTestRunner.class)
public class GeneralVideoActivityTest extends BackendTestCase {

	@Test
	public void aVideoWithoutItsAddressClosesWithTheLoadError() {
		GeneralVideoActivity.startActivityWith(Robolectric.setupActivity(Activity.class), null, "陈列标准");
		GeneralVideoActivity player = Robolectric.buildActivity(GeneralVideoActivity.class, nextStartedActivity())
				.setup().get();
		assertTrue(player.isFinishing());
		assertEquals(app.getString(R.string.v2_load_error_tip), latestToast());
	}

	private ShadowSensorManager sensors;

	/** Opens a video on a device with an accelerometer, which the player follows to go full screen. */
	private ActivityController<GeneralVideoActivity> openOnADeviceThatTurns() {
		sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		GeneralVideoActivity.startActivityWith(Robolectric.setupActivity(Activity.class),
				"http://files.server.example/kb/display.mp4", "陈列标准");
		return Robolectric.buildActivity(GeneralVideoActivity.class, nextStartedActivity()).setup();
	}

	@Test
	public void closingThePlayerStopsFollowingTheDevicesTurns() {
		ActivityController<GeneralVideoActivity> player = openOnADeviceThatTurns();
		assertEquals(1, sensors.getListeners().size());
		player.pause().stop().destroy();
		assertTrue(sensors.getListeners().isEmpty());
	}

	@Test
	public void aTurnWhileTheFullScreenPlayerShowsOpensNoSecondOne() {
		ActivityController<GeneralVideoActivity> player = openOnADeviceThatTurns();
		player.get().findViewById(R.id.video_full_screen).performClick();
		assertEquals(VideoFullScreenActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
		player.pause().stop(); // covered by the full-screen player
		assertTrue(sensors.getListeners().isEmpty());
		player.restart().start().resume(); // back from it
		assertEquals(1, sensors.getListeners().size());
	}
}
