package common.dialog.guard;

import base.lang.util.BooleanUtil;

/**
 * The shared dialog slot is free while its live data holds true; a dialog claims it by posting
 * false and frees it by posting true.
 */
public class DialogShowGuard {

    public static boolean canShowDialog(Boolean canShow) {
        return BooleanUtil.isTrue(canShow);
    }
}
