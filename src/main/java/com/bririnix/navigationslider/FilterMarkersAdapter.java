/*
 * Builds the rows of a marker filter list. At construction it walks
 * RecommendationData.getRecData() and keeps the first recommendation for each distinct marker name
 * whose subcategory ID returns a row from MasterDataAdapter, storing the marker and its
 * subcategory name in two parallel lists. getView then draws row n from index n of both lists. It
 * marks the row hidden if any recommendation with that marker is hidden, and loads the logo from
 * assets under the marker name.
 */
package com.bririnix.navigationslider;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririnix.data.MasterData;
import com.bririnix.data.RecommendationData;
import com.bririnix.db.MasterDataAdapter;
import com.bririnix.delivery.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FilterMarkersAdapter extends ArrayAdapter<String>{
	private final Context context;
	private final ArrayList<String> valuesTitle;
	TextView titleView;
	ImageView hideImageView;
	ImageView logoView;
	/**
	 * This list is static, so all instances share it, and each constructor call replaces it with a
	 * new empty list. It stays index-aligned with valuesTitle.
	 */
	public static ArrayList<String> valuesMarker;
	/**
	 * This row count is fixed at the end of getActualListToDisplay, and getCount returns it
	 * instead of the length of the array passed to the superclass.
	 */
	int count=0;
	
	public FilterMarkersAdapter(Context context, String[] values) {
		super(context, R.layout.fliter_markers_list , values);
		this.context = context;
		this.valuesTitle = new ArrayList<String>();
		valuesMarker = new ArrayList<String>();
		getActualListToDisplay();
	}

	private void getActualListToDisplay() {
		ArrayList<RecommendationData> dataList = RecommendationData.getRecData();
		MasterData.getMasterDataList();
		MasterDataAdapter masterAdapt=new MasterDataAdapter(context);
		masterAdapt.open();
		Cursor cursor;
		for (int i = 0; i < dataList.size(); i++) {
			RecommendationData recObj = dataList.get(i);
			
			// A marker is added only when none of the listed markers equals it. The inner loop
			// stops at the first match, so with markers [a, b] and an incoming b the count ends at
			// 1, not 2, and the entry is skipped.
			if (valuesMarker!=null&&valuesMarker.size()>0) {
				int matchFalseCount=0;
				for (int j = 0; j < valuesMarker.size(); j++) {
					if (recObj.getMarkerName().equals(valuesMarker.get(j))) {
						j = valuesMarker.size();
					}else{
						matchFalseCount = matchFalseCount + 1;
					}
				}
				if (matchFalseCount == valuesMarker.size()) {
					cursor=masterAdapt.fetchSubCatNamebySubCatID(recObj.getSubCatID());
					// The marker and title are added together only when the subcategory lookup
					// returns a row, which keeps the two lists the same length. A recommendation
					// with no such row is left out.
					if (cursor.getCount()>0){
						cursor.moveToFirst();
						valuesMarker.add(recObj.getMarkerName());
						valuesTitle.add(cursor.getString(cursor.getColumnIndex("subCategoryName")));
					}
			    
				} else {
					// marker already listed
					continue;
				}
			}else {
				cursor=masterAdapt.fetchSubCatNamebySubCatID(recObj.getSubCatID());
				if (cursor.getCount()>0){
					cursor.moveToFirst();
					valuesMarker.add(recObj.getMarkerName());
					valuesTitle.add(cursor.getString(cursor.getColumnIndex("subCategoryName")));
				}
				
			}
			cursor.close();
		}
		if (valuesTitle!=null) {
			count=valuesTitle.size();
		}
		masterAdapt.close();
		
		Log.v("LOG_TAG", count+"listviewSize");
		Log.v("LOG_TAG", valuesMarker.size()+" valuesMarker.size()");
	}

	@Override
	public int getCount() {
		return count;
	}

	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.fliter_markers_list, parent,
				false);
		
		titleView = (TextView) rowView.findViewById(R.id.textViewCatTitleInFilterList);
		hideImageView = (ImageView) rowView.findViewById(R.id.imageViewHideImageInFilterList);
		logoView = (ImageView) rowView.findViewById(R.id.imageViewCatLogoInFilterList);
		titleView.setText(valuesTitle.get(position));
		AssetManager mngr = context.getAssets();
		boolean flag=false;
		ArrayList<RecommendationData> dataList = RecommendationData.getRecData();
		
		// The loop stops at the first recommendation with this marker whose hidden status is true.
		for (int j = 0; j < dataList.size(); j++) {
			RecommendationData recObj1 = dataList.get(j);
			if (recObj1.getMarkerName().equals(valuesMarker.get(position))&&recObj1.getHiddenStatus()) {
				flag=true;
				j=dataList.size();
			}
		}
		if (flag) {
			hideImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.hide));
		}else {
			hideImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.showhide));
		}
		try {
			// The marker name is used as an asset path, and on IOException the trace is printed
			// and the row is returned without a logo.
			InputStream is = mngr.open(valuesMarker.get(position));
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			logoView.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rowView;
	}

	
}
