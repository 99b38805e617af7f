/*
 * Setters a loading layout exposes so callers can change its drawable, its pull, release,
 * refreshing and last-updated texts, and the typeface of its text.
 */
package com.calvobex.githubopensource.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
    public void setLastUpdatedLabel(CharSequence label);

    public void setLoadingDrawable(Drawable drawable);

    public void setPullLabel(CharSequence pullLabel);

    public void setRefreshingLabel(CharSequence refreshingLabel);

    public void setReleaseLabel(CharSequence releaseLabel);

    /**
     * for set type face
     * @param tf
     */
    public void setTextTypeface(Typeface tf);
}
