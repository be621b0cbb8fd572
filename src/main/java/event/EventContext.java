package event;

/** Context an event may carry. */
public abstract class EventContext {}
