/*
 * Builds a two-row list of AboutModel entries, the version from appDataHelper and the help row,
 * and shows it through AboutAdapter. The click listener looks up the tapped row's menu ID. Only
 * the help row starts AgreementActivity, with a title and a page address as extras.
 */
package com.miremex.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.jd.user_center.AgreementActivity;
import com.miremex.ui.usercenter.adapter.AboutAdapter;
import com.miremex.ui.usercenter.model.AboutModel;

import java.util.ArrayList;

/**
 * 关于: the app's version, and the help page. A row with a description only shows it; a row with
 * the arrow opens its page.
 */
public class AboutActivity extends BackBnBaseActivity {

    /**
     * Row identifiers stored in each AboutModel. Clicks are told apart by these IDs, not by list
     * position, so reordering the rows does not change what a tap does.
     */
    private static final int MENU_VERSION = 0;
    private static final int MENU_HELP = 1;

    private ArrayList<AboutModel> aboutList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_about);
        setTitle("关于");

        aboutList = new ArrayList<AboutModel>();
        aboutList.add(new AboutModel("当前版本", appDataHelper.getVersion(), MENU_VERSION));
        aboutList.add(new AboutModel("帮助说明", "", MENU_HELP));

        ListView about_lv = (ListView) findViewById(R.id.listview_about);
        about_lv.setAdapter(new AboutAdapter(this, aboutList));
        about_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the version row matches no branch and does nothing.
                if (aboutList.get(position).getMenuID() == MENU_HELP) {
                    Intent help = new Intent(AboutActivity.this, AgreementActivity.class);
                    help.putExtra("Title", "帮助说明");
                    help.putExtra("Url", "http://www.shop.example/web/help.html");
                    startActivity(help);
                }
            }
        });
    }
}
