package com.un.utila.listener;

/**
 * See SimpleTextWatcher.
 */
public abstract class EditTextWatcher extends SimpleTextWatcher {
}
