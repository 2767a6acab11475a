package io.nn.lpop;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/** A view model that is given its arguments once, through init. */
public abstract class ArgumentViewModel extends AndroidViewModel {
    private Object arguments;

    protected ArgumentViewModel(Application application) {
        super(application);
    }

    protected void init(Object arguments) {
        this.arguments = arguments;
    }
}
