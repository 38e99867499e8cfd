/*
 * A host activity that puts a CategoryInfoListNewFragment into fragment_container and sets up the
 * topbar. initData reads the "title" extra before initView applies it to the topbar. The topbar's
 * left button finishes the activity, and its title and right buttons do nothing.
 */
package com.miremex.ui.search;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.miremex.e_base.BaseFragmentActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.view.topbar.BybTopbarCompat;

/**
 * 分类广告列表
 */
public class CategoryInfoListNewActivity extends BaseFragmentActivity {

    private BybTopbarCompat bybTopbarCompat;
    private FragmentManager fm;
    private String bybTopbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list_new);
        initData();
        initView();
    }

    private void initData() {
        String title = this.getIntent().getStringExtra("title");
        // A null or empty title leaves bybTopbarTitle null, and that null is then passed to
        // setTitle.
        if (title!=null&&!"".equals(title)) {
            bybTopbarTitle=title;
        }
    }

    private void initView() {
        fm = getSupportFragmentManager();
        // The list fragment is added only when the container does not already hold one.
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            // After recreation, the fragment manager restores the earlier fragment itself, so
            // adding another one here would stack two lists in the container.
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, new CategoryInfoListNewFragment());
            ft.commit();
        }
        bybTopbarCompat = (BybTopbarCompat) findViewById(R.id.miremex_topbar);
        bybTopbarCompat.setTitle(bybTopbarTitle);
        bybTopbarCompat.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
    }

}
