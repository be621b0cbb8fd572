package event;

/** Product data an event may carry; compared by equals. */
public abstract class ProductData {}
