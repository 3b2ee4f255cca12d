package common;

/**
 * What the footer under a list shows: a load in progress (LoadingState), a message such as an
 * empty result (EmptyState), or a failure with a retry (FailedState). These three are the only
 * kinds.
 */
public abstract class ListState {
    /**
     * Abstract with a protected constructor, so every footer state is an instance of one of its
     * subclasses.
     */
    protected ListState() {
    }
}
