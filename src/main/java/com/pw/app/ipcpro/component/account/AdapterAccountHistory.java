/*
 * Binds a list of account strings to rows, and each row has a select target and a delete target.
 * Selecting hands the string to the registered callback. Deleting removes the string from the
 * shared account history store and then reloads the rows from that store, so after a delete the
 * adapter shows the store's list, not the list it was built with.
 */
package com.pw.app.ipcpro.component.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhItemOneSelectDelete;
import com.pw.sdk.android.ext.itf.ItfOnStringResult;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoAccountHistory;
import com.un.utila.click.ThrottleClickListener;

import java.util.List;

public class AdapterAccountHistory extends BaseQuickAdapter<String, VhItemOneSelectDelete>
{
	private FragmentActivity mFragmentActivity;

	/**
	 * Set this through setOnStringResult before any row's select target is tapped, because the
	 * click handler calls it directly.
	 */
	ItfOnStringResult onSelect;

	public void setOnStringResult(ItfOnStringResult onSelect) {this.onSelect = onSelect;}

	public AdapterAccountHistory(FragmentActivity activity, List<String> accounts)
	{
		super(accounts);
		mFragmentActivity = activity;
	}

	@Override
	protected void convert(VhItemOneSelectDelete helper, String item)
	{
		helper.vName.setText(item);
		helper.vAll.setOnClickListener(new ThrottleClickListener()
		{
			@Override
			public void onThrottleClick(View v)
			{
				onSelect.onResult(item);
			}
		});
		helper.vDelete.setOnClickListener(new ThrottleClickListener()
		{
			@Override
			public void onThrottleClick(View v)
			{
				// The remove runs first so that the history read on the next line no longer holds
				// this item.
				DataRepoAccountHistory.getInstance().remove(mFragmentActivity, item);
				List<String> accounts = DataRepoAccountHistory.getInstance().accountHistory;
				AdapterAccountHistory.this.replaceData(accounts);
			}
		});
	}

	@Override
	protected VhItemOneSelectDelete onCreateDefViewHolder(ViewGroup parent, int viewType)
	{
		// mContext comes from the BaseQuickAdapter base. The row is inflated without attaching it
		// to the parent, because the RecyclerView attaches it itself.
		View v = LayoutInflater.from(mContext).inflate(R.layout.layout_item_one_select_delete, parent, false);
		return new VhItemOneSelectDelete(v);
	}
}
