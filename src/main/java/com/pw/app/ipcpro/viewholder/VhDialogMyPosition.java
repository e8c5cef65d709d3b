/*
 * Finds the close image, the edit text view, the vLlPosition group, a RecyclerView and the
 * vLlNoPosition group once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.nexhthome.R;

/**
 * My positions: the saved PTZ positions, an edit switch, the empty state and a close button.
 */
public class VhDialogMyPosition {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_my_position;

    public ImageView vDownClose;
    public TextView vPositionEdit;
    public LinearLayout vLlPosition;
    /**
     * vMyPositionAdapter holds the RecyclerView itself. No adapter is set here, and choosing
     * between vLlPosition and vLlNoPosition is the caller's job.
     */
    public RecyclerView vMyPositionAdapter;
    public LinearLayout vLlNoPosition;

    public VhDialogMyPosition(View v) {
        vDownClose = v.findViewById(R.id.vDownClose);
        vPositionEdit = v.findViewById(R.id.vPositionEdit);
        vLlPosition = v.findViewById(R.id.vLlPosition);
        vMyPositionAdapter = v.findViewById(R.id.vMyPositionAdapter);
        vLlNoPosition = v.findViewById(R.id.vLlNoPosition);
    }
}
