/*
 * Declares an abstract action mode. Subclasses supply the title, subtitle, custom view, menu and
 * lifecycle operations, while the base class holds a caller tag and a title-optional flag.
 * ActionModeCallback receives create, prepare, item-click and destroy events for a mode.
 */
package app.ui.actionmode;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionModeCompat {
	/**
	 * Only stored and returned here; any effect on how the title is shown is left to subclasses.
	 */
	private boolean titleOptional;
	/**
	 * Arbitrary caller data attached to the mode and never read by this class.
	 */
	private Object tag;
	
	public abstract CharSequence getTitle();
    public abstract void setTitle(CharSequence title);
    public abstract void setTitle(int resId);
    public abstract CharSequence getSubtitle();
    public abstract void setSubtitle(CharSequence subtitle);
    public abstract void setSubtitle(int resId);
    public abstract View getCustomView();
    public abstract void setCustomView(View view);
    public abstract MenuInflater getMenuInflater();
    public abstract Menu getMenu();
    public abstract void finish();
    public abstract void invalidate();
    public abstract boolean isFocusable();
    
    public Object getTag() {
    	return tag;
    }
    
    public void setTag(Object tag) {
    	this.tag = tag;
    }
    
    public boolean isTitleOptional() {
    	return this.titleOptional;
    }
    
    public void setTitleOptional(boolean optional) {
    	this.titleOptional = optional;
    }
	
	public interface ActionModeCallback {
		
	    public boolean onCreate(ActionModeCompat mode, Menu menu);
	    public boolean onPrepare(ActionModeCompat mode, Menu menu);
	    public boolean onActionItemClicked(ActionModeCompat mode, MenuItem item);
	    public void onDestroy(ActionModeCompat mode);
	}
}
