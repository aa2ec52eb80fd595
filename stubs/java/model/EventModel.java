// Stand-in for the ad SDK's template EventModel type (not served): only the members this tree calls.
package model;

public class EventModel {
}
