/*
 * Fills MainPopUpDialog's image field from the popup's inflated view and clears it on unbind; a
 * second unbind throws.
 */
package com.telrelio.chivebox.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.telrelio.chivebox.R;

public class MainPopUpDialog_ViewBinding implements Unbinder {
    private MainPopUpDialog target;

    @UiThread
    public MainPopUpDialog_ViewBinding(MainPopUpDialog target, View source) {
        this.target = target;

        // Throws if iv_image is missing from source or is not a QMUIRadiusImageView.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", QMUIRadiusImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainPopUpDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
    }
}
