/*
 * A popup that shows a remote image and, when the image is tapped, jumps to a scheme if one is
 * given and then closes. The constructor inflates and binds the layout. The image is loaded only
 * when showPopupWindow runs, so each show loads it again.
 */
package com.telrelio.chivebox.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.utils.JumpDelegate;

import razerdp.basepopup.BasePopupWindow;

public class MainPopUpDialog extends BasePopupWindow {

    @BindView(R.id.iv_image)
    QMUIRadiusImageView ivImage;
    private Context mContext;
    private String imageURL="";
    private String mScheme="";

    public MainPopUpDialog(Context context,String url,String scheme) {
        super(context);
        mContext=context;
        imageURL=url;
        mScheme=scheme;
        // Runs after the fields are set; the click handler reads mScheme when the image is tapped.
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View view = createPopupById(R.layout.main_pop_windows);
        // Fills ivImage through MainPopUpDialog_ViewBinding, searching the view passed here.
        ButterKnife.bind(this, view);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or null scheme just closes the popup.
                if(!TextUtils.isEmpty(mScheme)){
                    JumpDelegate.jumpTo(mContext,mScheme);
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void showPopupWindow() {
        // Starts the load before the window is shown, scaled to fit inside ivImage.
        Glide.with(mContext).load(imageURL).centerInside().into(ivImage);
        super.showPopupWindow();
    }
}
