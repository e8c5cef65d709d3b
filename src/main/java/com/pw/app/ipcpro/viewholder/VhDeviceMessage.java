/*
 * Looks up the back row, the SuperSwipeRefreshLayout and the message RecyclerView of
 * layout_page_device_message once, from the root given to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.nexhthome.R;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

public class VhDeviceMessage {

    public static int LAYOUT_RES = R.layout.layout_page_device_message;

    public LinearLayout vBack;
    public SuperSwipeRefreshLayout vPullLayout;
    public RecyclerView vMessageList;

    /**
     * Any of the three ids missing from v's tree leaves that field null.
     */
    public VhDeviceMessage(View v){
        vBack = v.findViewById(R.id.vBack);
        vPullLayout = v.findViewById(R.id.vPullLayout);
        vMessageList = v.findViewById(R.id.vMessageList);
    }
}
