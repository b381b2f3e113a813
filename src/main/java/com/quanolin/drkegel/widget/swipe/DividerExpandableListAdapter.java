/*
 * Presents a wrapped expandable-list adapter with divider rows interleaved: one between each pair
 * of adjacent groups and one before each child. Every query first tests the row's parity, then
 * either halves the position and forwards to the wrapped adapter or answers for a divider itself.
 * Dividers get one extra view type past the wrapped adapter's types, so recycling keeps divider
 * views apart from real rows. Observers, change notices and the enabled and empty checks pass
 * straight through.
 */
package com.quanolin.drkegel.widget.swipe;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.quanolin.drkegel.R;

/**
 * Wraps an adapter and inserts divider rows between its groups and between its children.
 * Even positions map to the wrapped adapter, odd positions are dividers.
 */
public class DividerExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Supplies the real groups and children and also holds the observers registered through this
     * wrapper.
     */
    private BaseExpandableListAdapter adapter;

    /**
     * Layout resource inflated for group divider rows; the one-argument constructor supplies a
     * default.
     */
    private int groupDividerLayout;

    private int childDividerLayout;

    public DividerExpandableListAdapter(BaseExpandableListAdapter adapter) {
        this(adapter, R.layout.kegel_expandablelistview_group_divider, R.layout.kegel_expandablelistview_child_divider);
    }

    public DividerExpandableListAdapter(BaseExpandableListAdapter adapter, int groupLayout, int childLayout) {
        this.adapter = adapter;
        this.groupDividerLayout = groupLayout;
        this.childDividerLayout = childLayout;
    }

    /**
     * Even positions are real group rows and odd ones are dividers; halving an even position gives
     * the wrapped index, e.g. 4 becomes 2.
     */
    private boolean isGroupPosition(int position) {
        return position % 2 == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    public Object getChild(int groupPosition, int childPosition) {
        // For children the parity is reversed: odd child positions are real, so child position 3
        // reads wrapped child 1, while even positions and rows under odd groups return an empty
        // string.
        return (isGroupPosition(groupPosition) && !isGroupPosition(childPosition)) ? adapter.getChild(groupPosition / 2, childPosition / 2) : "";
    }

    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Dividers take the highest type index, equal to the wrapped type count, which
        // getChildTypeCount reserves by adding one.
        return (isGroupPosition(groupPosition) && !isGroupPosition(childPosition)) ? adapter.getChildType(groupPosition / 2, childPosition / 2) : getChildTypeCount() - 1;
    }

    @Override
    public int getChildTypeCount() {
        return adapter.getChildTypeCount() + 1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (isGroupPosition(groupPosition) && !isGroupPosition(childPosition)) {
            return adapter.getChildView(groupPosition / 2, childPosition / 2, isLastChild, convertView, parent);
        } else if (convertView == null && getChildType(groupPosition, childPosition) == getChildTypeCount() - 1) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(childDividerLayout, parent, false);
        }
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // Each wrapped child becomes a divider plus the child, so 3 children yield 6 rows:
        // divider, child 0, divider, child 1, divider, child 2; divider groups have no children.
        return isGroupPosition(groupPosition) ? adapter.getChildrenCount(groupPosition / 2) * 2 : 0;
    }

    public Object getGroup(int groupPosition) {
        return isGroupPosition(groupPosition) ? adapter.getGroup(groupPosition / 2) : groupPosition;
    }

    public int getGroupCount() {
        int groupCount = adapter.getGroupCount();
        // With n groups, n - 1 dividers sit between them, so 3 groups give 5 rows; with 0 or 1
        // group no divider is needed and the count passes through.
        return groupCount < 2 ? groupCount : groupCount * 2 - 1;
    }

    public long getGroupId(int groupPosition) {
        // The id is built from this wrapper's position, not from an id of the wrapped adapter.
        return getCombinedGroupId(groupPosition);
    }

    @Override
    public int getGroupType(int groupPosition) {
        return isGroupPosition(groupPosition) ? adapter.getGroupType(groupPosition / 2) : getGroupTypeCount() - 1;
    }

    @Override
    public int getGroupTypeCount() {
        return adapter.getGroupTypeCount() + 1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (isGroupPosition(groupPosition)) {
            return adapter.getGroupView(groupPosition / 2, isExpanded, convertView, parent);
        } else if (convertView == null && getGroupType(groupPosition) == getGroupTypeCount() - 1) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(groupDividerLayout, parent, false);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return adapter.isChildSelectable(groupPosition / 2, childPosition / 2);
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        adapter.notifyDataSetInvalidated();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        adapter.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        adapter.onGroupExpanded(groupPosition);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers attach to the wrapped adapter, so its change notices reach the list directly.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

}
