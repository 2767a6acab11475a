package io.nn.lpop;

import android.view.View;

public abstract class ViewBackPressedKt {

    public static final void setBackPressedOwner(View view, Jh0 onBackPressedDispatcherOwner) {
        cY.f(view, "<this>");
        cY.f(onBackPressedDispatcherOwner, "onBackPressedDispatcherOwner");
        // The owner is stored as a view tag under key Tq0.b, after both arguments pass the cY.f
        // checks.
        view.setTag(Tq0.b, onBackPressedDispatcherOwner);
    }
}
