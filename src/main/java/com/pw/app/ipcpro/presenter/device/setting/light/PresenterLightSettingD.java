/*
 * Runs the screen that sets a device's lamp to one of four modes: off, on, auto and plan. It shows
 * each mode as a row built at run time, and the selected row opens its own sliders or time fields.
 * onInitView builds the rows and a loading or failure mask. The VH helper then finds those rows by
 * generated id, so that initViewEvent and the observers in initDataEvent can wire and redraw them.
 * Every user change is sent to the device on a worker thread behind a modal progress dialog. On
 * success the repository's live lamp state is updated, and on failure it is restored, which makes
 * the observer redraw the rows.
 */
package com.pw.app.ipcpro.presenter.device.setting.light;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.DialogTimePicker;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdDetect;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdOn;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdPlan;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhItemMaskPrompt;
import com.pw.app.ipcpro.viewholder.VhLightSettingD;
import com.pw.app.ipcpro.viewmodel.device.setting.light.VmLightSettingD;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModLedStateD;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashMap;
import java.util.Map;

public class PresenterLightSettingD extends PresenterAndroidBase {
    VmLightSettingD vm;
    /**
     * Root view holder. It supplies the back button, the container the setting rows are attached
     * to, and the container that receives the mask layer.
     */
    VhLightSettingD vh;
    /**
     * Set at the end of onInitView. The lamp control state observer dereferences it, so that
     * observer must not fire before onInitView has run.
     */
    VhItemMaskPrompt vhMask;

    /**
     * Maps the generated id of each mode row to its view, so code elsewhere can reach a row
     * without knowing how the builder laid the rows out.
     */
    private static class VH{
        /**
         * Ids are generated once for each VH instance and handed to the setting builder as row
         * ids. This is what lets build find the rows afterwards with findViewById.
         */
        public int idItemOff = View.generateViewId();
        public int idItemOn = View.generateViewId();
        public int idItemAuto = View.generateViewId();
        public int idItemPlan = View.generateViewId();

        /**
         * Empty until build runs. After that it holds one entry for each of the four ids, and an
         * entry can be null if that row was not found.
         */
        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Only works after the rows are attached under vRoot. Called earlier, it would store null
         * for every id, and all later lookups would be skipped.
         */
        public void build(View vRoot){
            mapVh.put(idItemOff, vRoot.findViewById(idItemOff));
            mapVh.put(idItemOn, vRoot.findViewById(idItemOn));
            mapVh.put(idItemAuto, vRoot.findViewById(idItemAuto));
            mapVh.put(idItemPlan, vRoot.findViewById(idItemPlan));
        }

