/*
 * A category info list fragment that can show a promotion header above its rows. onActivityCreated
 * reads the URLs from arguments and the intent and picks a channel from infoType. It then builds
 * the views and calls Refresh. RefreshSuccess replaces the list and builds a new adapter, and
 * LoadMoreSuccess appends rows and trims old ones. The header appears only while
 * IsshouldShowPromotion holds. addHeadView and removeHeadView keep the header, its ignored-view
 * registrations and the promotion start/stop state in step.
 */
package com.miremex.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.miremex.adapter.CategoryInfoAdapter;
import com.miremex.base.BaseInfoListViewFragment;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.util.UIHelper;
import com.miremex.view.PromotionViewUtil;
import com.lidroid.xutils.util.LogUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryInfoListNewFragment extends BaseInfoListViewFragment {

    /**
     * This is created in onActivityCreated as a synchronized list and is null before that point;
     * RefreshSuccess and LoadMoreSuccess change it in place.
     */
    public List<InfoListModel> infolist;
    public List<InfoListModel> tempinfolist;

    private RelativeLayout headview;
    /**
     * This stays false until the first successful refresh, so RefreshSuccess removes the header
     * only on later refreshes.
     */
    private boolean ishadsetadapter = false;
    private MyListView listview;
    private MySwipeRefreshLayout swipeLayout;
    private CategoryInfoAdapter adapter;
    private PromotionViewUtil promotionVIewUtil;
    private View contentView;
    /**
     * This Handler belongs to the thread that constructs the fragment and is handed to
     * PromotionViewUtil.
     */
    private Handler handler = new Handler();

    @Override
    public void RefreshSuccess(Object obj) {
        super.RefreshSuccess(obj);
        // The getActivity() check skips results that arrive after the fragment has left its
        // activity, since the adapter needs a context.
        if (obj != null && getActivity() != null) {
            tempinfolist = (ArrayList<InfoListModel>) obj;
            infolist.clear();
            infolist.addAll(tempinfolist);
            // Each refresh builds a fresh adapter over the same infolist; LoadMoreSuccess then
            // notifies whichever adapter was set last.
            adapter = new CategoryInfoAdapter(getActivity(), infolist, getBitmapUtils());
            listview.setAdapter(adapter);
            // A short page ends paging: with pagesize 20, 12 rows call onLoadingNoMore, and 20
            // rows allow another load.
            if (infolist.size() < pagesize) {
                listview.onLoadingNoMore();
            } else {
                LoadMoreComplete();
            }
            
            // When promotion should show, the header is added here; otherwise it is removed only
            // after the first successful refresh.
            if(IsshouldShowPromotion()){
                addHeadView();
    		}else{
    			if(ishadsetadapter){
    				removeHeadView();
    			}
    		}
            // The promotion is started whenever any header is present on the list, whichever
            // branch above ran.
            if(listview.getHeaderViewsCount() > 0) {
            	promotionVIewUtil.start();
            }
            ishadsetadapter = true;
        }
		

    }

    @Override
    public void LoadMoreSuccess(Object obj) {
        super.LoadMoreSuccess(obj);
        if (obj != null) {
            tempinfolist = (ArrayList<InfoListModel>) obj;
            infolist.addAll(tempinfolist);
            // This caps memory: with pagesize 20, 990 rows plus a page of 20 makes 1010, which is
            // over 1000, so the first 20 are removed and 990 remain.
            if (infolist != null && infolist.size() > 1000) {
                // drop the oldest page
                for (int i = 0; i < pagesize; i++) {
                    infolist.remove(0);
                }

            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void Refresh() {
        super.Refresh();
        // Promotion data is fetched only when the header will be shown; otherwise the header is
        // taken down on each refresh.
        if (IsshouldShowPromotion()) {
        	promotionVIewUtil.initPromotionDataFromJd();
            addHeadView();
        } else {
            removeHeadView();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments override the mall URLs; initDatasLi later replaces MallUrl with the intent
        // value when present, and sets each to "" only if unset.
        Bundle args = getArguments();
        if (args != null) {
            MallUrl = args.getString("mallUrl");
            exceptMallUrl = args.getString("exceptMallUrl");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * One tag labels both the TCAgent and the MobclickAgent page start/end pairs, so the two
     * analytics sessions cover the same span.
     */
    private final String TAG = "CategoryListNewFragment";

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), TAG);
        MobclickAgent.onPageEnd(TAG);
        promotionVIewUtil.OnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), TAG);
        MobclickAgent.onPageStart(TAG);
        // Promotion resumes only when the header is attached, matching the pause in onPause.
        if(listview.getHeaderViewsCount() > 0) {
        	promotionVIewUtil.OnResume();
        }
        
        if (config != null && (config.getHaiTimeoutRetry()) == true) {
           
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The channel depends on infoType only inside SearchResult2Activity: 1, 2, 5 and 100 map
        // to the recommended, discount, haitao and daigou channels, and any other value leaves the
        // channel unchanged.
        if (getActivity() instanceof SearchResult2Activity) {
            Bundle args = getArguments();
            if( args != null) {
                int infoType = args.getInt("infoType", 0);
                LogUtils.d("" + infoType);
                switch (infoType) {
                    case 1:
                        setChanelID(RECCHANELID);
                        break;
                    case 2:
                        setChanelID(DISCHANELID);
                        break;
                    case 5:
                        setChanelID(HAICHANELID);
                        break;
                    case 100:
                        setChanelID(DAIGOUCHANELID);
                        break;
                }
            }
           
        }
        // The order matters: the URLs must be set before Refresh evaluates IsshouldShowPromotion,
        // and initviewid must create listview and headview before Refresh or addHeadView touch
        // them. The second addHeadView call finds the header already counted and adds nothing.
        initDatasLi();
        contentView = setContentLayout(R.layout.fragment_jd_recommond);
        infolist = Collections.synchronizedList(new ArrayList<InfoListModel>());
        initviewid();
        setlistener();
        Refresh();
        addHeadView();
    }

    private void initDatasLi() {

        // A missing "MenuUrl" becomes "", and an empty CatUrl is one of the conditions for showing
        // the promotion.
        String catUrl = getActivity().getIntent().getStringExtra("MenuUrl");
        if (catUrl != null) {
            CatUrl = catUrl;
        } else {
            CatUrl = "";
        }
        String mallUrl = getActivity().getIntent().getStringExtra("mallUrl");
        if (mallUrl != null) {
            MallUrl = mallUrl;
        } else if (MallUrl == null) {
            MallUrl = "";
        }
        if (exceptMallUrl == null) {
            exceptMallUrl = "";
        }
    }

    public void initviewid() {
        listview = (MyListView) contentView.findViewById(R.id.listview_haitao);
        // The promotion helper is tied to this list and handler, and the header view comes from
        // it, so headview is only valid after this line.
        promotionVIewUtil=new PromotionViewUtil(getActivity(), handler, listview);
    	headview = promotionVIewUtil.getPromotionView();
        swipeLayout = (MySwipeRefreshLayout) contentView.findViewById(R.id.swiperefreshlayout_haitao);
        swipeLayout.setColorScheme(com.miremex.library.R.color.barcolor, com.miremex.library.R.color.yellowcolor,
                com.miremex.library.R.color.transorangecolor, com.miremex.library.R.color.orangecolor);
        // The helper is given the swipe layout as well, and both views are then handed to the base
        // class for refresh and paging.
        promotionVIewUtil.setSwipeLayout(swipeLayout);
        setMylistView(listview);
        setMySwipeRefreshLayout(swipeLayout);
    }

    public void setlistener() {
        super.setListener();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {


                LogUtils.d("position:" + position);
                if (arg1 == listview.getFootView()) {
                    return;
                }
                // With the header attached, tapped position 1 maps to infolist index 0, and an
                // index equal to the list size is past the last row and is ignored.
                if (listview.getHeaderViewsCount() >= 1)
                    position--;
                if (position == infolist.size())
                    return;
                if (infolist != null && infolist.size() > 0) {

                    String infoUrl = infolist.get(position).getInfoUrl();
                    String infotitle = infolist.get(position).getInfoTitle();
                    UIHelper.gotoView(infoUrl, infotitle, getActivity());

                } else {
                    UIHelper.ToastMessage(getActivity(), "网络不给力,请刷新重试");
                }

            }
        });
    }

    private boolean IsshouldShowPromotion() {
        // The promotion shows only when the category URL and BrightUrl are both empty, the mall is
        // "jd" and infonation is "0"; any other combination hides it.
        return "".equals(CatUrl) && "".equals(BrightUrl) && ("jd".equals(MallUrl)) && ("0".equals(infonation));
    }

	public void addHeadView() {
		
		if (headview != null) {
            if (listview.getHeaderViewsCount() < 1) {
                // The header is added only on SDK versions above 10, so on older versions the
                // count stays 0 and the promotion is never started or resumed.
                if (UIHelper.getAndroidSDKVersion() > 10) {
                	promotionVIewUtil.start();
                	listview.addHeaderView(headview);
                	// The header is registered as an ignored view with both the swipe layout and
                	// the list, and removeHeadView unregisters it from both.
                	swipeLayout.addIgnoredView(headview);
                	listview.addIgnoredView(headview);
                }
            }
        }
		// When promotion does not apply, the call ends by removing the header again.
		if (!IsshouldShowPromotion()) {
			removeHeadView();
		}
	}
	public  void removeHeadView() {
		if (headview != null) {
            // Removal is guarded by the header count, so repeated calls stop the promotion and
            // detach the header only once.
            if (listview.getHeaderViewsCount() >= 1) {
            	promotionVIewUtil.stop();
                listview.removeHeaderView(headview);
                swipeLayout.removeIgnoredView(headview);
                listview.removeIgnoredView(headview);
            }
        }
	}

}
