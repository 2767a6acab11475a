/*
 * Static helpers for views and pagers: resolving the theme's colorPrimary, checking whether a
 * ViewPager or ViewPager2 has pages, and setting a view's width. The isPagerEmpty and
 * isPager2Empty checks accept a null pager and return true only when an adapter is present with
 * zero items. The hasPagerPages and hasPager2Pages checks require a non-null pager and return true
 * when the adapter has at least one item. A pager with no adapter counts neither as empty nor as
 * having pages.
 */
package io.nn.lpop;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewUtils {

    /**
     * Returns the resolved colorPrimary attribute data, or 0 from a fresh TypedValue if the
     * attribute does not resolve.
     */
    public static final int resolveThemeAttr(Context $this$resolveThemeAttr) {
        Intrinsics.checkNotNullParameter($this$resolveThemeAttr, "<this>");
        TypedValue typedArrayValue = new TypedValue();
        // Passing true follows attribute references, so data holds the final value rather than a
        // reference.
        $this$resolveThemeAttr.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, typedArrayValue, true);
        return typedArrayValue.data;
    }

    public static final boolean isPagerEmpty(ViewPager viewPager) {
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter == null || adapter.getCount() != 0) {
                return false;
            }
            return true;
        }
        return false;
    }

    public static final boolean isPager2Empty(ViewPager2 viewPager2) {
        if (viewPager2 != null) {
            RecyclerView.Adapter adapter = viewPager2.getAdapter();
            if (adapter == null || adapter.getItemCount() != 0) {
                return false;
            }
            return true;
        }
        return false;
    }

    public static final boolean hasPagerPages(ViewPager viewPager) {
        Intrinsics.checkNotNullParameter(viewPager, "<this>");
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter != null && adapter.getCount() > 0;
    }

    public static final boolean hasPager2Pages(ViewPager2 viewPager2) {
        Intrinsics.checkNotNullParameter(viewPager2, "<this>");
        RecyclerView.Adapter adapter = viewPager2.getAdapter();
        return adapter != null && adapter.getItemCount() > 0;
    }

    public static final void setViewWidth(View view, int width) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // The view must already have layout params; requestLayout makes the new width take effect.
        view.getLayoutParams().width = width;
        view.requestLayout();
    }
}
