/*
 * Supplies section header views for the home list. A header TextView is inflated from
 * R.layout.header and tagged "title", and a recycled view carrying that tag is reused.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class HomeSectionAdapter extends SectionAdapter {
    final HomeActivity activity;

    HomeSectionAdapter(final HomeActivity activity, Context context) {
	super(context);

	this.activity = activity;

    }

    @Override
    protected View createSectionView(String section, int index, View convertView,
	    ViewGroup parent) {
	TextView textView = (TextView) convertView;

	// A recycled view with any other non-null tag is replaced, while one with no tag is reused as
	// it is.
	if (textView == null || (convertView.getTag() != null && convertView.getTag().equals("title")==false)) {
	    textView = (TextView) activity.getLayoutInflater().inflate(
		    R.layout.header, null);
	    textView.setTag("title");
	}

	if (textView != null) {
	    textView.setText(section);
	}
	return textView;
    }
}
