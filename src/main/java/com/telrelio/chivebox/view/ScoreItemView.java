/*
 * A row that shows a title, a round button and a progress line, filled from strings given to the
 * four-argument constructor. That constructor inflates view_score_item into this view and binds
 * the three views. The XML constructors inflate nothing, so the bound fields stay null.
 */
package com.telrelio.chivebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.telrelio.chivebox.R;

public class ScoreItemView extends RelativeLayout {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_score)
    QMUIRoundButton btnScore;
    @BindView(R.id.tv_process)
    TextView tvProcess;

    /**
     * Read only by initView; changing these later does not update the shown text.
     */
    String title;
    String btnText;
    String processText;

    public ScoreItemView(Context context, String title, String buttonText, String processText) {
        super(context);
        this.title = title;
        this.btnText = buttonText;
        this.processText = processText;
        initView();
    }

    public ScoreItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScoreItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With this as the root, the layout is attached here and inflate returns this view, so
        // view is the ScoreItemView itself.
        View view = inflater.inflate(R.layout.view_score_item, this);

        // Because view is this, binding fills tvTitle, btnScore and tvProcess on this instance;
        // setting their text before the bind would fail on null fields.
        ButterKnife.bind(view);
        tvTitle.setText(title);
        btnScore.setText(btnText);
        tvProcess.setText(processText);
    }
}
