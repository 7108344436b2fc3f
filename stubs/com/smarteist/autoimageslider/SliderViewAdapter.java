// Stand-in for autoimageslider's SliderViewAdapter (the library is served by no registry): the
// base of an adapter that makes and fills SliderView's pages.
package com.smarteist.autoimageslider;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    private final DataSetObservable observable = new DataSetObservable();

    /** Makes the holder of one page; parent is the SliderView. */
    public abstract VH onCreateViewHolder(ViewGroup parent);

    /** Fills a page's holder with the item at this position. */
    public abstract void onBindViewHolder(VH viewHolder, int position);

    /** The number of pages. */
    public abstract int getCount();

    /** Tells the SliderView showing this adapter to make its pages again. */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /** Holds one page's view. */
    public static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
