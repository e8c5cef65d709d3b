/*
 * Bottom-anchored PTZ control sheet for the device currently selected in DataRepoPlay; direction
 * taps on the indicator update the arrow images and are forwarded with the active channel to the
 * registered listener. onCreateDialog does all the wiring. setContext and setHeight must come
 * before it runs. The PtzSpeedHelper-backed setters and view methods need objects it creates, and
 * the created callback marks that point. Devices reporting isBallBallGunBall get two tabs that
 * switch channelIndex between 0 and 1 and swap the indicator's listener mode. Position entries
 * open further dialogs, and any configuration change closes the sheet.
 */
package com.pw.app.ipcpro.dialog.base;

import com.pw.sqlite.util.LogUtil;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmPlay;
import com.calviza.app.playarea.PtzTouchController;
import com.pw.app.ipcpro.ptz.PtzSpeedHelper;
import com.pw.app.ipcpro.viewholder.VhDialogPtz;
import com.pw.app.ipcpro.widget.play.ViewPTZ;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.widget.PtzControllerView;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;

public class DialogPtz extends PopupDialogFragment {

    /**
     * Layout and bottom gravity are handed to the parent through setArgs; callers still need
     * setContext and setHeight before the dialog is shown.
     */
    public static DialogPtz newInstance() {
        DialogPtz dialogPtz = new DialogPtz();
        dialogPtz.setArgs(R.layout.layout_page_dialog_ptz, Gravity.BOTTOM);

        return dialogPtz;
    }

    /**
     * Built in onCreateDialog and null before it, so setSpeedLayoutVisible and updatePtzSpeed need
     * the dialog to have been created.
     */
    private VhDialogPtz viewHolder;
    private VmPlay playViewModel;

    /**
     * Passed to PtzSpeedHelper when the dialog is created, so it has to be set through setContext
     * beforehand.
     */
    Context context;
    /**
     * Window height in pixels, applied in onCreateDialog and handed on to DialogMyPosition; it
     * stays 0 unless setHeight is called first.
     */
    private int dialogHeight;
    private boolean lrEnabled;
    /**
     * Holds 0 or 1 and is changed only by the tab clicks; it is sent with every forwarded
     * direction and given to the indicator.
     */
    private int channelIndex = 0;
    private ViewPTZ.OnDialogDirectionListener directionListener;

    /**
     * Created in onCreateDialog from context; the setOnPtz setters, stopPtz, getPtzChannel and
     * syncPtzSpeed all dereference it, so they belong after creation, for example inside the
     * created callback.
     */
    PtzSpeedHelper ptzController;
    private DialogDismissListener dismissListener;
    private DialogCreatedCallback createdListener;

