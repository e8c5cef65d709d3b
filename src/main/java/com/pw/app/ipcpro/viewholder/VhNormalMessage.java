package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

/**
 * A text message of the message list: title, content, when it was sent and, when its link can be
 * opened, the "more" hint.
 */
public class VhNormalMessage extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatTextView vTime;
    public AppCompatTextView vTextMore;
    public AppCompatImageView vMore;

    public VhNormalMessage(View itemView) {
        super(itemView);
        vAll = itemView.findViewById(R.id.vAll);
        vTitle = itemView.findViewById(R.id.vTitle);
        vContent = itemView.findViewById(R.id.vContent);
        vTime = itemView.findViewById(R.id.vTime);
        vTextMore = itemView.findViewById(R.id.vTextMore);
        vMore = itemView.findViewById(R.id.vMore);
    }
}
