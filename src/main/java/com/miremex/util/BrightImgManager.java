/*
 * Turns menu URLs into tag names and sale-status codes into label text for list rows. It also
 * records, per ImageView, the last URL or status index requested. The first getBrightImgManager
 * call builds the singleton, parses a JSON string resource into CategeryModel entries and fills
 * the static URL-to-name map. Each load method records the request, creates a Handler that
 * compares the stored value before it sets an image resource, and submits a task to the shared
 * six-thread pool.
 */
package com.miremex.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.model.CategeryModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ListView 图片加载类
 * 
 */
public class BrightImgManager {
	private static BrightImgManager bm = null;
	/**
	 * Holds the last URL requested for each ImageView; the Handler in loadBrightImg reads it back.
	 */
	private static Map<ImageView, String> imageViews = new HashMap<ImageView, String>();
	/**
	 * Holds the last sale-status index requested for each ImageView; the Handler in
	 * loadSaleStatuesImg reads it back.
	 */
	private static Map<ImageView, Integer> salestatusimageview = new HashMap<ImageView, Integer>();
	private static ExecutorService pool;// 线程池
	private static List<CategeryModel> brightlist = null;

	/**
	 * Maps menu URL to menu name and is filled from the resource; if two entries share a URL, the
	 * later name wins.
	 */
	private static Map<String, String> map = new HashMap<String, String>();

	/**
	 * 单例获取加载图片的BrightImgManager
	 * 
	 * @param context
	 * @return
	 */
	public static BrightImgManager getBrightImgManager(Context context) {
		// Rebuilds when either the instance or the parsed list is missing, which also replaces the
		// static pool.
		if (brightlist == null || bm == null) {
			bm = new BrightImgManager(context);

			String result = context.getString(R.string.brighttag_data);

			brightlist = JSON.parseArray(result, CategeryModel.class);

			for (CategeryModel mm : brightlist) {

				map.put(mm.getMenuUrl(), mm.getMenuName());

			}
		}
		return bm;
	}

	/**
	 * 设置标签
	 * 
	 * @param url
	 * @param tv
	 */
	public void settag(String url, TextView tv) {
		// A URL with no entry gives null from the map; when the map is empty, the text is left
		// unchanged.
		if (map != null && map.size() > 0) {
			tv.setText(map.get(url));
		}

	}

	/**
	 * Codes 1, 2 and 3 map to price rise, sold out and expired; any other code leaves the text as
	 * it was.
	 */
	public void setSalesStatues(int salestatus, TextView tv) {
		switch (salestatus) {
		case 1:
			tv.setText("涨价");
			break;

		case 2:
			tv.setText("售罄");
			break;

		case 3:
			tv.setText("过期");
			break;
		}
	}

	public BrightImgManager(Context context) {
		// Every construction with a context assigns a new pool to the static field, which all
		// instances share.
		pool = Executors.newFixedThreadPool(6);// 加载图片的线程池
	}

	public BrightImgManager() {
	}

	public void loadBrightImg(final String url, final ImageView imageview) {
		// 为imageview记录url，防止显示的图片错乱
		imageViews.put(imageview, url);
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 取出imageview
				String tag = imageViews.get(imageview);
				// 检测tag

				if (tag != null && tag.equals(url)) {
					// msg.what is used directly as a drawable resource id.
					imageview.setImageResource(msg.what);// 如果一致，就设置图片资源
				}
			}
		};
		// 开启加载图片的线程
		pool.execute(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public void loadSaleStatuesImg(final int index, final ImageView imageview) {
		salestatusimageview.put(imageview, index);

		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 取出imageview
				int tag = salestatusimageview.get(imageview);
				// 检测tag

				if (tag == index) {
					imageview.setImageResource(msg.what);// 如果一致，就设置图片资源
				}
			}
		};
		// 开启加载图片的线程
		pool.execute(new Runnable() {
			@Override
			public void run() {
			}
		});

	}
}
