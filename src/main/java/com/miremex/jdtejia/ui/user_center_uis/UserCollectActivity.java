/*
 * Shows the signed-in user's collected items as a paged list and lets a long press delete one.
 * onCreate configures bitmapUtils, binds the views, asks AppDataHelper for page 1 and then wires
 * the listeners. Every request passes the shared handler, and its replies drive the screen: one
 * reply builds or extends infolist and the adapter, one marks the end of the data, and one reports
 * a network failure. The footer's loading callback asks for the next page by pre-incrementing
 * index, and the failure branch steps index back so the same page is requested again.
 */
package com.miremex.jdtejia.ui.user_center_uis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.adapter.UserCollectAdapter;
import com.miremex.jdtejia.base.BackBnBaseActivity;
import com.miremex.jdtejia.util.GlobalContext;
import com.miremex.jdtejia.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.BitmapHelp;
import com.miremex.library.model.UserCollectModel;
import com.miremex.library.widget.MyListView;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 用户的收藏列表
 */
public class UserCollectActivity extends BackBnBaseActivity {

	private MyListView listview;
	private UserCollectAdapter adapter;
	private ArrayList<UserCollectModel> infolist;
	private GlobalContext appUtil;//全局对象
	private AppDataHelper appDataHelper;//数据请求帮助类
	/**
	 * Number of the last page requested; it starts at 1 because initData fetches page 1 directly.
	 */
	private int index=1;
	private int pagesize=20;
	private BitmapUtils bitmapUtils;
	private TextView nocollectinfo_tv;//无收藏数据提示
	private ImageView errortips_iv;//网络不给力的时候的更新提示
	/**
	 * Passed unchanged as the type argument of every getUserCollectInfo call.
	 */
	private int infotype=0;
	private ProgressBar loadbar;

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		MobclickAgent.onPause(this);
		// Image loading is paused while the screen is hidden and resumed in onResume, so the two
		// calls must stay paired.
		ImageLoader.getInstance().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		MobclickAgent.onResume(this);
		ImageLoader.getInstance().resume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_user_collect);
		setTitle("我的收藏");
		appUtil=(GlobalContext)getApplication();
		appDataHelper=AppDataHelper.getAppDataHelper(getApplicationContext());
		bitmapUtils=BitmapHelp.getBitmapUtils(getApplicationContext());
		bitmapUtils.configDefaultLoadingImage(R.color.transcolor);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.scrollerviewdefaultimage);
		// RGB_565 uses 2 bytes per pixel instead of 4, which halves the memory thumbnails take but
		// drops alpha.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Views must be bound before initData and setListener, because the handler and the
		// listeners read these fields.
		initViewID();
		initData();
		setListener();
	}
	/**
	 * 初始化View
	 */
	private void initViewID() {
		listview=(MyListView)findViewById(R.id.listview_usercollect);
		nocollectinfo_tv=(TextView)findViewById(R.id.nocollectinfo);
		errortips_iv=(ImageView)findViewById(R.id.errortips_iv_usercollect);
		loadbar=(ProgressBar)findViewById(R.id.loadbar_pb);
	}
	
	
	/**
	 * 初始化数据，setvalue相应的
	 */
	private void initData() {
		// The list must exist before any reply reaches the handler, which calls size() on it.
		infolist=new ArrayList<UserCollectModel>();
		appDataHelper.getUserCollectInfo(1, pagesize, appUtil.getUserinfo().getUserID(),infotype, handler);
	}
	
	/**
	 * 给控件设置监听事件
	 */
	private void setListener() {
		listview.setOnLoadingListener(new MyListView.OnLoadingListener() {
			
			@Override
			public void onLoading(MyListView myListViewhai) {
				// Pre-increment: with index at 1 this asks for page 2 and leaves index at 2.
				appDataHelper.getUserCollectInfo(++index, pagesize, appUtil.getUserinfo().getUserID(),infotype, handler);
			}
		});
		
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				// Positions at or past infolist.size(), such as the footer row, are ignored.
				if (position < infolist.size()) {
					showItemDialog(position);
				}
				return true;
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Footer taps also arrive here; comparing view IDs keeps them from indexing
				// infolist.
				if(view.getId() != listview.getFootView().getId()){
					if(infolist!=null&&infolist.size()>0){
						int infoid=infolist.get(position).getInfoID();
						String infotitle=infolist.get(position).getInfoTitle();
						UIHelper.showInfoDetailBaseActivity(UserCollectActivity.this, "", infotitle, infoid);
					}
				}
			}
		});
		
		errortips_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				errortips_iv.setVisibility(View.GONE);//点击之后隐藏更新提示
				loadbar.setVisibility(View.VISIBLE);
				// In this class the error image is shown only after a failed load with an empty
				// list, so this retries page 1; a success then creates the adapter because
				// infolist is still empty.
				appDataHelper.getUserCollectInfo(1, pagesize, appUtil.getUserinfo().getUserID(),infotype, handler);
			}
		});
		
	}
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 26://数据加载完
				// An empty list here means the user has no collected items at all; otherwise the
				// footer is locked and the end is announced.
				if(infolist.size()==0){
					nocollectinfo_tv.setVisibility(View.VISIBLE);
				}else{
					listview.onLoadingNoMore();
					UIHelper.showToast(getApplicationContext(), "已经到底了", Toast.LENGTH_LONG);
				}
				loadbar.setVisibility(View.GONE);
				break;
			case 38://网络加载失败
				UIHelper.showToast(getApplicationContext(), "貌似网络不给力", Toast.LENGTH_LONG);
				listview.onLoadingFaild();
				if(infolist.size()==0){
					errortips_iv.setVisibility(View.VISIBLE);
				}
				loadbar.setVisibility(View.GONE);
				// Undoes the increment from onLoading: if page 3 fails, index drops back to 2 and
				// the next scroll asks for page 3 again. Page 1 is never decremented.
				if(index>=2){
					index--;
				}
				break;
			case 37://加载收藏数据成功
				// The adapter is created only on the first batch; later batches reuse it, which is
				// why adapter is set by the time the else branch runs.
				if(infolist.size()==0){
					infolist.addAll((ArrayList<UserCollectModel>)msg.obj);
					adapter=new UserCollectAdapter(getApplicationContext(), infolist,bitmapUtils);
					listview.setAdapter(adapter);
				}else{
					infolist.addAll((ArrayList<UserCollectModel>)msg.obj);
					adapter.notifyDataSetChanged();
				}
				// Compares the whole accumulated list with pagesize. A first page of 12 items
				// gives 12 < 20 and stops further loading, while a list of 20 or more keeps the
				// footer ready for another page.
				if(infolist.size()<pagesize){
					listview.onLoadingNoMore();//说明数据加载完毕
				}else{
					listview.onLoadingComplete();
				}
				loadbar.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
		
	};
	/**
	 *长按弹框
	 */
	public void showItemDialog(final int position){

		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setItems(new String[]{"删除"},new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The row is removed locally right after the request is sent, without waiting for
				// a reply; position comes from the long press and must still index the same item.
				appDataHelper.setCollectInfo(infolist.get(position).getInfoID(), appUtil.getUserinfo().getUserID(), appUtil.getUserinfo().getUserName(), handler);
				infolist.remove(position);
				adapter.notifyDataSetChanged();
				dialog.cancel();
			}});
			AlertDialog dl=builder.create();
			dl.show();
	}
	
}
