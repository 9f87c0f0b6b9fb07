package ch.bruker.jac.servicegui.data;

import java.util.HashMap;

/**
 * Parameter ids mapped to their samples at one logged event.
 */
class EventData extends HashMap<String, Sample> {}
