// Stand-in for Forge's Event: base of all bus events, with cancel flag and result.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class Event {
    public enum Result { DENY, DEFAULT, ALLOW }

    /**
     * Forge pairs this with a hasResult() method on Event; the stub has none.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface HasResult {}

    private boolean canceled;
    private Result result = Result.DEFAULT;
    private EventPriority currentPhase;

    public Event() {}

    /** Cancelable when this class or a superclass carries @Cancelable (Forge's transformer gives subclasses the same). */
    public boolean isCancelable() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(Cancelable.class)) return true;
        }
        return false;
    }

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getCanonicalName());
        }
        canceled = cancel;
    }

    public Result getResult() { return result; }

    public void setResult(Result value) { result = value; }

    public EventPriority getPhase() { return currentPhase; }

    public void setPhase(EventPriority value) {
        // Accepts null and a repeated phase; Forge throws on null and unless the phase moves
        // strictly later.
        if (currentPhase != null && value != null && currentPhase.ordinal() > value.ordinal()) {
            throw new IllegalArgumentException("Attempted to set event phase to " + value + " when already " + currentPhase);
        }
        currentPhase = value;
    }
}
