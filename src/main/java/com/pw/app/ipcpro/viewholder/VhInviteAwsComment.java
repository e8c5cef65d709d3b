/*
 * Exposes the invite page's web container, its PwWebView, a progress bar and a close image, found
 * once from the inflated view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.nexhthome.R;
import com.pw.sdk.android.web.PwWebView;

public class VhInviteAwsComment {
    public static int LAYOUT_RES = R.layout.layout_page_invite_aws_comment;
    public FrameLayout vWebParent;
    public PwWebView vWebView;
    public ProgressBar vProgressBar;
    public AppCompatImageView vClose;
    /**
     * Nothing here loads content or updates the progress bar; the holder only keeps references to
     * the views.
     */
    public VhInviteAwsComment(View convertView) {
        vWebParent = convertView.findViewById(R.id.vWebParent);
        vWebView = convertView.findViewById(R.id.vWebView);
        vProgressBar = convertView.findViewById(R.id.vProgressBar);
        vClose = convertView.findViewById(R.id.vClose);
    }
}
