/*
 * Binds the main_screen_action_btns layout to a ConstraintLayout root plus four children, found by
 * the IDs language_flag, language_flag_container, open_menu and open_search. The inflate overloads
 * create the view tree and call bind. bind resolves the four children in that fixed order and
 * returns the holder only when all of them are present, so callers can use every public field
 * without null checks.
 */
package pl.norririo.treespot.bydgoszcz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.bydgoszcz.R;
import pl.norririo.treespot.bydgoszcz.ui.home.language.LanguageIconView;

public final class MainScreenActionBtnsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView languageFlag;

  /**
   * The lookup result is assigned to the LanguageIconView type, so a view with this ID that is of
   * another class fails with a ClassCastException during bind.
   */
  @NonNull
  public final LanguageIconView languageFlagContainer;

  @NonNull
  public final FrameLayout openMenu;

  @NonNull
  public final FrameLayout openSearch;

  private MainScreenActionBtnsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView languageFlag, @NonNull LanguageIconView languageFlagContainer,
      @NonNull FrameLayout openMenu, @NonNull FrameLayout openSearch) {
    this.rootView = rootView;
    this.languageFlag = languageFlag;
    this.languageFlagContainer = languageFlagContainer;
    this.openMenu = openMenu;
    this.openSearch = openSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenActionBtnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenActionBtnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params, and attaching happens through addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.main_screen_action_btns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenActionBtnsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.language_flag;
      ImageView languageFlag = ViewBindings.findChildViewById(rootView, id);
      if (languageFlag == null) {
        break missingId;
      }

      id = R.id.language_flag_container;
      LanguageIconView languageFlagContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageFlagContainer == null) {
        break missingId;
      }

      id = R.id.open_menu;
      FrameLayout openMenu = ViewBindings.findChildViewById(rootView, id);
      if (openMenu == null) {
        break missingId;
      }

      id = R.id.open_search;
      FrameLayout openSearch = ViewBindings.findChildViewById(rootView, id);
      if (openSearch == null) {
        break missingId;
      }

      return new MainScreenActionBtnsBinding((ConstraintLayout) rootView, languageFlag,
          languageFlagContainer, openMenu, openSearch);
    }
    // Reached only when a lookup returned null, and id names that view: a missing open_search
    // gives a message ending in id/open_search, with the package prefix that getResourceName adds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
