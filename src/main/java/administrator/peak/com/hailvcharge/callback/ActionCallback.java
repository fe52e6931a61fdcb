/*
 * Three-hook callback: an action, an open/closed toggle, and a dismissal.
 */
package administrator.peak.com.hailvcharge.callback;

/**
 * 动作回调
 */
public interface ActionCallback {

    void onAction();

    void onToggle(boolean isOpen);

    void onDismiss();


}