    /**
     * Gives the indicator the current channel and a PtzTouchController built from the view model's
     * zoom PTZ and player binding plus the selected device id; it needs playViewModel, so it runs
     * only after onCreateDialog has fetched it.
     */
    private void initIndicator() {
        viewHolder.vPtzIndicator.setChannelId(channelIndex);

        viewHolder.vPtzIndicator.setOnDirectionTurnListener(new PtzTouchController(playViewModel.getZoomPtz(), viewHolder.vPtzIndicator,
                DataRepoPlay.getInstance().getSelectDeviceId(), playViewModel.getPlayerBind()));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Applied only on the left/right path in onCreateDialog: it swaps backgrounds and icons to
     * dark variants, whitens the texts, hides the outer edge ring and sets the indicator's color
     * flag.
     */
    private void applyDarkTheme() {
        viewHolder.llContainer.setBackgroundResource(R.drawable.shape_corner_dark_color);
        viewHolder.vDownClose.setImageResource(R.drawable.vector_arrow_down_white);

        viewHolder.vMyPositionImage.setImageResource(R.drawable.vector_my_position_dark);
        viewHolder.vFavoriteLocationImage.setImageResource(R.drawable.vector_favorite_location_dark);
        viewHolder.vTitle.setTextColor(Color.WHITE);
        viewHolder.vMyPositionText.setTextColor(Color.WHITE);
        viewHolder.vFavoriteLocationText.setTextColor(Color.WHITE);

        viewHolder.vPtzMainEdge.setVisibility(View.INVISIBLE);
        viewHolder.vPtzMainContext.setImageResource(R.drawable.vector_ptz_bg_main_dark_context);
        viewHolder.vPtzIndicator.setColor(true);
    }

    /**
     * The pressed side shows its background and press icon while the other three are hidden and
     * grayed. Values matching no branch leave the view as it was. For example, 90 shows
     * vBgDirectionRight and the right press icon.
     */
    private void applyDirectionHighlight(int direction) {
        LogUtil.debug("DialogPtz direction = " + direction);
        if (direction == 135) {//up
            viewHolder.vBgDirectionUp.setVisibility(View.VISIBLE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_press);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_gray);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);

        }
        if (direction == 45) {//down
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.VISIBLE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_gray);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_press);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);
        }
        if (direction == 270) {//left
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.VISIBLE);

            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_gray);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_gray);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_press);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);
        }
        if (direction == 90) {//right
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.VISIBLE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_gray);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_gray);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_press);
        }
        // Only this branch makes all four arrows visible again, undoing applyLRDirection's hiding
        // of up and down; the tab switch relies on this when it passes -1024.
        if (direction == -555 || direction == -1024) {//stop
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            viewHolder.vPtzDirectionUp.setVisibility(View.VISIBLE);
            viewHolder.vPtzDirectionDown.setVisibility(View.VISIBLE);
            viewHolder.vPtzDirectionLeft.setVisibility(View.VISIBLE);
            viewHolder.vPtzDirectionRight.setVisibility(View.VISIBLE);

            viewHolder.vPtzDirectionUp.setImageResource(R.drawable.vector_ptz_up_gray);
            viewHolder.vPtzDirectionDown.setImageResource(R.drawable.vector_ptz_down_gray);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);
        }
    }

    /**
     * Every branch hides the up and down arrows, so only left, right and stop change the view; the
     * up and down values, like any other unmatched value, leave it untouched.
     */
    private void applyLRDirection(int direction) {
        LogUtil.debug("DialogPtz direction = " + direction);
        if (direction == 270) {//left
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.VISIBLE);

            viewHolder.vPtzDirectionUp.setVisibility(View.GONE);
            viewHolder.vPtzDirectionDown.setVisibility(View.GONE);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_press);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);
        }
        if (direction == 90) {//right
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.VISIBLE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            viewHolder.vPtzDirectionUp.setVisibility(View.GONE);
            viewHolder.vPtzDirectionDown.setVisibility(View.GONE);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_press);
        }
        if (direction == -555 || direction == -1024) {//stop
            viewHolder.vBgDirectionUp.setVisibility(View.GONE);
            viewHolder.vBgDirectionDown.setVisibility(View.GONE);
            viewHolder.vBgDirectionRight.setVisibility(View.GONE);
            viewHolder.vBgDirectionLeft.setVisibility(View.GONE);

            viewHolder.vPtzDirectionUp.setVisibility(View.GONE);
            viewHolder.vPtzDirectionDown.setVisibility(View.GONE);
            viewHolder.vPtzDirectionLeft.setImageResource(R.drawable.vector_ptz_left_gray);
            viewHolder.vPtzDirectionRight.setImageResource(R.drawable.vector_ptz_right_gray);
        }
    }

    /**
     * Shared by the initial left/right setup and the second tab of a single-ball device. The
     * arrows are refreshed first, then the direction is forwarded with channelIndex read at call
     * time, so it follows the selected tab.
     */
    private final PtzControllerView.OnDirectionLRClickListener directionLRClickListener = new PtzControllerView.OnDirectionLRClickListener() {
        @Override
        public void OnDirectionLRClick(int direction) {
            applyLRDirection(direction);
            if (directionListener != null) {
                directionListener.onDialogDirection(direction, channelIndex);
            }
        }
    };

    /**
     * Four-way counterpart; it forwards even values that applyDirectionHighlight does not draw.
     */
    private final PtzControllerView.OnDirectionClickListener directionClickListener = new PtzControllerView.OnDirectionClickListener() {
        @Override
        public void OnDirectionClick(int direction) {
            applyDirectionHighlight(direction);
            if (directionListener != null) {
                directionListener.onDialogDirection(direction, channelIndex);
            }
        }
    };

    private void openSpeedSetting() {
        ptzController.show();
    }

    /**
     * Only closes the speed helper's dialog; no stop direction is sent.
     */
    public void stopPtz() {
        ptzController.dismissDialog();
    }

    /**
     * returns the current PTZ speed
     */
    public int getPtzChannel() {
        return ptzController.getPtzSpeed();
    }

    public DialogPtz setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * synchronize the PTZ rotation speed
     *
     * @param speed synchronized speed
     **/
    void syncPtzSpeed(int speed) {
        ptzController.setSelectedSpeed(speed);
    }

    public DialogPtz setHeight(int height) {
        this.dialogHeight = height;
        return this;
    }

    public void setOnDialogCreatedListener(DialogCreatedCallback dialogCreatedCallback) {
        this.createdListener = dialogCreatedCallback;
    }

    public void setOnDismissListener(DialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setDirectionListener(ViewPTZ.OnDialogDirectionListener directionListener) {
        this.directionListener = directionListener;
    }

    /**
     * Both PtzSpeedHelper setters act on the current ptzController, which onCreateDialog replaces
     * each time it runs, so listeners set on an earlier helper do not carry over.
     */
    public void setOnPtzListener(PtzSpeedHelper.PtzSpeedListener ptzSpeedListener) {
        ptzController.setSpeedListener(ptzSpeedListener);
    }

    public void setOnPtzEventListener(PtzSpeedHelper.PtzTabListener onPtzEventListener) {
        ptzController.setTabListener(onPtzEventListener);
    }

    /**
     * onCreateDialog hides this layout, so showing it has to happen after creation, for example in
     * the created callback.
     */
    public void setSpeedLayoutVisible(boolean visible) {
        viewHolder.vSpeedLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updatePtzSpeed(int newSpeed) {
        LogUtil.debug("DialogPtz updatePtzSpeed speed: " + newSpeed);

        // Speeds 1 to 3 pick the matching icon. Anything else shows the speed-1 icon but is still
        // passed on unchanged: 0 displays vector_speed_1 and calls syncPtzSpeed(0).
        switch (newSpeed) {
            case 1:
                viewHolder.vSpeedIcon.setImageResource(R.drawable.vector_speed_1);
                break;
            case 2:
                viewHolder.vSpeedIcon.setImageResource(R.drawable.vector_speed_2);
                break;
            case 3:
                viewHolder.vSpeedIcon.setImageResource(R.drawable.vector_speed_3);
                break;
            default:
                viewHolder.vSpeedIcon.setImageResource(R.drawable.vector_speed_1);
                break;
        }
        //synchronize the speed to the internal logic
        syncPtzSpeed(newSpeed);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Closes the sheet on any configuration change instead of laying it out again. The
            // state-loss variant allows dismissal even after state has been saved, and failures
            // are only logged.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("[DialogPtz] close exception:" + e);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        viewHolder = new VhDialogPtz(mView);
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());

        playViewModel = viewModelProvider.get(VmPlay.class);
        // A fresh helper is made on every creation from the context set earlier.
        ptzController = new PtzSpeedHelper(context);
        // The device comes from the globally selected id and may be null; the checks below test
        // for that before using it.
        int deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setDimAmount(0f);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = dialogHeight;
            window.setAttributes(params);
        }
        // A present device with lrEnabled gets the dark theme and the left/right listener;
        // otherwise the four-way listener is attached.
        if (ObjectUtil.isNotNull(device) && lrEnabled) {
            applyDarkTheme();
            viewHolder.vPtzIndicator.setOnDirectionLRClickListener(directionLRClickListener);
        } else {
            viewHolder.vPtzIndicator.setOnDirectionClickListener(directionClickListener);
        }

        // For a missing or shared device, both position entries become INVISIBLE rather than GONE,
        // so their space in the layout stays reserved.
        if (device == null || device.isShared()) {
            viewHolder.llMyPosition.setVisibility(View.INVISIBLE);
            viewHolder.llFavoriteLocation.setVisibility(View.INVISIBLE);
        }
        if (device != null && device.isBallBallGunBall()) {//双云台，显示tab切换
            viewHolder.vTitle2.setVisibility(View.VISIBLE);
            viewHolder.vSelectedTip.setVisibility(View.VISIBLE);

            // Both tab titles are the pan/tilt string with 1 or 2 appended.
            String panTilt = getResources().getString(R.string.str_pan_tilt);
            viewHolder.vTitle.setText(panTilt + "1");
            viewHolder.vTitle2.setText(panTilt + "2");

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The underline tip is re-anchored to the clicked title through its start and
                    // end constraints, and setLayoutParams applies this at the end.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.vSelectedTip.getLayoutParams();
                    if (v == viewHolder.vTitle) {
                        viewHolder.vTitle.setTextColor(Color.BLACK);
                        viewHolder.vTitle2.setTextColor(getResources().getColor(R.color.color_no_select_text));

                        layoutParams.startToStart = viewHolder.vTitle.getId();
                        layoutParams.endToEnd = viewHolder.vTitle.getId();
                        // First tab: channel 0, four-way listener only, all arrows reset through
                        // the stop value, then setPtzSpeed(0) and the tab listener told (0, 0).
                        channelIndex = 0;
                        viewHolder.vPtzIndicator.setChannelId(channelIndex);

                        viewHolder.vPtzIndicator.setOnDirectionLRClickListener(null);
                        viewHolder.vPtzIndicator.setOnDirectionClickListener(directionClickListener);
                        applyDirectionHighlight(-1024);
                        ptzController.setPtzSpeed(0);

                        if (ptzController.getTabListener() != null) {
                            ptzController.getTabListener().onPtzTabListener(0, channelIndex);
                        }
                    } else if (v == viewHolder.vTitle2) {
                        viewHolder.vTitle2.setTextColor(Color.BLACK);
                        viewHolder.vTitle.setTextColor(getResources().getColor(R.color.color_no_select_text));

                        layoutParams.startToStart = viewHolder.vTitle2.getId();
                        layoutParams.endToEnd = viewHolder.vTitle2.getId();
                        // Second tab: channel 1. device cannot be null here because this listener
                        // is only installed inside the null-checked branch.
                        channelIndex = 1;
                        viewHolder.vPtzIndicator.setChannelId(channelIndex);

                        // Single-ball devices get left/right control on this channel and others
                        // get four-way; either way the unused listener is cleared so only one mode
                        // reacts.
                        if (device.isSingleBallBallGunBall()) {
                            viewHolder.vPtzIndicator.setOnDirectionLRClickListener(directionLRClickListener);
                            viewHolder.vPtzIndicator.setOnDirectionClickListener(null);
                            applyLRDirection(-1024);
                        } else {
                            viewHolder.vPtzIndicator.setOnDirectionLRClickListener(null);
                            viewHolder.vPtzIndicator.setOnDirectionClickListener(directionClickListener);
                            applyDirectionHighlight(-1024);
                        }

                        // This tab calls setPtzSpeed(1) and reports (1, 1) to the tab listener.
                        ptzController.setPtzSpeed(1);
                        if (ptzController.getTabListener() != null) {
                            ptzController.getTabListener().onPtzTabListener(1, channelIndex);
                        }
                    }

                    viewHolder.vSelectedTip.setLayoutParams(layoutParams);
                }
            };

            viewHolder.vTitle.setOnClickListener(clickListener);
            viewHolder.vTitle2.setOnClickListener(clickListener);
        }
        LogUtil.debug("DialogPtz playerBind : " + playViewModel.getPlayerBind() + " zoomPtz : " + playViewModel.getZoomPtz()
                + " channelId : " + playViewModel.getPtzChannelId());
        // Runs after the tabs are wired but before any tab click, so the indicator starts on
        // channel 0.
        initIndicator();

        viewHolder.llFavoriteLocation.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // A thumbnail of the selected device is captured before the position operation
                // dialog opens.
                PwPlayManager.getInstance().captureThumbnail(deviceId);

                DialogPositionOperation dialogPositionOperation = DialogPositionOperation.newInstance();
                dialogPositionOperation.show(requireActivity().getSupportFragmentManager(), "PositionOperation");
            }
        });
        viewHolder.llMyPosition.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The saved-position dialog reuses this sheet's height and is shown through an
                // explicit transaction with a fade transition.
                DialogMyPosition dialogMyPosition = DialogMyPosition.newInstance();
                dialogMyPosition.setDialogHeight2(dialogHeight);
                FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialogMyPosition.show(ft, "DialogMyPosition");

            }
        });
        viewHolder.vDownClose.setOnClickListener(this::onCloseClick);

        //PTZ speed control
        viewHolder.vSpeedLayout.setVisibility(View.GONE);
        // The speed entry starts hidden until setSpeedLayoutVisible reveals it; taps open the
        // speed helper.
        viewHolder.vSpeedLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                openSpeedSetting();
            }
        });

        // Fired last, once viewHolder, playViewModel and ptzController all exist, so the callback
        // may call the methods that depend on them.
        if (createdListener != null) {
            createdListener.onDialogCreatedListener();
        }

        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Callers are notified only after the parent's dismiss handling has run.
        if (dismissListener != null) {
            dismissListener.onDialogDismiss();
        }
    }
}
