/*
 * Holds the child views of one row in a list built on the BaseViewHolder adapter library. The
 * constructor looks each view up by id once, and binding code then reads and changes them through
 * the public fields.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;

/**
 * One saved PTZ position: its picture and name, delete, and its guard (return) setting.
 */
public class VhItemMyPosition extends BaseViewHolder {

    /**
     * The row layout. Every id the constructor looks up must exist in it, because findViewById
     * returns null for a missing id and that field would stay null.
     */
    public static int LAYOUT_RES = R.layout.layout_item_my_position;

    public ImageView vScreenImage;
    public TextView vPointName;
    public ImageView vItemDelete;
    public LinearLayout vllSettingGuard;
    public ImageView vGuardImage;
    public TextView vGuardText;
    public LinearLayout vLlGuardTime;
    public TextView vGuardTextTime;

    public VhItemMyPosition(@NonNull View v) {
        super(v);
        vScreenImage = v.findViewById(R.id.vScreenImage);
        vPointName = v.findViewById(R.id.vPointName);
        vItemDelete = v.findViewById(R.id.vItemDelete);
        vllSettingGuard = v.findViewById(R.id.vllSettingGuard);
        vGuardImage = v.findViewById(R.id.vGuardImage);
        vGuardText = v.findViewById(R.id.vGuardText);
        vLlGuardTime = v.findViewById(R.id.vLlGuardTime);
        vGuardTextTime = v.findViewById(R.id.vGuardTextTime);
    }
}
