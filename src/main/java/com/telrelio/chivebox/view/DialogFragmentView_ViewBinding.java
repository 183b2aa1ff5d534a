/*
 * Fills DialogFragmentView's three annotated view fields from a view tree and clears them again on
 * unbind.
 */
package com.telrelio.chivebox.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrelio.chivebox.R;

public class DialogFragmentView_ViewBinding implements Unbinder {
    private DialogFragmentView target;

    @UiThread
    public DialogFragmentView_ViewBinding(DialogFragmentView target) {
        // The one-argument form searches the dialog window's decor view, so the dialog's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogFragmentView_ViewBinding(DialogFragmentView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.agreeBT = Utils.findRequiredViewAsType(source, R.id.agreeBT, "field 'agreeBT'", Button.class);
        target.disagreeBT = Utils.findRequiredViewAsType(source, R.id.disagreeBT, "field 'disagreeBT'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogFragmentView target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.agreeBT = null;
        target.disagreeBT = null;
    }
}
