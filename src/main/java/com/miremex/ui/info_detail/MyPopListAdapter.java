/*
 * Binds PopMenuBean items to popup menu rows: the constructor passes context, beans and row layout
 * to BaseCommonAdapter, and convert fills each row's icon and title from its bean.
 */
package com.miremex.ui.info_detail;

import android.content.Context;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;

import java.util.List;

class MyPopListAdapter extends BaseCommonAdapter<PopMenuBean> {


    public MyPopListAdapter(Context context, List<PopMenuBean> beans, int layoutId) {
        super(context, beans, layoutId);
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, PopMenuBean popMenuBean) {
        commonViewHolder.setImageRes(R.id.iv_icon, popMenuBean.getSrcId())
                        .setText(R.id.tv_title, popMenuBean.getTitle());
    }



}
