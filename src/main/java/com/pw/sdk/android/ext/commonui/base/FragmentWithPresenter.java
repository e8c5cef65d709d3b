package com.pw.sdk.android.ext.commonui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

/**
 * A fragment run by the presenter its subclass declares as a field. Its view is inflated from the
 * presenter's view holder layout; once the view exists the presenter gets its holder, a view model
 * scoped to this fragment and its hooks (see PresenterAndroidBase), then onAfterUIInited runs.
 */
public class FragmentWithPresenter extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Field presenterField = PresenterAndroidBase.findPresenterField(this, FragmentWithPresenter.class);
        if (presenterField != null) {
            View view = PresenterAndroidBase.inflateLayout(inflater, container, presenterField.getType());
            if (view != null) {
                return view;
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Field presenterField = PresenterAndroidBase.findPresenterField(this, FragmentWithPresenter.class);
        if (presenterField != null) {
            PresenterAndroidBase.attach(this, presenterField, requireActivity(), this, view, this, getViewLifecycleOwner());
        }
        // after the first layout, so the views have their sizes
        view.post(this::onAfterUIInited);
    }

    /** Runs once the view is laid out and the presenter has been initialised. */
    protected void onAfterUIInited() {
    }
}
