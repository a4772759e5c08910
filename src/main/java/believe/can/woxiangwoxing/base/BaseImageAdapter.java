/*
 * Extends MyBaseAdapter with scroll-aware image loading. A scroll listener locks the SyncImageLoad
 * while the list is dragged or flung, and once scrolling stops it limits loading to the visible
 * rows and unlocks it. Subclasses call loadImage(key, url) and override onLoadOk and onLoadError
 * to place the results.
 */
package believe.can.woxiangwoxing.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.AbsListView;

import believe.can.woxiangwoxing.img.SyncImageLoad;

import java.util.List;

/**
 * 继承MyBaseAdapter实现可以图片显示的适配器
 */
public class BaseImageAdapter<T> extends MyBaseAdapter<T> {

	private AbsListView views=null;
	private SyncImageLoad load=null;
	
	public BaseImageAdapter(Context context,AbsListView view){
		super(context);
		init(view);
	}
	
	public BaseImageAdapter(Context context,List<T> list,int resource,AbsListView views){
		super(context, list, resource);
		init(views);
	}
	
	public BaseImageAdapter(Context context,List<T> list,AbsListView views){
		super(context, list);
		init(views);
	}
	
	private void init(AbsListView views){
		this.views=views;
		load=new SyncImageLoad();
		// AbsListView keeps a single scroll listener, so this replaces any set earlier; views must
		// be non-null.
		views.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch(scrollState){
				case SCROLL_STATE_IDLE:
					loadImage();
					break;
				case SCROLL_STATE_FLING:
					load.lock();//列表滑动时，图片显示限制
					break;
				case SCROLL_STATE_TOUCH_SCROLL:
					load.lock();//列表滑动时，图片显示限制
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
	}
	/**
	 * 加载图片
	 * @param key--图片集合的键
	 * @param url
	 */
	public void loadImage(Integer key,String url){
		load.loadImage(key, url, new SyncImageLoad.OnImageLoadListener() {
			@Override
			public void onImageLoad(Integer key,Drawable d) {
				onLoadOk(key, d);
			}			
			@Override
			public void onError(Integer key) {
				onLoadError(key);
			}
		});
	}
	/**
	 * 当图片加载成功触发事件
	 * @param key
	 * @param d
	 */
	public void onLoadOk(Integer key,Drawable d){
		
	}
	/**
	 * 当图片加载不成功触发事件
	 * @param key
	 */
	public void onLoadError(Integer key){
		
	}
	
	/**
	 * 显示图片
	 */
	public void loadImage(){
		int start=views.getFirstVisiblePosition();
		int end=views.getLastVisiblePosition();
		// The last visible position is clamped to the adapter's last index; with 15 items and rows
		// 10 to 16 visible, end becomes 14.
		if(end>=getCount()){
			end=getCount()-1;
		}
		load.setLoadLimit(start, end);
		load.unlock();
	}
}
