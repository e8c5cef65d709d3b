package com.pw.sdk.android.ext.commonui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of every screen presenter. A screen (ActivityWithPresenter or FragmentWithPresenter)
 * declares one field of a PresenterAndroidBase subclass; the screen creates that presenter,
 * fills mFragmentActivity (and mFragment for a fragment), builds the presenter's "vh" field from
 * the view inflated from the holder's static LAYOUT_RES, gets its "vm" field from
 * ViewModelProvider, and then calls the hooks in this order (a dialog fragment that makes its
 * presenter itself starts it the same way with init):
 * onBeforeInit, initData, onInitView, initViewEvent, initDataEvent, onAfterInit.
 */
public class PresenterAndroidBase {
    private static final String FIELD_VH = "vh";
    private static final String FIELD_VM = "vm";
    private static final String FIELD_LAYOUT_RES = "LAYOUT_RES";

    public FragmentActivity mFragmentActivity;
    public Fragment mFragment;

    public void onBeforeInit() {
    }

    public void initData(FragmentActivity activity) {
    }

    public void initData(Fragment fragment) {
    }

    public void onInitView() {
    }

    public void initViewEvent() {
    }

    public void initDataEvent(LifecycleOwner owner) {
    }

    public void onAfterInit() {
    }

    /** A view of the screen: the fragment's view when run by a fragment, else the activity's. */
    public <T extends View> T findViewById(int id) {
        if (mFragment != null) {
            View v = mFragment.getView();
            return v == null ? null : v.<T>findViewById(id);
        }
        return mFragmentActivity == null ? null : mFragmentActivity.<T>findViewById(id);
    }

    /** The presenter type the host declares, or null when it declares none. */
    static Field findPresenterField(Object host, Class<?> stopAt) {
        for (Class<?> c = host.getClass(); c != null && c != stopAt; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && PresenterAndroidBase.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    /** The layout of the presenter type's view holder, or 0 when it has none. */
    static int findLayoutRes(Class<?> presenterType) {
        Field vhField = findField(presenterType, FIELD_VH);
        if (vhField == null) {
            return 0;
        }
        try {
            Field res = vhField.getType().getField(FIELD_LAYOUT_RES);
            return res.getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }

    static View inflateLayout(LayoutInflater inflater, ViewGroup parent, Class<?> presenterType) {
        int layoutRes = findLayoutRes(presenterType);
        if (layoutRes == 0) {
            return null;
        }
        return inflater.inflate(layoutRes, parent, false);
    }

    /**
     * Runs this presenter on a fragment that creates it itself (a dialog fragment), once the
     * fragment's view exists: the holder is built on that view, the view model is scoped to the
     * fragment, and the hooks run.
     */
    public void init(Fragment fragment) {
        start(fragment.requireActivity(), fragment, fragment.getView(), fragment, fragment.getViewLifecycleOwner());
    }

    /**
     * Creates the presenter declared by the host's field, stores it there and starts it.
     */
    static PresenterAndroidBase attach(Object host, Field presenterField, FragmentActivity activity, Fragment fragment,
                                       View root, ViewModelStoreOwner vmOwner, LifecycleOwner lifecycleOwner) {
        PresenterAndroidBase presenter = (PresenterAndroidBase) newInstance(presenterField.getType());
        try {
            presenterField.set(host, presenter);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        presenter.start(activity, fragment, root, vmOwner, lifecycleOwner);
        return presenter;
    }

    /** Injects the host, the view holder built on root and the view model, then runs the hooks. */
    private void start(FragmentActivity activity, Fragment fragment, View root, ViewModelStoreOwner vmOwner,
                       LifecycleOwner lifecycleOwner) {
        mFragmentActivity = activity;
        mFragment = fragment;
        if (root != null) {
            injectViewHolder(this, root);
        }
        injectViewModel(this, vmOwner);

        onBeforeInit();
        if (fragment != null) {
            initData(fragment);
        } else {
            initData(activity);
        }
        onInitView();
        initViewEvent();
        initDataEvent(lifecycleOwner);
        onAfterInit();
    }

    private static void injectViewHolder(PresenterAndroidBase presenter, View root) {
        Field vhField = findField(presenter.getClass(), FIELD_VH);
        if (vhField == null) {
            return;
        }
        Object vh;
        try {
            Constructor<?> constructor = vhField.getType().getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            vh = constructor.newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + vhField.getType().getName(), e);
        }
        setAll(presenter, FIELD_VH, vh);
    }

    @SuppressWarnings("unchecked")
    private static void injectViewModel(PresenterAndroidBase presenter, ViewModelStoreOwner owner) {
        Field vmField = findField(presenter.getClass(), FIELD_VM);
        if (vmField == null || !ViewModel.class.isAssignableFrom(vmField.getType())) {
            return;
        }
        ViewModel vm = new ViewModelProvider(owner).get((Class<? extends ViewModel>) vmField.getType());
        setAll(presenter, FIELD_VM, vm);
    }

    /** The most derived field of that name. */
    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != PresenterAndroidBase.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    /** Sets every field of that name in the hierarchy that can hold the value (a base class may declare it too). */
    private static void setAll(PresenterAndroidBase presenter, String name, Object value) {
        for (Class<?> c = presenter.getClass(); c != null && c != PresenterAndroidBase.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (f.getType().isInstance(value)) {
                    f.setAccessible(true);
                    f.set(presenter, value);
                }
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }
}
