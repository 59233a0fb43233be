package pl.norririo.library.lifecycledObject;

/**
 * A {@link LifecycledObject} that starts holding its object and clears it on the first read.
 */
public class ClearLifecycledObject<T> extends LifecycledObject<T> {

    public ClearLifecycledObject(T object) {
        super(object);
    }
}
