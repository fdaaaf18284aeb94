package com.zenletor.android.uicomponent.listview;

/**
 * Interface that defines behavior of an index bar filter
 * 
 *
 */
public interface IIndexBarFilter {
	
    /**
     * Called when an index filter item is mapping to list view
     * 
     * @param val   touch value on the index bar
     * @param pos   index of item in filter list
     * @param title title of item in filter list
     */
    public void filterList(float val, int pos, String title);
}
