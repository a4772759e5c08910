// Stand-in for the Baidu map SDK's MapView (the SDK can't be had here): a plain FrameLayout that
// draws no map. It holds the BaiduMap that keeps the map's state, and, like the SDK's view, a
// ZoomControls child (the app looks it up among the children and hides it).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {
	private BaiduMap map=null;

	public MapView(Context context,AttributeSet attrs){
		super(context,attrs);
		map=new BaiduMap();
		addView(new ZoomControls(context),new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,Gravity.BOTTOM|Gravity.RIGHT));
	}

	public BaiduMap getMap(){
		return map;
	}

	/**
	 * No scale bar is drawn, so there is nothing to show or hide.
	 */
	public void showScaleControl(boolean show){
	}

	/**
	 * Nothing is drawn, so there is nothing to resume.
	 */
	public void onResume(){
	}

	/**
	 * Nothing is drawn, so there is nothing to release.
	 */
	public void onDestroy(){
	}
}
