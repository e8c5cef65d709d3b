/*
 * Shows a camera's play-screen function buttons as a horizontal gallery and lets callers hide and
 * re-show single functions by id. Two lists are shared state. itemList is the list handed to the
 * base adapter and holds the shown items, ordered by weight. hiddenItemList holds items taken out
 * by hideFunctionByFuncId until displayFunctionByFuncIdWithStatus puts them back. Every change to
 * itemList is followed by replaceData(itemList) so the rows refresh. At bind time, convert reads
 * the selected device from the data repositories, together with the first-frame and group-mode
 * flags, to pick icon, label and tint for each item.
 */
package com.pw.app.ipcpro.component.device.play;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.calviza.app.lib.play.vh.VhItemFunctionGallery;
import com.pw.sdk.android.ext.constant.function.PwDevFunction;
import com.pw.sdk.android.ext.model.base.item.ModelFunctionItem;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.display.DisplayUtils;
import com.un.utila.res.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class AdapterPlayFunction extends BaseQuickAdapter<ModelFunctionItem, VhItemFunctionGallery> {

    private static final String TAG = "AdapterPlayFunction";
    /**
     * Sorts ascending by weight, and equal weights compare as 0; for example weights 4 and 2 put
     * the weight-2 item first. Collections.sort is stable, so items with equal weight keep their
     * current relative order.
     */
    private Comparator<ModelFunctionItem> comparator = new Comparator<ModelFunctionItem>() {
        @Override
        public int compare(ModelFunctionItem hm1, ModelFunctionItem hm2) {
            return hm1.getWeight() > hm2.getWeight()?1:(hm1.getWeight() < hm2.getWeight()?-1:0);
        }
    };
    private FragmentActivity mFragmentActivity;
    /**
     * The same list object passed to the base adapter, so the sort and the removals below act on
     * the data the rows are built from.
     */
    private List<ModelFunctionItem>itemList;
    /**
     * Created lazily by either show or hide, so it stays null until one of them runs. It keeps
     * removed items, with their status, in the order they were hidden.
     */
    private List<ModelFunctionItem>hiddenItemList;
    /**
     * Read only during binding. The setter does not refresh rows, so the caller has to notify the
     * adapter for a change to show.
     */
    private boolean alreadyGetFirstFrame;

    /**
     * Row width in pixels. It is 0 until the first view holder is created, and then it is fixed
     * for the life of the adapter.
     */
    private int mIconWidth = 0;
    /**
     * Like alreadyGetFirstFrame, changing this flag does not rebind any rows on its own.
     */
    private boolean mGroupMode = false;

    public AdapterPlayFunction(FragmentActivity fragmentActivity, List<ModelFunctionItem> itemList) {
        super(itemList);
        this.itemList = itemList;
        this.mFragmentActivity = fragmentActivity;
    }

    /**
     * Moves a hidden function back into the shown list; the PTZ function is created if it was never hidden.
     */
    public void displayFunctionByFuncIdWithStatus(int funcId,int status){
        if(hiddenItemList==null){
            hiddenItemList = new ArrayList<>();
        }
        // Only hiddenItemList is searched here; itemList is not checked before an item is added to
        // it.
        boolean hasFound = false;
        Iterator<ModelFunctionItem> iterator = hiddenItemList.iterator();
        while (iterator.hasNext()) {
            ModelFunctionItem hiddenItem = iterator.next();
            // Only the first hidden entry with this id is moved. The break also prevents the
            // iterator from being used again after remove().
            if(hiddenItem.getFuncId() == funcId){
                hasFound = true;
                // The status given by the caller replaces whatever status the item had when it was
                // hidden.
                hiddenItem.setStatus(status);
                itemList.add(hiddenItem);
                iterator.remove();
                DebugLogger.logFormat("displayFunctionByFuncId, hasFound:" + hasFound + (", funcId:%d, state:%d"),funcId,hiddenItem.getStatus());
                break;
            }
        }
        if(!hasFound){
            DebugLogger.logFormat("displayFunctionByFuncId, hasFound:" + hasFound + (", funcId:%d"),funcId);
            // Any other id that is not in the hidden list adds nothing, but the list is still
            // sorted and refreshed below.
            if(funcId==PwDevFunction.FUNC_PTZ){
                ModelFunctionItem modelFunctionItem = new ModelFunctionItem(PwDevFunction.FUNC_PTZ,status,4);
                itemList.add(modelFunctionItem);
            }
        }
        // Re-sorting is needed because a restored item was appended at the end, while it belongs
        // at its weight position.
        Collections.sort(itemList,comparator);
        replaceData(itemList);
    }

    /**
     * Linear scan that returns the index of the first match in the current shown order, or -1 if
     * the id is not shown. Hidden items are not found.
     */
    public int getItemPositionById(int functionId){
        for (int i = 0; i < itemList.size(); i++) {
            int funcId = itemList.get(i).getFuncId();
            if(functionId == funcId){
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves the function out of the shown list so that it can be displayed again later.
     */
    public void hideFunctionByFuncId(int funcId){
        if(hiddenItemList==null){
            hiddenItemList = new ArrayList<>();
        }
        boolean hasFound = false;
        // Removing through the iterator avoids a ConcurrentModificationException while the list is
        // being walked.
        Iterator<ModelFunctionItem> iterator = itemList.iterator();
        while (iterator.hasNext()) {
            ModelFunctionItem modelFunctionItem = iterator.next();
            int itemFuncId = modelFunctionItem.getFuncId();
            if(itemFuncId==funcId){
                hasFound = true;
                DebugLogger.logFormat("hideFunctionByFuncId, hasFound:" + hasFound + (", funcId:%d, status:%d"),funcId,modelFunctionItem.getStatus());
                hiddenItemList.add(modelFunctionItem);
                iterator.remove();
                break;
            }
        }
        // No sort is needed here, because removing an item keeps the others in order. The refresh
        // runs even when no item matched.
        replaceData(itemList);
    }

    public boolean isAlreadyGetFirstFrame() {
        return alreadyGetFirstFrame;
    }

    public boolean isGroupMode() {
        return mGroupMode;
    }

    public void setAlreadyGetFirstFrame(boolean alreadyGetFirstFrame) {
        this.alreadyGetFirstFrame = alreadyGetFirstFrame;
    }

    public void setGroupMode(boolean groupMode) {
        mGroupMode = groupMode;
    }

    @Override
    protected void convert(@NonNull VhItemFunctionGallery holder, ModelFunctionItem item) {

        // mIconWidth is already set here, because onCreateDefViewHolder computes it before it
        // returns any holder.
        ViewGroup.LayoutParams layoutParams = holder.llAll.getLayoutParams();
        layoutParams.width = mIconWidth;
        holder.llAll.setLayoutParams(layoutParams);

        int funcId = item.getFuncId();
        int status = item.getStatus();

        // The device is looked up again on every bind. A missing device only logs a warning and
        // leaves the rows untinted.
        int selectDeviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        PwDevice userPwDevice = DataRepoDevices.getInstance().getDevice(selectDeviceId);
        boolean tintWhite = false;
        if(userPwDevice==null){
            LogUtil.warn("[AdapterPlayFunction]convert() item=[" + item + "] dev=[" + selectDeviceId
                    + "] info is null.");
        }else{
            tintWhite = userPwDevice.isVer();
        }
        // These functions are greyed out until the first frame, and this wins over the white tint.
        // Cases below can still change it: record with status 3 clears the tint, and
        // FUNC_UNION_ORIGINAL in group mode stays grey.
        if(!alreadyGetFirstFrame && (
                funcId == PwDevFunction.FUNC_PTZ ||
                funcId == PwDevFunction.FUNC_TALK ||
                funcId == PwDevFunction.FUNC_CAPTURE ||
                funcId == PwDevFunction.FUNC_RECORD ||
                funcId == PwDevFunction.FUNC_UNION_ORIGINAL)){
            ImageViewCompat.setImageTintList(holder.vFuncIcon, ColorStateList.valueOf(0xff888888));
            holder.vFuncName.setTextColor(ResourceUtils.getColor2(mFragmentActivity,R.color.color_666666));
        }else if(tintWhite){
            holder.vFuncName.setTextColor(ResourceUtils.getColor2(mFragmentActivity,R.color.color_white));
            ImageViewCompat.setImageTintList(holder.vFuncIcon,ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity,R.color.color_white)));
        }else{
            holder.vFuncName.setTextColor(ResourceUtils.getColor2(mFragmentActivity,R.color.color_666666));
            ImageViewCompat.setImageTintList(holder.vFuncIcon,null);
        }

        // Recycled holders may still show the siren text or the 4G hint from an earlier item, so
        // every bind resets them to the plain icon layout first.
        holder.vFuncIcon.setVisibility(View.VISIBLE);
        holder.vFuncText.setVisibility(View.GONE);
        holder.vFuncHint.setVisibility(View.GONE);
        // An id with no case here gets no icon or label set, so the recycled view keeps whatever
        // it showed before, with the tint chosen above.
        switch (funcId){
            case PwDevFunction.FUNC_CARD_PLAY_BACK:
                holder.vFuncIcon.setImageResource(R.drawable.vector_func_card_play);
                holder.vFuncName.setText(R.string.str_new_ui_tf);
                break;
            case PwDevFunction.FUNC_CLOUD_PLAY_BACK:
                holder.vFuncIcon.setImageResource(R.drawable.vector_func_cloud);
                holder.vFuncName.setText(R.string.str_cloud_video);
                break;
            case PwDevFunction.FUNC_PTZ:
                holder.vFuncIcon.setImageResource(R.drawable.vector_func_ptz);
                holder.vFuncName.setText(R.string.str_pan_tilt);
                break;
            case PwDevFunction.FUNC_TALK:
                holder.vFuncIcon.setImageResource(R.drawable.vector_func_talk);
                holder.vFuncName.setText(R.string.str_talk);
                break;
            case PwDevFunction.FUNC_CAPTURE:
                holder.vFuncIcon.setImageResource(R.drawable.vector_func_capture);
                holder.vFuncName.setText(R.string.str_capture);
                break;
            case PwDevFunction.FUNC_RECORD:
                // Status 3 removes the tint even before the first frame, so the drawable's own
                // colours show. Its white variant follows the device's tintWhite flag.
                if(3 == status){
                    ImageViewCompat.setImageTintList(holder.vFuncIcon, null);
                    LogUtil.debug("tintWhite = " + tintWhite);
                    if(tintWhite){
                        holder.vFuncIcon.setImageResource(R.drawable.vector_func_record_on_white);
                    }else{
                        holder.vFuncIcon.setImageResource(R.drawable.vector_func_record_on);
                    }
                }else{
                    holder.vFuncIcon.setImageResource(R.drawable.vector_func_record);
                }
                holder.vFuncName.setText(R.string.str_record);
                break;
            case PwDevFunction.FUNC_LIGHT:
                holder.vFuncIcon.setImageResource(R.drawable.vector_func_light);
                holder.vFuncName.setText(R.string.str_play_func_light);
                break;
            case PwDevFunction.FUNC_NIGHT_VISION:
                holder.vFuncIcon.setImageResource(R.drawable.vector_func_night_vision);
                holder.vFuncName.setText(R.string.str_night_vision);
                break;
            case PwDevFunction.FUNC_SIREN:
                // A null or empty content shows the alarm icon. Any other content replaces the
                // icon with that text.
                if(item.getContent()==null || "".equals(item.getContent())){
                    holder.vFuncIcon.setVisibility(View.VISIBLE);
                    holder.vFuncText.setVisibility(View.GONE);
                    holder.vFuncIcon.setImageResource(R.drawable.vector_func_alarm);
                }else{
                    holder.vFuncIcon.setVisibility(View.GONE);
                    holder.vFuncText.setVisibility(View.VISIBLE);
                    holder.vFuncText.setText(item.getContent());
                }
                holder.vFuncName.setText(R.string.siren);
                break;
            case PwDevFunction.FUNC_UNION:
                holder.vFuncIcon.setImageResource(R.drawable.vector_func_union);
                holder.vFuncName.setText(R.string.str_union_pic);
                    break;
            case PwDevFunction.FUNC_TRACE:
                // Status 3 overrides the grey or white tint chosen above with the accent colour.
                // Other statuses keep that tint.
                if(3 == status){
                    ImageViewCompat.setImageTintList(holder.vFuncIcon, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity,R.color.color_default_color)));
                }
                holder.vFuncIcon.setImageResource(R.drawable.vector_func_trace);
                holder.vFuncName.setText(R.string.str_new_ui_tracking);
                break;
            case PwDevFunction.FUNC_SHADOW:
                // Status 3 gets the same accent tint as FUNC_TRACE.
                if(3 == status){
                    ImageViewCompat.setImageTintList(holder.vFuncIcon, ColorStateList.valueOf(ResourceUtils.getColor2(mFragmentActivity,R.color.color_default_color)));
                }
                holder.vFuncIcon.setImageResource(R.drawable.vector_func_shadow);
                holder.vFuncName.setText(R.string.str_success);
                break;
            case PwDevFunction.FUNC_SORT:
                holder.vFuncIcon.setImageResource(R.drawable.vector_func_sort);
                holder.vFuncName.setText(R.string.str_new_ui_sort);
                break;
            case PwDevFunction.FUNC_RESET:
                holder.vFuncIcon.setImageResource(R.drawable.vector_func_reset);
                holder.vFuncName.setText(R.string.str_play_func_reset);
                break;
            case PwDevFunction.FUNC_SWITCH_TYPE:
                holder.vFuncIcon.setImageResource(R.drawable.vector_func_angle);
                holder.vFuncName.setText(R.string.str_play_func_perspective);
                break;
            case PwDevFunction.FUNC_UNION_ORIGINAL:
                // For a status other than 1, 3 or 4, no icon or label is set, so the view keeps
                // the values from its previous binding.
                if(status == 1){
                    holder.vFuncIcon.setImageResource(R.drawable.vector_func_union_original);
                    holder.vFuncName.setText(R.string.str_play_func_origin);
                }else if(status == 3){
                    holder.vFuncIcon.setImageResource(R.drawable.vector_func_union_split);
                    holder.vFuncName.setText(R.string.str_play_func_split);
                }else if(status == 4){
                    holder.vFuncIcon.setImageResource(R.drawable.vector_func_union_three);
                    holder.vFuncName.setText(R.string.str_multiple_screens);
                }

                // Group mode always forces the grey look for this item, whatever its status or the
                // first-frame state.
                if(isGroupMode()){
                    ImageViewCompat.setImageTintList(holder.vFuncIcon, ColorStateList.valueOf(0xff888888));
                    holder.vFuncName.setTextColor(ResourceUtils.getColor2(mFragmentActivity,R.color.color_666666));
                }
                break;
            case PwDevFunction.FUNC_4G_TRAFFIC:
                if(item.isShowHintIcon()){
                    holder.vFuncHint.setVisibility(View.VISIBLE);
                }else{
                    holder.vFuncHint.setVisibility(View.GONE);
                }
                holder.vFuncIcon.setImageResource(R.drawable.vector_func_4g);
                holder.vFuncName.setText(R.string.str_4g_traffic);
                break;
            case PwDevFunction.FUNC_LENS_MATCH:
                holder.vFuncIcon.setImageResource(R.drawable.vector_func_lens_match);
                holder.vFuncName.setText(R.string.str_lens_matching);
                break;
        }
    }


    @Override
    protected VhItemFunctionGallery onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_item_function_gallery, parent, false);
        // Computed once, on the first holder. For example, a 1080 px screen gives 1080 / 5.5 =
        // 196.36, which is cast down to 196 px, so about five and a half items fit across.
        if(mIconWidth == 0){
            int width = (int) (DisplayUtils.getScreenWidth(mFragmentActivity) / 5.5);
            mIconWidth = width;
        }
        return new VhItemFunctionGallery(inflate);
    }
}
