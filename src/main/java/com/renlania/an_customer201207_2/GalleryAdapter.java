/*
 * Supplies a gallery with four image views, each loading one picture of the set named by imageId
 * through ImageCacheUtils, with GalleryImageCallback placing the bitmap once it arrives.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.renlania.custom.MyImageView;

public class GalleryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must be set before the gallery asks for views, since it forms the folder part of each image
     * path.
     */
    public String imageId;
    
    public GalleryAdapter(Context context){
        this.context = context;
    }
    
    public int getCount() {
        return 4;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // imageId "35" at position 2 gives /img/35/2.jpg; the modulo keeps the file index within 0
        // to 3.
        String imgurl = "/img/"+this.imageId+"/" + position%4 + ".jpg";
        int imageWidth = DeviceInfo.initInstance(null, null).getWidth()/2;
        int imageHeight = DeviceInfo.initInstance(null, null).getHeight();
        MyImageView imageView = new MyImageView(this.context, imageWidth, imageHeight);
        // -1 on both sides is MATCH_PARENT, so each item fills the gallery.
        imageView.setLayoutParams(new Gallery.LayoutParams(-1,-1));
        ImageCacheUtils.displayImage( imgurl,
        		imageView, new GalleryImageCallback(this));
        return imageView;
    }
   

}
