package loader;

/**
 * Options handed to a loader; CursorHolder accepts them and keeps nothing from them.
 */
public final class LoaderOptions {
}
