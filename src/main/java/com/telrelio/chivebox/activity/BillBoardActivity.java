/*
 * Shows a ranking screen: a top bar with a back button and a SmartTabLayout tied to a ViewPager
 * that holds one SingleListFragment page. doOnCreate builds the page's arguments, a list type and
 * a category id string, and wraps them in a FragmentPagerItemAdapter. It then attaches the pager
 * to the tab strip, whose page listener shows the current tab in bold white and dims the other.
 * The status bar turns colorAccent in onResume and goes back to colorPrimary in onPause, so that
 * colour holds only while this screen is in front.
 */
package com.telrelio.chivebox.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.telrelio.chivebox.R;
import com.telrelio.chivebox.fragment.SingleListFragment;

public class BillBoardActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.viewpager_tab)
    SmartTabLayout viewpagerTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setViewContent() {
        setContentView(R.layout.activity_bill_board);
    }

    @Override
    public void doOnCreate() {
        initTopBar();
        // One Bundle serves as the fragment's arguments; the category id is passed as the string
        // "14", not as an int.
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_TYPE", SingleListFragment.TYPE_BILLBOARD_LIST);
        bundle.putString("BUNDLE_KEY_CATEGORY_ID", "14");
        // FragmentPagerItems creates pages in add order, so the pager holds a single page whose
        // tab shows the first argument as its title.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("当季热卖榜", SingleListFragment.class, bundle)
                .create());

        // The pager is looked up here instead of being bound, so it can be reached only inside
        // this method and its listener.
        final ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        // setViewPager comes after setAdapter because the tab strip builds one tab view for each
        // of the adapter's pages when it is given the pager.
        viewpagerTab.setViewPager(viewPager);
        viewpagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The 1 - position index maps 0 to 1 and 1 to 0; with a single tab there is no other
            // tab to dim. Each tab view must be a TextView for these casts.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Dim the other tab and highlight the current one
                if (viewpagerTab.getTabAt(1 - position) != null) {
                    ((TextView) viewpagerTab.getTabAt(1 - position)).setTextColor(getResources().getColor(R.color.text80));
                    ((TextView) viewpagerTab.getTabAt(1 - position)).setTypeface(Typeface.DEFAULT);
                }
                ((TextView) viewpagerTab.getTabAt(position)).setTextColor(Color.WHITE);
                ((TextView) viewpagerTab.getTabAt(position)).setTypeface(Typeface.DEFAULT_BOLD);
            }

            // Applies the same styling as onPageScrolled, at the moment a page becomes selected.
            @Override
            public void onPageSelected(int position) {
                if (viewpagerTab.getTabAt(1 - position) != null) {
                    ((TextView) viewpagerTab.getTabAt(1 - position)).setTextColor(getResources().getColor(R.color.text80));
                    ((TextView) viewpagerTab.getTabAt(1 - position)).setTypeface(Typeface.DEFAULT);
                }
                ((TextView) viewpagerTab.getTabAt(position)).setTextColor(Color.WHITE);
                ((TextView) viewpagerTab.getTabAt(position)).setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Unlike the About screen, this bar uses colorAccent, which matches the status bar colour set
     * in onResume.
     */
    private void initTopBar() {
        topBar.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        QMUIQQFaceView titleView = topBar.setTitle("排行榜");
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        topBar.addLeftImageButton(R.drawable.icon_topbar_back_icon, R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorAccent));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Puts the status bar back to colorPrimary on leaving; onResume set it to colorAccent.
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
    }
}
