/*
 * Lets this layout take over vertical drags that push past the end of a list. It keeps references
 * to a RecyclerView and a CoordinatorLayout found in its subtree and refreshes them whenever a
 * child is added. On a move event it intercepts the gesture when the list cannot scroll further
 * down, the last visible row ends above the coordinator's bottom edge, and the finger has moved up
 * by more than the touch slop. After that, onTouchEvent consumes the move events.
 */
package com.oh.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class OverScrollLayout extends RelativeLayout {
   public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
   /**
    * Smallest movement in pixels that counts as a drag, scaled for screen density by
    * ViewConfiguration.
    */
   public int touchSlop;
   public float downY;
   /**
    * Pointer tracked since ACTION_DOWN, or -1 when none; move events without a tracked pointer are
    * never intercepted.
    */
   public int activePointerId;
   public View coordinatorLayout;
   public RecyclerView recyclerView;
   /**
    * Reused buffers for getLocationOnScreen results, with x at index 0 and y at index 1, so no
    * array is allocated per move event.
    */
   public final int[] childLocation;
   public final int[] parentLocation;

   public OverScrollLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.activePointerId = -1;
      this.childLocation = new int[2];
      this.parentLocation = new int[2];
      ViewConfiguration configuration = ViewConfiguration.get(context);
      this.touchSlop = configuration.getScaledTouchSlop();
      // No children exist yet at this point, so both searches leave the references null until the
      // addView overrides run them again.
      this.findRecyclerView((View)this);
      this.findCoordinatorLayout((View)this);
   }

   @Override
   public void addView(View child, int index, ViewGroup.LayoutParams params) {
      // Re-scanning after every add keeps the references current while inflation or code adds
      // children one at a time.
      super.addView(child, index, params);
      this.findRecyclerView((View)this);
      this.findCoordinatorLayout((View)this);
   }

   @Override
   public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
      // Does the same re-scan for children added during layout and returns the superclass result.
      boolean added = super.addViewInLayout(child, index, params, preventRequestLayout);
      this.findRecyclerView((View)this);
      this.findCoordinatorLayout((View)this);
      return added;
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent ev) {
      Preconditions.checkNotNullParameter(ev, StringDecoder.decode(new byte[]{}, new byte[]{}));
      switch(ev.getAction()) {
      // Case 0 is ACTION_DOWN: remember the first pointer and its starting y, or -1 if its index
      // cannot be found.
      case 0:
         this.activePointerId = ev.getPointerId(0);
         int pointerIndex = ev.findPointerIndex(this.activePointerId);
         if (pointerIndex >= 0) {
            this.downY = ev.getY(pointerIndex);
         } else {
            this.downY = -1.0F;
         }
         break;
      // Case 1 is ACTION_UP. ACTION_CANCEL is not handled, so a cancelled gesture keeps its
      // pointer id until the next ACTION_DOWN.
      case 1:
         this.activePointerId = -1;
         break;
      // Case 2 is ACTION_MOVE; a y of -1 marks a pointer index that could not be found.
      case 2:
         if (this.activePointerId == -1) {
            return false;
         } else {
            int index = ev.findPointerIndex(this.activePointerId);
            float y = index < 0 ? -1.0F : ev.getY(index);
            if (y == -1.0F) {
               return false;
            } else {
               // true when the list can't scroll further and its last row ends above the coordinator's bottom
               boolean reachBottom = false;
               ViewGroup group = (ViewGroup)this.recyclerView;
               if (group != null && this.coordinatorLayout != null) {
                  Preconditions.checkNotNull(group);
                  if (!group.canScrollVertically(1)) {
                     RecyclerView recycler = this.recyclerView;
                     Preconditions.checkNotNull(recycler);
                     RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
                     // Only a LinearLayoutManager can report the last visible position, so with
                     // any other layout manager reachBottom stays false.
                     if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                        // An empty list gives RecyclerView.NO_POSITION, findViewByPosition then
                        // returns null, and nothing is intercepted.
                        int lastVisibleItemPosition = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
                        View lastRowView = layoutManager.findViewByPosition(lastVisibleItemPosition);
                        if (lastRowView != null) {
                           lastRowView.getLocationOnScreen(this.childLocation);
                           View coordinator = this.coordinatorLayout;
                           Preconditions.checkNotNull(coordinator);
                           coordinator.getLocationOnScreen(this.parentLocation);
                           // Compares bottoms on screen: a row with top 1500 and height 100 ends
                           // at 1600, above a coordinator with top 200 and height 1600 that ends
                           // at 1800, so reachBottom is true.
                           reachBottom = this.childLocation[1] + lastRowView.getHeight() < this.parentLocation[1] + coordinator.getHeight();
                        }
                     }
                  }
               }

               // downY - y is positive when the finger moved up: with downY 800, y 760 and a slop
               // of 24, 40 > 24 intercepts, and the children then receive ACTION_CANCEL.
               if (reachBottom && this.downY - y > (float)this.touchSlop) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   @Override
   @SuppressLint({"ClickableViewAccessibility"})
   public boolean onTouchEvent(MotionEvent event) {
      Preconditions.checkNotNullParameter(event, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Once the gesture is intercepted, only ACTION_MOVE (2) is reported as consumed, and every
      // other action returns false.
      return event.getAction() == 2;
   }

   /**
    * Walks the subtree depth first and assigns recyclerView when it reaches a RecyclerView; if
    * none is reached, the field keeps its previous value.
    */
   public final boolean findRecyclerView(View view) {
      if (view instanceof RecyclerView) {
         this.recyclerView = (RecyclerView)view;
         StringDecoder.decode(new byte[]{}, new byte[]{});
         return true;
      } else if (view instanceof ViewGroup) {
         int i = 0;

         for(int childCount = ((ViewGroup)view).getChildCount(); i < childCount; ++i) {
            View child = ((ViewGroup)view).getChildAt(i);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (this.findRecyclerView(child)) {
               return false;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Same walk as findRecyclerView, storing a CoordinatorLayout in coordinatorLayout instead.
    */
   public final boolean findCoordinatorLayout(View view) {
      if (view instanceof CoordinatorLayout) {
         this.coordinatorLayout = view;
         StringDecoder.decode(new byte[]{}, new byte[]{});
         return true;
      } else if (view instanceof ViewGroup) {
         int i = 0;

         for(int childCount = ((ViewGroup)view).getChildCount(); i < childCount; ++i) {
            View child = ((ViewGroup)view).getChildAt(i);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (this.findCoordinatorLayout(child)) {
               return false;
            }
         }

         return false;
      } else {
         return false;
      }
   }
}
