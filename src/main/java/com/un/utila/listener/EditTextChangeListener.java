package com.un.utila.listener;

/**
 * See SimpleTextWatcher.
 */
public abstract class EditTextChangeListener extends SimpleTextWatcher {
}
