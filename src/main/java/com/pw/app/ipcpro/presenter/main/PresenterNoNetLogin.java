/*
 * Drives the offline login screen: a tab bar with a devices tab keyed "0" and an album tab keyed
 * "1", switching between two fragments that share one container. onBeforeInit registers a
 * lifecycle observer that starts the SDK's no-network mode on create. onInitView builds the tabs
 * and their selected-state colouring, adds both fragments, and hands the application context to
 * the device data repositories. initViewEvent wires tab changes and onAfterInit selects the device
 * tab. A tab change records the key in the view model's live data and shows the matching fragment
 * while hiding the other.
 */
package com.pw.app.ipcpro.presenter.main;

import com.pw.sqlite.util.LogUtil;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.main.appsetting.album.FragmentNoNetAlbum;
import com.pw.app.ipcpro.component.main.devicelist.FragmentNoNetDeviceList;
import com.pw.app.ipcpro.viewholder.VhItemTab;
import com.pw.app.ipcpro.viewholder.VhNoNetLogin;
import com.pw.app.ipcpro.viewmodel.main.VmNoNetLogin;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.un.componentax.widget.tablayout.TabViewAdapter;
import com.un.componentax.widget.tablayout.OnTabChangeListener;
import com.un.utila.res.ResourceUtils;

public class PresenterNoNetLogin extends PresenterAndroidBase {
    private static String TAG = "PresenterNoNetLogin";

    VhNoNetLogin vh;
    VmNoNetLogin vm;
    /**
     * Both fragments are created with the presenter and kept for its lifetime; tab switches only
     * show or hide them and never replace them, so each keeps its state across switches.
     */
    FragmentNoNetDeviceList fragmentNoNetDeviceList = new FragmentNoNetDeviceList();
    FragmentNoNetAlbum fragmentNoNetAlbum = new FragmentNoNetAlbum();

    /**
     * key must be non-null. "0" shows devices and "1" shows the album; any other key commits an
     * empty transaction. This relies on both fragments having been added in onInitView.
     */
    public void changeFragment(String key) {
        FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (key.equals("0")) {
            transaction.show(fragmentNoNetDeviceList);
            transaction.hide(fragmentNoNetAlbum);
        } else if (key.equals("1")) {
            transaction.show(fragmentNoNetAlbum);
            transaction.hide(fragmentNoNetDeviceList);
        }
        // commit() applies the change asynchronously on the main thread and throws if it is called
        // after the activity has saved its state.
        transaction.commit();
    }

    @Override
    public void initViewEvent() {
        vh.vTabLayout.setOnTabChange(new OnTabChangeListener() {
            @Override
            public void onAfter(Object oldKey, Object key) {
                // Reselecting the current tab is ignored. The keys are the strings given to
                // addTab, so the casts hold. postValue reaches observers later on the main thread,
                // so the fragment switch can happen before they see the new key.
                if (!key.equals(oldKey)) {
                    vm.liveDataCurrentTab.postValue((String) key);
                    changeFragment((String) key);
                    vh.vTabLayout.selectTab(key);
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        vh.vTabLayout.selectTab("0");
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        // The no-network init runs in the observer's onCreate callback with a fixed local address
        // and port; its result is only logged.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                LogUtil.log("[Local]netInit=" + PwSdk.PwModuleSystem.noNetnetInit("192.168.1.1", 3999));
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        vh.vTabLayout.setTabViewAdapter(new TabViewAdapter() {
            @Override
            public void changeState(View convertView, Object key, boolean isSelected) {
                VhItemTab itemTab = new VhItemTab(convertView);
                int color = isSelected ?
                        ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_accent) :
                        ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_secondary);
                itemTab.vText.setTextColor(color);
                ImageViewCompat.setImageTintList(itemTab.vIcon, ColorStateList.valueOf(color));
            }
        });
        LayoutInflater from = LayoutInflater.from(mFragmentActivity);

        // Inflated with no parent so the tab layout attaches it itself; the key given to addTab is
        // what onAfter and changeFragment later receive.
        View itemDevice = from.inflate(R.layout.layout_item_tab, null, false);
        VhItemTab itemDeviceTab = new VhItemTab(itemDevice);
        itemDeviceTab.vIcon.setImageResource(R.drawable.vector_no_net_device);
        itemDeviceTab.vText.setText(R.string.str_device);
        vh.vTabLayout.addTab(itemDevice, "0");

        View itemAlbum = from.inflate(R.layout.layout_item_tab, null, false);
        VhItemTab itemAlbumTab = new VhItemTab(itemAlbum);
        itemAlbumTab.vIcon.setImageResource(R.drawable.vector_no_net_gallery_unselect);
        itemAlbumTab.vText.setText(R.string.str_album);
        vh.vTabLayout.addTab(itemAlbum, "1");

        FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // Both fragments go into the same container in one transaction, and neither is hidden
        // here; only changeFragment hides one of them.
        beginTransaction.add(R.id.vContainer, fragmentNoNetDeviceList);
        beginTransaction.add(R.id.vContainer, fragmentNoNetAlbum);
        beginTransaction.commit();

        //为设备数据仓库设置上下文
        DataRepoDevices.getInstance().context = mFragmentActivity.getApplicationContext();
        // Both repositories get the application context rather than the activity, so these
        // singletons do not hold the activity after it is destroyed.
        DataRepoDeviceBase.getInstance().context = mFragmentActivity.getApplicationContext();
    }
}
