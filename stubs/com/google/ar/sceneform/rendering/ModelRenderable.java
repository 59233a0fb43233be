// Stand-in for Sceneform (com.google.ar.sceneform, not served here; a 3-D renderer).
// A model keeps the source it is built from; nothing is loaded or drawn.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.net.Uri;
import java.util.concurrent.CompletableFuture;

/** A 3-D model (a .sfb file). */
public class ModelRenderable extends Renderable {
    private final Uri source;

    private ModelRenderable(Uri source) {
        this.source = source;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Builds a model from its source file. */
    public static class Builder {
        private Uri source;

        public Builder setSource(Context context, Uri source) {
            this.source = source;
            return this;
        }

        public CompletableFuture<ModelRenderable> build() {
            return CompletableFuture.completedFuture(new ModelRenderable(source));
        }
    }
}
