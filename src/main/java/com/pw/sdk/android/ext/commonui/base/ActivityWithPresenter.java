package com.pw.sdk.android.ext.commonui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.un.componentax.act.ActivityBase;
import com.un.componentax.statusbar.StatusBarUtil;

import java.lang.reflect.Field;

/**
 * An activity run by the presenter its subclass declares as a field. onCreate sets the content
 * from the presenter's view holder layout and hands the presenter its holder, view model and
 * hooks (see PresenterAndroidBase).
 */
public class ActivityWithPresenter extends ActivityBase {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onThemeSetup();
        onBeforeInitPresenter();

        Field presenterField = PresenterAndroidBase.findPresenterField(this, ActivityWithPresenter.class);
        if (presenterField == null) {
            return;
        }
        ViewGroup contentParent = findViewById(android.R.id.content);
        View root = PresenterAndroidBase.inflateLayout(getLayoutInflater(), contentParent, presenterField.getType());
        if (root != null) {
            setContentView(root);
        }
        PresenterAndroidBase.attach(this, presenterField, this, null, root, this, this);
    }

    /**
     * The pages' look: a white status bar with dark icons, like the light page backgrounds. A
     * subclass with its own look overrides it.
     */
    protected void onThemeSetup() {
        getWindow().setStatusBarColor(Color.WHITE);
        StatusBarUtil.setLightStatusBar(this, true);
    }

    /** Runs after the activity is created and before its presenter is made. */
    protected void onBeforeInitPresenter() {
    }
}
