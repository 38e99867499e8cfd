/*
 * Fills each row of a merchant review list. The base adapter supplies a holder for the given row
 * layout, and convert sets the review-type icon, nickname, content and time on it.
 */
package com.miremex.ui.buying.merchant_detail;

import android.content.Context;

import com.miremex.bean.buying.trader.TraderReviewBean;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;

import java.util.List;

public class TraderReviewListAdapter extends BaseCommonAdapter<TraderReviewBean> {

    public TraderReviewListAdapter(Context context, List<TraderReviewBean> datas, int resId) {
        super(context, datas, resId);
    }

    @Override
    protected void convert(CommonViewHolder holder, TraderReviewBean commentBean) {

        // Types 1, 2 and 3 each pick an icon. Any other value sets none, leaving the icon as the
        // holder already had it.
        switch (commentBean.getiReviewType()){
            case 1:holder.setImageRes(R.id.iv_type, R.drawable.review_type_haoping);break;
            case 2:holder.setImageRes(R.id.iv_type, R.drawable.review_type_zhongping);break;
            case 3:holder.setImageRes(R.id.iv_type, R.drawable.review_type_chaping);break;
        }
        holder.setText(R.id.tv_name, commentBean.getStrNickname())
                .setText(R.id.tv_content, commentBean.getStrReviewContent())
                .setText(R.id.tv_time, commentBean.getDtReviewTime());
    }
}
