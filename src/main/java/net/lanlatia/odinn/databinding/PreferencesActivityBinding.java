/*
 * Binds the preferences_activity layout to typed fields: a LinearLayout root, a back button image,
 * a frame that holds the preference content and a support text label. inflate builds the tree
 * detached, attaches it by hand if requested, and then calls bind. bind checks the three children
 * in declaration order and throws naming the first one it cannot find.
 */
package net.lanlatia.odinn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lanlatia.odinn.R;

public final class PreferencesActivityBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView backButton;

  public final FrameLayout preferencesContainer;

  public final TextView supportLabel;

  private PreferencesActivityBinding(LinearLayout rootView, ImageView backButton,
      FrameLayout preferencesContainer, TextView supportLabel) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.preferencesContainer = preferencesContainer;
    this.supportLabel = supportLabel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PreferencesActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PreferencesActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that the returned view is the layout's own root and not
    // parent. With attachToParent true and a null parent, addView fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.preferences_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view, for example one created by a fragment or included layout,
   * as long as it is a LinearLayout containing all three ids.
   */
  public static PreferencesActivityBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.preferences_container;
      FrameLayout preferencesContainer = ViewBindings.findChildViewById(rootView, id);
      if (preferencesContainer == null) {
        break missingId;
      }

      id = R.id.support_label;
      TextView supportLabel = ViewBindings.findChildViewById(rootView, id);
      if (supportLabel == null) {
        break missingId;
      }

      // The cast assumes the bound root is a LinearLayout. Any other root type fails here with
      // ClassCastException after all lookups have passed.
      return new PreferencesActivityBinding((LinearLayout) rootView, backButton,
          preferencesContainer, supportLabel);
    }
    // id still holds the lookup that failed. For example, if only supportLabel is absent, the
    // message ends with package:id/support_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
