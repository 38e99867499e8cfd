/*
 * Hosts four order lists as tabs in a ViewPager under a PagerSlidingTabStrip. Each list is an
 * OrderListFragment that receives its own "orderStatus" argument, added in the same order as
 * TITLES. The page-change listener tracks the selected index and allows swipe-back only on the
 * first tab. When a result comes back, a payment reported under request code 24 is recorded in the
 * unpaid list's adapter. After that every fragment is flagged for refresh and the visible one
 * refreshes at once. finish() never closes this activity; it brings MainActivity forward instead.
 */
package com.miremex.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.miremex.adapter.MyPagerAdapter;
import com.miremex.base.BackBnBaseFragmentActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.DebugUtil;
import com.miremex.library.widget.PagerSlidingTabStrip;
import com.miremex.ui.MainActivity;
import com.miremex.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderManagerActivity extends BackBnBaseFragmentActivity {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private OrderListFragment underWayOrderFragment;
    private OrderListFragment completeOrderFragment;
    private OrderListFragment unPayOrderFragment;
    private OrderListFragment closeOrderFragment;
    /**
     * Starts at 0 to match the pager's first page and changes only in onPageSelected;
     * onActivityResult uses it to pick the fragment to refresh.
     */
    private int currentIndex;
    
    /**
     * The order of the adds below fixes each fragment's tab position, and it must stay aligned
     * with TITLES index by index.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * There are four labels, one per fragment, matched by position.
     */
    private final String[] TITLES = { "进行中","已完成", "待付款", "已关闭" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_order_manager);
        setTitle("订单管理");
        setRightbnImage(R.drawable.liuyan);
        
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_ordermanager);
        viewPager = (ViewPager) findViewById(R.id.pager_ordermanager);
        underWayOrderFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        // Each fragment gets its own Bundle, so the status codes 100, 6, 1 and 7 do not overwrite
        // one another.
        bundle.putInt("orderStatus", 100);
        underWayOrderFragment.setArguments(bundle);
        completeOrderFragment = new OrderListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("orderStatus", 6);
        completeOrderFragment.setArguments(bundle2);
        unPayOrderFragment = new OrderListFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("orderStatus", 1);
        unPayOrderFragment.setArguments(bundle3);
        closeOrderFragment = new OrderListFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("orderStatus", 7);
        closeOrderFragment.setArguments(bundle4);
        
        fragments.add(underWayOrderFragment);
        fragments.add(completeOrderFragment);
        fragments.add(unPayOrderFragment);
        fragments.add(closeOrderFragment);
        
        // The adapter takes the fragments and TITLES together, so both lists must have the same
        // length, four here.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),fragments,viewPager,TITLES);
        viewPager.setAdapter(adapter);

        tabStrip.setTextSize(16);
        tabStrip.setViewPager(viewPager);
        tabStrip.setIndicatorColorResource(com.miremex.library.R.color.barcolor);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                DebugUtil.i("onPageSelected-position:"+position);
                // Swipe-back is on only while page 0 is selected; it is turned off on pages 1 to
                // 3.
                if (position==0) {
                    setCanSwipeBack(true);
                }else {
                    setCanSwipeBack(false);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                DebugUtil.i("onPageScrollStateChanged-state:"+state);
            }
        });
    }
    
    
    
    /**
     * Pushes the same flag to all four fragments, including those not on screen; onActivityResult
     * calls it with true on every result.
     */
    public void setIsShouldRefresh(boolean flag){
        underWayOrderFragment.setIsShouldRefresh(flag);
        completeOrderFragment.setIsShouldRefresh(flag);
        unPayOrderFragment.setIsShouldRefresh(flag);
        closeOrderFragment.setIsShouldRefresh(flag);
    }
    
    
    
     @Override
    public void clickRightbn() {
        super.clickRightbn();
        
        UIHelper.showTraderConsultActivity(this);
    }
     
     
     @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         DebugUtil.i("OrderManagerActivity", "onActivityResult-resultCode="+resultCode);
         // Both the request code 24 and the result code 100 must match. data.getExtras() is
         // dereferenced here, so such a result has to carry an "orderID" extra.
         if (requestCode==24&&resultCode==100) {
             int orderID = data.getExtras().getInt("orderID");
             // Only the unpaid fragment's adapter records the paid order ID.
             unPayOrderFragment.getAdapter().addOrderHadPaySet(orderID);
         }
         
         // This runs for every result, whatever its codes; for example, request 24 with result 0
         // still triggers a refresh.
         setIsShouldRefresh(true);
         // Every entry in fragments is an OrderListFragment, so the cast holds. Only the current
         // page refreshes now; the others are just flagged.
         OrderListFragment currentFragment = (OrderListFragment) fragments.get(currentIndex);
         currentFragment.onRefresh();
         
     }



    @Override
    public void finish() {
        //不让finish
        Intent intent = new Intent(this,MainActivity.class);
        // super.finish() is not called, so back or finish never removes this activity;
        // MainActivity is started on top instead.
        startActivity(intent);
    }

    
}
