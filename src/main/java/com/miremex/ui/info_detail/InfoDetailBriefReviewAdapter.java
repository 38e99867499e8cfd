/*
 * Binds a list of review models to rows showing each review's nick name, content and time. The
 * constructor copies the given items into its own ArrayList, so later changes to the caller's list
 * do not reach the adapter. getView reuses a recycled row when one is passed and inflates a new
 * one otherwise.
 */
package com.miremex.ui.info_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.model.ReviewModel;

import java.util.ArrayList;
import java.util.List;

public class InfoDetailBriefReviewAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<ReviewModel> reviewModels;

    public InfoDetailBriefReviewAdapter(Context context, List<ReviewModel> reviewModels) {
        this.layoutInflater = LayoutInflater.from(context);
        this.reviewModels = new ArrayList<>();
        this.reviewModels.addAll(reviewModels);
    }

    @Override
    public int getCount() {
        return reviewModels.size();
    }

    @Override
    public ReviewModel getItem(int i) {
        return reviewModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, since the models carry no id of their own here.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ReviewModel reviewModelCurrent = getItem(i);

        // A new row is inflated only when no recycled view is given; it is inflated with a null
        // parent.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_list_info_detail_brief_review, null);
        }

        // Child views are looked up on every call rather than cached, so each bind costs four
        // findViewById lookups.
        ImageView ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        TextView tvNickName = (TextView) view.findViewById(R.id.tv_nick_name);
        TextView tvReviewContent = (TextView) view.findViewById(R.id.tv_review_content);
        TextView tvReviewTime = (TextView) view.findViewById(R.id.tv_review_time);

        tvNickName.setText(reviewModelCurrent.getNickName());
        tvReviewContent.setText(reviewModelCurrent.getReviewContent());
        tvReviewTime.setText(reviewModelCurrent.getReviewTime());

        return view;
    }

}
