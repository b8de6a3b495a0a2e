/*
 * Backs a BaseAdapter with a SparseArray: positions index values in key order, and each item id is
 * that position's key.
 */
package view.adapter;

import android.util.SparseArray;
import android.widget.BaseAdapter;

public abstract class SparseArrayAdapter<E> extends BaseAdapter {

	public SparseArray<E> items;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public E getItem(int position) {
		return items.valueAt(position);
	}

	@Override
	public long getItemId(int position) {
		return items.keyAt(position);
	}
}
