/*
 * Feeds an endless home-page gallery that repeats nine pictures, /img/1/0.jpg to /img/9/0.jpg.
 * Each item is built fresh, without reusing convertView, as a gray frame holding the image and a
 * centred spinner. The image cache loads a scaled copy, and HomeGalleryImageCallback puts it in
 * and hides the spinner. This depends on the spinner being the inner RelativeLayout's second
 * child.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class HomeGalleryAdapter extends BaseAdapter {

    private Context context;

	int padding = 5 ;

    public HomeGalleryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE lets the gallery scroll practically without end, while getView folds
        // every position back onto the nine pictures.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
	    LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundColor(android.graphics.Color.GRAY);

        // Picture numbers cycle 1 to 9: position 0 gives 1, position 8 gives 9, and position 9
        // wraps back to 1.
        final int i = position%9+1;

        final RelativeLayout rl = new RelativeLayout(context);
        rl.setTag(i);
        
        ImageView img = new ImageView(context);
        
        final String imgUrl = "/img/"+i+"/0.jpg"; 
		ImageCacheUtils.displayScaledImage(imgUrl, img, 0,225,new HomeGalleryImageCallback(this));
        img.setImageResource(R.drawable.loading_bgd);

		final int sw = DeviceInfo.getInstance(null, null).getWidth();
		DeviceInfo.getInstance(null, null).getHeight();
		DeviceInfo.getInstance(null, null);
		// Two items per screen width after a 5-pixel margin on each side: a 720-pixel screen gives
		// (720 - 10) / 2 = 355.
		int itemWidth = (sw - 2 * padding) / 2;
			
		Gallery.LayoutParams lp = new Gallery.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        img.setLayoutParams(lp);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        rl.addView(img);
	    
	    RelativeLayout.LayoutParams pbparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	pbparam.addRule(RelativeLayout.CENTER_IN_PARENT);
        ProgressBar pb = 	new ProgressBar(context, null, android.R.attr.progressBarStyle);
		// Added second, at child index 1, which is where HomeGalleryImageCallback looks for the
		// spinner to hide. Being later in the RelativeLayout, it draws over the image.
		rl.addView(pb,pbparam);

		
	    linearLayout.addView(rl);

        return linearLayout;
    }

}
