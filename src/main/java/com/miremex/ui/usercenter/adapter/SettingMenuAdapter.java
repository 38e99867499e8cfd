/*
 * Binds SettingMenuModel entries to settings rows with an icon, name, optional arrow, subtitle and
 * switch, and reads and writes stored preferences through ConfigUtil. Each getView call first
 * resets the switch and subtitle, then fills them by menu ID: ID 1 shows a text size label and ID
 * 2 shows the swipe-back switch bound to the stored setting.
 */
package com.miremex.ui.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.ui.usercenter.SettingMenuModel;

import java.util.ArrayList;

public class SettingMenuAdapter  extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<SettingMenuModel> item;
    /**
     * Created from the constructor's context; read for the text size label and the swipe-back
     * state, and written when the switch changes.
     */
    private ConfigUtil configUtil;

    public SettingMenuAdapter(Context context, ArrayList<SettingMenuModel> item)
    {
        this.context=context;
        this.item=item;

        configUtil = new ConfigUtil(context);
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the list view shows no rows.
        return item != null ? item.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            convertView= layoutInflater.inflate(R.layout.item_settings_usercenter, null);
            holder=new ViewHolder();
            holder.menuIcon_iv=(ImageView)convertView.findViewById(R.id.menuicon_iv_setting);
            holder.menuName_tv=(TextView)convertView.findViewById(R.id.menuname_tv_setting);
            holder.arrows_iv=(ImageView)convertView.findViewById(R.id.arrow_iv_setting);
            holder.menusubTitle_tv=(TextView)convertView.findViewById(R.id.menusubtitle_tv_setting);
            holder.checkBox=(CheckBox)convertView.findViewById(R.id.switch_checkbox);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        // Hidden first because this row may be recycled from the ID 2 row; only case 2 below shows
        // it again.
        holder.checkBox.setVisibility(View.INVISIBLE);
        // A new listener is attached on every bind; it acts only when the checkbox tag is 2,
        // saving the new state as the swipe-back setting.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                DebugUtil.i("onCheckedChanged", "" + b);
                int tag = (int) compoundButton.getTag();
                if (tag == 2) {
                    configUtil.setSwipeBack(b);
                    compoundButton.setChecked(b);
                }
            }
        });

        SettingMenuModel settingMenuModel=item.get(position);
        holder.menuIcon_iv.setImageResource(settingMenuModel.getMenuIcon());
        holder.menuName_tv.setText(settingMenuModel.getMenuName());
        // Cleared so a recycled row does not keep the previous row's size label.
        holder.menusubTitle_tv.setText("");
        if(settingMenuModel.isMenu()){
            // INVISIBLE rather than GONE keeps the arrow's space, so the row layout stays the same
            // whether or not the arrow shows.
            holder.arrows_iv.setVisibility(View.INVISIBLE);
        }else{
            holder.arrows_iv.setVisibility(View.VISIBLE);
        }

        switch (settingMenuModel.getMenuID()) {
            case 1:
                // The stored text size maps to a label: 120 gives large, 100 medium and 80 small;
                // any other value leaves the subtitle empty.
                if (configUtil.getTextSize() == 120) {
                    holder.menusubTitle_tv.setText("大");
                } else if (configUtil.getTextSize() == 100) {
                    holder.menusubTitle_tv.setText("中");
                } else if (configUtil.getTextSize() == 80) {
                    holder.menusubTitle_tv.setText("小 ");
                }

                break;

            case 2:
                // The tag lets the listener set above recognize this row's checkbox.
                holder.checkBox.setTag(2);
                holder.checkBox.setVisibility(View.VISIBLE);

                // setChecked runs after the listener is attached, so a change here also reaches
                // the listener, which writes the same state back to the stored setting.
                holder.checkBox.setChecked(configUtil.IsSwipeBack());
                break;

            default:

                break;
        }


        return convertView;
    }

    public static class ViewHolder{
        private ImageView menuIcon_iv;
        private TextView menuName_tv;
        private ImageView arrows_iv;
        private TextView menusubTitle_tv;
        private CheckBox checkBox;
    }
}
