package pl.norririo.library.lifecycledObject;

import androidx.annotation.Nullable;

/**
 * Holder of a single event: the object is handed out once by {@link #getObject()} and is
 * cleared from then on, while {@link #peekObject()} looks at it without consuming it.
 */
public abstract class LifecycledObject<T> {

    @Nullable
    private T object;

    protected LifecycledObject(@Nullable T object) {
        this.object = object;
    }

    /**
     * @return the object, or null when it has already been consumed; consumes it
     */
    @Nullable
    public synchronized T getObject() {
        T current = object;
        object = null;
        return current;
    }

    /**
     * @return the object while it has not been consumed yet, without consuming it
     */
    @Nullable
    public synchronized T peekObject() {
        return object;
    }
}
