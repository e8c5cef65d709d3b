/*
 * Builds and wires a pan-tilt control panel for the currently selected device. The constructor
 * inflates the layout into the given parent, looks up its views, and reads the selected device to
 * decide which rows and tabs to show. Turn gestures on ptzIndicator go to a PtzTouchController.
 * Direction taps come back through two listeners that redraw the arrow highlights and forward the
 * direction, with the current channelIndex, to OnDialogDirectionListener. A PtzSpeedHelper holds
 * the speed and tab state, plus the speed and tab listeners the host registers through this class.
 * The constructor attaches no direction click listener, so hosts call setDarkTheme after
 * construction unless a tab is tapped first.
 */
package com.pw.app.ipcpro.widget.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmPlay;
import com.calviza.app.playarea.PtzTouchController;
import com.pw.sqlite.util.LogUtil;
import com.pw.app.ipcpro.ptz.PtzSpeedHelper;
import com.pw.app.ipcpro.dialog.base.DialogDismissListener;
import com.pw.app.ipcpro.dialog.base.DialogMyPosition;
import com.pw.app.ipcpro.dialog.base.DialogPositionOperation;
import com.pw.app.ipcpro.widget.lis.LisPressLinearLayout;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.widget.PtzControllerView;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;

/**
 * Although it extends ConstraintLayout, its visible content is rootView, which the constructor
 * adds to the parent passed in; the shown code never attaches this instance itself.
 */
public class ViewPTZ extends ConstraintLayout {

    public View rootView;
    public LinearLayout containerLayout;
    public AppCompatImageView closeButton;
    public AppCompatTextView titleText;
    public AppCompatTextView titleText2;
    public ImageView selectedTip;
    public LisPressLinearLayout speedLayout;
    public AppCompatImageView speedIcon;
    public LisPressLinearLayout myPositionLayout;
    public AppCompatImageView myPositionImage;
    public AppCompatTextView myPositionText;
    public AppCompatImageView ptzMainEdge;
    public AppCompatImageView ptzMainContext;
    public AppCompatImageView directionUpImage;
    public AppCompatImageView directionDownImage;
    public AppCompatImageView directionLeftImage;
    public AppCompatImageView directionRightImage;
    public PtzControllerView ptzIndicator;
    public AppCompatImageView bgDirectionUpImage;
    public AppCompatImageView bgDirectionDownImage;
    public AppCompatImageView bgDirectionLeftImage;
    public AppCompatImageView bgDirectionRightImage;
    public LisPressLinearLayout favoriteLocationLayout;
    public AppCompatImageView favoriteLocationImage;
    public AppCompatTextView favoriteLocationText;
    /**
     * Holds the speed selection and the tab and speed listeners; the tab clicks also store 0 or 1
     * in it through setPtzSpeed.
     */
    PtzSpeedHelper ptzControlPresenter;
    /**
     * Created once in initPtzController and registered as ptzIndicator's turn listener.
     */
    public PtzTouchController playAreaController;
    private VmPlay playViewModel;
    private DialogDismissListener dismissListener;
    /**
     * Selected lens channel, 0 or 1, set by the tab clicks and sent with every direction callback;
     * stays 0 on devices without the second tab.
     */
    private int channelIndex = 0;
    /**
     * Zero until setDialogHeight is called; passed on to DialogMyPosition each time the position
     * row is tapped.
     */
    private int dialogHeight;
    private OnDialogDirectionListener directionListener;
    /**
     * Used for left/right-only steering: redraws the two-arrow highlight, then reports the
     * direction with the channel that is current at tap time.
     */
    private PtzControllerView.OnDirectionLRClickListener directionLRClickListener = new PtzControllerView.OnDirectionLRClickListener() {
        @Override
        public void OnDirectionLRClick(int direction) {
            setDirectionViewLR(direction);
            if (directionListener != null) {
                directionListener.onDialogDirection(direction, channelIndex);
            }
        }
    };
    /**
     * Four-way counterpart of the listener above; the tab clicks and setDarkTheme choose which of
     * the two ptzIndicator is given.
     */
    private PtzControllerView.OnDirectionClickListener directionClickListener = new PtzControllerView.OnDirectionClickListener() {
        @Override
        public void OnDirectionClick(int direction) {
            setDirectionView(direction);
            if (directionListener != null) {
                directionListener.onDialogDirection(direction, channelIndex);
            }
        }
    };

