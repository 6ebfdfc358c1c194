/*
 * Shows one image per entry of the int array given at construction, using each int as a drawable
 * resource id. Rows are recycled: the ImageView is looked up once when a row is inflated, kept in
 * a Holder set as the row's tag, and read back from the tag on later reuse.
 */
package com.syberex.Adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syberex.R;

public class Wallpaper_adp extends BaseAdapter {

    Context context;
    int[] wallpaper_array;
    /**
     * Static, so every adapter instance shares one inflater, and each constructor call replaces
     * it.
     */
    private static LayoutInflater inflater = null;

    public Wallpaper_adp(Context context, int[] wallpaper_array) {
        this.context = context;
        this.wallpaper_array = wallpaper_array;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return wallpaper_array.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the resource id, so a caller wanting the image must
        // index wallpaper_array.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int pos, View convertview, ViewGroup parent) {

        Holder holder;
        View rowview = convertview;

        if (rowview == null) {

            rowview = inflater.inflate(R.layout.wallpaper_list, null);
            holder = new Holder();
            holder.iv_wall = (ImageView) rowview.findViewById(R.id.iv_walll);
            rowview.setTag(holder);

        } else {
            // or just get the holder again if already created
            holder = (Holder) rowview.getTag();
        }
        // Runs for both fresh and recycled rows, so a reused row always shows the image for its
        // new position.
        holder.iv_wall.setImageResource(wallpaper_array[pos]);

        return rowview;
    }

    public class Holder {
        ImageView iv_wall;
    }
}
