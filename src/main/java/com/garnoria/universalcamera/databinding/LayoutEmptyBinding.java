/*
 * Exposes a CoordinatorLayout as the view-binding root; getRoot returns whatever the public
 * rootView field currently holds.
 */
package com.garnoria.universalcamera.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyBinding implements ViewBinding {
  public CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
