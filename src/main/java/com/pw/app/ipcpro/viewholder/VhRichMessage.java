/*
 * Caches one message row for a BaseViewHolder-based adapter. It repeats the fields of
 * VhNormalMessage under the same names and adds vRich, an image view, so both holders expose the
 * shared views identically.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

/**
 * A message with a picture: like the text message, with its image above the content.
 */
public class VhRichMessage extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vTitle;
    /**
     * The only field absent from VhNormalMessage. A row layout without the vRich id leaves it
     * null.
     */
    public AppCompatImageView vRich;
    public AppCompatTextView vContent;
    public AppCompatTextView vTime;
    public AppCompatTextView vTextMore;
    public AppCompatImageView vMore;

    public VhRichMessage(View itemView) {
        super(itemView);
        vAll = itemView.findViewById(R.id.vAll);
        vTitle = itemView.findViewById(R.id.vTitle);
        vRich = itemView.findViewById(R.id.vRich);
        vContent = itemView.findViewById(R.id.vContent);
        vTime = itemView.findViewById(R.id.vTime);
        vTextMore = itemView.findViewById(R.id.vTextMore);
        vMore = itemView.findViewById(R.id.vMore);
    }
}
