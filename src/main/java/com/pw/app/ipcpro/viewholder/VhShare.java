/*
 * Holds the views of a share page: a SuperSwipeRefreshLayout, a RecyclerView of shared devices,
 * two notice views, the shared and remaining count texts, a remain label, the back and add views,
 * and three share text views. All are found once by id in the root inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

public class VhShare {

    public static int LAYOUT_RES = R.layout.layout_page_share;

    public SuperSwipeRefreshLayout vPullLayout;
    public RecyclerView vSharedDevices;
    public View vShareNotice;
    public View vToShareNotice;
    /**
     * The counts and the remain label are separate views, so a number and its wording are set
     * apart.
     */
    public AppCompatTextView vSharedNum;
    public AppCompatTextView vRemainNum;
    public LinearLayout vBack;
    public View vAdd;
    public AppCompatTextView vRemainText;
    /**
     * VhShareNotice looks up the same three ids, so the same text-setting steps fit both holders.
     */
    public AppCompatTextView vShareStr1;
    public AppCompatTextView vShareStr2;
    public AppCompatTextView vShareStr3;

    public VhShare(View v) {
        vPullLayout = v.findViewById(R.id.vPullLayout);
        vSharedDevices = v.findViewById(R.id.vSharedDevices);
        vShareNotice = v.findViewById(R.id.vShareNotice);
        vToShareNotice = v.findViewById(R.id.vToShareNotice);
        vSharedNum = v.findViewById(R.id.vSharedNum);
        vRemainNum = v.findViewById(R.id.vRemainNum);
        vBack = v.findViewById(R.id.vBack);
        vAdd = v.findViewById(R.id.vAdd);
        vRemainText = v.findViewById(R.id.vRemainText);
        vShareStr1 = v.findViewById(R.id.vShareStr1);
        vShareStr2 = v.findViewById(R.id.vShareStr2);
        vShareStr3 = v.findViewById(R.id.vShareStr3);
    }
}
