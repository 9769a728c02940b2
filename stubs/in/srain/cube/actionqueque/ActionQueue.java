// Stand-in for in.srain.cube.actionqueque.ActionQueue of the later cube-sdk 1.0.44.x line (absent from the
// served 1.0.44): only the queued Action type, which wraps the item it acts on ("badge") and runs onAction.
package in.srain.cube.actionqueque;

public class ActionQueue {

    public static abstract class Action<T> {

        private final T mBadge;

        public Action(T badge) {
            mBadge = badge;
        }

        public T getBadge() {
            return mBadge;
        }

        public abstract void onAction();
    }
}
