/*
 * Builds an activity and a fragment that only declare a PresenterTest field, then checks what
 * ActivityWithPresenter and FragmentWithPresenter put into it. The presenter records every hook it
 * gets in calls, along with whether its holder and model were already set and whether initData got
 * the same host as its own field, so one list comparison checks both the wiring and the order. The
 * fragment test also counts the hooks done when onAfterUIInited runs, which only happens after the
 * main looper idles.
 */
package com.pw.sdk.android.ext.commonui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A screen declares only its presenter; the framework must give the presenter the layout, view
 * holder, view model and host, and run the hooks in the order presenters rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PresenterWiringTest {

    public static class VhTest {
        /**
         * The screen's content is inflated from this layout, and the holder is built from that
         * view.
         */
        public static int LAYOUT_RES = android.R.layout.simple_list_item_1;
        public final TextView vText;

        public VhTest(View v) {
            // text1 is the TextView of simple_list_item_1, so the test can compare it with the
            // view the screen shows.
            vText = v.findViewById(android.R.id.text1);
        }
    }

    /**
     * Empty model: the tests only check it is the instance ViewModelProvider gives for the same
     * owner.
     */
    public static class VmTest extends ViewModel {
    }

    public static class PresenterTest extends PresenterAndroidBase {
        /**
         * vh and vm are never assigned here; the framework fills them before the first hook.
         */
        VhTest vh;
        VmTest vm;
        final List<String> calls = new ArrayList<>();
        /**
         * Kept so the tests can compare it with the activity, or with the fragment's view
         * lifecycle owner.
         */
        LifecycleOwner dataEventOwner;

        @Override
        public void onBeforeInit() {
            // The holder and model are there before the first hook.
            calls.add("onBeforeInit vh=" + (vh != null) + " vm=" + (vm != null));
        }

        @Override
        public void initData(FragmentActivity activity) {
            // same is true only if the activity passed in is the one the base class stored in
            // mFragmentActivity.
            calls.add("initData(activity) same=" + (activity == mFragmentActivity));
        }

        @Override
        public void initData(Fragment fragment) {
            calls.add("initData(fragment) same=" + (fragment == mFragment));
        }

        @Override
        public void onInitView() {
            calls.add("onInitView");
        }

        @Override
        public void initViewEvent() {
            calls.add("initViewEvent");
        }

        @Override
        public void initDataEvent(LifecycleOwner owner) {
            dataEventOwner = owner;
            calls.add("initDataEvent");
        }

        @Override
        public void onAfterInit() {
            calls.add("onAfterInit");
        }
    }

    public static class ActivityTest extends ActivityWithPresenter {
        /**
         * Only the field is declared; the base class creates the presenter and sets it here.
         */
        PresenterTest presenter;
    }

    public static class FragmentTest extends FragmentWithPresenter {
        PresenterTest presenter;
        /**
         * -1 until onAfterUIInited runs, so a hook that never ran is told apart from one that ran
         * with no calls recorded.
         */
        int hooksDoneBeforeAfterUiInited = -1;

        @Override
        protected void onAfterUIInited() {
            hooksDoneBeforeAfterUiInited = presenter.calls.size();
        }
    }

    @Test
    public void activityGetsPresenterLayoutHolderModelAndHooksInOrder() {
        // setup runs create, start, resume and makes the activity visible, so every hook has run
        // before the checks.
        ActivityTest activity = Robolectric.buildActivity(ActivityTest.class).setup().get();
        PresenterTest presenter = activity.presenter;

        assertNotNull(presenter);
        assertSame(activity, presenter.mFragmentActivity);
        TextView shown = activity.findViewById(android.R.id.text1);
        assertNotNull("content comes from the holder's LAYOUT_RES", shown);
        assertSame(shown, presenter.vh.vText);
        // A ViewModelProvider on the same activity returns the model already made, so assertSame
        // shows the presenter got the activity-scoped instance.
        assertSame(new ViewModelProvider(activity).get(VmTest.class), presenter.vm);
        assertSame(activity, presenter.dataEventOwner);
        assertEquals(Arrays.asList(
                "onBeforeInit vh=true vm=true",
                "initData(activity) same=true",
                "onInitView",
                "initViewEvent",
                "initDataEvent",
                "onAfterInit"), presenter.calls);
    }

    @Test
    public void fragmentGetsItsOwnViewHolderAndHooksThenAfterUiInited() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentTest fragment = new FragmentTest();
        // commitNow adds the fragment at once, so its view and hooks exist when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        PresenterTest presenter = fragment.presenter;

        assertNotNull(presenter);
        assertSame(host, presenter.mFragmentActivity);
        assertSame(fragment, presenter.mFragment);
        assertSame(fragment.requireView().findViewById(android.R.id.text1), presenter.vh.vText);
        assertSame(new ViewModelProvider(fragment).get(VmTest.class), presenter.vm);
        // For a fragment, data events are bound to the view's lifecycle, not to the fragment's
        // own.
        assertSame(fragment.getViewLifecycleOwner(), presenter.dataEventOwner);
        assertEquals(Arrays.asList(
                "onBeforeInit vh=true vm=true",
                "initData(fragment) same=true",
                "onInitView",
                "initViewEvent",
                "initDataEvent",
                "onAfterInit"), presenter.calls);
        // onAfterUIInited waits for the first layout
        shadowOf(Looper.getMainLooper()).idle();
        // Six entries: all six hooks listed above ran before onAfterUIInited.
        assertEquals(6, fragment.hooksDoneBeforeAfterUiInited);
    }
}
