package com.calvobex.githubopensource.pulltorefresh.internal;

import android.view.View;

/**
 * Pairs the public empty-view setter with an internal variant of the same signature.
 */
public interface EmptyViewMethodAccessor {

    /**
     * Sets an empty View, displayed when there is no content.
     * 
     * @param newEmptyView - Empty View to be used
     * 
     */
    public void setEmptyView(View newEmptyView);

    /**
     * Sets an empty View, for internal purposes.
     * 
     * @param newEmptyView - Empty View to be used
     */
    public void setEmptyViewInternal(View newEmptyView);
}
