/*
 * Base activity that loads pages of info items and sends the results to its callback hooks.
 * onCreate builds the API helper. Refresh then sets the page index to 1 and passes that page, the
 * page size and the filter fields to the helper along with the handler. The handler turns result
 * codes 70 to 75 into calls to the hooks. All hooks except Refresh are empty here, so subclasses
 * override them to show data, and they must set the filter fields before a refresh.
 */
package com.miremex.e_base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.AppDataHelper;
import com.miremex.library.ConfigUtil;
import com.miremex.ui.MainActivity;
import com.miremex.ui.search.SearchResultActivity;
import com.miremex.util.net_data.GetInfoListWithHomeshowAndIstop_exceptMallUrl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BaseNetInfoListActivity extends BaseActivity implements AsyncNetCallback {

	
    /**
     * Null until initData runs from onCreate, so calling Refresh earlier throws a
     * NullPointerException.
     */
    GetInfoListWithHomeshowAndIstop_exceptMallUrl apiGetInfoList;
    //需要用到的参数
    public int infoType=2;
    public String infonation="0";				//国家
    public int homeshow=0;
    public int istop=1;
    public String CatUrl="";                 //商品所在分类链接
    public String BrightUrl="";               //商品所在品牌链接
    public String MallUrl="jd"; 				//所属商城链接
    public String  TagUrl="";				//商品所在标签链接
    public String   keyWord="";            //搜索关键词
    public String exceptMallUrl="";          //排除商城链接

    
	/**
	 * Empty, so no load-more request is sent and index is not advanced unless a subclass does it.
	 */
	@Override
    public void LoadMore() {
	}

	@Override
	public void LoadMoreComplete() {
	}


	@Override
	public void LoadMoreSuccess(Object ob) {
	}


	@Override
	public void LoadMoreTimeout() {
	}


	@Override
	public void LoadMoreNoData() {
	}


	@Override
	public void Refresh() {
		// Page numbers start at 1, so a refresh always fetches the first page, however far
		// load-more had gone.
		index=1;
		// The helper is given the handler, and its replies come back only through the message
		// codes handled below.
		apiGetInfoList.refresh(index, pagesize, infoType, homeshow, istop, CatUrl, BrightUrl, keyWord, MallUrl, exceptMallUrl, TagUrl, infonation, handler);
	}


	@Override
	public void RefreshComplete() {
	}

	
	@Override
	public void onRefreshSuccess(Object ob) {
	}


	@Override
	public void RefreshTimeout() {
	}

	@Override
	public void RefreshNoData() {
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class runs first, and initData must follow so the helper exists before any
        // refresh.
        super.onCreate(savedInstanceState);
        initData();

    }
    private void initData() {
        apiGetInfoList=new GetInfoListWithHomeshowAndIstop_exceptMallUrl(this);

	}

    public AppDataHelper appDataHelper;
    public ConfigUtil config;
    public DisplayImageOptions options;//图片加载动画配置
	public AnimateFirstDisplayListener animateListener;//图片加载动画
    public MainActivity main;
    public SearchResultActivity searchActivity;
	private int chanelID;
	private final int RECCHANELID=0;
	private final int HAICHANELID=1;
	private final int DISCHANELID=2;
	private final int QUANCHANELID=3;
	private boolean isShouldRefresh;
	private boolean islowSdk;
	private int giftType=1;//礼品类型
	private String mallLetter="";//商品所属商城首字母
    /**
     * Current page number; Refresh sets it to 1 and a failed load-more (code 74) lowers it by one.
     */
    public int index=1;            //第几页
    public int pagesize=20;         //每页条数


    private final String loadnomore="已加载全部信息";
	/**
	 * Built with no arguments while the activity is created, so it uses the main thread's looper
	 * and every hook below runs on the UI thread.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// On success the data hook runs before the completion hook; for timeout (71) the order
			// is reversed, with completion first.
			case 70:
				onRefreshSuccess(msg.obj);
				RefreshComplete();
				break;
			case 71:
				RefreshComplete();
				RefreshTimeout();
				break;
			case 72:
				RefreshNoData();
				RefreshComplete();
				break;
			case 73:
				LoadMoreSuccess(msg.obj);
				LoadMoreComplete();
				break;
			// If page 3 fails, index drops to 2, so the next load-more asks for page 3 again; at
			// index 1 it stays 1, so it never goes below the first page.
			case 74:
				// 加载失败时回退页码
				if(index>=2) index--;
				LoadMoreComplete();
				LoadMoreTimeout();
				break;
			// No more data: completion runs first, then the no-data hook.
			case 75:
				LoadMoreComplete();
				LoadMoreNoData();
				break;
			default:
				break;
			}
		}
	};

}
