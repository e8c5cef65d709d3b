package com.un.utila.listener;

/**
 * See SimpleTextWatcher.
 */
public abstract class TextWatcherAdapter extends SimpleTextWatcher {
}
