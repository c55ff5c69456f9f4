/*
 * Decides which home-screen widget variant and which feature limits apply to the running device.
 * It does this by matching the manufacturer and model from DeviceInfoProvider against fixed tables
 * built once in the static initializer. Each table maps an upper-case manufacturer name to an
 * unmodifiable list of model names, and an empty list stands for every model of that manufacturer.
 * isDeviceInManufacturerMap performs the match, and isTorqueWidgetDevice and isSimpleWidgetDevice
 * apply it to the torque and simple tables. The other public methods derive their answers from
 * those two checks, and a provider flag can force the simple variant. Results are worked out again
 * on each call, and nothing is cached.
 */
package com.draratro.nfx.app.sfrc.common;

import android.content.Context;

import com.draratro.nfx.app.sfrc.DeviceInfoProvider;
import com.draratro.nfx.app.sfrc.widget.SimpleWidgetProvider;
import com.draratro.nfx.app.sfrc.widget.StreamWidgetProvider;

import support.NullChecks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static state and static methods; the first use of the class runs the whole static
 * block below, which fills every table before the methods read them.
 */
public final class SpecialDeviceInfo {
  public static final SpecialDeviceInfo INSTANCE;
  public static final Map<String, List<String>> TORQUE_WIDGET_MANUFACTURER_MAP_ALT;
  /**
   * Torque table, read by isTorqueWidgetDevice and, through it, by isSpecialDevice,
   * isLimitedDevice and isPushOptionSupported.
   */
  public static final Map<String, List<String>> TORQUE_WIDGET_MANUFACTURER_MAP;
  public static final Map<String, List<String>> STREAM_WIDGET_MANUFACTURER_MAP;
  public static final Map<String, List<String>> STREAM_WIDGET_MANUFACTURER_MAP_ALT;
  /**
   * Simple table, read by isSimpleWidgetDevice unless the provider forces the simple widget; it
   * decides between the two widget provider classes.
   */
  public static final Map<String, List<String>> SIMPLE_WIDGET_MANUFACTURER_MAP;
  public static final Map<String, List<String>> SIMPLE_WIDGET_MANUFACTURER_MAP_ALT;
  public static final List<String> FCNT_MODELS_SIMPLE;
  public static final List<String> FCNT_MODELS_STREAM;
  /**
   * Model lists hold exact model strings, so a device model must equal an entry character for
   * character; only the manufacturer is upper-cased before lookup, never the model.
   */
  public static final List<String> FCNT_MODELS;
  public static final List<String> FUJITSU_MODELS;
  public static final List<String> FUJITSU_MODELS_SIMPLE;
  public static final List<String> FUJITSU_MODELS_ALT;
  public static final List<String> KYOCERA_MODELS;
  public static final List<String> KYOCERA_MODELS_ALT;

  /**
   * Picks SimpleWidgetProvider when the simple check passes and StreamWidgetProvider otherwise, so
   * each device gets exactly one of the two, and d returns the name of the other.
   */
  public static final Class<?> getWidgetProviderClass() {
    return isSimpleWidgetDevice() ? SimpleWidgetProvider.class : StreamWidgetProvider.class;
  }

  /**
   * True for every device whose upper-cased manufacturer is KYOCERA, because the torque table
   * lists that manufacturer with an empty model list.
   */
  public static final boolean isTorqueWidgetDevice() {
    Map<String, List<String>> torqueMap = TORQUE_WIDGET_MANUFACTURER_MAP;
    // Fails fast if the table field is null; in normal use the static block has already set it
    // before any caller gets here.
    NullChecks.checkNotNullValue(torqueMap, "TORQUE_WIDGET_MANUFACTURER_MAP");
    return isDeviceInManufacturerMap(torqueMap);
  }

  public static final boolean isSimpleWidgetDevice() {
    // A forced flag from the provider wins outright: the table is then not consulted and the
    // method returns true for any device.
    if (!DeviceInfoProvider.get().isSimpleWidgetForced()) {
      Map<String, List<String>> simpleMap = SIMPLE_WIDGET_MANUFACTURER_MAP;
      NullChecks.checkNotNullValue(simpleMap, "SIMPLE_WIDGET_MANUFACTURER_MAP");
      // Without the flag the result is exactly the table match; for example manufacturer "FUJITSU"
      // with model "F-41A" gives true, while the same manufacturer with a model outside its list
      // gives false.
      if (!isDeviceInManufacturerMap(simpleMap)) {
        return false;
      }
    }

    return true;
  }

