// Stand-in for Sceneform (com.google.ar.sceneform, not served here; a 3-D renderer).
// It inflates and keeps the view it is built from; the view is not drawn into a scene.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import java.util.concurrent.CompletableFuture;

/** An Android view shown in the 3-D scene. */
public class ViewRenderable extends Renderable {
    private final View view;

    private ViewRenderable(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Builds the renderable of a layout. */
    public static class Builder {
        private Context context;
        private int layoutRes;

        public Builder setView(Context context, int layoutRes) {
            this.context = context;
            this.layoutRes = layoutRes;
            return this;
        }

        public CompletableFuture<ViewRenderable> build() {
            // Done at once here; Sceneform's future completes later, after loading.
            return CompletableFuture.completedFuture(
                new ViewRenderable(LayoutInflater.from(context).inflate(layoutRes, null))
            );
        }
    }
}
