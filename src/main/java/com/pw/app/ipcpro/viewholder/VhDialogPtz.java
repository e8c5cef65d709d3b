/*
 * Gathers the views of a PTZ dialog in one place. There is a header with a close image and two
 * titles, and three LisPressLinearLayout rows for speed, my position and favorite location. There
 * is also a direction pad split into frames: an edge image, a main-context frame, a frame of four
 * direction arrows, a PtzControllerView indicator and a background frame with its own four arrows.
 * All lookups run once in the constructor, and the holder keeps no state beyond these references.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.pw.app.ipcpro.widget.lis.LisPressLinearLayout;
import com.pw.sdk.android.ext.widget.PtzControllerView;

public class VhDialogPtz {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_ptz;

    public LinearLayout llContainer;
    public AppCompatImageView vDownClose;
    public AppCompatTextView vTitle;
    public AppCompatTextView vTitle2;
    /**
     * Typed as plain ImageView, so any ImageView subclass under this id can be assigned without a
     * cast failure.
     */
    public ImageView vSelectedTip;

    /**
     * The speed, my-position and favorite-location rows are held apart from their icon and text
     * children. Code can then change a row's image or label without searching inside the row.
     */
    public LisPressLinearLayout vSpeedLayout;
    public AppCompatImageView vSpeedIcon;
    public LisPressLinearLayout llMyPosition;
    public AppCompatImageView vMyPositionImage;
    public AppCompatTextView vMyPositionText;
    /**
     * flPtz encloses the pad. Each sub-group (main edge, main context, direction arrows,
     * background arrows) has its own frame field, so a whole group can be handled through one
     * reference.
     */
    public FrameLayout flPtz;
    public AppCompatImageView vPtzMainEdge;
    public FrameLayout flPtzMainContext;
    public AppCompatImageView vPtzMainContext;
    public FrameLayout flPtzDirection;
    public AppCompatImageView vPtzDirectionUp;
    public AppCompatImageView vPtzDirectionDown;
    public AppCompatImageView vPtzDirectionLeft;
    public AppCompatImageView vPtzDirectionRight;
    /**
     * This is the only SDK widget here. The lookup casts to PtzControllerView, so the view under
     * this id must be that class or construction throws ClassCastException.
     */
    public PtzControllerView vPtzIndicator;
    /**
     * Holds four background arrows, one for each direction, matching the four vPtzDirection arrows
     * above.
     */
    public FrameLayout flBgDirection;
    public AppCompatImageView vBgDirectionUp;
    public AppCompatImageView vBgDirectionDown;
    public AppCompatImageView vBgDirectionLeft;
    public AppCompatImageView vBgDirectionRight;

    public LisPressLinearLayout llFavoriteLocation;
    public AppCompatImageView vFavoriteLocationImage;
    public AppCompatTextView vFavoriteLocationText;

    /**
     * Each lookup is independent, so their order does not matter. A missing id leaves only its own
     * field null.
     */
    public VhDialogPtz(@NonNull View holder) {
        llContainer = holder.findViewById(R.id.llContainer);
        vDownClose = holder.findViewById(R.id.vDownClose);
        vTitle = holder.findViewById(R.id.vTitle);
        vTitle2 = holder.findViewById(R.id.vTitle2);
        vSelectedTip = holder.findViewById(R.id.vSelectedTip);

        vSpeedLayout = holder.findViewById(R.id.vSpeedLayout);
        vSpeedIcon = holder.findViewById(R.id.vSpeedIcon);
        llMyPosition = holder.findViewById(R.id.llMyPosition);
        vMyPositionImage = holder.findViewById(R.id.vMyPositionImage);
        vMyPositionText = holder.findViewById(R.id.vMyPositionText);
        flPtz = holder.findViewById(R.id.flPtz);
        vPtzMainEdge = holder.findViewById(R.id.vPtzMainEdge);
        flPtzMainContext = holder.findViewById(R.id.flPtzMainContext);
        vPtzMainContext = holder.findViewById(R.id.vPtzMainContext);
        flPtzDirection = holder.findViewById(R.id.flPtzDirection);
        vPtzDirectionUp = holder.findViewById(R.id.vPtzDirectionUp);
        vPtzDirectionDown = holder.findViewById(R.id.vPtzDirectionDown);
        vPtzDirectionLeft = holder.findViewById(R.id.vPtzDirectionLeft);
        vPtzDirectionRight = holder.findViewById(R.id.vPtzDirectionRight);
        vPtzIndicator = holder.findViewById(R.id.vPtzIndicator);
        flBgDirection = holder.findViewById(R.id.flBgDirection);
        vBgDirectionUp = holder.findViewById(R.id.vBgDirectionUp);
        vBgDirectionDown = holder.findViewById(R.id.vBgDirectionDown);
        vBgDirectionLeft = holder.findViewById(R.id.vBgDirectionLeft);
        vBgDirectionRight = holder.findViewById(R.id.vBgDirectionRight);

        llFavoriteLocation = holder.findViewById(R.id.llFavoriteLocation);
        vFavoriteLocationImage = holder.findViewById(R.id.vFavoriteLocationImage);
        vFavoriteLocationText = holder.findViewById(R.id.vFavoriteLocationText);
    }
}
