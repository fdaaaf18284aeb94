package com.talmevex.android.trophy.activities.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.talmevex.android.trophy.BackendTestCase;
import com.talmevex.android.trophy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest extends BackendTestCase {

    @Test
    public void firstRunShowsTheGuideAndDraggingPastItsLastPageOpensLogin() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent guide = nextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_pager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        assertFalse(activity.isFinishing());

        pager.beginFakeDrag();
        pager.fakeDragBy(-60);
        pager.fakeDragBy(-60);
        pager.fakeDragBy(-60); // the drag goes on before the screen is gone
        pager.endFakeDrag();

        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(app.getSharedPreferences(WelcomeActivity.SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(WelcomeActivity.FIRST_ENTER_FLAG, true));
    }

    @Test
    public void leavingTheWelcomeScreenBeforeItsDelayOpensNothing() {
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