    /**
     * Called for each direction tap, with channelId set to channelIndex (0 or 1).
     */
    public interface OnDialogDirectionListener {
        void onDialogDirection(int direction, int channelId);
    }

    @SuppressLint("SetTextI18n")
    public ViewPTZ(@NonNull Context context, ViewGroup parent) {
        super(context);

        rootView = LayoutInflater.from(context).inflate(R.layout.layout_page_dialog_ptz, parent, false);
        parent.addView(rootView);
        containerLayout = (LinearLayout) rootView.findViewById(R.id.llContainer);
        closeButton = (AppCompatImageView) rootView.findViewById(R.id.vDownClose);
        titleText = (AppCompatTextView) rootView.findViewById(R.id.vTitle);
        titleText2 = (AppCompatTextView) rootView.findViewById(R.id.vTitle2);
        selectedTip = (ImageView) rootView.findViewById(R.id.vSelectedTip);
        speedLayout = (LisPressLinearLayout) rootView.findViewById(R.id.vSpeedLayout);
        speedIcon = (AppCompatImageView) rootView.findViewById(R.id.vSpeedIcon);
        myPositionLayout = (LisPressLinearLayout) rootView.findViewById(R.id.llMyPosition);
        myPositionImage = (AppCompatImageView) rootView.findViewById(R.id.vMyPositionImage);
        myPositionText = (AppCompatTextView) rootView.findViewById(R.id.vMyPositionText);

        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.flPtz);
        ptzMainEdge = (AppCompatImageView) rootView.findViewById(R.id.vPtzMainEdge);
        FrameLayout flPtzMainContext = (FrameLayout) rootView.findViewById(R.id.flPtzMainContext);
        ptzMainContext = (AppCompatImageView) rootView.findViewById(R.id.vPtzMainContext);
        FrameLayout flPtzDirection = (FrameLayout) rootView.findViewById(R.id.flPtzDirection);
        directionUpImage = (AppCompatImageView) rootView.findViewById(R.id.vPtzDirectionUp);
        directionDownImage = (AppCompatImageView) rootView.findViewById(R.id.vPtzDirectionDown);
        directionLeftImage = (AppCompatImageView) rootView.findViewById(R.id.vPtzDirectionLeft);
        directionRightImage = (AppCompatImageView) rootView.findViewById(R.id.vPtzDirectionRight);
        ptzIndicator = (PtzControllerView) rootView.findViewById(R.id.vPtzIndicator);
        FrameLayout flBgDirection = (FrameLayout) rootView.findViewById(R.id.flBgDirection);
        bgDirectionUpImage = (AppCompatImageView) rootView.findViewById(R.id.vBgDirectionUp);
        bgDirectionDownImage = (AppCompatImageView) rootView.findViewById(R.id.vBgDirectionDown);
        bgDirectionLeftImage = (AppCompatImageView) rootView.findViewById(R.id.vBgDirectionLeft);
        bgDirectionRightImage = (AppCompatImageView) rootView.findViewById(R.id.vBgDirectionRight);

        favoriteLocationLayout = (LisPressLinearLayout) rootView.findViewById(R.id.llFavoriteLocation);
        favoriteLocationImage = (AppCompatImageView) rootView.findViewById(R.id.vFavoriteLocationImage);
        favoriteLocationText = (AppCompatTextView) rootView.findViewById(R.id.vFavoriteLocationText);

