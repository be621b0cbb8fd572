package event;

/** An event to be sent: a payload with its priority, and optional code and product data. */
public abstract class Event<T> {

  public abstract Integer getCode();

  public abstract T getPayload();

  public abstract Priority getPriority();

  public abstract ProductData getProductData();

  public abstract EventContext getEventContext();
}
