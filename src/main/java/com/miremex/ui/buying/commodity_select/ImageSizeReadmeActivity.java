/*
 * Shows one size-guide picture chosen by the size_readme extra and closes when the back text is
 * tapped.
 */
package com.miremex.ui.buying.commodity_select;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.e_base.BaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.util.T;

public class ImageSizeReadmeActivity extends BaseActivity {
    @InjectView(R.id.iv_size_readme)
    ImageView ivSizeReadme;
    @InjectView(R.id.tv_back)
    TextView tvBack;

    private void finishPage() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_size_readme);
        ButterKnife.inject(this);
        // Stays -1 when the intent has no extras, and a missing key reads as 0; both end in the
        // default branch.
        int flagSizeReadmeType = -1;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            flagSizeReadmeType = bundle.getInt("size_readme");
        }
        // Values 1, 2 and 3 pick the child, men's and women's shoe drawables, matching what the
        // size-guide dialog on the commodity screen sends; any other value shows a data-format
        // error toast.
        switch (flagSizeReadmeType) {
            case 1:
                ivSizeReadme.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.size_childshoes));
                break;

            case 2:
                ivSizeReadme.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.size_manshoes));
                break;

            case 3:
                ivSizeReadme.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.size_womenshoes));
                break;

            default:
                T.showShort(this, "数据格式错误");
                break;
        }
        // Back only finishes this activity, returning to the screen that started it.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
    }
}
