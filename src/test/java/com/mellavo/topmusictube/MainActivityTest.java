package com.mellavo.topmusictube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import com.mellavo.topmusictube.activity.MainActivity;
import com.mellavo.topmusictube.screen.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsHomeSectionTitleAndDrawer() throws Exception {
		MainActivity activity = Host.startMain();
		ListView drawer = (ListView) activity.findViewById(R.id.listview_drawer);
		assertEquals(16, drawer.getAdapter().getCount());
		assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
		assertEquals(HomeFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
		assertEquals("p9bnacfgks01m20_yzd3_ihp46owr0moaamxfmv0l", activity.getSupportActionBar().getTitle().toString());
	}
}
