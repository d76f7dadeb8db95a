/*
 * Runs a contextual action mode on top of a host's context bar. Title, subtitle, the
 * optional-title flag and the custom view are read from and written to host.contextView. The menu
 * is a MenuBuilder whose click and change events come back here and are passed to the
 * ActionModeCallback. The mode is live only while host.activeCallback points at it: finish and
 * invalidate do nothing otherwise, and finish drops the callback so later menu events are ignored.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActionModeWrapper extends ActionModeBase implements MenuCallback {
   public final Context context;
   public ActionModeCallback callback;
   public final MenuBuilder menu;
   public final ActionBarHost host;
   /**
    * Held weakly, so getCustomView yields null both before setCustomView is called and once the
    * view has been collected.
    */
   public WeakReference viewRef;

   public ActionModeWrapper(ActionBarHost host, Context context, CallbackWrapper callback) {
      this.host = host;
      this.context = context;
      this.callback = callback;
      MenuBuilder menu = new MenuBuilder(context);
      // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items without their own setting go onto the bar
      // when space allows.
      menu.setDefaultShowAsAction(1);
      this.menu = menu;
      // Routes menu item clicks and menu changes back into onMenuItemClicked and onMenuChanged.
      this.menu.setCallback(this);
   }

   @Override
   public final void finish() {
      ActionBarHost host = this.host;
      if(host.activeCallback == this) {
         // In overlay mode the destroy callback is not called now; instead the host keeps this
         // mode and its callback in its pending fields.
         if(host.overlayMode) {
            host.pendingCallback = this;
            host.pendingMenuCallback = this.callback;
         } else {
            this.callback.onDestroyActionMode(this);
         }

         // Cleared after the destroy step, so from here on onMenuItemClicked returns false and
         // onMenuChanged returns early.
         this.callback = null;
         host.setHostVisibility(false);
         ActionBarContextView contextView = host.contextView;
         if(contextView.B == null) {
            contextView.e();
         }

         host.overlayLayout.setHideOnContentScrollEnabled(host.hideOnContentScroll);
         host.activeCallback = null;
      }
   }

   @Override
   public final View getCustomView() {
      Reference reference = this.viewRef;
      View view;
      if(reference != null) {
         view = (View)reference.get();
      } else {
         view = null;
      }

      return view;
   }

   @Override
   public final MenuBuilder getMenu() {
      return this.menu;
   }

   @Override
   public final MenuInflater getMenuInflater() {
      return (MenuInflater)(new MenuInflaterWrapper(this.context));
   }

   @Override
   public final CharSequence getSubtitle() {
      return this.host.contextView.getSubtitle();
   }

   @Override
   public final CharSequence getTitle() {
      return this.host.contextView.getTitle();
   }

   @Override
   public final void invalidate() {
      if(this.host.activeCallback == this) {
         MenuBuilder menu = this.menu;
         // Item-change dispatch is paused while the callback rebuilds the menu, and it is resumed
         // in finally even if onPrepareActionMode throws.
         menu.stopDispatchingItemsChanged();

         try {
            this.callback.onPrepareActionMode(this, menu);
         } finally {
            menu.startDispatchingItemsChanged();
         }

      }
   }

   @Override
   public final boolean isTitleOptional() {
      return this.host.contextView.J;
   }

   @Override
   public final boolean onMenuItemClicked(MenuBuilder menu, MenuItem item) {
      ActionModeCallback callback = this.callback;
      boolean handled;
      if(callback != null) {
         handled = callback.onActionItemClicked(this, item);
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final void onMenuChanged(MenuBuilder menu) {
      if(this.callback == null) {
         return;
      }

      // Preparing the menu again first means the overflow shows the items the callback has just
      // updated.
      this.invalidate();
      OverflowMenuPresenter presenter = this.host.contextView.u;
      if(presenter != null) {
         presenter.showOverflowMenu();
      }

   }

   @Override
   public final void setCustomView(View view) {
      this.host.contextView.setCustomView(view);
      this.viewRef = new WeakReference(view);
   }

   @Override
   public final void setSubtitle(int resId) {
      // Resolved through the host's context resources, not this mode's context.
      this.setSubtitle((CharSequence)this.host.context.getResources().getString(resId));
   }

   @Override
   public final void setSubtitle(CharSequence subtitle) {
      this.host.contextView.setSubtitle(subtitle);
   }

   @Override
   public final void setTitle(int resId) {
      this.setTitle((CharSequence)this.host.context.getResources().getString(resId));
   }

   @Override
   public final void setTitle(CharSequence title) {
      this.host.contextView.setTitle(title);
   }

   @Override
   public final void setTitleOptional(boolean optional) {
      this.titleOptional = optional;
      this.host.contextView.setTitleOptional(optional);
   }
}
