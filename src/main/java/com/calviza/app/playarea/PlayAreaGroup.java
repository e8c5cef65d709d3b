/*
 * Shows device groups as swipeable pages in a ViewPager2 with a circle indicator, where each page
 * is a FragmentGroupPlay child of the host fragment. bindDeviceToSurface builds the group list,
 * installs a fresh adapter, registers a single page-change callback and jumps to the page of the
 * bound device's group. On each page selection, texture views are removed from every page fragment
 * and restored only on the fragment whose group index equals the pager's current item, then the
 * delegate is told which group was picked. The pager and indicator fields are set in initView, so
 * the other methods need it to have run first.
 */
package com.calviza.app.playarea;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.calviza.app.lib.play.GroupDelegate;
import com.calviza.app.lib.play.component.FragmentGroupPlay;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.un.utila.display.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import logger.format.base.impl.FormatLogger;
import com.pw.sqlite.util.LogUtil;
import me.relex.circleindicator.CircleIndicator3;
import me.relex.circleindicator.Config;

public class PlayAreaGroup extends PlayArea {

    private Fragment fragment;
    private CircleIndicator3 indicator;
    private GroupDelegate groupDelegate;
    private ViewPager2 viewPager;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Created with the constructing thread's looper, so posted indicator restyling runs on that
     * thread.
     */
    private Handler handler = new Handler();

    public PlayAreaGroup(@NonNull Context mContext, ViewGroup viewGroup, Fragment fragment) {
        super(mContext, viewGroup);
        this.fragment = fragment;
    }

    @Override
    public void rebindPlayer() {
    }

    @Override
    public void showVideoCoverByChannelId(int deviceId) {
    }

