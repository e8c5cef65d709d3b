package com.un.componentax.setting.builder;

import android.view.View;
import android.view.ViewGroup;

import com.un.componentax.widget.dynamic.IDynamicAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds setting rows into a layout. Rows are added with the view id they get, so a screen finds
 * each row with findViewById once the builder is attached. Rows fall into groups: each call that
 * starts a group (startGroup and its other names) closes the current one, and the next row opens
 * a new group; a group without rows is not shown. The adapter makes the group and row views.
 */
public class AppSettingBuilder {
    /** Height of the gap made by addSpace and setShowSpace, in dp. */
    private static final int SPACE_DP = 12;

    private static class Row {
        final Object model;
        final int viewId;
        final boolean divider;
        final boolean space;

        Row(Object model, int viewId, boolean divider, boolean space) {
            this.model = model;
            this.viewId = viewId;
            this.divider = divider;
            this.space = space;
        }
    }

    private final List<List<Row>> mGroups = new ArrayList<>();
    private List<Row> mCurrent;
    private IDynamicAdapter mAdapter;
    private boolean mShowDivider = true;
    private boolean mShowSpace = false;
    private boolean mSpaceBeforeNext = false;

    public void setAdapter(IDynamicAdapter adapter) {
        mAdapter = adapter;
    }

    public void setDynamicItem(IDynamicAdapter adapter) {
        setAdapter(adapter);
    }

    public void setItemAdapter(IDynamicAdapter adapter) {
        setAdapter(adapter);
    }

    public void startGroup() {
        mCurrent = null;
    }

    public void newGroup() {
        startGroup();
    }

    public void begin() {
        startGroup();
    }

    public void beginItem() {
        startGroup();
    }

    public void init() {
        startGroup();
    }

    public void reset() {
        startGroup();
    }

    public void start() {
        startGroup();
    }

    public void prepare() {
        startGroup();
    }

    public void setDefaults() {
        startGroup();
    }

    public void clear() {
        startGroup();
    }

    public void endGroup() {
        startGroup();
    }

    /** Whether rows added from now on get a divider above them (not the first row of a group). */
    public void setShowDivider(boolean showDivider) {
        mShowDivider = showDivider;
    }

    /** Whether rows added from now on get a gap above them. */
    public void setShowSpace(boolean showSpace) {
        mShowSpace = showSpace;
    }

    /** Puts a gap above the next row. */
    public void addSpace() {
        mSpaceBeforeNext = true;
    }

    public void addSetting(Object model, int viewId) {
        if (mCurrent == null) {
            mCurrent = new ArrayList<>();
            mGroups.add(mCurrent);
        }
        mCurrent.add(new Row(model, viewId, mShowDivider, mShowSpace || mSpaceBeforeNext));
        mSpaceBeforeNext = false;
    }

    public void addItem(Object model, int viewId) {
        addSetting(model, viewId);
    }

    public void add(Object model, int viewId) {
        addSetting(model, viewId);
    }

    /** Makes the groups and rows and adds them to parent, in the order they were added. */
    public void attachTo(ViewGroup parent) {
        for (List<Row> group : mGroups) {
            if (group.isEmpty()) {
                continue;
            }
            View[] groupViews = mAdapter.genView(0, null);
            if (groupViews == null || groupViews.length == 0) {
                continue;
            }
            ViewGroup container = (ViewGroup) groupViews[groupViews.length - 1];
            boolean first = true;
            for (Row row : group) {
                View[] rowViews = mAdapter.genView(1, row.model);
                if (rowViews == null || rowViews.length == 0 || rowViews[0] == null) {
                    continue;
                }
                if (row.space) {
                    View space = new View(parent.getContext());
                    int height = Math.round(SPACE_DP * parent.getResources().getDisplayMetrics().density);
                    container.addView(space, ViewGroup.LayoutParams.MATCH_PARENT, height);
                } else if (!first && row.divider) {
                    container.addView(mAdapter.genDivider());
                }
                View rowView = rowViews[0];
                rowView.setId(row.viewId);
                container.addView(rowView);
                first = false;
            }
            parent.addView(groupViews[0]);
        }
    }

    public void bindTo(ViewGroup parent) {
        attachTo(parent);
    }

    public void build(ViewGroup parent) {
        attachTo(parent);
    }

    public void buildInto(ViewGroup parent) {
        attachTo(parent);
    }

    public void into(ViewGroup parent) {
        attachTo(parent);
    }

    public void attach(ViewGroup parent) {
        attachTo(parent);
    }
}
