// Stand-in for Forge's Event: cancel flag and result.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;
    private Result result = Result.DEFAULT;

    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class) || getClass().getSuperclass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Forge throws here for a non-cancelable event; this stub sets the flag anyway.
     */
    public void setCanceled(boolean cancel) {
        this.canceled = cancel;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result value) {
        this.result = value;
    }

    public enum Result { DENY, DEFAULT, ALLOW }
}
