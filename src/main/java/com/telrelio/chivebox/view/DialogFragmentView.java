/*
 * Shows the agreement dialog. Its text comes from the tip_content string, and two ranges near the
 * end become colored, non-underlined links that open WebViewActivity with a URL and a title. Its
 * two buttons report to a ClickListener. setClickListener must be called before either button is
 * tapped, because both handlers call the listener directly.
 */
package com.telrelio.chivebox.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.activity.WebViewActivity;

public class DialogFragmentView extends Dialog {

    /**
     * 取消
     */
    @BindView(R.id.disagreeBT)
    Button disagreeBT;
    /**
     * 确定
     */
    @BindView(R.id.agreeBT)
    Button agreeBT;
    @BindView(R.id.content)
    TextView content;
    private Context mContext;
    /**
     * Set through setClickListener; both button handlers call it without a null check.
     */
    DialogFragmentView.ClickListener clickListener;

    /**
     * The context is kept to read resources and to start the link activities.
     */
    public DialogFragmentView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fragment_layout);

        // onCreate looks the views up itself into local variables; the annotated fields are filled
        // only by DialogFragmentView_ViewBinding.
        Button agreeBT = findViewById(R.id.agreeBT);
        Button disagreeBT = findViewById(R.id.disagreeBT);
        agreeBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i("agreeBT");
                clickListener.onClickAgree();
            }
        });

        disagreeBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i("disagreeBT");
                clickListener.onClickDisAgree();
            }
        });
        TextView content = findViewById(R.id.content);
        String tips = mContext.getResources().getString(R.string.tip_content);
        Logger.i("tips=" + tips);
        SpannableStringBuilder spannable = new SpannableStringBuilder(tips);
        LinkText privacyLink = new LinkText(mContext, mContext.getResources().getColor(R.color.colorPrimary), false);
        privacyLink.setLinkClickListener(new LinkText.onLinkClickListener() {
            @Override
            public void onLinkClick() {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("BUNDLE_KEY_URL", "http://static.app.example/static/user_priv_com.html");
                intent.putExtra("BUNDLE_KEY_TITLE", "隐私协议");
                mContext.startActivity(intent);
            }
        });
        // The privacy link covers the last 6 characters; for a 40-character text it spans 34 to
        // 40.
        spannable.setSpan(privacyLink, tips.length() - 6, tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        LinkText userLink = new LinkText(mContext, mContext.getResources().getColor(R.color.colorPrimary), false);
        userLink.setLinkClickListener(new LinkText.onLinkClickListener() {
            @Override
            public void onLinkClick() {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("BUNDLE_KEY_URL", "http://static.app.example/static/user_reg_com.html");
                intent.putExtra("BUNDLE_KEY_TITLE", "用户协议");
                mContext.startActivity(intent);
            }
        });
        // The user link runs from 14 to 8 characters before the end; for 40 characters that is 26
        // to 32, two characters before the privacy link. The text must have at least 14 characters
        // or the start offset falls out of range.
        spannable.setSpan(userLink, tips.length() - 14, tips.length() - 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(spannable);
        // Without LinkMovementMethod the spans receive no clicks and the links do nothing.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // The transparent highlight hides the selection color shown on a tapped link.
        content.setHighlightColor(android.graphics.Color.TRANSPARENT);
    }


    public interface ClickListener {
        void onClickAgree();

        void onClickDisAgree();
    }

    public void setClickListener(DialogFragmentView.ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
