/*
 * Plain holder for one titled group: the owning adapter, the child Adapter that supplies its rows,
 * and the layout resource inflated for those rows.
 */
package com.renlania.an_customer201207_2;

import android.widget.Adapter;

public class Section{
    final SectionAdapter owner;
    String title;
    Adapter adapter;
    int layoutId;
    Section(SectionAdapter owner, String title,Adapter adapter,int layoutId){
        this.owner = owner;
        this.title = title;
        this.adapter = adapter;
        this.layoutId = layoutId;
    }
}