        // Activity-scoped, so every view or fragment in the same activity that asks for VmPlay
        // gets this same instance; its values feed initPtzController.
        playViewModel = new ViewModelProvider((FragmentActivity) context).get(VmPlay.class);


        ptzControlPresenter = new PtzSpeedHelper(context);


        // 设备逻辑
        int curDeviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        // Both a null device and a shared device hide the position and favorite rows; INVISIBLE
        // keeps their space, so the layout does not shift.
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(curDeviceId);
        if (null == pwDevice || pwDevice.isShared()) {
            myPositionLayout.setVisibility(View.INVISIBLE);
            favoriteLocationLayout.setVisibility(View.INVISIBLE);
        }
        // Only devices reporting isBallBallGunBall get the second title and the selection marker;
        // others keep a single tab on channel 0.
        if (null != pwDevice && pwDevice.isBallBallGunBall()) {

            titleText2.setVisibility(View.VISIBLE);
            selectedTip.setVisibility(View.VISIBLE);
            String ptz = getResources().getString(R.string.str_pan_tilt);
            // Each title is the localized string followed by a digit, "1" for the first tab and
            // "2" for the second.
            titleText.setText(ptz + "1");
            titleText2.setText(ptz + "2");

            View.OnClickListener talkOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the marker under the tapped title by pointing both its start and end
                    // constraints at that title; the edited params take effect only through
                    // setLayoutParams at the end.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) selectedTip.getLayoutParams();
                    if (v == titleText) {
                        titleText.setTextColor(Color.BLACK);
                        titleText2.setTextColor(getResources().getColor(R.color.color_no_select_text));
                        params.startToStart = titleText.getId();
                        params.endToEnd = titleText.getId();
                        // Channel 0 always uses four-way control. The left/right listener is
                        // cleared so only one handler reacts. -1024 resets the arrows to idle,
                        // which also makes up and down visible again after left/right mode hid
                        // them.
                        channelIndex = 0;
                        ptzIndicator.setChannelId(channelIndex);
                        ptzIndicator.setOnDirectionLRClickListener(null);
                        ptzIndicator.setOnDirectionClickListener(directionClickListener);
                        setDirectionView(-1024);
                        ptzControlPresenter.setPtzSpeed(0);
                        // The tab listener is optional and is read at tap time, so one set later
                        // through setOnPtzTabListener still takes effect.
                        if (null != ptzControlPresenter.getTabListener()) {
                            ptzControlPresenter.getTabListener().onPtzTabListener(0, channelIndex);
                        }
                    } else if (v == titleText2) {
                        titleText2.setTextColor(Color.BLACK);
                        titleText.setTextColor(getResources().getColor(R.color.color_no_select_text));
                        params.startToStart = titleText2.getId();
                        params.endToEnd = titleText2.getId();
                        channelIndex = 1;
                        ptzIndicator.setChannelId(channelIndex);
                        // pwDevice is non-null here because this handler is installed only inside
                        // the null check above. On devices reporting isSingleBallBallGunBall,
                        // channel 1 is steered left/right only.
                        if (pwDevice.isSingleBallBallGunBall()) {
                            ptzIndicator.setOnDirectionLRClickListener(directionLRClickListener);
                            ptzIndicator.setOnDirectionClickListener(null);
                            setDirectionViewLR(-1024);
                        } else {
                            ptzIndicator.setOnDirectionLRClickListener(null);
                            ptzIndicator.setOnDirectionClickListener(directionClickListener);
                            setDirectionView(-1024);
                        }

                        ptzControlPresenter.setPtzSpeed(1);
                        if (null != ptzControlPresenter.getTabListener()) {
                            ptzControlPresenter.getTabListener().onPtzTabListener(1, channelIndex);
                        }
                    }
                    selectedTip.setLayoutParams(params);
                }
            };

            titleText.setOnClickListener(talkOnClickListener);
            titleText2.setOnClickListener(talkOnClickListener);
        }
        LogUtil.log("ViewPTZ playerBind : " + playViewModel.getPlayerBind() +
                " zoomPtz : " + playViewModel.getZoomPtz() +
                " channelId : " + playViewModel.getPtzChannelId());

        // Must run after playViewModel is assigned, because the touch controller is built from its
        // values.
        initPtzController();

        favoriteLocationLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                //点击后先来一张pic
                PwPlayManager.getInstance().captureThumbnail(curDeviceId);
                // The thumbnail request uses the device id read at construction, not a selection
                // made later; the dialog is shown on the activity's fragment manager under tag
                // "PositionOperation".
                DialogPositionOperation selectDevicesDialog = DialogPositionOperation.newInstance();
                selectDevicesDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "PositionOperation");
            }
        });
        myPositionLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {

                DialogMyPosition dialogMyPosition = DialogMyPosition.newInstance();
                dialogMyPosition.setDialogHeight2(dialogHeight);
                // A manual transaction is used so the fade transition can be set before show
                // commits it.
                FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialogMyPosition.show(fragmentTransaction, "DialogMyPosition");
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is removed before the listener is notified; a direct call to
                // dismissDialog only notifies and leaves rootView attached.
                parent.removeView(rootView);
                dismissDialog();
            }
        });
        speedLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Tapping the speed row calls show() on the PtzSpeedHelper.
                onFavoriteLocationClick();
            }
        });
    }

    /**
     * Binds the indicator to channelIndex, which is still 0 at construction. Turn gestures are
     * handed to a new PtzTouchController built from the view model's getZoomPtz value, the
     * indicator, the selected device id and the player bind.
     */
    private void initPtzController() {
        ptzIndicator.setChannelId(channelIndex);
        playAreaController = new PtzTouchController(playViewModel.getZoomPtz(), ptzIndicator, DataRepoPlay.getInstance().getSelectDeviceId(), playViewModel.getPlayerBind());
        ptzIndicator.setOnDirectionTurnListener(playAreaController);

    }


    /**
     * Reached only from setDarkTheme. Switches the container, close icon, row icons and texts to
     * dark resources, hides the outer edge image and puts the indicator in its dark colors.
     */
    private void applyDarkTheme() {
        containerLayout.setBackgroundResource(R.drawable.shape_corner_dark_color);
        closeButton.setImageResource(R.drawable.vector_arrow_down_white);
        myPositionImage.setImageResource(R.drawable.vector_my_position_dark);
        favoriteLocationImage.setImageResource(R.drawable.vector_favorite_location_dark);
        titleText.setTextColor(Color.WHITE);
        myPositionText.setTextColor(Color.WHITE);
        favoriteLocationText.setTextColor(Color.WHITE);
        ptzMainEdge.setVisibility(INVISIBLE);
        ptzMainContext.setImageResource(R.drawable.vector_ptz_bg_main_dark_context);
        ptzIndicator.setColor(true);
    }


    private void onFavoriteLocationClick() {
        ptzControlPresenter.show();
    }


    /**
     * Each matching branch sets a complete state: one highlight background and one pressed arrow,
     * with the other three gray. A value matching no branch leaves the views unchanged. Pressed
     * branches never touch arrow visibility, so only the idle branch undoes the hiding done by
     * setDirectionViewLR.
     */
    private void setDirectionView(int direction) {
        // up
        if (direction == 135) {
            bgDirectionUpImage.setVisibility(VISIBLE);
            bgDirectionDownImage.setVisibility(GONE);
            bgDirectionRightImage.setVisibility(GONE);
            bgDirectionLeftImage.setVisibility(GONE);
            directionUpImage.setImageResource(R.drawable.vector_ptz_up_press);
            directionDownImage.setImageResource(R.drawable.vector_ptz_down_gray);
            directionLeftImage.setImageResource(R.drawable.vector_ptz_left_gray);
            directionRightImage.setImageResource(R.drawable.vector_ptz_right_gray);
        }
        // down
        if (direction == 45) {
            bgDirectionUpImage.setVisibility(GONE);
            bgDirectionDownImage.setVisibility(VISIBLE);
            bgDirectionRightImage.setVisibility(GONE);
            bgDirectionLeftImage.setVisibility(GONE);
            directionUpImage.setImageResource(R.drawable.vector_ptz_up_gray);
            directionDownImage.setImageResource(R.drawable.vector_ptz_down_press);
            directionLeftImage.setImageResource(R.drawable.vector_ptz_left_gray);
            directionRightImage.setImageResource(R.drawable.vector_ptz_right_gray);
        }
        // left
        if (direction == 270) {
            bgDirectionUpImage.setVisibility(GONE);
            bgDirectionDownImage.setVisibility(GONE);
            bgDirectionRightImage.setVisibility(GONE);
            bgDirectionLeftImage.setVisibility(VISIBLE);
            directionUpImage.setImageResource(R.drawable.vector_ptz_up_gray);
            directionDownImage.setImageResource(R.drawable.vector_ptz_down_gray);
            directionLeftImage.setImageResource(R.drawable.vector_ptz_left_press);
            directionRightImage.setImageResource(R.drawable.vector_ptz_right_gray);
        }
        // right
        if (direction == 90) {
            bgDirectionUpImage.setVisibility(GONE);
            bgDirectionDownImage.setVisibility(GONE);
            bgDirectionRightImage.setVisibility(VISIBLE);
            bgDirectionLeftImage.setVisibility(GONE);
            directionUpImage.setImageResource(R.drawable.vector_ptz_up_gray);
            directionDownImage.setImageResource(R.drawable.vector_ptz_down_gray);
            directionLeftImage.setImageResource(R.drawable.vector_ptz_left_gray);
            directionRightImage.setImageResource(R.drawable.vector_ptz_right_press);
        }

        // no direction pressed: restore the idle state
        if (direction == -555 ||
                direction == -1024) {
            bgDirectionUpImage.setVisibility(GONE);
            bgDirectionDownImage.setVisibility(GONE);
            bgDirectionRightImage.setVisibility(GONE);
            bgDirectionLeftImage.setVisibility(GONE);
            directionUpImage.setVisibility(VISIBLE);
            directionDownImage.setVisibility(VISIBLE);
            directionLeftImage.setVisibility(VISIBLE);
            directionRightImage.setVisibility(VISIBLE);
            directionUpImage.setImageResource(R.drawable.vector_ptz_up_gray);
            directionDownImage.setImageResource(R.drawable.vector_ptz_down_gray);
            directionLeftImage.setImageResource(R.drawable.vector_ptz_left_gray);
            directionRightImage.setImageResource(R.drawable.vector_ptz_right_gray);
        }
    }


    /**
     * Two-arrow variant: each handled value hides the up and down arrows. Only left, right and the
     * idle codes change anything; other values are logged and ignored.
     */
    private void setDirectionViewLR(int direction) {
        LogUtil.log("ViewPTZ direction = " + direction);
        // left
        if (direction == 270) {
            bgDirectionUpImage.setVisibility(GONE);
            bgDirectionDownImage.setVisibility(GONE);
            bgDirectionRightImage.setVisibility(GONE);
            bgDirectionLeftImage.setVisibility(VISIBLE);
            directionUpImage.setVisibility(GONE);
            directionDownImage.setVisibility(GONE);
            directionLeftImage.setImageResource(R.drawable.vector_ptz_left_press);
            directionRightImage.setImageResource(R.drawable.vector_ptz_right_gray);
        }
        // right
        if (direction == 90) {
            bgDirectionUpImage.setVisibility(GONE);
            bgDirectionDownImage.setVisibility(GONE);
            bgDirectionRightImage.setVisibility(VISIBLE);
            bgDirectionLeftImage.setVisibility(GONE);
            directionUpImage.setVisibility(GONE);
            directionDownImage.setVisibility(GONE);
            directionLeftImage.setImageResource(R.drawable.vector_ptz_left_gray);
            directionRightImage.setImageResource(R.drawable.vector_ptz_right_press);
        }

        // no direction pressed: restore the idle state
        if (direction == -555 ||
                direction == -1024) {
            bgDirectionUpImage.setVisibility(GONE);
            bgDirectionDownImage.setVisibility(GONE);
            bgDirectionRightImage.setVisibility(GONE);
            bgDirectionLeftImage.setVisibility(GONE);
            directionUpImage.setVisibility(GONE);
            directionDownImage.setVisibility(GONE);
            directionLeftImage.setImageResource(R.drawable.vector_ptz_left_gray);
            directionRightImage.setImageResource(R.drawable.vector_ptz_right_gray);
        }
    }

    /**
     * Closes the speed helper's dialog only; this panel stays attached and the dismiss listener is
     * not notified.
     */
    public void stopPtzControl() {
        ptzControlPresenter.dismissDialog();
    }

    /**
     * Notifies the listener if one is set; it does not detach rootView.
     */
    public void dismissDialog() {
        if (dismissListener != null) {
            dismissListener.onDialogDismiss();
        }
    }

    /**
     * Values outside 1 to 3 show the speed-1 icon, but the raw value still reaches the helper
     * unchanged, so 0 displays as speed 1 while the helper receives 0.
     */
    public void updatePtzSpeed(int speed) {
        LogUtil.log("ViewPTZ viewPtz updatePtzSpeed speed: " + speed);
        switch (speed) {
            case 1:
                speedIcon.setImageResource(R.drawable.vector_speed_1);
                break;
            case 2:
                speedIcon.setImageResource(R.drawable.vector_speed_2);
                break;
            case 3:
                speedIcon.setImageResource(R.drawable.vector_speed_3);
                break;
            default:
                speedIcon.setImageResource(R.drawable.vector_speed_1);
                break;
        }
        setDevPtzSpeed(speed);
    }

    /**
     * Returns the helper's getPtzSpeed value; the tab clicks set it through setPtzSpeed, to 0 for
     * the first tab and 1 for the second.
     */
    public int getCurPtzTabIndex() {
        return ptzControlPresenter.getPtzSpeed();
    }

    /**
     * Dark mode requires a known device and installs the left/right listener. Otherwise the
     * four-way listener is installed and the light resources stay.
     */
    public void setDarkTheme(boolean dark) {
        int curPlayDeviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        if (ObjectUtil.isNotNull(DataRepoDevices.getInstance().getDevice(curPlayDeviceId)) && dark) {
            applyDarkTheme();
            ptzIndicator.setOnDirectionLRClickListener(directionLRClickListener);
        } else {
            ptzIndicator.setOnDirectionClickListener(directionClickListener);
        }
    }

    /**
     * Pass-through used by updatePtzSpeed to store the chosen speed in the helper.
     */
    void setDevPtzSpeed(int speed) {
        ptzControlPresenter.setSelectedSpeed(speed);
    }

    /**
     * Read only when the position row is tapped, so it can be updated at any time before that.
     */
    public void setDialogHeight(int height) {
        this.dialogHeight = height;
    }

    public void setOnDialogDismissListener(DialogDismissListener listener) {
        dismissListener = listener;
    }

    public void setOnDialogPtzDirection(OnDialogDirectionListener listener) {
        directionListener = listener;
    }

    /**
     * Stored on the helper rather than here; the helper always exists because the constructor
     * creates it.
     */
    public void setOnPtzSpeedListener(PtzSpeedHelper.PtzSpeedListener listener) {
        ptzControlPresenter.setSpeedListener(listener);
    }

    /**
     * Read on each tab tap, so it can be registered after construction.
     */
    public void setOnPtzTabListener(PtzSpeedHelper.PtzTabListener listener) {
        ptzControlPresenter.setTabListener(listener);
    }

}
