// Stand-in for Forge's EventBus: listeners kept in a priority-sorted list, called in order on post.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    /** type == null: a consumer whose event type could not be resolved; it is offered every event and skipped on its own cast failure. */
    private record Listener(Class<?> type, Class<?> generic, EventPriority priority, boolean receiveCanceled, Object owner, Consumer<Event> call) {}

    private final Class<?> markerType;
    private volatile List<Listener> listeners = new ArrayList<>();
    private final java.util.Set<Object> registered = java.util.Collections.synchronizedSet(java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>()));

    public EventBus() { this(null); }

    /** markerType: when set (mod bus: IModBusEvent) only events of that type are accepted. */
    public EventBus(Class<?> markerType) { this.markerType = markerType; }

    @Override
    public void register(Object target) {
        // Registering the same class or object again changes nothing, as in Forge.
        if (registered.contains(target)) return;
        registered.add(target);
        boolean isClass = target instanceof Class<?>;
        Class<?> clazz = isClass ? (Class<?>) target : target.getClass();
        for (Method method : clazz.getMethods()) {
            SubscribeEvent sub = findAnnotation(clazz, method);
            if (sub == null || Modifier.isStatic(method.getModifiers()) != isClass) continue;
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation, but requires " + params.length
                        + " arguments. Event handler methods must require a single argument of type Event.");
            }
            checkMarker(params[0], method);
            method.setAccessible(true);
            Object receiver = isClass ? null : target;
            Class<?> generic = null;
            if (GenericEvent.class.isAssignableFrom(params[0])
                    && method.getGenericParameterTypes()[0] instanceof java.lang.reflect.ParameterizedType pt
                    && pt.getActualTypeArguments()[0] instanceof Class<?> g) {
                generic = g;
            }
            add(new Listener(params[0], generic, sub.priority(), sub.receiveCanceled(), target, event -> invoke(method, receiver, event)));
        }
    }

    /** The annotation may sit on the method itself or on the overridden declaration of a supertype. */
    private static SubscribeEvent findAnnotation(Class<?> clazz, Method method) {
        SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
        if (sub != null || Modifier.isStatic(method.getModifiers())) return sub;
        for (Class<?> c = clazz.getSuperclass(); c != null && sub == null; c = c.getSuperclass()) {
            try {
                sub = c.getDeclaredMethod(method.getName(), method.getParameterTypes()).getAnnotation(SubscribeEvent.class);
            } catch (NoSuchMethodException ignored) {
            }
        }
        return sub;
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void checkMarker(Class<?> eventType, Object where) {
        if (markerType != null && !markerType.isAssignableFrom(eventType)) {
            throw new IllegalArgumentException("Listener for event " + eventType.getName() + " (" + where
                    + ") takes an argument that is not a subtype of the base type " + markerType);
        }
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        checkMarker(eventType, consumer);
        add(new Listener(eventType, null, priority, receiveCancelled, consumer, castingCall(consumer, false)));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> Consumer<Event> castingCall(Consumer<T> consumer, boolean typeUnknown) {
        if (!typeUnknown) return event -> consumer.accept((T) event);
        return event -> {
            try {
                consumer.accept((T) event);
            } catch (ClassCastException e) {
                // The lambda's own checkcast of its parameter failed (its frame is hidden, so the top frame
                // is this bus): this event is not its type. A cast failing inside the listener's body propagates.
                // The JIT may throw a hot CCE without a trace; that one is taken as the listener's own cast.
                StackTraceElement[] trace = e.getStackTrace();
                boolean ownCast = trace.length == 0 || (trace[0].getClassName().equals(EventBus.class.getName())
                        || trace[0].getClassName().equals(consumer.getClass().getName()));
                if (!ownCast) throw e;
            }
        };
    }

    private synchronized void add(Listener listener) {
        List<Listener> next = new ArrayList<>(listeners);
        int i = 0;
        while (i < next.size() && next.get(i).priority().ordinal() <= listener.priority().ordinal()) i++;
        next.add(i, listener);
        listeners = next;
    }

    @Override
    public boolean post(Event event) {
        if (markerType != null && !markerType.isInstance(event)) {
            throw new IllegalArgumentException("Cannot post event of type " + event.getClass().getSimpleName() + " to this bus");
        }
        event.setPhase(null);
        for (Listener l : listeners) {
            if (l.type() != null && !l.type().isInstance(event)) continue;
            if (l.generic() != null && !(event instanceof GenericEvent<?> g && g.getGenericType() == l.generic())) continue;
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            if (event.getPhase() != l.priority()) event.setPhase(l.priority());
            l.call().accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }
}
