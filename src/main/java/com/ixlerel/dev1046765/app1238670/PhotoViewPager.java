/*
 * A ViewPager that only adds a package-visible activeView field for the viewer screens to set and
 * clear; both constructors pass straight through to the superclass.
 */
package com.ixlerel.dev1046765.app1238670;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager. activeView is the page view under touch; the viewers drop it whenever a page
 * is selected.
 */
public class PhotoViewPager extends ViewPager {

    View activeView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
