/*
 * Declares a generic key-value cache type with no methods.
 */
package com.onegravity.contactpicker.picture.a;

public interface KeyValueCache<K, V>
{
}
