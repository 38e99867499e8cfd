/*
 * Shows the signed-in user's saved items as a paged list, 20 rows per request, loaded through
 * AppDataHelper with results arriving as messages on handler. onCreate sets up image loading,
 * finds the views, requests page 1 and then attaches listeners. The handler appends each page to
 * infolist, which the adapter shares, and updates the footer, progress bar and the empty or error
 * indicators. Scrolling to the footer asks for the next page, a long press offers deletion and a
 * tap opens the item's detail screen.
 */
package com.miremex.jdgouwuzhushou.ui.user_center_uis;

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

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.adapter.UserCollectAdapter;
import com.miremex.jdgouwuzhushou.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.util.GlobalContext;
import com.miremex.jdgouwuzhushou.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.BitmapHelp;
import com.miremex.library.model.UserCollectModel;
import com.miremex.library.widget.MyListView;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UserCollectActivity extends BackBnBaseActivity {

	private GlobalContext appUtil;
	private AppDataHelper appDataHelper;
	/**
	 * Image loader handed to the adapter; onCreate configures a placeholder, a failure image and
	 * RGB_565 decoding, which takes two bytes per pixel instead of four.
	 */
	private BitmapUtils bitmapUtils;

	private MyListView listview;
	private TextView nocollectinfo_tv;
	private ImageView errortips_iv;// 错误图标
	private ProgressBar loadbar;

	/**
	 * Backs the adapter directly, so entries added or removed here change the rows once
	 * notifyDataSetChanged runs.
	 */
	private ArrayList<UserCollectModel> infolist;
	private UserCollectAdapter adapter;
	/**
	 * Last page number requested; incremented before each load-more call.
	 */
	private int index = 1;
	private int pagesize = 20;
	private int infotype=0;
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		MobclickAgent.onPause(this);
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
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		
		initViewID();
		initData();
		setListener();
		
	}

	private void initViewID() {

		listview = (MyListView) findViewById(R.id.listview_usercollect);
		nocollectinfo_tv = (TextView) findViewById(R.id.nocollectinfo);
		errortips_iv = (ImageView) findViewById(R.id.errortips_iv_usercollect);
		loadbar = (ProgressBar) findViewById(R.id.loadbar_pb);

	}

	private void initData() {
		
		infolist = new ArrayList<UserCollectModel>();
		// Results arrive asynchronously in handler, so the adapter is not created here.
		appDataHelper.getUserCollectInfo(1, pagesize,appUtil.getUserinfo().getUserID() , infotype, handler);
		
	}

	private void setListener() {
		
		listview.setOnLoadingListener(new MyListView.OnLoadingListener() {
			
			@Override
			public void onLoading(MyListView myListViewhai) {
				// Pre-increments to ask for the page after the last one; a failure reply
				// decrements it so the same page is requested again.
				appDataHelper.getUserCollectInfo(++index, pagesize,appUtil.getUserinfo().getUserID() , infotype, handler);
				
			}
		});
		
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions at or beyond the list size belong to the footer row, which must not
				// open the delete dialog.
				if (position < infolist.size()) {
					showItemDialog(position);
				}
				return true;
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				if (view.getId()!=listview.getFootView().getId()) {
				if (infolist!=null&&infolist.size()>0) {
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
				errortips_iv.setVisibility(View.GONE);
				loadbar.setVisibility(View.VISIBLE);
				appDataHelper.getUserCollectInfo(1, pagesize,appUtil.getUserinfo().getUserID() , infotype, handler);
				
			}
		});

	}
	
	public void showItemDialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String [] items={"删除"};
		builder.setItems(items, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Sends the request with the item's id, then removes the row locally at once
				// without waiting for a reply.
				appDataHelper.setCollectInfo(infolist.get(position).getInfoID(), appUtil.getUserinfo().getUserID(), appUtil.getUserinfo().getUserName(), handler);
				infolist.remove(position);
				adapter.notifyDataSetChanged();
				dialog.cancel();
			}
		});
		
		builder.create().show();
	}

	/**
	 * Created on the main thread, so replies run on the UI thread where views may be touched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 38:// 加载出错
				UIHelper.showToast(getApplicationContext(), "貌似网络不给力", 1);
				listview.onLoadingFaild();
				if (infolist.size() == 0) {// 无数据时 显示网络不佳的提示图标
					errortips_iv.setVisibility(View.VISIBLE);
				}
				
				loadbar.setVisibility(View.GONE);
				// Undoes the pre-increment from onLoading, e.g. a failed request for page 3 leaves
				// index at 2, and never drops it below 1.
				if (index >= 2) {
					index--;
				}
				break;

			case 37:// 加载成功
				// The adapter is built only on the first successful page; later pages are appended
				// to the same list and the existing adapter is notified.
				if (infolist.size()==0) {
					infolist.addAll((ArrayList<UserCollectModel>) msg.obj);
					adapter = new UserCollectAdapter(getApplicationContext(), infolist, bitmapUtils);
					listview.setAdapter(adapter);
				}else {
					infolist.addAll((ArrayList<UserCollectModel>) msg.obj);
					adapter.notifyDataSetChanged();
				}
			

				// Compares the accumulated list, not the page just received, with pagesize: a
				// first page of 12 rows ends paging, while 20 or more keeps the footer ready to
				// load again.
				if (infolist.size() < pagesize) {
					listview.onLoadingNoMore();
				} else {
					listview.onLoadingComplete();
				}
				loadbar.setVisibility(View.GONE);
				break;

			case 26:// 没有更多数据
				// An empty list means the user has no saved items, so the empty message is shown
				// instead of the end-of-list toast.
				if (infolist.size() == 0) {
					nocollectinfo_tv.setVisibility(View.VISIBLE);

				} else {
					listview.onLoadingNoMore();
					UIHelper.showToast(getApplicationContext(), "已经到底了", 1);
				}
				loadbar.setVisibility(View.GONE);
				break;

			}
		}
	};

}
