package com.un.utila.listener;

/**
 * See SimpleTextWatcher.
 */
public abstract class TextChangedListener extends SimpleTextWatcher {
}
