package bean;

import java.util.HashMap;

/**
 * One JSON object of a request or a response, keyed by its field names.
 */
public class ParamMap<K, V> extends HashMap<K, V> {
}
