/*
 * Supplies the goods screen's picture strip, an endless run that cycles the goods' four pictures,
 * /img/<seriesId>/0.jpg to 3.jpg. seriesId must be set before the first getView. Each item is a
 * fresh gray frame with the image and a centred spinner, since convertView is never reused.
 * SeriesImageCallback receives each loaded picture.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class SeriesAdapter extends BaseAdapter {
    private Context context;
    public String seriesId;
    /**
     * Side margin in pixels, subtracted twice from the screen width in getView.
     */
    int padding = 5;

    public SeriesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reports a count that is effectively endless, so positions can grow far past 3; getView
        // folds them back onto the four pictures.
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

        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setBackgroundColor(Color.GRAY);

        RelativeLayout relativeLayout = new RelativeLayout(context);

        ImageView imageView = new ImageView(this.context);
        // position % 4 picks the picture: position 5 loads 1.jpg, and position 8 loads 0.jpg.
        ImageCacheUtils.displayScaledImage("/img/" + seriesId + "/" + (position % 4) + ".jpg", imageView, 0, 225, new SeriesImageCallback(this));
        imageView.setImageResource(R.drawable.loading_bgd);

        // Half the screen width after 5-pixel side margins: a 480-pixel screen gives (480 - 10) /
        // 2 = 235.
        int w = (DeviceInfo.getInstance(null, null).getWidth() - padding * 2) / 2;
        // results unused; the calls are kept as they are
        DeviceInfo.getInstance(null, null).getHeight();
        DeviceInfo.getInstance(null, null);

        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(new Gallery.LayoutParams(w, h));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        relativeLayout.addView(imageView);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        ProgressBar pb = new ProgressBar(context, null, android.R.attr.progressBarStyle);
        // Added after the image, so in the RelativeLayout the spinner draws centred over it.
        relativeLayout.addView(pb, lp);
        
        linearLayout.addView(relativeLayout);
        return linearLayout;
    }
}
