// Stand-in for the Baidu map SDK's BaiduMap (the SDK can't be had here). It draws nothing but
// keeps the map's status (centre and zoom level) and its overlays, and keeps the app's listeners.
// There is no user to touch it, so a test plays the user with the perform... methods, and moves
// the map with setMapStatus as a drag or pinch would.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private MapStatus status=new MapStatus(new LatLng(39.915,116.404),12);
	private float minZoomLevel=3;
	private List<Overlay> overlays=new ArrayList<Overlay>();
	private UiSettings uiSettings=new UiSettings();
	private OnMapClickListener mapClickListener=null;
	private OnMapDoubleClickListener mapDoubleClickListener=null;
	private OnMapLongClickListener mapLongClickListener=null;
	private OnMapStatusChangeListener mapStatusChangeListener=null;
	private OnMarkerClickListener markerClickListener=null;

	BaiduMap(){
	}

	/**
	 * Puts an overlay on the map; for MarkerOptions the overlay made is a Marker.
	 */
	public Overlay addOverlay(OverlayOptions options){
		Overlay overlay=options.createOverlay();
		overlays.add(overlay);
		return overlay;
	}

	/**
	 * Removes every overlay.
	 */
	public void clear(){
		overlays.clear();
	}

	/**
	 * The markers now on the map, in the order they were added.
	 */
	public List<Marker> getMarkers(){
		List<Marker> markers=new ArrayList<Marker>();
		for(Overlay overlay:overlays){
			if(overlay instanceof Marker){
				markers.add((Marker) overlay);
			}
		}
		return markers;
	}

	public MapStatus getMapStatus(){
		return status;
	}

	public void setMapStatus(MapStatusUpdate update){
		changeStatus(update);
	}

	public void animateMapStatus(MapStatusUpdate update){
		changeStatus(update);
	}

	/**
	 * There is no animation: the status changes at once, whatever the duration.
	 */
	public void animateMapStatus(MapStatusUpdate update,int durationMs){
		changeStatus(update);
	}

	/**
	 * Applies the update and reports the change to the status listener. An update that changes
	 * nothing is not reported, as the app sets the status again from its own listener.
	 */
	private void changeStatus(MapStatusUpdate update){
		MapStatus before=status;
		MapStatus after=update.applyTo(before);
		if(after.target.latitude==before.target.latitude
				&&after.target.longitude==before.target.longitude&&after.zoom==before.zoom){
			return;
		}
		status=after;
		if(mapStatusChangeListener!=null){
			mapStatusChangeListener.onMapStatusChangeStart(before);
			mapStatusChangeListener.onMapStatusChange(after);
			mapStatusChangeListener.onMapStatusChangeFinish(after);
		}
	}

	public float getMinZoomLevel(){
		return minZoomLevel;
	}

	/**
	 * Only the minimum is kept (getMinZoomLevel reports it); the levels bound no status change.
	 */
	public void setMaxAndMinZoomLevel(float max,float min){
		minZoomLevel=min;
	}

	public UiSettings getUiSettings(){
		return uiSettings;
	}

	/**
	 * The heat map is not drawn.
	 */
	public void setBaiduHeatMapEnabled(boolean enabled){
	}

	/**
	 * Buildings are not drawn.
	 */
	public void setBuildingsEnabled(boolean enabled){
	}

	/**
	 * The own-location layer is not drawn.
	 */
	public void setMyLocationEnabled(boolean enabled){
	}

	/**
	 * The own-location layer is not drawn.
	 */
	public void setMyLocationData(MyLocationData data){
	}

	public void setOnMapClickListener(OnMapClickListener listener){
		mapClickListener=listener;
	}

	public void setOnMapDoubleClickListener(OnMapDoubleClickListener listener){
		mapDoubleClickListener=listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener){
		mapLongClickListener=listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener){
		mapStatusChangeListener=listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener){
		markerClickListener=listener;
	}

	/**
	 * The user taps a marker; returns what the listener returns, false without one.
	 */
	public boolean performMarkerClick(Marker marker){
		if(markerClickListener==null){
			return false;
		}
		return markerClickListener.onMarkerClick(marker);
	}

	/**
	 * The user taps the map at point.
	 */
	public void performMapClick(LatLng point){
		if(mapClickListener!=null){
			mapClickListener.onMapClick(point);
		}
	}

	/**
	 * The user double-taps the map at point.
	 */
	public void performDoubleClick(LatLng point){
		if(mapDoubleClickListener!=null){
			mapDoubleClickListener.onMapDoubleClick(point);
		}
	}

	/**
	 * The user presses the map long at point.
	 */
	public void performLongClick(LatLng point){
		if(mapLongClickListener!=null){
			mapLongClickListener.onMapLongClick(point);
		}
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapDoubleClickListener {
		void onMapDoubleClick(LatLng point);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
