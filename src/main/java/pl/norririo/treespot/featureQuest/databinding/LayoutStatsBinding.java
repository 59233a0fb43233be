/*
 * Wraps the inflated layout_stats layout, whose root is a CardView, and keeps direct references to
 * its nine required child views so callers avoid repeated id lookups. Callers get an instance in
 * one of two ways: inflate builds the layout and then calls bind, or bind is called on a view tree
 * that already exists. bind looks up every child before it constructs the binding, so a returned
 * instance has no null field. If any child is missing, bind throws a NullPointerException that
 * names that child's resource.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.norririo.treespot.featureQuest.R;

public final class LayoutStatsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView discoveredPasswords;

  @NonNull
  public final TextView finishedGames;

  @NonNull
  public final TextView moreStats;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView solvedTasks;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView usedHints;

  @NonNull
  public final View view;

  private LayoutStatsBinding(@NonNull CardView rootView, @NonNull TextView discoveredPasswords,
      @NonNull TextView finishedGames, @NonNull TextView moreStats, @NonNull TextView points,
      @NonNull TextView solvedTasks, @NonNull TextView textView2, @NonNull TextView totalTime,
      @NonNull TextView usedHints, @NonNull View view) {
    this.rootView = rootView;
    this.discoveredPasswords = discoveredPasswords;
    this.finishedGames = finishedGames;
    this.moreStats = moreStats;
    this.points = points;
    this.solvedTasks = solvedTasks;
    this.textView2 = textView2;
    this.totalTime = totalTime;
    this.usedHints = usedHints;
    this.view = view;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // Passing false keeps inflate returning the inflated root itself, and attaching is done by
    // hand below. If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatsBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    // Ids are checked in the order written, so when several children are missing only the first is
    // reported. For example, with both finished_games and points absent, the message names
    // finished_games.
    missingId: {
      id = R.id.discovered_passwords;
      TextView discoveredPasswords = ViewBindings.findChildViewById(rootView, id);
      if (discoveredPasswords == null) {
        break missingId;
      }

      id = R.id.finished_games;
      TextView finishedGames = ViewBindings.findChildViewById(rootView, id);
      if (finishedGames == null) {
        break missingId;
      }

      id = R.id.more_stats;
      TextView moreStats = ViewBindings.findChildViewById(rootView, id);
      if (moreStats == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.solved_tasks;
      TextView solvedTasks = ViewBindings.findChildViewById(rootView, id);
      if (solvedTasks == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.used_hints;
      TextView usedHints = ViewBindings.findChildViewById(rootView, id);
      if (usedHints == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast expects the root view to be a CardView; any other root type throws
      // ClassCastException here.
      return new LayoutStatsBinding((CardView) rootView, discoveredPasswords, finishedGames,
          moreStats, points, solvedTasks, textView2, totalTime, usedHints, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
