/*
 * Exposes a ConstraintLayout as the binding root; rootView is public and unset here, so it must be
 * assigned before getRoot is called.
 */
package com.garnoria.universalcamera.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Content layout for image album pop-up
 */
public final class PopupImageAlbumBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
