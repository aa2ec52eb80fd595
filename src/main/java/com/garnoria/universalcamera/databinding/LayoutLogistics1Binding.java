/*
 * Exposes a ConstraintLayout as the view-binding root; getRoot returns whatever the public
 * rootView field currently holds.
 */
package com.garnoria.universalcamera.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutLogistics1Binding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
