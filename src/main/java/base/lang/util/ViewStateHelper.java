package base.lang.util;

/**
 * A channel's play-state cover is hidden once its first frame is rendered (true); null or false
 * keeps it shown.
 */
public class ViewStateHelper {

    public static boolean isHidden(Boolean rendered) {
        return BooleanUtil.isTrue(rendered);
    }
}
