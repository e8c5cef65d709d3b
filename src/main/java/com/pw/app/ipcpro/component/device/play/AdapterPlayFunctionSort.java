/*
 * Backs a drag-to-reorder list of play functions, built on the advrecyclerview draggable adapter
 * contract. The library calls onMoveItem while a drag is in progress, and that call reorders the
 * shared itemList in place; getDataSet then hands the caller the list in its new order. Stable ids
 * come from each item's weight. Weights are not changed when items move, so each id follows its
 * item. Drag start and drag finish both rebind every row so the shadow background can follow the
 * drag state.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.nexhthome.R;
import com.pw.app.ipcpro.customvh.VhItemFunctionSortListItem;
import com.pw.sdk.android.ext.constant.function.PwDevFunction;
import com.pw.sdk.android.ext.model.base.item.ModelFunctionItem;

import java.util.List;

/**
 * 视频播放 功能列表 排序后的列表
 */
public class AdapterPlayFunctionSort extends RecyclerView.Adapter<VhItemFunctionSortListItem> implements DraggableItemAdapter<VhItemFunctionSortListItem> {

    /**
     * Held by reference and reordered in place, so the list passed in and the one returned by
     * getDataSet are the same object.
     */
    private List<ModelFunctionItem>itemList;


    public AdapterPlayFunctionSort(List<ModelFunctionItem> itemList) {
        // Stable ids are required here because the draggable library relies on them to track items
        // while they move.
        setHasStableIds(true);
        this.itemList = itemList;
    }

