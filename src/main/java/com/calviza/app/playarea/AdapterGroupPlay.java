/*
 * Supplies a ViewPager2 with one FragmentGroupPlay page per PwDeviceGroup in the list, so the page
 * count is the list size read on each call. Every page gets the same GroupType and GroupDelegate
 * plus its own position. The list is kept as the same object the caller passed in.
 */
package com.calviza.app.playarea;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.calviza.app.lib.play.GroupDelegate;
import com.calviza.app.lib.play.component.FragmentGroupPlay;
import com.pw.sdk.android.util.GroupType;
import com.pw.sdk.core.model.PwDeviceGroup;

import common.debug.log.core.DebugLogger;

import java.util.List;

public class AdapterGroupPlay extends FragmentStateAdapter {
    private List<PwDeviceGroup> groups;
    private GroupDelegate playListener;
    private GroupType groupType;

    public AdapterGroupPlay(@NonNull Fragment fragment,
                            List<PwDeviceGroup> groups,
                            GroupType type,
                            GroupDelegate playListener) {
        super(fragment);
        this.groups = groups;
        this.groupType = type;
        this.playListener = playListener;
    }

    // 普通组合播放使用
    public AdapterGroupPlay(@NonNull Fragment fragment,
                            List<PwDeviceGroup> groups,
                            GroupDelegate playListener) {
        super(fragment);
        this.groups = groups;
        // The three-argument form always uses COMMON_GROUP as the type.
        this.groupType = GroupType.COMMON_GROUP;
        this.playListener = playListener;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        DebugLogger.logFormat("AdapterGroupPlay create Fragment, mGroupType: %s", groupType);
        // The 0, 0 and false arguments are fixed for every page; only the group and the position
        // change from page to page.
        return FragmentGroupPlay.newInstance(
                groups.get(position),
                0,
                0,
                false,
                groupType,
                playListener,
                position);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
