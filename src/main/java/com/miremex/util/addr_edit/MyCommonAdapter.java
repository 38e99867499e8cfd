/*
 * Binds each AddressMeta row by writing its name into the R.id.tv text view of the row layout.
 * Inflation, view recycling and child lookup are left to BaseCommonAdapter and CommonViewHolder.
 */
package com.miremex.util.addr_edit;

import android.content.Context;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.util.addr_edit.bean.AddressMeta;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;

import java.util.List;

public class MyCommonAdapter extends BaseCommonAdapter<AddressMeta> {

    public MyCommonAdapter(Context context, List<AddressMeta> beans, int layoutId) {
        super(context, beans, layoutId);
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, AddressMeta addressMeta) {
        commonViewHolder.setText(R.id.tv, addressMeta.getName());
    }
}
