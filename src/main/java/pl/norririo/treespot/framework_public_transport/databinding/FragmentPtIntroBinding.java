/*
 * Gives typed access to the views of a public-transport intro layout: a bottom app bar, several
 * text views, a find-connection button, a status-bar view and a nested
 * LayoutFindConnectionBinding. inflate builds the tree from R.layout.fragment_pt_intro and passes
 * the root to bind. bind resolves each required child in a fixed order, wraps the stops_layout
 * subtree in its own binding and passes everything to the private constructor. A layout that lacks
 * any of these ids makes bind throw, so a returned binding has no null fields.
 */
package pl.norririo.treespot.framework_public_transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.commonUi.statusBar.StatusBarView;
import pl.norririo.treespot.framework_public_transport.R;

/**
 * Built only through bind or inflate, because the constructor is private; every field is final.
 */
public final class FragmentPtIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final AppCompatTextView braText;

  @NonNull
  public final TextView departureTime;

  @NonNull
  public final TextView departureTitle;

  @NonNull
  public final MaterialButton findConnection;

  @NonNull
  public final AppCompatTextView informationText;

  @NonNull
  public final AppCompatTextView linesText;

  @NonNull
  public final StatusBarView statusBarBackground;

  /**
   * A LayoutFindConnectionBinding, not the stop-info binding used by the other screens, so its
   * children come from that class's fields.
   */
  @NonNull
  public final LayoutFindConnectionBinding stopsLayout;

  @NonNull
  public final AppCompatTextView stopsText;

  @NonNull
  public final AppCompatTextView taxiText;

  private FragmentPtIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull AppCompatTextView braText,
      @NonNull TextView departureTime, @NonNull TextView departureTitle,
      @NonNull MaterialButton findConnection, @NonNull AppCompatTextView informationText,
      @NonNull AppCompatTextView linesText, @NonNull StatusBarView statusBarBackground,
      @NonNull LayoutFindConnectionBinding stopsLayout, @NonNull AppCompatTextView stopsText,
      @NonNull AppCompatTextView taxiText) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.braText = braText;
    this.departureTime = departureTime;
    this.departureTitle = departureTitle;
    this.findConnection = findConnection;
    this.informationText = informationText;
    this.linesText = linesText;
    this.statusBarBackground = statusBarBackground;
    this.stopsLayout = stopsLayout;
    this.stopsText = stopsText;
    this.taxiText = taxiText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPtIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the root and the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPtIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params; attachToRoot stays false and addView below does the
    // single attach. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_pt_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPtIntroBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view still held in id.
    int id;
    // Eleven lookups run in this order, from bottom_app_bar to taxi_text, and the first null ends
    // them; with departure_time and lines_text both absent, the message names departure_time.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bra_text;
      AppCompatTextView braText = ViewBindings.findChildViewById(rootView, id);
      if (braText == null) {
        break missingId;
      }

      id = R.id.departure_time;
      TextView departureTime = ViewBindings.findChildViewById(rootView, id);
      if (departureTime == null) {
        break missingId;
      }

      id = R.id.departure_title;
      TextView departureTitle = ViewBindings.findChildViewById(rootView, id);
      if (departureTitle == null) {
        break missingId;
      }

      id = R.id.find_connection;
      MaterialButton findConnection = ViewBindings.findChildViewById(rootView, id);
      if (findConnection == null) {
        break missingId;
      }

      id = R.id.information_text;
      AppCompatTextView informationText = ViewBindings.findChildViewById(rootView, id);
      if (informationText == null) {
        break missingId;
      }

      id = R.id.lines_text;
      AppCompatTextView linesText = ViewBindings.findChildViewById(rootView, id);
      if (linesText == null) {
        break missingId;
      }

      id = R.id.status_bar_background;
      StatusBarView statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      id = R.id.stops_layout;
      View stopsLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopsLayout == null) {
        break missingId;
      }
      // The nested binding is built here, so anything it throws comes before stops_text and
      // taxi_text are checked.
      LayoutFindConnectionBinding binding_stopsLayout = LayoutFindConnectionBinding.bind(stopsLayout);

      id = R.id.stops_text;
      AppCompatTextView stopsText = ViewBindings.findChildViewById(rootView, id);
      if (stopsText == null) {
        break missingId;
      }

      id = R.id.taxi_text;
      AppCompatTextView taxiText = ViewBindings.findChildViewById(rootView, id);
      if (taxiText == null) {
        break missingId;
      }

      // The root is cast only after all child lookups succeed; a root that is not a
      // ConstraintLayout then throws ClassCastException instead of the missing-view exception.
      return new FragmentPtIntroBinding((ConstraintLayout) rootView, bottomAppBar, braText,
          departureTime, departureTitle, findConnection, informationText, linesText,
          statusBarBackground, binding_stopsLayout, stopsText, taxiText);
    }
    // id still holds the failed lookup, and getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