  static {
    INSTANCE = null;
    // Static fields are initialized in the order written, so every model list must be built before
    // the maps below that store it; moving a map above its list would store null as that
    // manufacturer's list. Each list is an ArrayList subclass filled by an instance initializer
    // block and then wrapped by Collections.unmodifiableList, whose mutators throw
    // UnsupportedOperationException while reads such as contains reach the overrides in the
    // subclass.
    KYOCERA_MODELS = Collections.unmodifiableList(new ArrayList<String>() {
      {
        // Three model strings, the KYOCERA entry of TORQUE_WIDGET_MANUFACTURER_MAP_ALT.
        this.add("KYV46");
        this.add("CKE");
        this.add("KYG01");
      }

      // Any non-String argument, including null, answers false without reaching ArrayList; the
      // cast makes the call resolve to the String overload below, so it does not recurse into
      // itself.
      public final boolean contains(Object element) {
        return !(element instanceof String) ? false : this.contains((String) element);
      }

      public boolean contains(String element) {
        return super.contains(element);
      }

      // Delegates through removeAt, whose int argument selects ArrayList.remove(int), so it
      // removes and returns the element at that position rather than a matching string.
      public final String removeItemAt(int index) {
        return this.removeAt(index);
      }

      // getSize reads super.size() and size() below calls getSize, so getSize must keep calling
      // the superclass and not this.size(), or the two would recurse without end.
      public int getSize() {
        return super.size();
      }

      public int indexOf(String element) {
        return super.indexOf(element);
      }

      // Non-String arguments, null among them, report -1 as if absent; the String overload does
      // the real search.
      public final int indexOf(Object element) {
        return !(element instanceof String) ? -1 : this.indexOf((String) element);
      }

      public int lastIndexOf(String element) {
        return super.lastIndexOf(element);
      }

      public final int lastIndexOf(Object element) {
        return !(element instanceof String) ? -1 : this.lastIndexOf((String) element);
      }

      public String removeAt(int index) {
        return this.remove(index);
      }

      public boolean remove(String element) {
        return super.remove(element);
      }

      // Only a String can be removed by value; anything else returns false and leaves the list
      // unchanged.
      public final boolean remove(Object element) {
        return !(element instanceof String) ? false : this.remove((String) element);
      }

      public final int size() {
        return this.getSize();
      }
    });
    // Holds the same three entries as KYOCERA_MODELS but is a separate list, used as the KYOCERA
    // entry of STREAM_WIDGET_MANUFACTURER_MAP.
    KYOCERA_MODELS_ALT = Collections.unmodifiableList(new ArrayList<String>() {
      {
        this.add("KYV46");
        this.add("CKE");
        this.add("KYG01");
      }

      public final boolean contains(Object element) {
        return !(element instanceof String) ? false : this.contains((String) element);
      }

      public boolean contains(String element) {
        return super.contains(element);
      }

      public final String removeItemAt(int index) {
        return this.removeAt(index);
      }

      public int getSize() {
        return super.size();
      }

      public int indexOf(String element) {
        return super.indexOf(element);
      }

      public final int indexOf(Object element) {
        return !(element instanceof String) ? -1 : this.indexOf((String) element);
      }

      public int lastIndexOf(String element) {
        return super.lastIndexOf(element);
      }

      public final int lastIndexOf(Object element) {
        return !(element instanceof String) ? -1 : this.lastIndexOf((String) element);
      }

      public String removeAt(int index) {
        return this.remove(index);
      }

      public boolean remove(String element) {
        return super.remove(element);
      }

      public final boolean remove(Object element) {
        return !(element instanceof String) ? false : this.remove((String) element);
      }

      public final int size() {
        return this.getSize();
      }
    });
    // Two entries, used as the FCNT entry of STREAM_WIDGET_MANUFACTURER_MAP.
    FCNT_MODELS = Collections.unmodifiableList(new ArrayList<String>() {
      {
        this.add("FCG01");
        this.add("DMM");
      }

      public final boolean contains(Object element) {
        return !(element instanceof String) ? false : this.contains((String) element);
      }

      public boolean contains(String element) {
        return super.contains(element);
      }

      public final String removeItemAt(int index) {
        return this.removeAt(index);
      }

      public int getSize() {
        return super.size();
      }

      public int indexOf(String element) {
        return super.indexOf(element);
      }

      public final int indexOf(Object element) {
        return !(element instanceof String) ? -1 : this.indexOf((String) element);
      }

      public int lastIndexOf(String element) {
        return super.lastIndexOf(element);
      }

      public final int lastIndexOf(Object element) {
        return !(element instanceof String) ? -1 : this.lastIndexOf((String) element);
      }

      public String removeAt(int index) {
        return this.remove(index);
      }

      public boolean remove(String element) {
        return super.remove(element);
      }

      public final boolean remove(Object element) {
        return !(element instanceof String) ? false : this.remove((String) element);
      }

      public final int size() {
        return this.getSize();
      }
    });
    // Two entries forming the FUJITSU entry of SIMPLE_WIDGET_MANUFACTURER_MAP, so a FUJITSU device
    // reporting either model selects the simple widget.
    FUJITSU_MODELS = Collections.unmodifiableList(new ArrayList<String>() {
      {
        this.add("F-41A");
        this.add("FJDEV071");
      }

      public final boolean contains(Object element) {
        return !(element instanceof String) ? false : this.contains((String) element);
      }

      public boolean contains(String element) {
        return super.contains(element);
      }

      public final String removeItemAt(int index) {
        return this.removeAt(index);
      }

      public int getSize() {
        return super.size();
      }

      public int indexOf(String element) {
        return super.indexOf(element);
      }

      public final int indexOf(Object element) {
        return !(element instanceof String) ? -1 : this.indexOf((String) element);
      }

      public int lastIndexOf(String element) {
        return super.lastIndexOf(element);
      }

      public final int lastIndexOf(Object element) {
        return !(element instanceof String) ? -1 : this.lastIndexOf((String) element);
      }

      public String removeAt(int index) {
        return this.remove(index);
      }

      public boolean remove(String element) {
        return super.remove(element);
      }

      public final boolean remove(Object element) {
        return !(element instanceof String) ? false : this.remove((String) element);
      }

      public final int size() {
        return this.getSize();
      }
    });
    // Eight entries that serve as the FCNT entry of SIMPLE_WIDGET_MANUFACTURER_MAP; a device
    // reporting manufacturer FCNT and one of these models selects the simple widget.
    FUJITSU_MODELS_ALT = Collections.unmodifiableList(new ArrayList<String>() {
      {
        this.add("F-41B");
        this.add("FJDEV075");
        this.add("F-51B");
        this.add("FJDEV079");
        this.add("A101FC");
        this.add("FJDEV078");
        this.add("FCG01");
        this.add("DMM");
      }

      public final boolean contains(Object element) {
        return !(element instanceof String) ? false : this.contains((String) element);
      }

      public boolean contains(String element) {
        return super.contains(element);
      }

      public final String removeItemAt(int index) {
        return this.removeAt(index);
      }

      public int getSize() {
        return super.size();
      }

      public int indexOf(String element) {
        return super.indexOf(element);
      }

      public final int indexOf(Object element) {
        return !(element instanceof String) ? -1 : this.indexOf((String) element);
      }

      public int lastIndexOf(String element) {
        return super.lastIndexOf(element);
      }

      public final int lastIndexOf(Object element) {
        return !(element instanceof String) ? -1 : this.lastIndexOf((String) element);
      }

      public String removeAt(int index) {
        return this.remove(index);
      }

      public boolean remove(String element) {
        return super.remove(element);
      }

      public final boolean remove(Object element) {
        return !(element instanceof String) ? false : this.remove((String) element);
      }

      public final int size() {
        return this.getSize();
      }
    });
    // Same two entries as FUJITSU_MODELS, stored under FUJITSU in
    // SIMPLE_WIDGET_MANUFACTURER_MAP_ALT.
    FUJITSU_MODELS_SIMPLE = Collections.unmodifiableList(new ArrayList<String>() {
      {
        this.add("F-41A");
        this.add("FJDEV071");
      }

      public final boolean contains(Object element) {
        return !(element instanceof String) ? false : this.contains((String) element);
      }

      public boolean contains(String element) {
        return super.contains(element);
      }

      public final String removeItemAt(int index) {
        return this.removeAt(index);
      }

      public int getSize() {
        return super.size();
      }

      public int indexOf(String element) {
        return super.indexOf(element);
      }

      public final int indexOf(Object element) {
        return !(element instanceof String) ? -1 : this.indexOf((String) element);
      }

      public int lastIndexOf(String element) {
        return super.lastIndexOf(element);
      }

      public final int lastIndexOf(Object element) {
        return !(element instanceof String) ? -1 : this.lastIndexOf((String) element);
      }

      public String removeAt(int index) {
        return this.remove(index);
      }

      public boolean remove(String element) {
        return super.remove(element);
      }

      public final boolean remove(Object element) {
        return !(element instanceof String) ? false : this.remove((String) element);
      }

      public final int size() {
        return this.getSize();
      }
    });
    // The eight entries of FUJITSU_MODELS_ALT plus F-52B, nine in all, stored under FCNT in
    // SIMPLE_WIDGET_MANUFACTURER_MAP_ALT.
    FCNT_MODELS_SIMPLE = Collections.unmodifiableList(new ArrayList<String>() {
      {
        this.add("F-41B");
        this.add("FJDEV075");
        this.add("F-51B");
        this.add("FJDEV079");
        this.add("A101FC");
        this.add("FJDEV078");
        this.add("FCG01");
        this.add("DMM");
        this.add("F-52B");
      }

      public final boolean contains(Object element) {
        return !(element instanceof String) ? false : this.contains((String) element);
      }

      public boolean contains(String element) {
        return super.contains(element);
      }

      public final String removeItemAt(int index) {
        return this.removeAt(index);
      }

      public int getSize() {
        return super.size();
      }

      public int indexOf(String element) {
        return super.indexOf(element);
      }

      public final int indexOf(Object element) {
        return !(element instanceof String) ? -1 : this.indexOf((String) element);
      }

      public int lastIndexOf(String element) {
        return super.lastIndexOf(element);
      }

      public final int lastIndexOf(Object element) {
        return !(element instanceof String) ? -1 : this.lastIndexOf((String) element);
      }

      public String removeAt(int index) {
        return this.remove(index);
      }

      public boolean remove(String element) {
        return super.remove(element);
      }

      public final boolean remove(Object element) {
        return !(element instanceof String) ? false : this.remove((String) element);
      }

      public final int size() {
        return this.getSize();
      }
    });
    // A single entry, the FCNT list of STREAM_WIDGET_MANUFACTURER_MAP_ALT.
    FCNT_MODELS_STREAM = Collections.unmodifiableList(new ArrayList<String>() {
      {
        this.add("F-52B");
      }

      public final boolean contains(Object element) {
        return !(element instanceof String) ? false : this.contains((String) element);
      }

      public boolean contains(String element) {
        return super.contains(element);
      }

      public final String removeItemAt(int index) {
        return this.removeAt(index);
      }

      public int getSize() {
        return super.size();
      }

      public int indexOf(String element) {
        return super.indexOf(element);
      }

      public final int indexOf(Object element) {
        return !(element instanceof String) ? -1 : this.indexOf((String) element);
      }

      public int lastIndexOf(String element) {
        return super.lastIndexOf(element);
      }

      public final int lastIndexOf(Object element) {
        return !(element instanceof String) ? -1 : this.lastIndexOf((String) element);
      }

      public String removeAt(int index) {
        return this.remove(index);
      }

      public boolean remove(String element) {
        return super.remove(element);
      }

      public final boolean remove(Object element) {
        return !(element instanceof String) ? false : this.remove((String) element);
      }

      public final int size() {
        return this.getSize();
      }
    });
    // The maps come after every list so that the list fields they read are already set. Each is a
    // raw HashMap subclass filled through super.put in an instance initializer and then wrapped by
    // Collections.unmodifiableMap. Keys are upper-case because isDeviceInManufacturerMap
    // upper-cases the manufacturer before lookup.
    TORQUE_WIDGET_MANUFACTURER_MAP_ALT = Collections.unmodifiableMap(new HashMap() {
      {
        super.put("KYOCERA", SpecialDeviceInfo.KYOCERA_MODELS);
      }

      // A non-String key, null included, is reported absent; the cast picks the String overload,
      // so there is no self-recursion.
      public final boolean containsKey(Object key) {
        return !(key instanceof String) ? false : this.containsKey((String) key);
      }

      public boolean containsKey(String key) {
        return super.containsKey(key);
      }

      public boolean containsValue(List value) {
        return super.containsValue(value);
      }

      // Only List values are searched for; anything else answers false.
      public final boolean containsValue(Object value) {
        return !(value instanceof List) ? false : this.containsValue((List) value);
      }

      // Returns null both for non-String keys and for manufacturers not in the map, so a null
      // result does not tell the two cases apart.
      public final List getForKey(Object key) {
        return !(key instanceof String) ? null : (List) this.get((String) key);
      }

      public Set getEntries() {
        return super.entrySet();
      }

      public Set getKeys() {
        return super.keySet();
      }

      // A non-String key falls straight back to the given default without a lookup.
      public final List getOrDefault(Object key, List defaultValue) {
        return !(key instanceof String) ? defaultValue : (List) this.getOrDefault((String) key, defaultValue);
      }

      public int getSize() {
        return super.size();
      }

      public Collection getValues() {
        return super.values();
      }

      public List get(String key) {
        return (List) super.get(key);
      }

      public List getOrDefault(String key, List defaultValue) {
        return (List) super.getOrDefault(key, defaultValue);
      }

      public List remove(String key) {
        return (List) super.remove(key);
      }

      public boolean remove(String key, List value) {
        return super.remove(key, value);
      }

      public final List removeForKey(Object key) {
        return !(key instanceof String) ? null : (List) this.remove((String) key);
      }

      // The view methods route through getEntries, getKeys and getValues, which call the HashMap
      // versions; those helpers must not call entrySet, keySet or values on this object, or the
      // calls would loop.
      public final Set entrySet() {
        return this.getEntries();
      }

      public final Set keySet() {
        return this.getKeys();
      }

      public final Collection values() {
        return this.getValues();
      }

      public final int size() {
        return this.getSize();
      }

      // Conditional removal needs both a String key and a List value; any other pairing returns
      // false and changes nothing.
      public final boolean remove(Object key, Object value) {
        if (!(key instanceof String)) {
          return false;
        } else {
          return !(value instanceof List) ? false : this.remove((String) key, (List) value);
        }
      }
    });
    // Two manufacturers: KYOCERA with KYOCERA_MODELS_ALT and FCNT with FCNT_MODELS.
    STREAM_WIDGET_MANUFACTURER_MAP = Collections.unmodifiableMap(new HashMap() {
      {
        super.put("KYOCERA", SpecialDeviceInfo.KYOCERA_MODELS_ALT);
        super.put("FCNT", SpecialDeviceInfo.FCNT_MODELS);
      }

      public final boolean containsKey(Object key) {
        return !(key instanceof String) ? false : this.containsKey((String) key);
      }

      public boolean containsKey(String key) {
        return super.containsKey(key);
      }

      public boolean containsValue(List value) {
        return super.containsValue(value);
      }

      public final boolean containsValue(Object value) {
        return !(value instanceof List) ? false : this.containsValue((List) value);
      }

      public final List getForKey(Object key) {
        return !(key instanceof String) ? null : (List) this.get((String) key);
      }

      public Set getEntries() {
        return super.entrySet();
      }

      public Set getKeys() {
        return super.keySet();
      }

      public final List getOrDefault(Object key, List defaultValue) {
        return !(key instanceof String) ? defaultValue : (List) this.getOrDefault((String) key, defaultValue);
      }

      public int getSize() {
        return super.size();
      }

      public Collection getValues() {
        return super.values();
      }

      public List get(String key) {
        return (List) super.get(key);
      }

      public List getOrDefault(String key, List defaultValue) {
        return (List) super.getOrDefault(key, defaultValue);
      }

      public List remove(String key) {
        return (List) super.remove(key);
      }

      public boolean remove(String key, List value) {
        return super.remove(key, value);
      }

      public final List removeForKey(Object key) {
        return !(key instanceof String) ? null : (List) this.remove((String) key);
      }

      public final Set entrySet() {
        return this.getEntries();
      }

      public final Set keySet() {
        return this.getKeys();
      }

      public final Collection values() {
        return this.getValues();
      }

      public final int size() {
        return this.getSize();
      }

      public final boolean remove(Object key, Object value) {
        if (!(key instanceof String)) {
          return false;
        } else {
          return !(value instanceof List) ? false : this.remove((String) key, (List) value);
        }
      }
    });
    // KYOCERA maps to an empty list, which the matcher treats as every model. For example,
    // manufacturer "Kyocera" with any model upper-cases to KYOCERA, finds the empty list and
    // yields true. Any other manufacturer finds no entry and yields false.
    TORQUE_WIDGET_MANUFACTURER_MAP = Collections.unmodifiableMap(new HashMap() {
      {
        super.put("KYOCERA", new ArrayList());
      }

      public final boolean containsKey(Object key) {
        return !(key instanceof String) ? false : this.containsKey((String) key);
      }

      public boolean containsKey(String key) {
        return super.containsKey(key);
      }

      public boolean containsValue(List value) {
        return super.containsValue(value);
      }

      public final boolean containsValue(Object value) {
        return !(value instanceof List) ? false : this.containsValue((List) value);
      }

      public final List getForKey(Object key) {
        return !(key instanceof String) ? null : (List) this.get((String) key);
      }

      public Set getEntries() {
        return super.entrySet();
      }

      public Set getKeys() {
        return super.keySet();
      }

      public final List getOrDefault(Object key, List defaultValue) {
        return !(key instanceof String) ? defaultValue : (List) this.getOrDefault((String) key, defaultValue);
      }

      public int getSize() {
        return super.size();
      }

      public Collection getValues() {
        return super.values();
      }

      public List get(String key) {
        return (List) super.get(key);
      }

      public List getOrDefault(String key, List defaultValue) {
        return (List) super.getOrDefault(key, defaultValue);
      }

      public List remove(String key) {
        return (List) super.remove(key);
      }

      public boolean remove(String key, List value) {
        return super.remove(key, value);
      }

      public final List removeForKey(Object key) {
        return !(key instanceof String) ? null : (List) this.remove((String) key);
      }

      public final Set entrySet() {
        return this.getEntries();
      }

      public final Set keySet() {
        return this.getKeys();
      }

      public final Collection values() {
        return this.getValues();
      }

      public final int size() {
        return this.getSize();
      }

      public final boolean remove(Object key, Object value) {
        if (!(key instanceof String)) {
          return false;
        } else {
          return !(value instanceof List) ? false : this.remove((String) key, (List) value);
        }
      }
    });
    // FUJITSU maps to FUJITSU_MODELS and FCNT to FUJITSU_MODELS_ALT. Trace: manufacturer "fcnt"
    // with model "F-51B" looks up FCNT, finds F-51B among the eight entries and matches. Model
    // "F-52B" is not in that list, so it does not match through this table.
    SIMPLE_WIDGET_MANUFACTURER_MAP = Collections.unmodifiableMap(new HashMap() {
      {
        super.put("FUJITSU", SpecialDeviceInfo.FUJITSU_MODELS);
        super.put("FCNT", SpecialDeviceInfo.FUJITSU_MODELS_ALT);
      }

      public final boolean containsKey(Object key) {
        return !(key instanceof String) ? false : this.containsKey((String) key);
      }

      public boolean containsKey(String key) {
        return super.containsKey(key);
      }

      public boolean containsValue(List value) {
        return super.containsValue(value);
      }

      public final boolean containsValue(Object value) {
        return !(value instanceof List) ? false : this.containsValue((List) value);
      }

      public final List getForKey(Object key) {
        return !(key instanceof String) ? null : (List) this.get((String) key);
      }

      public Set getEntries() {
        return super.entrySet();
      }

      public Set getKeys() {
        return super.keySet();
      }

      public final List getOrDefault(Object key, List defaultValue) {
        return !(key instanceof String) ? defaultValue : (List) this.getOrDefault((String) key, defaultValue);
      }

      public int getSize() {
        return super.size();
      }

      public Collection getValues() {
        return super.values();
      }

      public List get(String key) {
        return (List) super.get(key);
      }

      public List getOrDefault(String key, List defaultValue) {
        return (List) super.getOrDefault(key, defaultValue);
      }

      public List remove(String key) {
        return (List) super.remove(key);
      }

      public boolean remove(String key, List value) {
        return super.remove(key, value);
      }

      public final List removeForKey(Object key) {
        return !(key instanceof String) ? null : (List) this.remove((String) key);
      }

      public final Set entrySet() {
        return this.getEntries();
      }

      public final Set keySet() {
        return this.getKeys();
      }

      public final Collection values() {
        return this.getValues();
      }

      public final int size() {
        return this.getSize();
      }

      public final boolean remove(Object key, Object value) {
        if (!(key instanceof String)) {
          return false;
        } else {
          return !(value instanceof List) ? false : this.remove((String) key, (List) value);
        }
      }
    });
    // FUJITSU maps to FUJITSU_MODELS_SIMPLE and FCNT to FCNT_MODELS_SIMPLE, the nine-entry list
    // that includes F-52B.
    SIMPLE_WIDGET_MANUFACTURER_MAP_ALT = Collections.unmodifiableMap(new HashMap() {
      {
        super.put("FUJITSU", SpecialDeviceInfo.FUJITSU_MODELS_SIMPLE);
        super.put("FCNT", SpecialDeviceInfo.FCNT_MODELS_SIMPLE);
      }

      public final boolean containsKey(Object key) {
        return !(key instanceof String) ? false : this.containsKey((String) key);
      }

      public boolean containsKey(String key) {
        return super.containsKey(key);
      }

      public boolean containsValue(List value) {
        return super.containsValue(value);
      }

      public final boolean containsValue(Object value) {
        return !(value instanceof List) ? false : this.containsValue((List) value);
      }

      public final List getForKey(Object key) {
        return !(key instanceof String) ? null : (List) this.get((String) key);
      }

      public Set getEntries() {
        return super.entrySet();
      }

      public Set getKeys() {
        return super.keySet();
      }

      public final List getOrDefault(Object key, List defaultValue) {
        return !(key instanceof String) ? defaultValue : (List) this.getOrDefault((String) key, defaultValue);
      }

      public int getSize() {
        return super.size();
      }

      public Collection getValues() {
        return super.values();
      }

      public List get(String key) {
        return (List) super.get(key);
      }

      public List getOrDefault(String key, List defaultValue) {
        return (List) super.getOrDefault(key, defaultValue);
      }

      public List remove(String key) {
        return (List) super.remove(key);
      }

      public boolean remove(String key, List value) {
        return super.remove(key, value);
      }

      public final List removeForKey(Object key) {
        return !(key instanceof String) ? null : (List) this.remove((String) key);
      }

      public final Set entrySet() {
        return this.getEntries();
      }

      public final Set keySet() {
        return this.getKeys();
      }

      public final Collection values() {
        return this.getValues();
      }

      public final int size() {
        return this.getSize();
      }

      public final boolean remove(Object key, Object value) {
        if (!(key instanceof String)) {
          return false;
        } else {
          return !(value instanceof List) ? false : this.remove((String) key, (List) value);
        }
      }
    });
    // A single FCNT entry whose list holds only F-52B.
    STREAM_WIDGET_MANUFACTURER_MAP_ALT = Collections.unmodifiableMap(new HashMap() {
      {
        super.put("FCNT", SpecialDeviceInfo.FCNT_MODELS_STREAM);
      }

      public final boolean containsKey(Object key) {
        return !(key instanceof String) ? false : this.containsKey((String) key);
      }

      public boolean containsKey(String key) {
        return super.containsKey(key);
      }

      public boolean containsValue(List value) {
        return super.containsValue(value);
      }

      public final boolean containsValue(Object value) {
        return !(value instanceof List) ? false : this.containsValue((List) value);
      }

      public final List getForKey(Object key) {
        return !(key instanceof String) ? null : (List) this.get((String) key);
      }

      public Set getEntries() {
        return super.entrySet();
      }

      public Set getKeys() {
        return super.keySet();
      }

      public final List getOrDefault(Object key, List defaultValue) {
        return !(key instanceof String) ? defaultValue : (List) this.getOrDefault((String) key, defaultValue);
      }

      public int getSize() {
        return super.size();
      }

      public Collection getValues() {
        return super.values();
      }

      public List get(String key) {
        return (List) super.get(key);
      }

      public List getOrDefault(String key, List defaultValue) {
        return (List) super.getOrDefault(key, defaultValue);
      }

      public List remove(String key) {
        return (List) super.remove(key);
      }

      public boolean remove(String key, List value) {
        return super.remove(key, value);
      }

      public final List removeForKey(Object key) {
        return !(key instanceof String) ? null : (List) this.remove((String) key);
      }

      public final Set entrySet() {
        return this.getEntries();
      }

      public final Set keySet() {
        return this.getKeys();
      }

      public final Collection values() {
        return this.getValues();
      }

      public final int size() {
        return this.getSize();
      }

      public final boolean remove(Object key, Object value) {
        if (!(key instanceof String)) {
          return false;
        } else {
          return !(value instanceof List) ? false : this.remove((String) key, (List) value);
        }
      }
    });
  }

