/*
 * Shared lifecycle and Up navigation for the gallery screens. Subclasses supply the content, the
 * toolbar switch, the detail flag and the parent class names through the abstract methods.
 * onCreate reads them in a fixed order, and onOptionsItemSelected uses the detail flag and
 * NavigationHelper.parentClass to decide where Up goes. The ad hook runs from a posted message,
 * after onCreate has returned.
 */
package com.ixlerel.dev1046765.app1238670;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The base of the gallery screens. onCreate applies the detail overrides on a detail screen, lets
 * the screen set its content, sets up the action bar with an Up arrow when a parent screen can be
 * reached, and fires onDelayedAdLoad once after it.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme overlay must be applied before setContentView, because views inflated earlier
        // keep the attributes they were built with.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
                // The arrow follows the subclass's isParentReachable, not NavigationHelper, so it
                // can show even when parentClass finds nothing; the tap then falls through to the
                // superclass.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
        // Handler() binds to the looper of the calling thread, the main one here, so
        // onDelayedAdLoad runs in a later message, after onCreate has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                onDelayedAdLoad();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // A detail screen goes back by closing itself, which reveals the screen beneath it in
            // the task.
            if (isDetailActivity()) {
                finish();
                return true;
            }
            Class<?> parent = NavigationHelper.parentClass(this);
            if (parent != null) {
                Intent intent = new Intent(this, parent);
                // CLEAR_TOP brings an instance of the parent that is already in the task to the
                // top and closes the screens above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isDetailActivity();

    /**
     * The style applied over the theme of a detail screen.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected abstract boolean getHandleCustomWindowColor();

    /**
     * The class names of the screens that Up may return to, the first that resolves being taken.
     */
    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    /**
     * Called once, after onCreate, to load the ads again.
     */
    public void onDelayedAdLoad() {
    }

    public static class NavigationHelper {

        public NavigationHelper() {
        }

        /**
         * Whether the activity names a parent screen that exists and isn't the activity itself.
         */
        public boolean isReachable(Activity activity, String style) {
            return activity instanceof AndromoActivity && parentClass((AndromoActivity) activity) != null;
        }

        /**
         * Tries each name in order and returns the first class that loads and is not the
         * activity's own; names that fail to load are skipped. For example, {own class, unknown
         * name, home class} gives the home class, and an empty array or no match gives null.
         */
        static Class<?> parentClass(AndromoActivity activity) {
            for (String name : activity.getParentClassNamesArray()) {
                try {
                    Class<?> parent = Class.forName(name);
                    if (parent != activity.getClass()) {
                        return parent;
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
            return null;
        }
    }
}
