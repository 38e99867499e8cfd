/*
 * Reads the merchant id, name and image from the launching intent into static fields, then adds a
 * detail fragment and a comment fragment, and makes the consult button open a chat with that
 * merchant. When the bundle exists but a key is absent, getString returns null and that field
 * becomes null.
 */
package com.miremex.ui.buying.merchant_detail;

import android.os.Bundle;
import android.view.View;

import com.miremex.e_base.activity.BaseTopbarTabActivity;
import com.miremex.util.UIHelper;

public class TraderDetailActivity extends BaseTopbarTabActivity {

    public static String tradeId = "0";//商家id
    public static String tradeName = "";//商家名称
    public static String tradeImage = "";//商家头像

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle!=null){
            tradeId = bundle.getString("merchant_id");
            tradeName = bundle.getString("trader_name");
            tradeImage = bundle.getString("trader_image");
        }

        // Local copies let the chat listener keep the values read here, even if a later launch
        // overwrites the static fields.
        final String chatTradeId = tradeId;
        final String chatTradeName = tradeName;
        final String chatTradeImage = tradeImage;
        addFragments(new TraderDetailFragment(),new MerchantCommentFragment());
        super.onCreate(savedInstanceState);
        ivZixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showChatActivity(TraderDetailActivity.this,chatTradeId,chatTradeName,chatTradeImage);
            }
        });
    }
}
