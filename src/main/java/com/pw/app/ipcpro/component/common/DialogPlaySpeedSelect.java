/*
 * Shows a play-speed picker with three fixed choices, 0.5, 1 and 2. In portrait it is a full-width
 * sheet at the bottom; in landscape it is a 200dp full-height panel at the end edge. Callers chain
 * setCurrentSpeed, setLandscape and setOnFloatResult before the dialog is shown, because the
 * layout, the window settings and the row colours read those fields as the fragment is built. A
 * tapped row sends its speed through the inner adapter to the caller's callback and then closes
 * the dialog. The cancel view closes it without reporting anything.
 */
package com.pw.app.ipcpro.component.common;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.rv.helper.RecyclerViewHelper;
import com.pw.sdk.android.ext.itf.OnFloatResult;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogPlaySpeedSelect;
import com.pw.sdk.android.ext.uicompenent.vh.VhItemOneSelect;
import com.pw.sdk.android.ext.widget.ItemDecorationDivider;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.DialogSettingListener;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.Arrays;
import java.util.List;

public class DialogPlaySpeedSelect extends DialogFragmentPrompt {

    public static DialogPlaySpeedSelect newInstance() {
        return new DialogPlaySpeedSelect();
    }

    private VhDialogPlaySpeedSelect vh;
    /**
     * Compared by exact float equality against each row. The default 0 matches none of 0.5, 1 or
     * 2, so no row is highlighted until a speed is set.
     */
    private float mCurrentSpeed = 0;
    private boolean isLandscape;
    OnFloatResult onSelect;

    @Override
    protected int getResId() {
        // Read when the layout is inflated, so setLandscape must be called before the dialog is
        // shown.
        if (isLandscape) {
            return R.layout.layout_page_dialog_play_speed_select_land;
        }
        return R.layout.layout_page_dialog_play_speed_select;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The getters read isLandscape each time they are called rather than capturing its value
        // here.
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getHeight() {
                return isLandscape?ViewGroup.LayoutParams.MATCH_PARENT:ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getWidth() {
                return isLandscape? DisplayUtils.dp2px(mFragmentActivity,200f):ViewGroup.LayoutParams.MATCH_PARENT;
            }

            public int getHeightMax() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            public int getWidthMax() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            @Override
            public int getGravity() {
                return isLandscape?Gravity.END:Gravity.BOTTOM;
            }
        });
        // Only in landscape is the dialog explicitly made cancelable by back and by a touch
        // outside. Portrait keeps whatever the base class sets.
        if (isLandscape) {
            setDialogSetting(new DialogSettingListener() {
                @Override
                public void onDialogSetting(Dialog dialog) {
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogPlaySpeedSelect(view);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // In portrait the list is capped at half the screen height (a 1920px-tall screen gives
        // 960px) and rows get dividers. Landscape uses the full-height panel without dividers.
        if (!isLandscape) {
            DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(getActivity());
            vh.vList.setMaxHeight((int) (displayMetrics.heightPixels * 0.5));
            vh.vList.addItemDecoration(new ItemDecorationDivider(getActivity()));
        }
        // The choices are fixed here, and convert only has labels for these three values.
        AdapterPlaySpeedSelect adapter = new AdapterPlaySpeedSelect(Arrays.asList(0.5f,1f,2f),mCurrentSpeed,isLandscape);
        RecyclerViewHelper.setup(getActivity(), vh.vList, adapter);
        // The caller's callback runs before dismissal starts, and only if one was set. The dialog
        // closes either way.
        adapter.setOnFloatResult(new OnFloatResult() {
            @Override
            public void onResult(float result) {
                if (onSelect != null) {
                    onSelect.onResult(result);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public DialogPlaySpeedSelect setCurrentSpeed(float speed) {
        mCurrentSpeed = speed;
        return this;
    }

    public DialogPlaySpeedSelect setLandscape(boolean landscape) {
        isLandscape = landscape;
        return this;
    }

    public DialogPlaySpeedSelect setOnFloatResult(OnFloatResult onSelect) {
        this.onSelect = onSelect;
        return this;
    }

    /**
     * Binds each speed to a one-line row. The current speed is coloured with the accent attribute,
     * and row taps are relayed through onSelect.
     */
    static private class AdapterPlaySpeedSelect extends BaseQuickAdapter<Float, VhItemOneSelect> {

        OnFloatResult onSelect;
        float currentSpeed;

        /**
         * This constructor leaves landscape false, so unselected rows use the portrait primary
         * colour.
         */
        public AdapterPlaySpeedSelect(List<Float> data, float currentSpeed) {
            super(data);
            this.currentSpeed = currentSpeed;
        }

        private boolean landscape;
        public AdapterPlaySpeedSelect(List<Float> data, float currentSpeed, boolean landscape) {
            this(data,currentSpeed);
            this.landscape = landscape;
        }

        public void setOnFloatResult(OnFloatResult onSelect) {
            this.onSelect = onSelect;
        }

        @Override
        protected void convert(VhItemOneSelect holder, Float item) {
            int currentColor;
            String speedText = "";
            // The Float item is unboxed for the comparison. 0.5f, 1f and 2f are exact in binary,
            // so equality holds for them; any other value leaves the label empty.
            if (item == 0.5) {
                speedText = "x0.5";
            } else if (item == 1F){
                speedText = "x1.0";
            } else if (item == 2F){
                speedText = "x2.0";
            }

            // Exact match against the dialog's speed. For example, currentSpeed 1f highlights only
            // the x1.0 row.
            if (item == currentSpeed) {
                currentColor =  ResourceUtils.getAttrValue(mContext,R.attr.color_default_content_accent);
            } else {
                // Unselected rows are white in landscape and use the primary content colour
                // attribute in portrait.
                if (landscape) {
                    currentColor = Color.WHITE;
                } else {
                    currentColor = ResourceUtils.getAttrValue(mContext,R.attr.color_default_content_primary);
                }
            }

            holder.vName.setTextColor(currentColor);
            holder.vName.setText(speedText);
            // A new throttled listener is set on each bind, so a recycled row reports the item it
            // currently shows.
            holder.vAll.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    if (onSelect != null) {
                        onSelect.onResult(item);
                    }
                }
            });
        }


        @Override
        protected VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_list_one, parent, false);
            return new VhItemOneSelect(view);
        }
    }
}
