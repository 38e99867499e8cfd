/*
 * Base for screens shown as a dialog. onCreate sets a shared layout with a title, a close icon
 * that finishes the activity, and a container; setContentLayout inflates the subclass layout into
 * that container. Of the BaseDialogInterface methods, only setDialogTitle does anything, and the
 * button methods are empty. showPGDialog and dismissPGDialog open and close a progress dialog.
 */
package com.miremex.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.Interface.BaseDialogInterface;
import com.miremex.library.widget.MyProgressDialogA5Style;

public class BaseDialogActivity extends Activity implements BaseDialogInterface{
    private TextView title_tv;
    private LinearLayout contentview_layout;
    private ImageView close_iv;
    private View contentView;

    private MyProgressDialogA5Style pgdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initViewID, whose lookups search this layout.
        setContentView(R.layout.activity_base_dialog);
        initViewID();
        setListener();
    }

    public void showPGDialog(String title)
    {
        // Each call creates a new dialog and overwrites the field.
        pgdialog = new MyProgressDialogA5Style(this,title);
        pgdialog.show();
    }

    public void dismissPGDialog()
    {
        if(pgdialog != null&&pgdialog.isShowing())
        {

            pgdialog.dismiss();
        }

    }




    private void initViewID() {
        title_tv=(TextView)findViewById(R.id.title_basedialog);
        contentview_layout = (LinearLayout)findViewById(R.id.contentView_basedialog);
        close_iv = (ImageView)findViewById(R.id.close_iv_basedialog);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Inflates without a parent, so full-size params are set explicitly before the view goes into
     * the LinearLayout container.
     */
    public void setContentLayout(int resId)
    {
        LayoutInflater flater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        contentView = flater.inflate(resId,null);
        ViewGroup.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        if (contentview_layout != null)
        {
            contentview_layout.addView(contentView);
        }
    }
    private void setListener() {

    }

    @Override
    public void setDialogTitle(String title) {
        title_tv.setText(title);
    }

    /**
     * Empty button implementations of the interface; subclasses override the ones they need.
     */
    @Override
    public void ClickLeftButton(View view) {

    }

    @Override
    public void ClickRightButton(View view) {

    }

    @Override
    public void setLeftButtonTitle(String title) {

    }

    @Override
    public void setRightButtonTitle(String title) {

    }

    @Override
    public void hideButton() {

    }
}
