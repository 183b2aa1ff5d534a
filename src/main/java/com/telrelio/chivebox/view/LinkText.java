/*
 * A clickable text span drawn in a given color, with or without underline, that passes taps to a
 * listener set after construction.
 */
package com.telrelio.chivebox.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkText extends ClickableSpan {

    private Context context;
    private int linkColor;
    private boolean hasLine;

    public LinkText(Context context, int color, boolean hasLine) {
        this.context = context;
        this.linkColor = color;
        this.hasLine = hasLine;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the default link styling first; the next two lines override its
        // color and underline.
        super.updateDrawState(ds);
        ds.setColor(linkColor);
        ds.setUnderlineText(hasLine);
    }

    @Override
    public void onClick(View view) {
        // Calls the listener without a null check, so setLinkClickListener must be called before
        // the span can be tapped.
        mClickListener.onLinkClick();
    }

    public interface onLinkClickListener {
        void onLinkClick();

    }

    private onLinkClickListener mClickListener;

    public void setLinkClickListener(onLinkClickListener clickListener) {
        mClickListener = clickListener;
    }
}