        /**
         * Returns null before build, or for a row that was not found. Every caller in this class
         * checks for null before wrapping the view in a row holder.
         */
        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * A missing view is skipped silently rather than failing, so no click handler is set for a
         * row that does not exist.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener onClickListener) {
            View v = mapVh.get(id);
            if (v != null) {
                v.setOnClickListener(onClickListener);
            }
        }
    }
    /**
     * The only instance. onInitView, initViewEvent and the state observer all share it, so they
     * all see the same row views.
     */
    VH vhDynamic = new VH();

    /**
     * Keys that setMode switches on. They map to device mode numbers as follows: off is 3, on is
     * 2, auto is 0, and plan is 1.
     */
    private final String ID_OFF = "id_off";
    private final String ID_ON = "id_on";
    private final String ID_AUTO = "id_auto";
    private final String ID_PLAN = "id_plan";

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Shows the mask for the control state. A value of 1 shows the loading layer, 2 shows the
        // failure layer, and any other value hides both layers.
        DataRepoDeviceSetting.getInstance().liveDataLedCtlStateD.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(Integer ledCtlState) {
                if (ledCtlState == 1) {
                    vhMask.vLayerLoading.setVisibility(View.VISIBLE);
                    vhMask.vLayerFail.setVisibility(View.GONE);
                }else if (ledCtlState == 2) {
                    vhMask.vLayerLoading.setVisibility(View.GONE);
                    vhMask.vLayerFail.setVisibility(View.VISIBLE);
                }else {
                    vhMask.vLayerLoading.setVisibility(View.GONE);
                    vhMask.vLayerFail.setVisibility(View.GONE);
                }
            }
        });
        // Redraws all four rows whenever the live lamp state changes. This covers every successful
        // or failed send from setMode and setOrReset.
        DataRepoDeviceSetting.getInstance().liveDataLedCtlD.observe(owner, new ObserverCheck<PwModLedStateD>() {
            @Override
            public void onChangeWithCheck(PwModLedStateD pwModLedStateD) {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                DataRepoDevices.getInstance().getDevice(deviceId);

                // The mode number decides which single row shows the selected icon and opens its
                // detail area. Every other row gets the unselected icon and, where it has one, a
                // collapsed detail area.
                int mode = pwModLedStateD.getmMode();
                // 1.OFF
                View vOff = vhDynamic.getView(vhDynamic.idItemOff);
                if (vOff != null) {
                    VhItemAppSettingSubtitle vhItem = new VhItemAppSettingSubtitle(vOff);
                    // The off row has no detail area, so only its icon changes with the mode.
                    if (3 == mode) {
                        vhItem.vIcon.setVisibility(View.VISIBLE);
                        vhItem.vIcon.setImageResource(R.drawable.vector_nv_select);
                    } else {
                        vhItem.vIcon.setImageResource(R.drawable.vector_nv_unselect);
                    }
                }

                // 2.ON
                View vOn = vhDynamic.getView(vhDynamic.idItemOn);
                if (vOn != null) {
                    VhItemAppSettingLampdOn vhItem = new VhItemAppSettingLampdOn(vOn);
                    if (2 == mode) {
                        vhItem.vIcon.setVisibility(View.VISIBLE);
                        vhItem.vIcon.setImageResource(R.drawable.vector_nv_select);
                        vhItem.vLayoutConfig.setVisibility(View.VISIBLE);

                        // The label shows the raw stored value, while the slider shows the same
                        // value scaled to progress from 0 to 100.
                        vhItem.vBrigntNobodyContent.setText(pwModLedStateD.getmBright()+"%");
                        int maxNobody = 40;
                        int minNobody = 10;
                        // Maps a brightness of 10 to 40 onto progress 0 to 100. For example, a
                        // brightness of 25 gives (25 − 10) / 30 × 100 = 50. The cast truncates, so
                        // a value of 11 gives 3.33, which becomes 3.
                        int progressNobody = (int) ((pwModLedStateD.getmBright()-minNobody)/(maxNobody-minNobody*1.0d)*100);
                        vhItem.vBrightNobody.setProgress(progressNobody);

                        vhItem.vBrigntHasManContent.setText(pwModLedStateD.getmBrightForHuman()+"%");
                        int maxHuman = 100;
                        int minHuman = 20;
                        // Maps a brightness of 20 to 100 onto progress 0 to 100. For example, 60
                        // gives (60 − 20) / 80 × 100 = 50.
                        int progressHuman = (int) ((pwModLedStateD.getmBrightForHuman()-minHuman)/(maxHuman-minHuman*1.0d)*100);
                        vhItem.vBrightHasMan.setProgress(progressHuman);

                        // The duration label is in seconds and has no percent sign, unlike the two
                        // brightness labels.
                        vhItem.vBrigntManDurationContent.setText(""+pwModLedStateD.getmLightDuraSec());
                        int maxDruation = 600;
                        int minDruation = 30;
                        // Maps a duration of 30 to 600 seconds onto progress 0 to 100. For
                        // example, 315 gives (315 − 30) / 570 × 100 = 50.
                        int progressDruation = (int) ((pwModLedStateD.getmLightDuraSec()-minDruation)/(maxDruation-minDruation*1.0d)*100);
                        vhItem.vBrightManDuration.setProgress(progressDruation);
                    } else {
                        vhItem.vIcon.setImageResource(R.drawable.vector_nv_unselect);
                        vhItem.vLayoutConfig.setVisibility(View.GONE);
                    }
                }

                // 3.Auto
                View vAuto = vhDynamic.getView(vhDynamic.idItemAuto);
                if (vAuto != null) {
                    VhItemAppSettingLampdDetect vhItem = new VhItemAppSettingLampdDetect(vAuto);
                    // Mode 0 is the auto row. Its first slider takes the back lux value directly
                    // as progress, with no range mapping.
                    if (mode == 0) {
                        vhItem.vIcon.setVisibility(View.VISIBLE);
                        vhItem.vIcon.setImageResource(R.drawable.vector_nv_select);
                        vhItem.vLayoutConfig.setVisibility(View.VISIBLE);
                        // There is no scaling here, and the matching release handler in
                        // initViewEvent writes the progress back unchanged, so this value passes
                        // straight through.
                        int progress = pwModLedStateD.getmBackLux();
                        vhItem.vBright.setProgress(progress);

                        // The brightness and duration sliders in this row use the same ranges and
                        // formulas as the on row.
                        vhItem.vBrigntHasManContent.setText(pwModLedStateD.getmBrightForHuman()+"%");
                        int maxHuman = 100;
                        int minHuman = 20;
                        int progressHuman = (int) ((pwModLedStateD.getmBrightForHuman()-minHuman)/(maxHuman-minHuman*1.0d)*100);
                        vhItem.vBrightHasMan.setProgress(progressHuman);

                        vhItem.vBrigntManDurationContent.setText(""+pwModLedStateD.getmLightDuraSec());
                        int maxDruation = 600;
                        int minDruation = 30;
                        int progressDruation = (int) ((pwModLedStateD.getmLightDuraSec()-minDruation)/(maxDruation-minDruation*1.0d)*100);
                        vhItem.vBrightManDuration.setProgress(progressDruation);
                    } else {
                        vhItem.vIcon.setImageResource(R.drawable.vector_nv_unselect);
                        vhItem.vLayoutConfig.setVisibility(View.GONE);
                    }
                }

                // 4.plan
                View vPlan = vhDynamic.getView(vhDynamic.idItemPlan);
                if (vPlan != null) {
                    VhItemAppSettingLampdPlan vhItem = new VhItemAppSettingLampdPlan(vPlan);
                    // Mode 1 is the plan row. Besides the shared sliders, it opens the time area
                    // that shows the start and end times.
                    if (1 == mode) {
                        vhItem.vIcon.setVisibility(View.VISIBLE);
                        vhItem.vIcon.setImageResource(R.drawable.vector_nv_select);
                        vhItem.vLayoutConfig.setVisibility(View.VISIBLE);
                        vhItem.vLayoutTimeConfig.setVisibility(View.VISIBLE);
                        // Zero-pads both hour and minute to two digits. For example, hour 7 and
                        // minute 5 give "07:05".
                        String start = String.format("%02d:%02d", pwModLedStateD.getmHourStart(), pwModLedStateD.getmMinStart());
                        String end = String.format("%02d:%02d", pwModLedStateD.getmHourEnd(), pwModLedStateD.getmMinEnd());
                        vhItem.vStartTime.setText(start);
                        vhItem.vEndTime.setText(end);

                        // The three sliders below repeat the on row's mappings, with no-person
                        // brightness from 10 to 40, person brightness from 20 to 100, and duration
                        // from 30 to 600 seconds.
                        vhItem.vBrigntNobodyContent.setText(pwModLedStateD.getmBright()+"%");
                        int maxNobody = 40;
                        int minNobody = 10;
                        int progressNobody = (int) ((pwModLedStateD.getmBright()-minNobody)/(maxNobody-minNobody*1.0d)*100);
                        vhItem.vBrightNobody.setProgress(progressNobody);

                        vhItem.vBrigntHasManContent.setText(pwModLedStateD.getmBrightForHuman()+"%");
                        int maxHuman = 100;
                        int minHuman = 20;
                        int progressHuman = (int) ((pwModLedStateD.getmBrightForHuman()-minHuman)/(maxHuman-minHuman*1.0d)*100);
                        vhItem.vBrightHasMan.setProgress(progressHuman);

                        vhItem.vBrigntManDurationContent.setText(""+pwModLedStateD.getmLightDuraSec());
                        int maxDruation = 600;
                        int minDruation = 30;
                        int progressDruation = (int) ((pwModLedStateD.getmLightDuraSec()-minDruation)/(maxDruation-minDruation*1.0d)*100);
                        vhItem.vBrightManDuration.setProgress(progressDruation);
                    } else {
                        vhItem.vIcon.setImageResource(R.drawable.vector_nv_unselect);
                        vhItem.vLayoutConfig.setVisibility(View.GONE);
                        vhItem.vLayoutTimeConfig.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        // Wires the back button and the controls inside each row. The rows come from vhDynamic, so
        // this only binds anything after onInitView has run build. A row that is missing is
        // skipped.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Leaving the screen sends nothing. Any change has already been sent when its
                // slider was released or its time was picked.
                mFragmentActivity.finish();
            }
        });

        // The off row has no inner controls, so the whole row takes the click. The other three
        // rows attach the mode click to vLayoutContent instead of the whole row.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemOff, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setMode(ID_OFF, true);
            }
        });

        {
            View vOn = vhDynamic.getView(vhDynamic.idItemOn);
            if (vOn != null) {
                // This holder wraps the same view that the observer wraps again on each update.
                // Listeners set here belong to the widgets, so they survive the observer creating
                // new holders.
                VhItemAppSettingLampdOn vhOn = new VhItemAppSettingLampdOn(vOn);
                vhOn.vLayoutContent.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        setMode(ID_ON, true);
                    }
                });
                vhOn.vBrightNobody.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only drags made by the user rewrite the label. Progress set by the
                        // observer arrives with fromUser false, and the observer sets the text
                        // itself.
                        if (fromUser) {
                            PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                            if (pwModLedStateD == null) {
                                return;
                            }
                            int min = 10;
                            int max = 40;

                            // Reverses the display mapping. Progress 50 gives 0.5 × 30 + 10 = 25.
                            // Because both directions truncate, a stored 11 shows as progress 3
                            // and reads back as 0.9 + 10 = 10.9, which becomes 10.
                            int val = (int) ((progress / 100.0d) * (max - min) + min);
                            vhOn.vBrigntNobodyContent.setText(val + "%");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Reads the live value again at release, so the change is applied on top
                        // of the state as it is now, not as it was when the drag started.
                        PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (pwModLedStateD == null) {
                            return;
                        }

                        int min = 10;
                        int max = 40;

                        int val = (int) ((seekBar.getProgress() / 100.0d) * (max - min) + min);

                        // Changes a clone so the live value stays as it was until the device
                        // answers. setOrReset then posts either the clone or the original.
                        PwModLedStateD copy = (PwModLedStateD) pwModLedStateD.clone();
                        copy.setmBright(val);
                        setOrReset(pwModLedStateD, copy);
                    }
                });

                vhOn.vBrightHasMan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                            if (pwModLedStateD == null) {
                                return;
                            }
                            int min = 20;
                            int max = 100;

                            // Progress 0 to 100 maps back onto 20 to 100. For example, progress 50
                            // gives 0.5 × 80 + 20 = 60.
                            int val = (int) ((progress / 100.0d) * (max - min) + min);
                            vhOn.vBrigntHasManContent.setText(val + "%");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (pwModLedStateD == null) {
                            return;
                        }
                        int min = 20;
                        int max = 100;

                        int val = (int) ((seekBar.getProgress() / 100.0d) * (max - min) + min);

                        PwModLedStateD copy = (PwModLedStateD) pwModLedStateD.clone();
                        copy.setmBrightForHuman(val);
                        setOrReset(pwModLedStateD, copy);
                    }
                });
                vhOn.vBrightManDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                            if (pwModLedStateD == null) {
                                return;
                            }
                            int min = 30;
                            int max = 600;
                            // Progress 0 to 100 maps back onto 30 to 600 seconds. For example,
                            // progress 50 gives 0.5 × 570 + 30 = 315, and progress 100 gives 600.
                            int val = (int) ((progress / 100.0d) * (max - min) + min);
                            vhOn.vBrigntManDurationContent.setText(val + "");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (pwModLedStateD == null) {
                            return;
                        }
                        int min = 30;
                        int max = 600;

                        int val = (int) ((seekBar.getProgress() / 100.0d) * (max - min) + min);

                        PwModLedStateD copy = (PwModLedStateD) pwModLedStateD.clone();
                        copy.setmLightDuraSec(val);
                        setOrReset(pwModLedStateD, copy);
                    }
                });
            }
        }

        {
            View vAlwaysOn = vhDynamic.getView(vhDynamic.idItemAuto);
            if (vAlwaysOn != null) {
                VhItemAppSettingLampdDetect vhSetting = new VhItemAppSettingLampdDetect(vAlwaysOn);
                // Selecting auto sends mode 0 and keeps whatever brightness, duration and back lux
                // values the live state already holds.
                vhSetting.vLayoutContent.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        setMode(ID_AUTO, true);
                    }
                });
                vhSetting.vBright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                            if (pwModLedStateD == null) {
                                return;
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (pwModLedStateD == null) {
                            return;
                        }
                        // The raw progress becomes the back lux value with no scaling, matching
                        // how the observer sets this slider.
                        int val = seekBar.getProgress();
                        PwModLedStateD copy = (PwModLedStateD) pwModLedStateD.clone();
                        copy.setmBackLux(val);
                        setOrReset(pwModLedStateD, copy);
                    }
                });
                vhSetting.vBrightHasMan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                            if (pwModLedStateD == null) {
                                return;
                            }
                            int min = 20;
                            int max = 100;

                            // This uses the same mapping from 20 to 100 as the on row. Both rows
                            // change the same brightness field of the shared state.
                            int val = (int) ((progress / 100.0d) * (max - min) + min);
                            vhSetting.vBrigntHasManContent.setText(val + "%");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (pwModLedStateD == null) {
                            return;
                        }
                        int min = 20;
                        int max = 100;

                        int val = (int) ((seekBar.getProgress() / 100.0d) * (max - min) + min);

                        PwModLedStateD copy = (PwModLedStateD) pwModLedStateD.clone();
                        copy.setmBrightForHuman(val);
                        setOrReset(pwModLedStateD, copy);
                    }
                });
                vhSetting.vBrightManDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                            if (pwModLedStateD == null) {
                                return;
                            }
                            int min = 30;
                            int max = 600;
                            int val = (int) ((progress / 100.0d) * (max - min) + min);
                            vhSetting.vBrigntManDurationContent.setText(val + "");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (pwModLedStateD == null) {
                            return;
                        }
                        int min = 30;
                        int max = 600;

                        // This changes the same duration field as the on and plan rows, so a
                        // change here also appears in those rows' sliders when they are shown.
                        int val = (int) ((seekBar.getProgress() / 100.0d) * (max - min) + min);
                        PwModLedStateD copy = (PwModLedStateD) pwModLedStateD.clone();
                        copy.setmLightDuraSec(val);
                        setOrReset(pwModLedStateD, copy);
                    }
                });
            }
        }

        {
            View vPlanOn = vhDynamic.getView(vhDynamic.idItemPlan);
            if (vPlanOn != null) {
                VhItemAppSettingLampdPlan vhItem = new VhItemAppSettingLampdPlan(vPlanOn);
                vhItem.vLayoutContent.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        // Selecting plan keeps the start and end times already stored in the live
                        // state. The time fields below edit them.
                        setMode(ID_PLAN, true);
                    }
                });
                vhItem.vStartTime.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (pwModLedStateD == null) {
                            return;
                        }
                        // The picker opens at the current start time. Like the sliders, its
                        // result is written into a clone, so the live value changes only on success.
                        DialogTimePicker.newInstance().
                                setTime(pwModLedStateD.getmHourStart(), pwModLedStateD.getmMinStart()).
                                setOnResult(new OnIntArrayResult() {
                                    @Override
                                    public void onResult(int[] result) {
                                        // Clones the state captured when the picker was opened,
                                        // not the live value at the moment the picker returns.
                                        PwModLedStateD copy = (PwModLedStateD) pwModLedStateD.clone();
                                        // The result is taken as hour then minute, in the same
                                        // order the picker was given the start time.
                                        copy.setmHourStart(result[0]);
                                        copy.setmMinStart(result[1]);
                                        // The changed times are sent in plan mode even when plan
                                        // is already the active mode.
                                        copy.setmMode(1);
                                        setOrReset(pwModLedStateD, copy);
                                    }
                                }).show(mFragmentActivity);
                    }
                });
                vhItem.vEndTime.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (pwModLedStateD == null) {
                            return;
                        }
                        DialogTimePicker.newInstance().
                                setTime(pwModLedStateD.getmHourEnd(), pwModLedStateD.getmMinEnd()).
                                setOnResult(new OnIntArrayResult() {
                                    @Override
                                    public void onResult(int[] result) {
                                        // This mirrors the start time handler. The stored end hour
                                        // and minute are replaced, and the clone is sent with mode
                                        // 1.
                                        PwModLedStateD copy = (PwModLedStateD) pwModLedStateD.clone();
                                        copy.setmHourEnd(result[0]);
                                        copy.setmMinEnd(result[1]);
                                        copy.setmMode(1);
                                        setOrReset(pwModLedStateD, copy);
                                    }
                                }).show(mFragmentActivity);
                    }
                });

                // Sliders inside the plan row. They change the same brightness and duration fields
                // as the on row, using identical ranges.
                vhItem.vBrightNobody.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                            if (pwModLedStateD == null) {
                                return;
                            }
                            int min = 10;
                            int max = 40;

                            int val = (int) ((progress / 100.0d) * (max - min) + min);
                            vhItem.vBrigntNobodyContent.setText(val + "%");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (pwModLedStateD == null) {
                            return;
                        }

                        int min = 10;
                        int max = 40;

                        // Progress 0 to 100 maps back onto 10 to 40. For example, progress 100
                        // gives 40, and progress 0 gives 10.
                        int val = (int) ((seekBar.getProgress() / 100.0d) * (max - min) + min);

                        PwModLedStateD copy = (PwModLedStateD) pwModLedStateD.clone();
                        copy.setmBright(val);
                        setOrReset(pwModLedStateD, copy);
                    }
                });

                vhItem.vBrightHasMan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                            if (pwModLedStateD == null) {
                                return;
                            }
                            int min = 20;
                            int max = 100;

                            int val = (int) ((progress / 100.0d) * (max - min) + min);
                            vhItem.vBrigntHasManContent.setText(val + "%");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (pwModLedStateD == null) {
                            return;
                        }
                        int min = 20;
                        int max = 100;

                        int val = (int) ((seekBar.getProgress() / 100.0d) * (max - min) + min);

                        PwModLedStateD copy = (PwModLedStateD) pwModLedStateD.clone();
                        // Like every slider here, the send happens only on release, so a single
                        // drag produces one device call.
                        copy.setmBrightForHuman(val);
                        setOrReset(pwModLedStateD, copy);
                    }
                });
                vhItem.vBrightManDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                            if (pwModLedStateD == null) {
                                return;
                            }
                            int min = 30;
                            int max = 600;
                            int val = (int) ((progress / 100.0d) * (max - min) + min);
                            vhItem.vBrigntManDurationContent.setText(val + "");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (pwModLedStateD == null) {
                            return;
                        }
                        int min = 30;
                        int max = 600;

                        int val = (int) ((seekBar.getProgress() / 100.0d) * (max - min) + min);

                        PwModLedStateD copy = (PwModLedStateD) pwModLedStateD.clone();
                        copy.setmLightDuraSec(val);
                        setOrReset(pwModLedStateD, copy);
                    }
                });
            }
        }
    }

    /**
     * Switches the device to the mode named by id and leaves every other field of the live state
     * as it is. The mode number is written into the live object itself, not into a clone, before
     * the device call is made on a worker thread.
     */
    private void setMode(String id, boolean checkRepeat) {
        PwModLedStateD pwModLedStateD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
        if (pwModLedStateD == null) {
            return;
        }
        // The device id and the previous mode are read on the calling thread. The previous mode is
        // needed to roll back the in-place change if the send fails.
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        int mode = pwModLedStateD.getmMode();
        // The dialog is shown on every call, even when the repeat check decides nothing needs
        // sending. It is closed once at the end of the worker task.
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("SetLightD", new Runnable() {
            @Override
            public void run() {
                if (ID_OFF.equals(id)) {
                    // When checkRepeat is set and the device is already in the target mode,
                    // nothing is sent. Every caller passes true, so tapping the row that is
                    // already selected only opens and closes the dialog.
                    if (mode == 3 && checkRepeat) {

                    } else {
                        // This changes the object held by the live data, so the observer reads
                        // this new mode once refresh is called.
                        pwModLedStateD.setmMode(3);
                        if (PwSdk.PwModuleDevice.setLedStateD(deviceId, pwModLedStateD)) {
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.refresh();
                            ToastUtil.show(mFragmentActivity, R.string.str_success);
                        } else {
                            // Only the mode was changed, so putting the old mode back returns the
                            // shared object to its state before the send.
                            pwModLedStateD.setmMode(mode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.refresh();
                            ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                        }
                    }
                } else if (ID_ON.equals(id)) {
                    if (mode == 2 && checkRepeat) {

                    } else {
                        pwModLedStateD.setmMode(2);
                        if (PwSdk.PwModuleDevice.setLedStateD(deviceId, pwModLedStateD)) {
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.refresh();
                            ToastUtil.show(mFragmentActivity, R.string.str_success);
                        } else {
                            pwModLedStateD.setmMode(mode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.refresh();
                            ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                        }
                    }
                } else if (ID_AUTO.equals(id)) {
                    if (mode == 0 && checkRepeat) {

                    } else {
                        pwModLedStateD.setmMode(0);
                        if (PwSdk.PwModuleDevice.setLedStateD(deviceId, pwModLedStateD)) {
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.refresh();
                            ToastUtil.show(mFragmentActivity, R.string.str_success);
                        } else {
                            pwModLedStateD.setmMode(mode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.refresh();
                            ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                        }
                    }
                } else if (ID_PLAN.equals(id)) {
                    if (mode == 1 && checkRepeat) {

                    } else {
                        pwModLedStateD.setmMode(1);
                        if (PwSdk.PwModuleDevice.setLedStateD(deviceId, pwModLedStateD)) {
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.refresh();
                            ToastUtil.show(mFragmentActivity, R.string.str_success);
                        } else {
                            pwModLedStateD.setmMode(mode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.refresh();
                            ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                        }
                    }
                }

                // This runs after whichever branch ran, including when id matches none of the four
                // keys.
                DialogProgressModal.getInstance().close();
            }
        });
    }

    /**
     * Sends the new state to the device and makes the live value follow the result. On success
     * newV is posted, and on failure oldV is posted again. Posting oldV re-fires the observer,
     * which returns sliders and labels the user had moved to the stored values.
     */
    private void setOrReset(PwModLedStateD oldV, PwModLedStateD newV) {
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("SetLightD", new Runnable() {
            @Override
            public void run() {
                // Unlike setMode, the device id is read on the worker thread at send time.
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                if (PwSdk.PwModuleDevice.setLedStateD(deviceId, newV)) {
                    // postValue is used because this runs on a worker thread rather than the main
                    // thread.
                    DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValue(newV);
                    ToastUtil.show(mFragmentActivity, R.string.str_success);
                } else {
                    DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValue(oldV);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
                DialogProgressModal.getInstance().close();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        AppSettingBuilder settingBuilder = new AppSettingBuilder();
        settingBuilder.begin();
        // item0
        settingBuilder.setDefaults();
        ModelAppSetting modelAppSetting = new ModelAppSetting();
        modelAppSetting.setSettingName(mFragmentActivity.getString(R.string.str_off));
        modelAppSetting.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_sentance_light_control_always_off));
        modelAppSetting.setSettingType(ModelAppSetting.TYPE_SUBTITLE);
        // The id from vhDynamic becomes the row's view id. This is how build later finds this row.
        settingBuilder.add(modelAppSetting, vhDynamic.idItemOff);
        // item1
        ModelAppSetting itemOn = new ModelAppSetting();
        // The three rows with detail areas share the group name "light". The off row sets no group
        // name.
        itemOn.setGroupName("light");
        itemOn.setSettingName(mFragmentActivity.getString(R.string.str_on));
        itemOn.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_sentance_light_control_always_on));
        // The setting type decides the row layout, and it has to match the holder class the
        // presenter wraps the row in, which is VhItemAppSettingLampdOn for this type.
        itemOn.setSettingType(ModelAppSetting.TYPE_LAMPD_ON);
        settingBuilder.add(itemOn, vhDynamic.idItemOn);
        // item2
        ModelAppSetting itemBright = new ModelAppSetting();
        itemBright.setGroupName("light");
        itemBright.setSettingName(mFragmentActivity.getString(R.string.str_ipc_led_ctrl_mode_induction));
        itemBright.setSubtitle(mFragmentActivity.getString(R.string.str_sentence_light_control_auto_explain));
        // This type must fit VhItemAppSettingLampdDetect, whose back lux slider and detail area
        // the presenter uses.
        itemBright.setSettingType(ModelAppSetting.TYPE_LAMPD_DETECT);

        settingBuilder.add(itemBright, vhDynamic.idItemAuto);
        // item3
        ModelAppSetting itemColor = new ModelAppSetting();
        itemColor.setGroupName("light");
        itemColor.setSettingName(mFragmentActivity.getString(R.string.str_light_timer_mode));
        itemColor.setSubtitle(mFragmentActivity.getString(R.string.str_sentence_light_control_time_explain));
        // This type must fit VhItemAppSettingLampdPlan, whose time fields and sliders the
        // presenter uses.
        itemColor.setSettingType(ModelAppSetting.TYPE_LAMPD_PLAN);
        settingBuilder.add(itemColor, vhDynamic.idItemPlan);

        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(mFragmentActivity);
        adapterDynamicItem.setPureBg();
        settingBuilder.setAdapter(adapterDynamicItem);

        // The rows have to be attached before build runs, because build looks them up under
        // vSettings by their ids.
        settingBuilder.attachTo(vh.vSettings);
        vhDynamic.build(vh.vSettings);

        // Mask
        View vMask = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_mask_prompt, vh.vContainer, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Added after the rows, so the mask layers sit over the settings. Both layers are toggled
        // by the control state observer.
        vh.vContainer.addView(vMask, lp);
        this.vhMask = new VhItemMaskPrompt(vMask);
    }
}
