/*
 * Builds its children in code as a horizontal row: an EditTextNoWatch that takes the remaining
 * width, then three image views. mClear points at whichever clear image is current, so the show
 * and hide calls follow the switch made by setNewClearImg. Text reads and writes go to the inner
 * edit text, and a watcher set here goes through setTextChangedListener, so each one replaces the
 * one before.
 */
package com.un.componentax.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.nexhthome.R;

/**
 * A one-line text field with a clear button (and a function image the page may hide): the edit
 * text is vEditText, the clear buttons vClearImg and, in the newer look chosen by
 * setNewClearImg, vNewClearImg.
 */
public class EditTextClearable extends LinearLayout {
    private final EditTextNoWatch mEditText;
    private final AppCompatImageView mFuncImg;
    private final AppCompatImageView mClearImg;
    private final AppCompatImageView mNewClearImg;
    /**
     * The clear image that setDelImgHideShow acts on; starts as vClearImg and becomes vNewClearImg
     * after setNewClearImg.
     */
    private AppCompatImageView mClear;

    public EditTextClearable(Context context) {
        this(context, null);
    }

    public EditTextClearable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditTextNoWatch(context);
        mEditText.setId(R.id.vEditText);
        mEditText.setSingleLine(true);
        // Width 0 with weight 1 lets the field fill whatever width the images leave.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mFuncImg = addImage(context, R.id.vFuncImg);
        mClearImg = addImage(context, R.id.vClearImg);
        mNewClearImg = addImage(context, R.id.vNewClearImg);
        // The newer clear image stays hidden until setNewClearImg switches to it.
        mNewClearImg.setVisibility(GONE);
        mClear = mClearImg;
    }

    private AppCompatImageView addImage(Context context, int id) {
        AppCompatImageView image = new AppCompatImageView(context);
        image.setId(id);
        // All three images, the function image included, start with the same vector_clear
        // drawable.
        image.setImageResource(R.drawable.vector_clear);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return image;
    }

    /** The clear button in the newer look takes the place of the old one. */
    public void setNewClearImg() {
        mClearImg.setVisibility(GONE);
        // The newer image takes the visibility the current clear button has, so a button hidden
        // before the switch stays hidden; a second call keeps the newer image's own visibility.
        mNewClearImg.setVisibility(mClear.getVisibility());
        mClear = mNewClearImg;
    }

    public void setFuncImgHideShow(boolean show) {
        mFuncImg.setVisibility(show ? VISIBLE : GONE);
    }

    public void setDelImgHideShow(boolean show) {
        mClear.setVisibility(show ? VISIBLE : GONE);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every filter already on the field with this single length filter.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** A tap on the clear button empties the field. */
    public void enableClearBtn() {
        // One listener goes on both clear images, so clearing works in either look even before the
        // switch; the plain setText here does reach the text watchers.
        OnClickListener clear = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText("");
            }
        };
        mClearImg.setOnClickListener(clear);
        mNewClearImg.setOnClickListener(clear);
    }

    public String getEditTextInfo() {
        // Returns an empty string rather than null when the field has no text.
        return mEditText.getText() == null ? "" : mEditText.getText().toString();
    }

    public void setEditTextInfo(String text) {
        mEditText.setText(text);
        // Puts the cursor after the new text.
        mEditText.setSelection(mEditText.length());
    }

    public void setEditTextBg(int resId) {
        mEditText.setBackgroundResource(resId);
    }

    public void setEditTextColor(int color) {
        mEditText.setTextColor(color);
    }

    public void setEditTextOnTextChangeListener(TextWatcher watcher) {
        mEditText.setTextChangedListener(watcher);
    }
}
