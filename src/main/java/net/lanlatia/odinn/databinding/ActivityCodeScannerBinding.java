/*
 * Wraps the activity_code_scanner layout in typed fields: a ConstraintLayout root, a cancel
 * button, a camera preview surface and a headline text view. inflate creates the view tree without
 * attaching it, adds it to the parent only when asked, and then passes the root to bind. bind
 * looks up each child by id and fails at once if any child is absent.
 */
package net.lanlatia.odinn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.lanlatia.odinn.R;

public final class ActivityCodeScannerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton buttonScancodeCancel;

  public final PreviewView cameraPreviewView;

  public final TextView headlineText;

  private ActivityCodeScannerBinding(ConstraintLayout rootView,
      MaterialButton buttonScancodeCancel, PreviewView cameraPreviewView,
      TextView headlineText) {
    this.rootView = rootView;
    this.buttonScancodeCancel = buttonScancodeCancel;
    this.cameraPreviewView = cameraPreviewView;
    this.headlineText = headlineText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityCodeScannerBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no container to size against, so layout parameters
    // declared on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  public static ActivityCodeScannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view by hand keeps the returned view as the layout's own
    // root, which bind then casts. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_code_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCodeScannerBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_scancode_cancel;
      MaterialButton buttonScancodeCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonScancodeCancel == null) {
        break missingId;
      }

      id = R.id.cameraPreviewView;
      PreviewView cameraPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewView == null) {
        break missingId;
      }

      id = R.id.headlineText;
      TextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout, even though every child was found.
      return new ActivityCodeScannerBinding((ConstraintLayout) rootView, buttonScancodeCancel,
          cameraPreviewView, headlineText);
    }
    // Turns the failing integer id into a readable name such as package:id/headlineText, so the
    // exception names the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
