package io.nn.lpop;

import androidx.activity.OnBackPressedDispatcherOwner;
import com.br.selrenex.R;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public abstract class ViewBackPressedKt {

    public static final void setBackPressedOwner(View view, OnBackPressedDispatcherOwner onBackPressedDispatcherOwner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(onBackPressedDispatcherOwner, "onBackPressedDispatcherOwner");
        // The owner is stored as a view tag under key R.id.view_tree_on_back_pressed_dispatcher_owner, after both arguments pass the
        // checks.
        view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner);
    }
}