    public List<ModelFunctionItem> getDataSet(){
        return itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public long getItemId(int position) {
        // The weight serves as the id, so items in one list need distinct weights for their ids to
        // stay unique.
        return itemList.get(position).getWeight();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Rebinds all rows so that onBindViewHolder sees the updated drag state and resets the
        // background.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragStarted(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Remove first, then insert at the target index. For example, [A,B,C] moved from 0 to 2
        // becomes [B,C] and then [B,C,A].
        ModelFunctionItem moveItem = itemList.remove(fromPosition);
        itemList.add(toPosition, moveItem);
    }

    /**
     * 替换数据并更新列表显示
     * @param functionList
     */
    public void replaceData(List<ModelFunctionItem> functionList){
        // Swaps the reference rather than copying, so later moves reorder functionList itself.
        this.itemList = functionList;
        notifyDataSetChanged();
    }

    @Override
    public boolean onCheckCanStartDrag(@NonNull VhItemFunctionSortListItem holder, int position, int x, int y) {
        // Every item can be dragged, from any touch point.
        return true;
    }

    @Nullable
    @Override
    public ItemDraggableRange onGetItemDraggableRange(@NonNull VhItemFunctionSortListItem holder, int position) {
        // Returning null sets no range, so an item can be dropped at any position in the list.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull VhItemFunctionSortListItem holder, int position) {

        int funcId = itemList.get(position).getFuncId();
        // set background resource
        final DraggableItemState draggableItem = holder.getDragState();

        // The background changes only when the drag state changed, so ordinary rebinds leave it as
        // it is.
        if (draggableItem.isUpdated()) {
            int bgResId;
            if (draggableItem.isActive()) {
                // need to show a drop shadow
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (holder.allLayout.getForeground() != null) {
                        holder.allLayout.getForeground().setState(new int[]{});
                    }
                }
                bgResId = R.drawable.shape_outer_shadow;
            } else {
                // A resource id of 0 removes the background once the item is no longer being
                // dragged.
                bgResId = 0;
            }
            // update background resource
            holder.allLayout.setBackgroundResource(bgResId);
        }
        // Status and content are ignored here, so FUNC_RECORD, FUNC_SIREN and FUNC_UNION_ORIGINAL
        // always show their default icon and name.
        switch (funcId){
            case PwDevFunction.FUNC_CARD_PLAY_BACK:
                holder.funcIcon.setImageResource(R.drawable.vector_func_card_play);
                holder.funcName.setText(R.string.str_new_ui_tf);
                break;
            case PwDevFunction.FUNC_CLOUD_PLAY_BACK:
                holder.funcIcon.setImageResource(R.drawable.vector_func_cloud);
                holder.funcName.setText(R.string.str_cloud_video);
                break;
            case PwDevFunction.FUNC_PTZ:
                holder.funcIcon.setImageResource(R.drawable.vector_func_ptz);
                holder.funcName.setText(R.string.str_pan_tilt);
                break;
            case PwDevFunction.FUNC_TALK:
                holder.funcIcon.setImageResource(R.drawable.vector_func_talk);
                holder.funcName.setText(R.string.str_talk);
                break;
            case PwDevFunction.FUNC_CAPTURE:
                holder.funcIcon.setImageResource(R.drawable.vector_func_capture);
                holder.funcName.setText(R.string.str_capture);
                break;
            case PwDevFunction.FUNC_RECORD:
                holder.funcIcon.setImageResource(R.drawable.vector_func_record);
                holder.funcName.setText(R.string.str_record);
                break;
            case PwDevFunction.FUNC_LIGHT:
                holder.funcIcon.setImageResource(R.drawable.vector_func_light);
                holder.funcName.setText(R.string.str_play_func_light);
                break;
            case PwDevFunction.FUNC_NIGHT_VISION:
                holder.funcIcon.setImageResource(R.drawable.vector_func_night_vision);
                holder.funcName.setText(R.string.str_night_vision);
                break;
            case PwDevFunction.FUNC_SIREN:
                holder.funcIcon.setImageResource(R.drawable.vector_func_alarm);
                holder.funcName.setText(R.string.siren);
                break;
            case PwDevFunction.FUNC_UNION:
                holder.funcIcon.setImageResource(R.drawable.vector_func_union);
                holder.funcName.setText(R.string.str_union_pic);
                break;
            case PwDevFunction.FUNC_TRACE:
                holder.funcIcon.setImageResource(R.drawable.vector_func_trace);
                holder.funcName.setText(R.string.str_new_ui_tracking);
                break;
            case PwDevFunction.FUNC_SHADOW:
                holder.funcIcon.setImageResource(R.drawable.vector_func_shadow);
                holder.funcName.setText(R.string.str_success);
                break;
            case PwDevFunction.FUNC_SORT:
                holder.funcIcon.setImageResource(R.drawable.vector_func_sort);
                holder.funcName.setText(R.string.str_new_ui_sort);
                break;
            case PwDevFunction.FUNC_RESET:
                holder.funcIcon.setImageResource(R.drawable.vector_func_reset);
                holder.funcName.setText(R.string.str_play_func_reset);
                break;
            case PwDevFunction.FUNC_SWITCH_TYPE:
                holder.funcIcon.setImageResource(R.drawable.vector_func_angle);
                holder.funcName.setText(R.string.str_play_func_perspective);
                break;
            case PwDevFunction.FUNC_UNION_ORIGINAL:
                holder.funcIcon.setImageResource(R.drawable.vector_func_union_original);
                holder.funcName.setText(R.string.str_play_func_origin);
                break;
            case PwDevFunction.FUNC_4G_TRAFFIC:
                holder.funcIcon.setImageResource(R.drawable.vector_func_4g);
                holder.funcName.setText(R.string.str_4g_traffic);
                break;
            case PwDevFunction.FUNC_LENS_MATCH:
                holder.funcIcon.setImageResource(R.drawable.vector_func_lens_match);
                holder.funcName.setText(R.string.str_lens_matching);
                break;
        }
    }

    @NonNull
    @Override
    public VhItemFunctionSortListItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_function_sort_list_item, parent, false);
        return new VhItemFunctionSortListItem(view);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Any drop position is accepted.
        return true;
    }
}
