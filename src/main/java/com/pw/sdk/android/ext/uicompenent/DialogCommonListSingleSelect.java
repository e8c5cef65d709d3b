/*
 * Shows a dialog with a scrolling list of integers and a check mark on the preselected one.
 * Tapping a row reports that row's integer and closes the dialog. Callers set the title, data,
 * label mapper, preselected value and result callback through chained setters before the view is
 * built. onViewCreated copies the data into a nested adapter, which turns each integer into a
 * label with the mapper and marks the row equal to the preselected value. The adapter's click
 * handler passes the value to the dialog's own callback and then dismisses. setData must be called
 * before the view is created, because the list is copied with addAll, which throws on null.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.rv.util.RecyclerUtils;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.itf.AdapterIntToString;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogCommonList;
import com.pw.sdk.android.ext.uicompenent.vh.VhItemOneSelect;
import com.pw.sdk.android.ext.widget.ItemDecorationDivider;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;

import java.util.ArrayList;
import java.util.List;

public class DialogCommonListSingleSelect extends DialogFragmentPrompt {

    private VhDialogCommonList vh;

    AdapterIntToString adapterData;
    /**
     * -1 is the "nothing preselected" value; only a row whose integer equals selectInt gets the
     * mark.
     */
    int selectInt = -1;
    OnIntResult onSelect;

    int titleStrRes;
    List<Integer> itemDatas;

    /**
     * Binds each Integer to an item row. It holds its own copies of the mapper, selected value and
     * callback, which the dialog pushes in after building it.
     */
    private static class AcapterCommonListSingleSelect extends BaseQuickAdapter<Integer, VhItemOneSelect> {
        private FragmentActivity mFragmentActivity;

        public AcapterCommonListSingleSelect(FragmentActivity fragmentActivity, List<Integer> data) {
            super(data);
            mFragmentActivity = fragmentActivity;
        }

        AdapterIntToString adapterData;
        int selectInt = -1;

        public void setAdapterData(AdapterIntToString _adapterData) {
            adapterData = _adapterData;
        }

        OnIntResult onSelect;

        public void setOnIntResult(OnIntResult _onSelect) {
            onSelect = _onSelect;
        }

        /**
         * A null selection is stored as -1, the same rule the dialog's own setter applies.
         */
        public void setSelectInt(Integer _selectInt) {
            if (_selectInt == null) {
                this.selectInt = -1;
            } else {
                this.selectInt = _selectInt;
            }
        }

        @Override
            protected void convert(VhItemOneSelect vh, Integer item) {

            // Without a mapper the row label keeps whatever the item layout shows by default.
            if (adapterData != null) {
                vh.vName.setText(adapterData.transform(item));
            }

            // selectInt is a primitive, so item is unboxed and the values are compared by number.
            // For example, selectInt 3 and item Integer 3 are equal, so that row's mark is shown.
            // INVISIBLE rather than GONE keeps the mark's space, so unmarked rows stay aligned.
            if (selectInt == item) {
                vh.vMark.setVisibility(View.VISIBLE);
            } else {
                vh.vMark.setVisibility(View.INVISIBLE);
            }
            // The listener is set again on every bind because row views are recycled, and each new
            // listener captures the integer the row shows now.
            vh.vAll.setOnClickListener(new ThrottleClickListener() {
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
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_select, parent, false);
            return new VhItemOneSelect(view);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DialogViewSettingRound());
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_common_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogCommonList(view);
        vh.vTitle.setText(titleStrRes);

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        DisplayMetrics dm = DisplayUtils.getScreenMetrics(getActivity());
        // The list is capped at half the screen height and scrolls beyond that. For example, a
        // 2000 px tall screen gives a 1000 px maximum.
        vh.vList.setMaxHeight((int) (dm.heightPixels * 0.5));


        // A copy is used so the adapter does not share the caller's list object.
        List<Integer> datas = new ArrayList<>();
        datas.addAll(itemDatas);
        AcapterCommonListSingleSelect acapterCommonListSingleSelect = new AcapterCommonListSingleSelect(getActivity(), datas);

        RecyclerUtils.init(getActivity(), vh.vList, acapterCommonListSingleSelect);
        vh.vList.addItemDecoration(new ItemDecorationDivider(getActivity()));

        acapterCommonListSingleSelect.setAdapterData(adapterData);
        acapterCommonListSingleSelect.setSelectInt(selectInt);
        acapterCommonListSingleSelect.setOnIntResult(new OnIntResult() {
            @Override
            public void onResult(int value) {
                // The caller's callback runs first, then the dialog closes, so the caller sees the
                // choice before dismissal.
                if (onSelect != null) {
                    onSelect.onResult(value);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    public DialogCommonListSingleSelect setTitle(int titleStrRes) {
        this.titleStrRes = titleStrRes;
        return this;
    }

    public DialogCommonListSingleSelect setAdapterData(AdapterIntToString _adapterData) {
        this.adapterData = _adapterData;
        return this;
    }

    public DialogCommonListSingleSelect setData(List<Integer> _itemDatas) {
        this.itemDatas = _itemDatas;
        return this;
    }

    public DialogCommonListSingleSelect setOnIntResult(OnIntResult _onSelect) {
        this.onSelect = _onSelect;
        return this;
    }

    /**
     * A boxed Integer lets callers pass null for "no selection", which becomes -1.
     */
    public DialogCommonListSingleSelect setSelectInt(Integer _selectInt) {
        if (_selectInt == null) {
            this.selectInt = -1;
        } else {
            this.selectInt = _selectInt;
        }
        return this;
    }
}
