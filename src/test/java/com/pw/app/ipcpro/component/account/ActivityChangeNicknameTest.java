package com.pw.app.ipcpro.component.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.nexhthome.R;
import com.pw.sdk.android.ext.model.datarepo.account.LocalAccountInfoSource;
import com.pw.sdk.android.init.AppClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The nickname screen opened the way the app opens it: the framework makes its presenter, shows the
 * presenter's layout, and the presenter's hooks fill and wire it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityChangeNicknameTest {

    @Test
    public void screenShowsStoredNicknameAndClearEmptiesIt() {
        Application app = RuntimeEnvironment.getApplication();
        int userId = AppClient.getInstance(app).getUserId();
        LocalAccountInfoSource.getInstance().setAccountNickname(app, userId, "Porch owner");

        ActivityChangeNickname activity = Robolectric.buildActivity(ActivityChangeNickname.class).setup().get();

        assertNotNull(activity.presenter);
        EditText nickname = activity.findViewById(R.id.etNickname);
        // onInitView put the stored name into the holder's field of the shown layout.
        assertEquals("Porch owner", nickname.getText().toString());

        // initViewEvent wired the clear button and the text watcher that hides it.
        View clear = activity.findViewById(R.id.ivClear);
        clear.performClick();
        assertEquals("", nickname.getText().toString());
        assertEquals(View.INVISIBLE, clear.getVisibility());

        activity.findViewById(R.id.vBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
