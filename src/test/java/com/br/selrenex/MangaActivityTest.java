package com.br.selrenex;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MangaActivityTest {

    @Test
    public void pagesForwardAndBackAndWrapsAtTheEnd() {
        MangaActivity activity = Robolectric.buildActivity(MangaActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.viewPagerManga);
        activity.findViewById(R.id.left_page).performClick();
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.right_page).performClick();
        activity.findViewById(R.id.right_page).performClick();
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.left_page).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(pager.getAdapter().getItemCount() - 1, false);
        activity.findViewById(R.id.right_page).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void theReadingOrientationIsKeptAcrossARestart() {
        ActivityController<MangaActivity> first = Robolectric.buildActivity(MangaActivity.class).setup();
        first.get().findViewById(R.id.change_order_view).performClick();
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, ((ViewPager2) first.get().findViewById(R.id.viewPagerManga)).getOrientation());
        first.pause().stop().destroy();
        MangaActivity again = Robolectric.buildActivity(MangaActivity.class).setup().get();
        assertEquals(true, again.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("manga_view", false));
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, ((ViewPager2) again.findViewById(R.id.viewPagerManga)).getOrientation());
        again.findViewById(R.id.change_order_view).performClick();
        assertEquals(ViewPager2.ORIENTATION_HORIZONTAL, ((ViewPager2) again.findViewById(R.id.viewPagerManga)).getOrientation());
    }
}
