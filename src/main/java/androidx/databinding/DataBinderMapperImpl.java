/*
 * Registers the app's mapper once, in the constructor, so every lookup through this merged mapper
 * also reaches it.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up by name: it merges this app's mapper (and, through it, the
 * base adapters library's) into the one the runtime asks.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jalteRia.scooter.DataBinderMapperImpl());
  }
}
