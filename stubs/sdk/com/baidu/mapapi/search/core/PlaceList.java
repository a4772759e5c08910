// Not an SDK class: the helper of the stand-ins for the Baidu search SDK (GeoCoder, PoiSearch,
// SuggestionSearch), which can't be had here. Those searches look names up in a small list of
// places, com/baidu/places.txt ("name,city,lat,lng" a line, # starts a comment line), read as a
// class-path resource or else from stubs/sdk/com/baidu/places.txt below the working folder.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PlaceList {
	private static List<PoiInfo> places=null;

	/**
	 * The place whose name is name, or null.
	 */
	public static PoiInfo find(String name){
		for(PoiInfo place:places()){
			if(place.name.equals(name)){
				return place;
			}
		}
		return null;
	}

	/**
	 * The places whose names contain keyword, in the list's order.
	 */
	public static List<PoiInfo> search(String keyword){
		List<PoiInfo> found=new ArrayList<PoiInfo>();
		for(PoiInfo place:places()){
			if(place.name.contains(keyword)){
				found.add(place);
			}
		}
		return found;
	}

	private static synchronized List<PoiInfo> places(){
		if(places==null){
			places=load();
		}
		return places;
	}

	private static List<PoiInfo> load(){
		List<PoiInfo> list=new ArrayList<PoiInfo>();
		try{
			InputStream in=PlaceList.class.getResourceAsStream("/com/baidu/places.txt");
			if(in==null){
				in=new FileInputStream("stubs/sdk/com/baidu/places.txt");
			}
			BufferedReader reader=new BufferedReader(new InputStreamReader(in,"UTF-8"));
			try{
				String line=null;
				while((line=reader.readLine())!=null){
					line=line.trim();
					if(line.length()==0||line.startsWith("#")){
						continue;
					}
					String[] parts=line.split(",");
					PoiInfo place=new PoiInfo();
					place.name=parts[0].trim();
					place.city=parts[1].trim();
					place.address=place.city;
					place.location=new LatLng(Double.parseDouble(parts[2].trim()),Double.parseDouble(parts[3].trim()));
					list.add(place);
				}
			}finally{
				reader.close();
			}
		}catch(IOException e){
			throw new RuntimeException("cannot read the place list com/baidu/places.txt",e);
		}
		return list;
	}
}
