/*
 * Shows a title and body text taken from intent extras, in a plain screen with a light top bar and
 * a back arrow. doOnCreate reads both extras and finishes when either one is missing or empty,
 * then sets up the bar and fills the text view.
 */
package com.telrelio.chivebox.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrelio.chivebox.R;

public class SimpleTextActivity extends BaseActivity {

    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    public static final String BUNDLE_KEY_TEXT = "BUNDLE_KEY_TEXT";
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.text)
    TextView text;

    String mTitle;
    String mText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_simple_text);
    }

    @Override
    public void doOnCreate() {
        mTitle = getIntent().getStringExtra(BUNDLE_KEY_TITLE);
        mText = getIntent().getStringExtra(BUNDLE_KEY_TEXT);

        // TextUtils.isEmpty treats null and "" alike, so an absent extra counts as empty.
        if (TextUtils.isEmpty(mText) || TextUtils.isEmpty(mTitle)) {
            finish();
        }

        initTopBar(mTitle);

        text.setText(mText);
    }

    /**
     * 初始化TopBar
     */
    private void initTopBar(String title) {
        // The status bar and the top bar share colorSimpleTitleWrite so they read as one band, and
        // the title is black and bold to contrast with it.
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorSimpleTitleWrite));
        topBar.setBackgroundColor(getResources().getColor(R.color.colorSimpleTitleWrite));
        QMUIQQFaceView barTitle = topBar.setTitle(title);
        barTitle.setTextColor(Color.BLACK);
        // QMUIQQFaceView.setTextSize(int) takes px, so this is 18px.
        barTitle.setTextSize(18);
        barTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // The back arrow gets R.id.left_back as its id, and tapping it closes the screen.
        topBar.addLeftImageButton(R.drawable.icon_blacl_back_arrow, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
