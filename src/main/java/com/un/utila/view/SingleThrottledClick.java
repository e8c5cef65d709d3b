package com.un.utila.view;

import com.un.utila.click.ThrottleClickListener;

/**
 * A ThrottleClickListener with the default window.
 */
public abstract class SingleThrottledClick extends ThrottleClickListener {
}