    /**
     * Only page fragments already added to the host's child manager are reached; pages not yet
     * created have nothing to remove.
     */
    public void removeTextureViews() {
        // 移除各分组页的纹理画面
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof FragmentGroupPlay) {
                FragmentGroupPlay f = (FragmentGroupPlay) fragment;
                f.removeTextureViews();
            }
        }
    }

    /**
     * Restores at most one fragment, the first whose group index matches the current item; if that
     * page's fragment does not exist yet, nothing is restored.
     */
    public void recoverTextureViews() {
        // 只恢复当前页的纹理画面
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        int currentPageIndex = viewPager.getCurrentItem();
        FormatLogger.log("recoverTextureViewElement, currentPageIndex: %d, fragments: %s", currentPageIndex, fragments);
        for (Fragment fragment : fragments) {
            if (fragment instanceof FragmentGroupPlay) {
                FragmentGroupPlay f = (FragmentGroupPlay) fragment;
                // For example, with current item 2 only the fragment reporting group index 2 gets
                // its views and device check back.
                if (f.getmGroupIndex() == currentPageIndex) {
                    f.addTextureViews();
                    f.checkDevicesChanged();
                    break;
                }
            }
        }
    }


    @Override
    public void bindDeviceToSurface(PwDeviceBase pwDevice) {
        //一个设备属于一个分组，设备打开分组预览时设备在哪个分组展示
        super.bindDeviceToSurface(pwDevice);

        // A group id of 0 gets a synthetic group holding only this device, placed at index 0 ahead
        // of the repository's groups.
        int groupId = DataRepoGroup.getInstance().getGroupId(pwDevice.getDeviceId());
        FormatLogger.log("bindDeviceToSurface, groupId: %d", groupId);
        List<PwDeviceGroup> groups = new ArrayList<>();
        if (groupId == 0) {
            PwDeviceGroup allGroup = new PwDeviceGroup();
            List<Integer> allDeviceIds = new ArrayList<>();
            allDeviceIds.add(pwDevice.getDeviceId());
            allGroup.setDeviceIds(allDeviceIds);
            groups.add(0, allGroup);
        }
        groups.addAll(DataRepoGroup.getInstance().getGroupList());

        // Each bind replaces the adapter and all its pages, and the indicator is re-linked so its
        // dot count follows the new list.
        AdapterGroupPlay adapterGroupPlay = new AdapterGroupPlay(fragment, groups, groupDelegate);
        viewPager.setAdapter(adapterGroupPlay);
        indicator.setViewPager(viewPager);

        // Drops the callback from an earlier bind so only one callback, holding this bind's groups
        // list, reacts to page changes.
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                int pageCount = groups.size();
                LogUtil.d("PlayAreaGroup:onPageSelected() position=" + position + ",size=" + pageCount);

                if (position >= pageCount || position < 0) {
                    return;
                }

                // Prefers the group held by the live fragment at this position and falls back to
                // the list entry when that page's fragment is not in the manager yet.
                PwDeviceGroup group = null;
                List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
                for (Fragment f : fragments) {
                    if (f instanceof FragmentGroupPlay) {
                        FragmentGroupPlay fPlay = (FragmentGroupPlay) f;
                        if (fPlay.getmGroupIndex() == position) {
                            group = fPlay.getmGroup();
                            break;
                        }
                    }
                }
                if (group == null) {
                    group = groups.get(position);
                }
                if (group == null) {
                    LogUtil.d("PlayAreaGroup:onPageSelected() group is null.");
                    return;
                }

                // 先移除所有纹理画面，再恢复当前页的画面
                removeTextureViews();
                recoverTextureViews();

                // The delegate is optional; without one, the selection only swaps texture views.
                if (groupDelegate != null) {
                    groupDelegate.groupSelected(group);
                }
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // i counts groups before the first whose id equals groupId; with ids [5, 7, 9] and groupId
        // 7, i is 1. If none matches, i ends at groups.size().
        int i = 0;
        for (PwDeviceGroup tmp : groups) {
            if (tmp.getId() == groupId) {
                break;
            }
            i++;
        }
        // false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(i, false);
    }

    @Override
    protected View initView(Context mContext, ViewGroup viewGroup) {
        this.mContext = mContext;
        // Inflated unattached, then the container is emptied and given this layout as its only
        // child.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_page_playarea_group, viewGroup, false);
        viewGroup.removeAllViews();
        viewGroup.addView(view);

        indicator = (CircleIndicator3) view.findViewById(R.id.vIndicator);
        viewPager = (ViewPager2) view.findViewById(R.id.vViewPager);
        return view;
    }

    public GroupDelegate getGroupDelegate() {
        return groupDelegate;
    }

    public void setGroupDelegate(GroupDelegate groupDelegate) {
        this.groupDelegate = groupDelegate;
    }

    @Override
    public void updateUIByTheme(boolean isDarkMode) {
        super.updateUIByTheme(isDarkMode);

        // Posted so the restyling runs after the base update, on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                FormatLogger.log("updateUIByTheme in PlayAreaGroup, isDark: %b", isDarkMode);
                if (isDarkMode) {
                    indicator.setBackgroundResource(R.drawable.shape_group_pager_indicator_bg);
                    Config config = new Config.Builder().animator(R.animator.anim_alpha)
                            .drawable(R.drawable.shape_oval_main)
                            .drawableUnselected(R.drawable.shape_oval_white_stoke)
                            .width(DensityUtil.dp2px(mContext, 9))
                            .height(DensityUtil.dp2px(mContext, 9))
                            .build();
                    indicator.initialize(config);
                    // Rebuilds the dots with the current dot count and marks the pager's current
                    // item as selected, so the new style shows at once.
                    indicator.createIndicators(indicator.getChildCount(), viewPager.getCurrentItem());
                } else {
                    indicator.setBackgroundColor(Color.TRANSPARENT);
                    Config config = new Config.Builder().animator(R.animator.anim_alpha)
                            .drawable(R.drawable.shape_oval_main)
                            .drawableUnselected(R.drawable.shape_oval_gray_stoke)
                            .width(DensityUtil.dp2px(mContext, 9))
                            .height(DensityUtil.dp2px(mContext, 9))
                            .build();
                    indicator.initialize(config);
                    indicator.createIndicators(indicator.getChildCount(), viewPager.getCurrentItem());
                }
            }
        });
    }
}