  // A device matches when its manufacturer is listed and the model list is empty or contains its model.
  public static final boolean isDeviceInManufacturerMap(Map<String, ? extends List<String>> manufacturerMap) {
    // One provider instance supplies both the manufacturer and the model.
    DeviceInfoProvider provider = DeviceInfoProvider.get();
    // Upper-casing with Locale.ROOT keeps the lookup independent of the device's language setting,
    // so "Fujitsu" and "FUJITSU" both find the FUJITSU key. getManufacturer must not return null,
    // since toUpperCase is called on it before the check below.
    String manufacturer = provider.getManufacturer().toUpperCase(Locale.ROOT);
    NullChecks.checkNotNullValue(manufacturer, "this as java.lang.String)" +
        ".toUpperCase(Locale.ROOT)");
    // A manufacturer without a key gets null from the map, which is the not-listed case.
    List<String> models = manufacturerMap.get(manufacturer);
    if (models == null) {
      return false;
    } else {
      // An empty list matches at once, so the model is only read when the list is non-empty; for
      // the subclassed lists built above, a null model answers false instead of being searched.
      return models.isEmpty() || models.contains(provider.getModel());
    }
  }

  /**
   * Devices with widget quirks (a torque or simple widget device); they keep the screen
   * orientation free.
   */
  public static boolean isSpecialDevice() {
    // The torque check runs first, and the simple check only runs when the torque check is false;
    // either one alone makes the device special.
    return isTorqueWidgetDevice() || isSimpleWidgetDevice();
  }

  /** Torque devices get no push setting choice at first start; push stays off there. */
  public static boolean isLimitedDevice() {
    // Exactly the torque check, so every KYOCERA device counts as limited.
    return isTorqueWidgetDevice();
  }

  /** The first-start screen offers the push choice except on limited devices. */
  public static boolean isPushOptionSupported() {
    // Inverse of isLimitedDevice: false on every KYOCERA device and true elsewhere.
    return !isLimitedDevice();
  }

  /** The widget provider this device uses. */
  public static Class<?> getWidgetClass(Context context) {
    // Same result as getWidgetProviderClass, so the choice follows the forced flag and the simple
    // table.
    return getWidgetProviderClass();
  }

  /** Class name of the widget provider this device does not use, whose component is disabled. */
  public static String d(Context context) {
    // Returns the name of the class that getWidgetProviderClass does not choose. On a simple
    // widget device this is StreamWidgetProvider's name, and otherwise SimpleWidgetProvider's.
    return (isSimpleWidgetDevice() ? StreamWidgetProvider.class : SimpleWidgetProvider.class).getName();
  }
}
