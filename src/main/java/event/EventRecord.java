/*
 * Immutable value for a transport event: a code, a required payload and priority, and product
 * data. equals accepts any Event with matching fields, and hashCode mixes the same four fields, so
 * records that are equal hash alike.
 */
package event;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.EventContext;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.ProductData;

final class EventRecord<T> extends Event<T> {

  private final Integer code;
  private final T payload;
  private final Priority priority;
  private final ProductData productData;

  EventRecord(
      Integer code,
      T payload,
      Priority priority,
      ProductData productData,
      EventContext eventContext) {
    // The code may be null, while payload and priority fail at once with NullPointerException,
    // which lets equals and hashCode use them without null checks.
    this.code = code;
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = payload;
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;
    // Product data may be null.
    this.productData = productData;
  }

  @Override
  public Integer getCode() {
    return code;
  }

  @Override
  public EventContext getEventContext() {
    return null;
  }

  @Override
  public T getPayload() {
    return payload;
  }

  @Override
  public Priority getPriority() {
    return priority;
  }

  @Override
  public ProductData getProductData() {
    return productData;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Event) {
      Event that = (Event) o;
      // A null code or null product data matches only a null on the other side; payload and
      // priority use their own equals.
      if ((code == null ? that.getCode() == null : code.equals(that.getCode()))
          && payload.equals(that.getPayload())
          && priority.equals(that.getPriority())
          && (productData == null ? that.getProductData() == null : productData.equals(that.getProductData()))) {
        // this record carries no event context, so it is not compared
        that.getEventContext();
        return true;
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting at 1, each step multiplies by 1000003 and XORs in one field's hash, with a null
    // field giving 0; int overflow wraps, which is harmless for hashing. Example: with code and
    // product data null, the hash depends only on payload and priority.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (code == null) ? 0 : code.hashCode();
    h$ *= 1000003;
    h$ ^= payload.hashCode();
    h$ *= 1000003;
    h$ ^= priority.hashCode();
    h$ *= 1000003;
    h$ ^= (productData == null) ? 0 : productData.hashCode();
    h$ *= 1000003;
    return h$;
  }

  @Override
  public String toString() {
    return "Event{" +
        "code=" + code +
        ", " +
        "payload=" + payload +
        ", " +
        "priority=" + priority +
        ", " +
        "productData=" + productData +
        ", " +
        "eventContext=" + null +
        "}";
  }
}
