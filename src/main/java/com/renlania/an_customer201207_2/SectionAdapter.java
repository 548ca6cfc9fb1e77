/*
 * Merges several child adapters into one list, with each section preceded by a header row that the
 * subclass builds in createSectionView. Every lookup walks the sections in order and subtracts
 * each section's size (child count plus one header) from the position until the position falls
 * inside one. View type 0 is for headers, and each section's child types are shifted past those of
 * earlier sections. Header rows are disabled.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionAdapter extends BaseAdapter {
    private Context context;
    
    public SectionAdapter(Context context){
        this.context = context;
    }

    protected abstract View createSectionView(String title, int position,
            View convertView, ViewGroup parent);

    /**
     * Header rows always use view type 0, so child types start at 1.
     */
    private static int headerViewType = 0;
    private List sections = new ArrayList();

    public void addSection(String title, Adapter adapter,int layoutId) {
        sections.add(new Section(this,title,adapter,layoutId));
    }

    public int getCount() {
        int total = 0;
        for (Object obj : sections) {
            Section section = (Section) obj;
            // For example, sections with 3 and 0 rows give 4 + 1 = 5, because an empty section
            // still shows its header.
            total += section.adapter.getCount() + 1;// add one for section view
        }
        return total;
    }

    /**
     * Returns the Section object itself for a header position, and null for a position past the
     * end.
     */
    public Object getItem(int position) {
        for (Object obj : sections) {
            Section section = (Section) obj;
            if (position == 0)
                return section;

            // we decrement to remove the size of this section so when we do
            // section.adapter.getItem(position) we will get the correct item
            int size = section.adapter.getCount() + 1;
            if (position < size)
                return section.adapter.getItem(position - 1);
            position -= size;
        }

        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        // For example, if the first child adapter has 2 view types, rows in the second section get
        // 3 plus their own child type; a child type of 0 gives 3.
        int type = 1;
        for (Object obj : sections) {
            Section section = (Section) obj;

            if (position == 0)
                return headerViewType;

            int size = section.adapter.getCount() + 1;
            if (position < size)
                return type + section.adapter.getItemViewType(position - 1);

            position -= size;
            type += section.adapter.getViewTypeCount();
        }

        return -1;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionNo = 0;
        for (Object obj : sections) {
            Section section = (Section) obj;

            if (position == 0)
                return createSectionView(section.title, sectionNo, convertView,
                        parent);

            int size = section.adapter.getCount() + 1; // add one for the
            // header
            if (position < size){
                //如果转化布局不为空						  	转化布局标识
                if(convertView != null && convertView.getTag().equals(section.layoutId)){
                    return section.adapter.getView(position - 1, convertView, parent);
                }else{
                    View sectionView = LayoutInflater.from(context).inflate(section.layoutId,null);
                    sectionView = section.adapter.getView(position - 1, sectionView, parent);
                    sectionView.setTag(section.layoutId);
                    return sectionView;
                }
            }
            // otherwise jump into next section
            position -= size;
            sectionNo++;
        }
        return null;
    }

    public int getViewTypeCount() {
        // Must match the numbering in getItemViewType: one header type plus the sum of the child
        // type counts.
        int total = 1; // need to count one for the type of the section header
        for (Object obj : sections) {
            Section section = (Section) obj;
            total += section.adapter.getViewTypeCount();
        }
        return total;
    }

    public boolean isEnabled(int position) {
        // Header rows are neither clickable nor selectable; a position past the end gets -1 and
        // stays enabled.
        return (getItemViewType(position) != headerViewType);
    }
}
