/*
 * Backs a list or grid of images, one for each drawable resource id in the given array. Recycled
 * row views are reused, and a tag holder means each row looks up its ImageView only once.
 */
package com.braroria.Adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braroria.R;

public class Wallpaper_adp extends BaseAdapter {

	Context context;

	/**
	 * Static, so each new adapter replaces the inflater that every instance uses.
	 */
	private static LayoutInflater inflater = null;
	int wallpaper_array[];

	public Wallpaper_adp(Context _contexts, int[] wallpapers_arrays) {
		super();
		this.context = _contexts;
		this.wallpaper_array = wallpapers_arrays;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return wallpaper_array.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the resource id stored there.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class Holder {
		ImageView iv_wall;

	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		Holder myHolder;
		View myvView = convertview;
		// A row is inflated and given a holder only when there is no recycled view to reuse.
		if (myvView == null) {
			myvView = inflater.inflate(R.layout.wallpaper_list, null);
			myHolder = new Holder();
			myHolder.iv_wall = (ImageView) myvView.findViewById(R.id.iv_walll);

			myvView.setTag(myHolder);
		} else {
			myHolder = (Holder) myvView.getTag();
		}
		myHolder.iv_wall.setImageResource(wallpaper_array[position]);
		return myvView;
	}

}
